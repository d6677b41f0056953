package com.rallavia.bubble.bfbp;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
