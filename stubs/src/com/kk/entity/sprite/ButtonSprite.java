// Stand-in for the 2D engine: headless, draws nothing.
package com.kk.entity.sprite;

import com.kk.input.touch.TouchEvent;
import com.kk.opengl.vbo.VertexBufferObjectManager;

/** A sprite that takes touch: down shows tile 1 (when there is one), up shows tile 0 and clicks. */
public class ButtonSprite extends AnimatedSprite {
	private final OnClickListener mOnClickListener;

	public ButtonSprite(float pX, float pY, String pRegionName, VertexBufferObjectManager pVertexBufferObjectManager,
			OnClickListener pOnClickListener) {
		super(pX, pY, pRegionName, pVertexBufferObjectManager);
		mOnClickListener = pOnClickListener;
		mIgnoreTouch = false;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown()) {
			if (getTileCount() > 1) {
				setCurrentTileIndex(1);
			}
		} else if (pSceneTouchEvent.isActionUp()) {
			setCurrentTileIndex(0);
			if (mOnClickListener != null) {
				mOnClickListener.onClick(this, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		}
		return true;
	}

	public interface OnClickListener {
		void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY);
	}
}
