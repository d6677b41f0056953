/*
 * Static accessors read and write saved game state and player flags in one private
 * SharedPreferences file. Each public getter supplies its own default for a key that was never
 * written, and each setter writes a single key through apply(). The class holds no state of its
 * own: every call fetches the preferences again through the Context passed in. Each key is a
 * string literal repeated in its getter and setter, so both sides must keep the same spelling or
 * stored data stops being found.
 */
package com.rallavia.bubble.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Saved game data and player flags, kept in one SharedPreferences file.
 */
public class DataUtil {

	/**
	 * Changing this name points every accessor at a new, empty file, so all earlier saves read
	 * back as defaults.
	 */
	private static final String PREFS_NAME = "bubble_data";

	private static SharedPreferences prefs(Context pContext) {
		// MODE_PRIVATE keeps the file readable only by this app.
		return pContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	private static int getInt(Context pContext, String pKey, int pDefault) {
		return prefs(pContext).getInt(pKey, pDefault);
	}

	private static void putInt(Context pContext, String pKey, int pValue) {
		// apply() updates the in-memory copy at once, so a following get sees the value; the disk
		// write happens in the background and reports no failure.
		prefs(pContext).edit().putInt(pKey, pValue).apply();
	}

	private static boolean getBoolean(Context pContext, String pKey, boolean pDefault) {
		return prefs(pContext).getBoolean(pKey, pDefault);
	}

	private static void putBoolean(Context pContext, String pKey, boolean pValue) {
		prefs(pContext).edit().putBoolean(pKey, pValue).apply();
	}

	private static float getFloat(Context pContext, String pKey) {
		// Every float key here defaults to 0 when unset.
		return prefs(pContext).getFloat(pKey, 0);
	}

	private static void putFloat(Context pContext, String pKey, float pValue) {
		prefs(pContext).edit().putFloat(pKey, pValue).apply();
	}

	/** True until a game is saved. */
	public static boolean isFirstPlayGame(Context pContext) {
		// Defaults to true, so a fresh install reads as having no saved game.
		return getBoolean(pContext, "FirstPlayGame", true);
	}

	public static void setFirstPlayGame(Context pContext, boolean pValue) {
		putBoolean(pContext, "FirstPlayGame", pValue);
	}

	/** True for a new player, until the guide ends or is skipped. */
	public static boolean isFish(Context pContext) {
		// Defaults to true on a fresh install.
		return getBoolean(pContext, "Fish", true);
	}

	public static void setFish(Context pContext, boolean pValue) {
		putBoolean(pContext, "Fish", pValue);
	}

	/** Whether the menu's gift ("109") was bought. */
	public static boolean isPayNameGameGift(Context pContext) {
		// Defaults to false until set.
		return getBoolean(pContext, "PayNameGameGift", false);
	}

	public static void setPayNameGameGift(Context pContext, boolean pValue) {
		putBoolean(pContext, "PayNameGameGift", pValue);
	}

	public static int getBestScore(Context pContext) {
		return getInt(pContext, "BestScore", 0);
	}

	public static void setBestScore(Context pContext, int pValue) {
		putInt(pContext, "BestScore", pValue);
	}

	public static int getCurrentScore(Context pContext) {
		return getInt(pContext, "CurrentScore", 0);
	}

	public static void setCurrentScore(Context pContext, int pValue) {
		putInt(pContext, "CurrentScore", pValue);
	}

	public static int getLevel(Context pContext) {
		// Levels start at 1, not 0, when nothing is stored.
		return getInt(pContext, "Level", 1);
	}

	public static void setLevel(Context pContext, int pValue) {
		putInt(pContext, "Level", pValue);
	}

	/** Steps left in the saved game. */
	public static int getStepNum(Context pContext) {
		// Defaults to 15 when nothing is stored.
		return getInt(pContext, "StepNum", 15);
	}

	public static void setStepNum(Context pContext, int pValue) {
		putInt(pContext, "StepNum", pValue);
	}

	/** Width cut from the step bar. */
	public static float getStepCutTotal(Context pContext) {
		// Unset reads as 0, meaning nothing cut from the bar.
		return getFloat(pContext, "StepCutTotal");
	}

	public static void setStepCutTotal(Context pContext, float pValue) {
		putFloat(pContext, "StepCutTotal", pValue);
	}

	/** Width of the step bar per step. */
	public static float getStepCutWith(Context pContext) {
		// The key literal "StepCutWith" must match the setter's exactly.
		return getFloat(pContext, "StepCutWith");
	}

	public static void setStepCutWith(Context pContext, float pValue) {
		putFloat(pContext, "StepCutWith", pValue);
	}

	/** Whether the saved game's steps ran out. */
	public static boolean getStepCutOff(Context pContext) {
		return getBoolean(pContext, "StepCutOff", false);
	}

	public static void setStepCutOff(Context pContext, boolean pValue) {
		putBoolean(pContext, "StepCutOff", pValue);
	}

	/** Balls on a new board. */
	public static int getShowNum(Context pContext) {
		// Defaults to 10 when nothing is stored.
		return getInt(pContext, "ShowNum", 10);
	}

	public static void setShowNum(Context pContext, int pValue) {
		putInt(pContext, "ShowNum", pValue);
	}

	/** Boards cleared in the current level. */
	public static int getCycleNum(Context pContext) {
		// Defaults to 0 when nothing is stored.
		return getInt(pContext, "CycleNum", 0);
	}

	public static void setCycleNum(Context pContext, int pValue) {
		putInt(pContext, "CycleNum", pValue);
	}

	public static int getPropStepNum(Context pContext) {
		// Prop counts default to 0, so a new player starts with none.
		return getInt(pContext, "PropStepNum", 0);
	}

	public static void setPropStepNum(Context pContext, int pValue) {
		putInt(pContext, "PropStepNum", pValue);
	}

	public static int getPropBigNum(Context pContext) {
		return getInt(pContext, "PropBigNum", 0);
	}

	public static void setPropBigNum(Context pContext, int pValue) {
		putInt(pContext, "PropBigNum", pValue);
	}

	public static int getPropPenetrateNum(Context pContext) {
		return getInt(pContext, "PropPenetrateNum", 0);
	}

	public static void setPropPenetrateNum(Context pContext, int pValue) {
		putInt(pContext, "PropPenetrateNum", pValue);
	}
}
