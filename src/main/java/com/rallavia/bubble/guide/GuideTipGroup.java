/*
 * Holds a step tip panel for GuideShape: a content group with an arrow sprite and up to three tile
 * sprites that slides in along X from the shape's right edge. showTip makes it visible and, once
 * the shape is in its second round, picks tiles for the step through changeTip before sliding.
 * cancel hides it and stops the slide. When a slide starts, touch on the shape's top ball group is
 * turned back on.
 */
package com.rallavia.bubble.guide;

import com.kk.entity.IEntity;
import com.kk.entity.group.EntityGroup;
import com.kk.entity.modifier.IEntityModifier;
import com.kk.entity.modifier.MoveXModifier;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.util.modifier.IModifier;

public class GuideTipGroup extends EntityGroup implements IEntityModifier.IEntityModifierListener {

	private AnimatedSprite arrows;
	private AnimatedSprite step1;
	private AnimatedSprite step2;
	private AnimatedSprite step3;
	private EntityGroup mContentGroup;
	/**
	 * Read only by changeTip; set from the constructor and from a second-round showTip.
	 */
	private int mStep = 0;
	/**
	 * True from a second-round showTip until cancel, which blocks repeated tile changes.
	 */
	private boolean isShowing = false;
	/**
	 * Kept so cancel can unregister the most recent slide.
	 */
	private MoveXModifier showInModifier;
	private GuideShape mGuideShape;

	public GuideTipGroup(GuideShape pGuideShape,int pStep) {
		super(pGuideShape.getScene());
		this.mGuideShape =pGuideShape;
		mStep = pStep;
		initView();
	}

	private void initView() {
		mContentGroup = new EntityGroup(getScene());

		// The arrow and step1 are offset from the new content group's own position, by 105 and 205
		// in X and by -90 and -80 in Y.
		arrows = new AnimatedSprite((mContentGroup.getX() + 105),
				(mContentGroup.getY() - 90), "arrows",getVertexBufferObjectManager());
		this.arrows.setScale(0.8f);
		this.arrows.setRotation(-45);
		mContentGroup.attachChild(arrows);

		step1 = new AnimatedSprite((mContentGroup.getX() + 205),
				(mContentGroup.getY() - 80), "guide_tip",getVertexBufferObjectManager());
		
		// step2 and step3 stay detached until changeTip attaches them for step 4. Both are centred
		// 170 in X from step1, and 115 or 215 in Y.
		step2 = new AnimatedSprite(0,
				0, "guide_tip",getVertexBufferObjectManager());
		step2.setCentrePosition((step1.getX() + 170), (step1.getY() + 115));

		step3 = new AnimatedSprite(0,
				0, "guide_tip",getVertexBufferObjectManager());
		step3.setCentrePosition((step1.getX() + 170), (step1.getY() + 215));
		step3.setScale(0.9f);
		// This call comes after setScale, so step3 ends with an X scale of 0.65 and a Y scale of
		// 0.9.
		step3.setScaleX(0.65f);

		mContentGroup.attachChild(step1);
		mContentGroup.setWrapSize();
		mContentGroup.resetRotationCenter();
		mContentGroup.resetScaleCenter();
		attachChild(mContentGroup);
	}

	private void changeTip() {
		// Step 1 only swaps step1's tile. Steps 2 and 3 detach step1 and step2, set step1's tile
		// to the step and attach step1 alone, so step2 is dropped. Step 4 sets tiles 4, 5 and 6
		// and attaches all three sprites. Any other step changes nothing.
		if (mStep == 1) {
			step1.setCurrentTileIndex(mStep);
		} else if (mStep == 2) {
			mContentGroup.detachChild(step1);
			mContentGroup.detachChild(step2);

			step1.setCurrentTileIndex(mStep);

			mContentGroup.attachChild(step1);
		} else if (mStep == 3) {
			mContentGroup.detachChild(step1);
			mContentGroup.detachChild(step2);

			step1.setCurrentTileIndex(mStep);

			mContentGroup.attachChild(step1);
		} else if (mStep == 4) {
			mContentGroup.detachChild(step1);
			mContentGroup.detachChild(step2);

			step1.setCurrentTileIndex(mStep);
			step2.setCurrentTileIndex(mStep + 1);
			step3.setCurrentTileIndex(mStep + 2);

			mContentGroup.attachChild(step1);
			mContentGroup.attachChild(step2);
			mContentGroup.attachChild(step3);
		}
	}

	public void showTip(int pStep) {
		setVisible(true);
		// Tiles change only after GuideShape.setLocation has set secondRound. isShowing blocks a
		// repeat until cancel() clears it.
		if (mGuideShape.isSecondRound()) {
			if (isShowing)
				return;
			mStep = pStep;
			changeTip();
			isShowing = true;
			// Parks the panel at the slide's start point before the slide begins.
			mContentGroup.setX(mGuideShape.getRightX());
		}
		// Every slide starts at the shape's right X; step 4 ends 65 further left than the others.
		if (pStep == 4) {
			showIn(-1);
			
		} else {
			showIn(1);
		}
	}

	private void showIn(int direction) {
		float from;
		float to;
		if (direction > 0) {
			from=mGuideShape.getRightX();
			to=mGuideShape.getLeftX();
		} else {
			from=mGuideShape.getRightX();
			to=mGuideShape.getLeftX()-65;
			
		}
		// A 0.3 second slide with this group as listener, so onModifierStarted fires as it begins.
		showInModifier = new MoveXModifier(0.3f,from , to, this);
		mContentGroup.registerEntityModifier(showInModifier);
	}

	

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {

	}

	public void cancel() {
		isShowing = false;
		setVisible(false);
		// Stopping the slide leaves the panel where it was, and the hide above covers it.
		mContentGroup.unregisterEntityModifier(showInModifier);
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier,
			IEntity pItem) {
		mGuideShape.getGuideBallGroupTop().setIgnoreTouch(false);
		
	}

	public AnimatedSprite getArrows() {
		return arrows;
	}

	public void setArrows(AnimatedSprite arrows) {
		this.arrows = arrows;
	}

	public EntityGroup getmContentGroup() {
		return mContentGroup;
	}

	public void setmContentGroup(EntityGroup mContentGroup) {
		this.mContentGroup = mContentGroup;
	}

	
}
