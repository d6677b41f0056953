/*
 * Builds the menu's two-button column: a start and a help ScaleButtonSprite, both reporting clicks
 * to this group, which forwards each click unchanged to the listener given at construction. The
 * constructor creates, places and attaches the buttons before sizing the group, so the group's
 * size and its scale and rotation centres are taken from the finished layout. Callers reach the
 * two buttons through the getters.
 */
package com.rallavia.bubble.menu.entity;

import com.kk.entity.group.EntityGroup;
import com.kk.entity.scene.Scene;
import com.kk.entity.sprite.ButtonSprite;
import com.rallavia.bubble.entity.ScaleButtonSprite;
import com.rallavia.bubble.menu.dao.IOnButtonClickListener;

/**
 * The menu's start button above its help button; clicks go to the listener.
 */
public class MenuButtonGroup extends EntityGroup implements ButtonSprite.OnClickListener {

	/**
	 * Vertical space from the start button's bottom edge to the help button's top, in scene units.
	 */
	private static final float GAP = 20;

	/**
	 * Must be non-null, since onClick calls it without a check.
	 */
	private IOnButtonClickListener mListener;
	private ScaleButtonSprite mButtonStartSprite;
	private ScaleButtonSprite mButtonHelpSprite;

	public MenuButtonGroup(Scene pScene, IOnButtonClickListener pListener) {
		super(pScene);
		mListener = pListener;

		mButtonStartSprite = new ScaleButtonSprite(0, 0, "menu_start", mVertexBufferObjectManager, this);
		mButtonHelpSprite = new ScaleButtonSprite(0, 0, "button_Help", mVertexBufferObjectManager, this);
		// Both centred on the wider one, help a small gap below start.
		final float centreX = Math.max(mButtonStartSprite.getWidth(), mButtonHelpSprite.getWidth()) / 2;
		mButtonStartSprite.setCentrePositionX(centreX);
		mButtonHelpSprite.setCentrePositionX(centreX);
		// For example, if start's bottom lies at 80, help's top is set to 100.
		mButtonHelpSprite.setY(mButtonStartSprite.getBottomY() + GAP);
		attachChild(mButtonStartSprite);
		attachChild(mButtonHelpSprite);

		// Runs only after both buttons are placed and attached, so the size it takes in covers the
		// whole column.
		setWrapSize();
		// Reset after the size is set, so both centres follow the wrapped group.
		resetScaleCenter();
		resetRotationCenter();
	}

	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		mListener.onButtonClick(pButtonSprite, pTouchAreaLocalX, pTouchAreaLocalY);
	}

	public ScaleButtonSprite getButtonStartSprite() {
		return mButtonStartSprite;
	}

	public ScaleButtonSprite getButtonHelpSprite() {
		return mButtonHelpSprite;
	}
}
