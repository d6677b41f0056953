package com.rallavia.bubble.res;

import android.graphics.Color;
import android.graphics.Typeface;

import com.kk.res.FontRes;

/**
 * Fonts of the game's own texts.
 */
public class Fnt {

	/** Font of the pay dialogs' texts (PayTextGroup). */
	public static final String FONT_PAY = "Font_pay";

	public static void loadFonts() {
		FontRes.loadFont(256, 256, Typeface.DEFAULT, 22, true, Color.WHITE, FONT_PAY);
	}
}
