// Stand-in for the 2D engine: headless, draws nothing.
package com.kk.content;

import java.util.HashMap;

/** Extras handed to a new scene's onSceneCreate. */
public class SceneBundle {
	private final HashMap<String, Boolean> mBooleans = new HashMap<String, Boolean>();

	public void putBooleanExtra(String pKey, boolean pValue) {
		mBooleans.put(pKey, pValue);
	}

	public boolean getBooleanExtra(String pKey, boolean pDefault) {
		Boolean value = mBooleans.get(pKey);
		return value == null ? pDefault : value;
	}
}
