package com.rallavia.bubble.entity;

import com.kk.entity.group.EntityGroup;

/**
 * Base of the tips shown over a parent group.
 */
public class TipGroup extends EntityGroup {

	private EntityGroup mParentGroup;

	public TipGroup(EntityGroup pParent) {
		super(pParent.getScene());
		mParentGroup = pParent;
	}

	/** Attaches the tip to its parent unless it is already attached. */
	public void show() {
		if (!hasParent()) {
			mParentGroup.attachChild(this);
		}
	}

	public void exit() {
		detachSelf();
	}
}
