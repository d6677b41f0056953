// Stand-in for the 2D engine: headless, draws nothing.
package com.kk.res;

import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Named fonts, each kept as a Paint that Text measures with. Safe on any thread. */
public class FontRes {
	private static final Map<String, Paint> sFonts = new ConcurrentHashMap<String, Paint>();

	public static void loadFont(int pTextureWidth, int pTextureHeight, Typeface pTypeface, float pSize,
			boolean pAntiAlias, int pColor, String pName) {
		Paint paint = new Paint();
		paint.setTypeface(pTypeface);
		paint.setTextSize(pSize);
		paint.setAntiAlias(pAntiAlias);
		paint.setColor(pColor);
		sFonts.put(pName, paint);
	}

	/** An unknown name throws IllegalArgumentException. */
	public static Paint getPaint(String pName) {
		Paint paint = pName == null ? null : sFonts.get(pName);
		if (paint == null) {
			throw new IllegalArgumentException("Unknown font: " + pName);
		}
		return paint;
	}
}
