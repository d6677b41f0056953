/*
 * Builds the guide dialog's board: a grid of GuideBallGroup cells in mContentGroup, a shade over
 * it, a GuideTipGroup and one extra top ball group, then slides the grid and the top group up from
 * below the scene. When the grid's rise ends, the dialog is shown with the GameLayer as click
 * callback and the tip group is told to show step 0. setLocation builds a second layout and turns
 * on secondRound, which GuideTipGroup reads to decide whether to change its tiles. Button clicks
 * are forwarded to the callback last handed to show.
 */
package com.rallavia.bubble.guide;

import com.kk.entity.IEntity;
import com.kk.entity.group.EntityGroup;
import com.kk.entity.modifier.IEntityModifier;
import com.kk.entity.modifier.MoveYModifier;
import com.kk.entity.sprite.ButtonSprite;
import com.kk.util.modifier.IModifier;
import com.kk.util.modifier.ease.EaseExponentialInOut;
import com.rallavia.bubble.game.layer.GameLayer;

import java.util.ArrayList;
import java.util.List;

public class GuideShape extends GuideDialog implements ButtonSprite.OnClickListener {

	/**
	 * Set only by show; onClick does nothing while it is still null.
	 */
	private OnGuideButtonClickCallback mOnGuideButtonClickCallback;
	/**
	 * Holds every grid cell built by the constructor and by each setLocation call, in build order.
	 */
	private List<GuideBallGroup> mGuideBallGroups = new ArrayList<GuideBallGroup>();
	private EntityGroup mContentGroup;
	private List<GuideBulletSprite> mGuideAllBulletSpriteList = new ArrayList<GuideBulletSprite>();
	private GuideTipGroup mGuideTipGroup;
	/**
	 * Overwritten by show, and the rise listener reads it right after show has set it to 0.
	 */
	private int mStep = 0;
	private ShadeRectangle shadeRectangle;
	private GuideBallGroup guideBallGroupTop;
	private GameLayer mGameLayer;
	/**
	 * Read by GuideTipGroup.showTip; it stays false until setLocation runs, so a first-round tip
	 * keeps its initial tile.
	 */
	private boolean secondRound=false;
	
	/**
	 * Listener for the top group's rise; both callbacks are empty, so only the grid's rise drives
	 * what follows.
	 */
	private IEntityModifier.IEntityModifierListener ballSingleInAnimatModifierListener = new IEntityModifier.IEntityModifierListener() {

		@Override
		public void onModifierStarted(
				IModifier<IEntity> pModifier,
				IEntity pItem) {
			
		}

		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier,
				IEntity pItem) {

		}
	};

	private IEntityModifier.IEntityModifierListener ballInAnimatModifierListener = new IEntityModifier.IEntityModifierListener() {

		@Override
		public void onModifierStarted(
				IModifier<IEntity> pModifier,
				IEntity pItem) {
			
		}

		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier,
				IEntity pItem) {
			// Runs when the grid reaches Y 0. Passing 0 here resets mStep before the next line
			// reads it, so this path always shows the tip for step 0.
			show(0, mGameLayer);
			mGuideTipGroup.showTip(mStep);
		}
	};

	/**
	 * Rebuilds the grid with a second kind layout and sets secondRound, which makes
	 * GuideTipGroup.showTip switch tiles. New groups are appended to mGuideBallGroups and
	 * mContentGroup.
	 */
	public void setLocation() {
		secondRound=true;
		int kind = 0;
		int[] kinds = new int[24];

		// Same 4 by 5 walk as the constructor, skipping the first cell, so its 19 cells land on
		// the same spots. Only the kind number per index differs: kind 6 gives 2, kind 12 gives 1,
		// kind 11 gives 0 and kind 9 gives 3.
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 5; j++) {
				if (kind == 0) {
					kind++;
					continue;
				}
				
				int kindNum;
				if (kind == 11) {
					kindNum=0;
				} else if (kind > 4 && kind < 8) {
					kindNum = 2;
				} else if (kind == 8 || kind == 12 || kind == 13) {
					kindNum = 1;
				} else {
					kindNum = 3;
				}
				
				GuideBallGroup guideBallGroup = new GuideBallGroup(
						GuideShape.this, i * 163 + 10, j * 145 + 160, kinds,
						kindNum, true);
				mContentGroup.attachChild(guideBallGroup);
				mGuideBallGroups.add(guideBallGroup);
				kind++;
			}
		}
		attachChild(mContentGroup);
		attachChild(shadeRectangle);
		// Detaching and re-attaching moves the tip group after the shade that was just attached in
		// this dialog's child order.
		if(mGuideTipGroup.hasParent()){
			mGuideTipGroup.detachSelf();
			attachChild(mGuideTipGroup);
		}
		// A new top group with kind number 0 replaces the field, and riseAction below animates
		// this new one.
		guideBallGroupTop = new GuideBallGroup(GuideShape.this, 10, 0,
				kinds, 0, true);
		attachChild(guideBallGroupTop);
		riseAction();
	}
	
	/**
	 * Everything is built and the rise starts at once, so the content group, shade and tip group
	 * must exist before riseAction runs.
	 */
	public GuideShape(GameLayer pGameLayer) {
		super(pGameLayer);
		mGameLayer=pGameLayer;
		mContentGroup = new EntityGroup(getScene());
		shadeRectangle = new ShadeRectangle(0, 0, this.getWidth(),
				this.getHeight(),mVertexBufferObjectManager);
		mGuideTipGroup = new GuideTipGroup(this, mStep);
		// The tip sits 155 past the game layer's Y and stays hidden until showTip makes it
		// visible.
		mGuideTipGroup.setPositionY(pGameLayer.getY()+155);
		mGuideTipGroup.setVisible(false);
		int kind = 0;
		int[] kinds = new int[24];

		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 5; j++) {
				if (kind == 0) {// 空出首行首列
					kind++;
					continue;
				}
				int kindNum;
				// Kinds 1 to 4, 9, 10 and 19 get kind number 3 and the rest get 2. For example,
				// i=1, j=0 is kind 5, placed at x 173, y 160 with kind number 2.
				if ((kind > 0 && kind < 5) || kind == 9 || kind == 10|| kind == 19) {
					kindNum = 3;
				} else {
					kindNum = 2;
				}

				GuideBallGroup guideBallGroup = new GuideBallGroup(
						GuideShape.this, i * 163 + 10, j * 145 + 160, kinds,
						kindNum, true);
				mContentGroup.attachChild(guideBallGroup);
				mGuideBallGroups.add(guideBallGroup);
				kind++;
			}
		}
		mContentGroup.setWrapSize();
		mContentGroup.resetRotationCenter();
		mContentGroup.resetScaleCenter();
		attachChild(mContentGroup);
		attachChild(shadeRectangle);
		attachChild(mGuideTipGroup);
		guideBallGroupTop = new GuideBallGroup(GuideShape.this,
				10, 0, kinds, 3, true);
		attachChild(guideBallGroupTop);
		riseAction();
	}

	public void riseAction() {
		// Both moves last 2 seconds with exponential ease in-out. The grid rises from the scene's
		// bottom Y to 0, and the top group from 100 past the bottom to 165.
		MoveYModifier ballInAnimatModifier = new MoveYModifier(
				2.0f, getScene().getBottomY(), 0, ballInAnimatModifierListener,
				EaseExponentialInOut.getInstance());
		MoveYModifier ballSingleInAnimatModifier = new MoveYModifier(
				2.0f, 100+getScene().getBottomY(), 165, ballSingleInAnimatModifierListener,
				EaseExponentialInOut.getInstance());
		mContentGroup.registerEntityModifier(ballInAnimatModifier);
		guideBallGroupTop.registerEntityModifier(ballSingleInAnimatModifier);
	}

	public int getmStep() {
		return mStep;
	}

	public void setmStep(int mStep) {
		this.mStep = mStep;
	}

	public void show(int pStep, OnGuideButtonClickCallback pOnGuideButtonClickCallback) {
		super.show();
		
		mStep = pStep;
		mOnGuideButtonClickCallback = pOnGuideButtonClickCallback;
		
	}

	@Override
	public void dismiss() {
		// The tip is cancelled first so its isShowing flag is cleared and its slide is removed;
		// otherwise a later second-round showTip would return early.
		mGuideTipGroup.cancel();
		super.dismiss();
	}

	@Override
	public void exit() {
		super.exit();
	}

	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		
		if (mOnGuideButtonClickCallback != null) {
			mOnGuideButtonClickCallback.onGuideButtonClick();
		}
	}

	public List<GuideBallGroup> getmGuideBallGroups() {
		return mGuideBallGroups;
	}

	public void setmGuideBallGroups(List<GuideBallGroup> mGuideBallGroups) {
		this.mGuideBallGroups = mGuideBallGroups;
	}

	public GuideTipGroup getmGuideTipGroup() {
		return mGuideTipGroup;
	}

	public void setmGuideTipGroup(GuideTipGroup mGuideTipGroup) {
		this.mGuideTipGroup = mGuideTipGroup;
	}

	public List<GuideBulletSprite> getmGuideAllBulletSpriteList() {
		return mGuideAllBulletSpriteList;
	}

	public void setmGuideAllBulletSpriteList(
			List<GuideBulletSprite> mGuideAllBulletSpriteList) {
		this.mGuideAllBulletSpriteList = mGuideAllBulletSpriteList;
	}

	public EntityGroup getmContentGroup() {
		return mContentGroup;
	}

	public void setmContentGroup(EntityGroup mContentGroup) {
		this.mContentGroup = mContentGroup;
	}

	public boolean isSecondRound() {
		return secondRound;
	}

	public void setSecondRound(boolean secondRound) {
		this.secondRound = secondRound;
	}

	public ShadeRectangle getShadeRectangle() {
		return shadeRectangle;
	}

	public void setShadeRectangle(ShadeRectangle shadeRectangle) {
		this.shadeRectangle = shadeRectangle;
	}

	public GuideBallGroup getGuideBallGroupTop() {
		return guideBallGroupTop;
	}

	public void setGuideBallGroupTop(GuideBallGroup guideBallGroupTop) {
		this.guideBallGroupTop = guideBallGroupTop;
	}

	public GameLayer getmGameLayer() {
		return mGameLayer;
	}

	public void setmGameLayer(GameLayer mGameLayer) {
		this.mGameLayer = mGameLayer;
	}

	/**
	 * Implemented by whatever is passed to show; the rise listener passes the GameLayer.
	 */
	public interface OnGuideButtonClickCallback {
		public abstract void onGuideButtonClick();
	}

	
}
