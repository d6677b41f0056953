package com.rallavia.bubble.menu.dao;

import com.kk.entity.sprite.ButtonSprite;

/**
 * Receives the clicks of a group's buttons.
 */
public interface IOnButtonClickListener {
	public void onButtonClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY);
}
