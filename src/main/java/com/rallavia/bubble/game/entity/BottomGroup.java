/*
 * Builds the prop bar at the bottom of the game: three prop buttons with count badges and a gift
 * button, all reporting to this group's onClick. Counts come from DataUtil when the bar is built.
 * On a click the stored count is read again. If it is zero, a pay dialog opens through MMSDK.
 * Otherwise the count less one is stored, the badge is updated, and the prop is applied through
 * GameUtil's GameControl or BallonGroup; the prop's tip is then shown on the TipLayer.
 */
package com.rallavia.bubble.game.entity;

import android.content.Context;

import com.kk.entity.group.EntityGroup;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.entity.sprite.ButtonSprite;
import com.rallavia.bubble.entity.NumberGroup;
import com.rallavia.bubble.entity.ScaleButtonSprite;
import com.rallavia.bubble.game.GameUtil;
import com.rallavia.bubble.game.layer.GameLayer;
import com.rallavia.bubble.pay.mm.MMSDK;
import com.rallavia.bubble.util.DataUtil;

/**
 * The prop buttons (step, big, penetrate) with their counts, and the gift button. GameLayer puts
 * the group's bottom 200 below the screen, so the buttons sit in its top part.
 */
public class BottomGroup extends EntityGroup implements ButtonSprite.OnClickListener {

	/** Height of the part on screen. */
	private static final float SHOWN = 110;

	private ScaleButtonSprite mStepButton;
	private ScaleButtonSprite mBigButton;
	private ScaleButtonSprite mPenetrateButton;
	private ScaleButtonSprite mGiftButton;
	private NumberGroup mStepNumGroup;
	private NumberGroup mBigNumGroup;
	private NumberGroup mPenetrateNumGroup;

	public BottomGroup(GameLayer pGameLayer) {
		super(pGameLayer.getWidth(), SHOWN + 200, pGameLayer.getScene());

		final Context context = getActivity();
		// The width is split into four equal slots, with each button centred in one. At a width of
		// 640 the centres are 80, 240, 400 and 560, all at y 55, which is half of SHOWN.
		final float slot = getWidth() / 4;
		mStepButton = addButton("common_bushu", slot / 2);
		mStepNumGroup = addNum(mStepButton, DataUtil.getPropStepNum(context));
		mBigButton = addButton("common_zengda", slot * 3 / 2);
		mBigNumGroup = addNum(mBigButton, DataUtil.getPropBigNum(context));
		mPenetrateButton = addButton("common_chuantou", slot * 5 / 2);
		mPenetrateNumGroup = addNum(mPenetrateButton, DataUtil.getPropPenetrateNum(context));
		mGiftButton = addButton("common_libao", slot * 7 / 2);
		// Only the gift button runs its tile animation, with 150 as the frame duration.
		mGiftButton.animate(150);
	}

	private ScaleButtonSprite addButton(String pRegionName, float pCentreX) {
		ScaleButtonSprite button = new ScaleButtonSprite(0, 0, pRegionName, mVertexBufferObjectManager, this);
		button.setCentrePosition(pCentreX, SHOWN / 2);
		attachChild(button);
		return button;
	}

	/** A count badge on the button's top right corner. */
	private NumberGroup addNum(ButtonSprite pButton, int pNum) {
		AnimatedSprite badge = new AnimatedSprite(0, 0, "common_numbg", mVertexBufferObjectManager);
		// The badge is centred from the button's placed edges, so addNum must run after addButton
		// has positioned that button.
		badge.setCentrePosition(pButton.getRightX() - 5, pButton.getY() + 10);
		attachChild(badge);
		NumberGroup numGroup = new NumberGroup("num_ss", getScene());
		numGroup.setNum(pNum);
		numGroup.setCentrePosition(badge.getCentreX(), badge.getCentreY());
		attachChild(numGroup);
		return numGroup;
	}

	public void updateStepPropNum(int pNum) {
		updateNum(mStepNumGroup, pNum);
	}

	public void updateBigPropNum(int pNum) {
		updateNum(mBigNumGroup, pNum);
	}

	public void updatePenetrateNum(int pNum) {
		updateNum(mPenetrateNumGroup, pNum);
	}

	/** Keeps the number centred where it was. */
	private void updateNum(NumberGroup pNumGroup, int pNum) {
		// setNum can change the group's width. Reading the centre first and restoring it
		// afterwards keeps a change from 9 to 10 centred on the badge instead of shifting it.
		float centreX = pNumGroup.getCentreX();
		pNumGroup.setNum(pNum);
		pNumGroup.setCentrePositionX(centreX);
	}

	/**
	 * Gift: pay dialog "104". A prop with none left opens its pay dialog; otherwise one is used:
	 * the step prop adds 5 steps at once, big and penetrate act on the next chain.
	 */
	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		final GameUtil gameUtil = GameUtil.getInstance();
		final Context context = getActivity();
		if (pButtonSprite == mGiftButton) {
			MMSDK.getInstance().showPayDialog(gameUtil.getmDialogLayer(), MMSDK.PAY_TYPE_GIFT);
			return;
		}
		// type is also the prop number passed to armProp and setPropTip: 0 for step, 1 for big, 2
		// for penetrate. Any button that is not gift, step or big is treated as penetrate.
		final int type;
		int num;
		String payType;
		if (pButtonSprite == mStepButton) {
			type = 0;
			num = DataUtil.getPropStepNum(context);
			payType = MMSDK.PAY_TYPE_STEP;
		} else if (pButtonSprite == mBigButton) {
			type = 1;
			num = DataUtil.getPropBigNum(context);
			payType = MMSDK.PAY_TYPE_BIG;
		} else {
			type = 2;
			num = DataUtil.getPropPenetrateNum(context);
			payType = MMSDK.PAY_TYPE_PENETRATE;
		}
		// The count is read from storage on each click, not from the badge.
		if (num <= 0) {
			MMSDK.getInstance().showPayDialog(gameUtil.getmDialogLayer(), payType);
			return;
		}
		// The lowered count is saved and shown before the prop acts. For example, 3 stored becomes
		// 2, and the badge shows 2.
		num--;
		if (type == 0) {
			DataUtil.setPropStepNum(context, num);
			updateStepPropNum(num);
			// The step prop acts at once: GameControl adds 5 steps and gives back 5 step widths of
			// the bar's cut.
			gameUtil.getmGameControl().addStep(5);
		} else if (type == 1) {
			DataUtil.setPropBigNum(context, num);
			updateBigPropNum(num);
			// Big and penetrate only arm BallonGroup. They shape bullets made by a later burst and
			// are cleared when a chain that fired bullets ends.
			gameUtil.getmBallonGroup().armProp(type);
		} else {
			DataUtil.setPropPenetrateNum(context, num);
			updatePenetrateNum(num);
			gameUtil.getmBallonGroup().armProp(type);
		}
		// Every prop use shows its tip, the step prop included. BallonGroup hides only the big and
		// penetrate tips, at the end of a chain that fired bullets.
		gameUtil.getmTipLayer().setPropTip(type, true);
	}
}
