package com.rallavia.bubble.util;

import android.content.Context;

/**
 * Stored audio options.
 */
public class OptionsAudioData {

	private static final String PREFS_NAME = "bubble_options";
	private static final String KEY_MUSIC_ON = "music_on";

	/** The stored music option; on by default. */
	public static boolean isMusicOn(Context pContext) {
		return pContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_MUSIC_ON, true);
	}
}
