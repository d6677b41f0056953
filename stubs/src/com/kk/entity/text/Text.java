// Stand-in for the 2D engine: headless, draws nothing.
package com.kk.entity.text;

import android.graphics.Paint;

import com.kk.entity.Entity;
import com.kk.opengl.vbo.VertexBufferObjectManager;
import com.kk.res.FontRes;

/** A line of text sized by its font's Paint. */
public class Text extends Entity {
	private final Paint mPaint;
	private CharSequence mText;

	public Text(float pX, float pY, String pFontName, CharSequence pText, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, 0, 0);
		mPaint = FontRes.getPaint(pFontName);
		setText(pText);
	}

	public CharSequence getText() {
		return mText;
	}

	public void setText(CharSequence pText) {
		mText = pText;
		Paint.FontMetrics metrics = mPaint.getFontMetrics();
		mWidth = mPaint.measureText(pText.toString());
		mHeight = metrics.descent - metrics.ascent;
	}
}
