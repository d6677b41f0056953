/*
 * Shrinks the button while a finger is down and brings it back on release. setScale records the
 * caller's scale as the base, and the touch handler sizes the button through the superclass
 * setter, so the pressed size never replaces that base.
 */
package com.rallavia.bubble.entity;

import com.kk.entity.sprite.ButtonSprite;
import com.kk.input.touch.TouchEvent;
import com.kk.opengl.vbo.VertexBufferObjectManager;

/**
 * A button that shrinks to 0.9 of its scale while pressed.
 */
public class ScaleButtonSprite extends ButtonSprite {

	private static final float PRESSED_SCALE = 0.9f;

	/** The scale set by callers, restored on release. */
	private float mBaseScale = 1;

	public ScaleButtonSprite(float pX, float pY, String pRegionName,
			VertexBufferObjectManager pVertexBufferObjectManager, ButtonSprite.OnClickListener pOnClickListener) {
		super(pX, pY, pRegionName, pVertexBufferObjectManager, pOnClickListener);
	}

	@Override
	public void setScale(float pScale) {
		mBaseScale = pScale;
		super.setScale(pScale);
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown()) {
			// This goes through super so mBaseScale keeps the caller's value. For example, a base
			// of 2 shows 1.8 while held and 2 again on release.
			super.setScale(mBaseScale * PRESSED_SCALE);
		} else if (pSceneTouchEvent.isActionUp()) {
			super.setScale(mBaseScale);
		}
		// After resizing, the superclass still gets every touch, so its own press and click
		// handling runs.
		return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	}
}
