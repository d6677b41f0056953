package com.rallavia.bubble.entity.dialog;

import com.kk.entity.group.EntityGroup;
import com.kk.input.touch.TouchEvent;

/**
 * Base of the modal dialogs: a group of its parent's size that takes every touch inside it, so
 * nothing under it gets taps while it shows.
 */
public class DialogGroup extends EntityGroup {

	private EntityGroup mParentGroup;
	private boolean mShowing;

	public DialogGroup(EntityGroup pParent) {
		super(0, 0, pParent.getWidth(), pParent.getHeight(), pParent.getScene());
		mParentGroup = pParent;
		setIgnoreTouch(false);
	}

	/** Attaches the dialog to its parent, once. */
	public void show() {
		if (!hasParent()) {
			mParentGroup.attachChild(this);
		}
		mShowing = true;
	}

	public void cancel() {
		detachSelf();
		mShowing = false;
	}

	public boolean ismShowing() {
		return mShowing;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		return true;
	}
}
