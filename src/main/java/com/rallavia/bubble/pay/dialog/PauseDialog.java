/*
 * Builds a pause or exit panel. Pay type "105" gets the pause title and any other type the exit
 * title, while "106" gets a quit button texture and every other type a menu button. Any tap closes
 * the panel, but only the menu/quit button does more: it saves the current step, then finishes the
 * scene for "105" or, with audio switched off, the activity. paySuccess credits five of each prop
 * and refreshes the bottom bar only for "105".
 */
package com.rallavia.bubble.pay.dialog;

import com.kk.entity.group.EntityGroup;
import com.kk.entity.modifier.ScaleModifier;
import com.kk.entity.modifier.SequenceEntityModifier;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.entity.sprite.ButtonSprite;
import com.rallavia.bubble.entity.ScaleButtonSprite;
import com.rallavia.bubble.game.GameUtil;
import com.rallavia.bubble.game.control.GameControl;
import com.rallavia.bubble.game.entity.BottomGroup;
import com.rallavia.bubble.pay.mm.MMSDK;
import com.rallavia.bubble.pay.vo.Vo_Pay;
import com.rallavia.bubble.res.AudioRes;
import com.rallavia.bubble.util.DataUtil;
import com.rallavia.bubble.util.IConstant;

/**
 * 暂停的付费界面Dialog
 *
 */
public class PauseDialog extends PayDialog implements ButtonSprite.OnClickListener, MMSDK.MMSDKCallBack, IConstant {

	private GameUtil mGameUtil = GameUtil.getInstance();
	private GameControl mGameControl = mGameUtil.getmGameControl();
	
	private EntityGroup mContentGroup = new EntityGroup(getScene());
	
	private AnimatedSprite mTitleSprite; //标题
	
	private ScaleButtonSprite mCancelButtonSprite; //取消按钮
	
	private ScaleButtonSprite mContinueButtonSprite; //继续游戏按钮
	
	private ScaleButtonSprite mMenuButtonSprite; //返回菜单按钮
	
	public PauseDialog(final EntityGroup pParent, final Vo_Pay pVoPay) {
		super(pParent, pVoPay);
		
		final AnimatedSprite bg = new AnimatedSprite(0, 0, "board_m", mVertexBufferObjectManager);
		bg.setCentrePosition(pParent.getWidthHalf(), pParent.getHeightHalf());
		mContentGroup.attachChild(bg);
		
		String titleSpriteName;
		if (pVoPay.getmPayType().equals("105")) { //游戏内暂停
			titleSpriteName = "common_zanting";
		} else { //退出游戏
			titleSpriteName = "common_tuichu";
		}
		mTitleSprite = new AnimatedSprite(0, 0, titleSpriteName, mVertexBufferObjectManager);
		mTitleSprite.setCentrePosition(bg.getCentreX(), bg.getY() + 35);
		mContentGroup.attachChild(mTitleSprite);
		
		mCancelButtonSprite = new ScaleButtonSprite(0, 0, "close", mVertexBufferObjectManager, this);
		// The close button's right edge sits 21 past the background's right edge, and its y is 17
		// less than the background's y.
		mCancelButtonSprite.setRightPosition(bg.getRightX() + 21, bg.getY() - 17);
		mContentGroup.attachChild(mCancelButtonSprite);
		
		mContinueButtonSprite = new ScaleButtonSprite(0, 0, "button_continu_game", mVertexBufferObjectManager, this);
		mContinueButtonSprite.setCentrePosition(pParent.getWidthHalf(), pParent.getHeightHalf() - 35);
		mContinueButtonSprite.setScale(1.2f);
		mContentGroup.attachChild(mContinueButtonSprite);
		
		String textureType;
		if (mVoPay.getmPayType().equals("106")) {
			textureType = "button_quit";
		} else {
			textureType = "button_menu";
		}
		mMenuButtonSprite = new ScaleButtonSprite(0, 0, textureType, mVertexBufferObjectManager, this);
		mMenuButtonSprite.setCentrePosition(pParent.getWidthHalf(), pParent.getHeightHalf() + 70);
		mMenuButtonSprite.setScale(1.2f);
		mContentGroup.attachChild(mMenuButtonSprite);
		
		//设置大小及缩放、旋转中心
		mContentGroup.setWrapSize();
		mContentGroup.resetRotationCenter();
		mContentGroup.resetScaleCenter();
		// This sets a base scale of 1.2, but show() replaces it: the animation ends at 1.1, which
		// is the size left on screen.
		mContentGroup.setScale(1.2f);
		
		attachChild(mContentGroup);
	}

	@Override
	public void show() {
		//三阶放大效果
		final ScaleModifier scaleModifier0 = new ScaleModifier(0.2f, 0.3f, 1.2f);
		final ScaleModifier scaleModifier1 = new ScaleModifier(0.2f, 1.2f, 0.9f);
		final ScaleModifier scaleModifier2 = new ScaleModifier(0.2f, 0.9f, 1.1f);
		// The scale goes 0.3→1.2→0.9→1.1, each step taking 0.2 s, so the pop-in lasts 0.6 s.
		mContentGroup.registerEntityModifier(new SequenceEntityModifier(scaleModifier0, scaleModifier1, scaleModifier2));
		super.show();
	}
	
	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		// The close and continue buttons have no branch of their own, so for them the dialog only
		// closes.
		cancel();
		if (pButtonSprite == mMenuButtonSprite) { //菜单、退出按钮点击
			if (mGameControl != null) {
				// The step is saved before the scene or activity is finished; a null controller
				// skips saving but still leaves.
				mGameControl.saveCurrentStep(false);
			}
			if (mVoPay.getmPayType().equals("105")) {
				getScene().finish();
			} else {
				// Music and sound are switched off before the activity finishes.
				AudioRes.offMusic();
				AudioRes.offSound();
				getActivity().finish();
			}
		}
	}

	@Override
	public void paySuccess(String payCode) {
		// 设置道具数量
		final int addPropNum = 5;
		// Each counter gains 5; for example, a stored count of 4 becomes 9.
		final int stepPropNum = DataUtil.getPropStepNum(getActivity()) + addPropNum;
		DataUtil.setPropStepNum(getActivity(), stepPropNum);
		final int bigPropNum = DataUtil.getPropBigNum(getActivity()) + addPropNum;
		DataUtil.setPropBigNum(getActivity(), bigPropNum);
		final int penetratePropNum = DataUtil.getPropPenetrateNum(getActivity()) + addPropNum;
        DataUtil.setPropPenetrateNum(getActivity(), penetratePropNum);
        //刷新底部组中的道具数量
    	if (mVoPay.getmPayType().equals("105")) {
            final BottomGroup bottomGroup = GameUtil.getInstance().getmBottomGroup();
    		bottomGroup.updateStepPropNum(stepPropNum);
    		bottomGroup.updateBigPropNum(bigPropNum);
    		bottomGroup.updatePenetrateNum(penetratePropNum);
    	}
    	
    	AudioRes.playSound("mfx/money_receive.mp3");
	}

	@Override
	public void payFailed(String msg) {
		//什么也不做
	}

}
