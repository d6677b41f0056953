/*
 * Tip sprite, scaled by 1.3, that slides in horizontally from the parent's right edge to a spot
 * centered on the parent with its bottom at y 130. show() plays only the slide-in. justShow()
 * replays a sequence built in the constructor: slide in, a delay of 1, then slide out to 350 left
 * of the parent's x. This object is passed to that sequence as its listener and calls exit() when
 * the sequence finishes.
 */
package com.rallavia.bubble.entity.tip;

import com.kk.entity.IEntity;
import com.kk.entity.group.EntityGroup;
import com.kk.entity.modifier.DelayModifier;
import com.kk.entity.modifier.IEntityModifier;
import com.kk.entity.modifier.MoveXModifier;
import com.kk.entity.modifier.SequenceEntityModifier;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.util.modifier.IModifier;
import com.rallavia.bubble.entity.TipGroup;

public class UsePropTip extends TipGroup implements IEntityModifier.IEntityModifierListener {

	private EntityGroup mParent;
	private String mTipRegionName;
	private AnimatedSprite mPropTip;

	private float mFromX;
	private float mToX;

	private SequenceEntityModifier sem;

	public UsePropTip(EntityGroup pParent, String pTipRegionName) {
		super(pParent);
		this.mParent = pParent;
		this.mTipRegionName = pTipRegionName;

		initView();
		this.setScale(1.3f);

		// Slide in, wait, then slide out to the left
		MoveXModifier mof1 = new MoveXModifier(0.2f, mFromX, mToX);
		MoveXModifier mof2 = new MoveXModifier(0.2f, mToX, mParent.getX()
				- 350.0f);

		// Built once, so mFromX, mToX and the parent's x are fixed at their values at
		// construction.
		sem = new SequenceEntityModifier(this, mof1, new DelayModifier(1), mof2);
	}

	private void initView() {
		mPropTip = new AnimatedSprite(0, 0, mTipRegionName,
				mVertexBufferObjectManager);
		this.attachChild(mPropTip);
		setWrapSize();
		resetRotationCenter();
		resetScaleCenter();
		setCentrePositionX(mParent.getCentreX());
		setBottomPositionY(130.0f);
		mFromX = mParent.getRightX();
		// Read after centering, so mToX is the resting x, while mFromX starts the tip at the
		// parent's right edge.
		mToX = getX();
	}

	@Override
	public void show() {
		MoveXModifier mof = new MoveXModifier(0.2f, mFromX, mToX);
		this.registerEntityModifier(mof);
		super.show();
	}

	public void justShow() {
		// Rewinds the shared sequence so it runs again from the slide-in; unregistering before
		// registering keeps it from being attached twice.
		sem.reset();
		super.show();
		this.unregisterEntityModifier(sem);
		this.registerEntityModifier(sem);
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		// Only the sequence names this object as its listener, so exit follows the slide-out and
		// not the slide-in from show().
		exit();
	}
}
