/*
 * Shows a gift-pack offer whose artwork is chosen by pay type, with a buy button, a close button
 * and the price text under the buy button. The buy button starts an MMSDK purchase with this
 * dialog as the callback. On success, bySuccess adds props to three stored counters, 5 each or 3
 * for "109", refreshes the bottom bar if one exists, and closes the panel. For pay type "107", any
 * tap also saves the current step and finishes the scene.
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
import com.rallavia.bubble.pay.entity.PayTextGroup;
import com.rallavia.bubble.pay.mm.MMSDK;
import com.rallavia.bubble.pay.vo.Vo_Pay;
import com.rallavia.bubble.res.AudioRes;
import com.rallavia.bubble.util.DataUtil;
import com.rallavia.bubble.util.IConstant;

/**
 * 礼包购买的付费界面Dialog
 *
 */
public class GiftPayDialog extends PayDialog implements ButtonSprite.OnClickListener, MMSDK.MMSDKCallBack, IConstant {

	/**
	 * Captured when the dialog is built; the controller may be null, which onClick checks before
	 * saving.
	 */
	private GameUtil mGameUtil = GameUtil.getInstance();
	private GameControl mGameControl = mGameUtil.getmGameControl();
	
	private EntityGroup mContentGroup = new EntityGroup(getScene());
	
	private AnimatedSprite mContentSprite; //内容Sprite
	
	private ScaleButtonSprite mConfirmButtonSprite; //确定按钮
	
	private ScaleButtonSprite mCancelButtonSprite; //取消按钮
	
	public GiftPayDialog(final EntityGroup pParent, final Vo_Pay pVoPay) {
		super(pParent, pVoPay);
		final AnimatedSprite bg = new AnimatedSprite(0, 0, "board_big", mVertexBufferObjectManager);
		bg.setScale(1.2f);
		bg.setCentrePosition(pParent.getWidthHalf(), pParent.getHeightHalf());
		mContentGroup.attachChild(bg);
		
		String vertextName = "";
		// The content texture name depends only on the pay type, and just these four types are
		// matched.
		if (pVoPay.getmPayType().equals("104")) {
			vertextName = "common_hhlibao";
		} else if (pVoPay.getmPayType().equals("110")) {
			vertextName = "common_hllibao";
		} else if (pVoPay.getmPayType().equals("107")) {
			vertextName = "common_hhlibao_fail";
		} else if (pVoPay.getmPayType().equals("109")) {
			vertextName = "common_xslibao";
		}
		
		mContentSprite = new AnimatedSprite(0, 0, vertextName, mVertexBufferObjectManager);
		mContentSprite.setScale(1.1f);
		mContentSprite.setCentrePosition(pParent.getWidthHalf(), pParent.getHeightHalf() - 100);
		mContentGroup.attachChild(mContentSprite);
		
		mConfirmButtonSprite = new ScaleButtonSprite(0, 0, "button_huode", mVertexBufferObjectManager, this);
		mConfirmButtonSprite.setCentrePosition(pParent.getWidthHalf(), pParent.getHeightHalf() + 213 - 43);
		mContentGroup.attachChild(mConfirmButtonSprite);
		
		mCancelButtonSprite = new ScaleButtonSprite(0, 0, "close", mVertexBufferObjectManager, this);
		// The close button's right edge is placed 58 past the background's right edge, and its y
		// is 70 less than the background's y.
		mCancelButtonSprite.setRightPosition(bg.getRightX() + 40 + 18, bg.getY() - 52 - 18);
		mContentGroup.attachChild(mCancelButtonSprite);
		
		final PayTextGroup payTextGroup = new PayTextGroup(getScene(), pVoPay);
		payTextGroup.setCentrePositionX(mConfirmButtonSprite.getCentreX());
		payTextGroup.setY(mConfirmButtonSprite.getBottomY() + 20);
		mContentGroup.attachChild(payTextGroup);
		
		//设置大小及缩放、旋转中心
		mContentGroup.setWrapSize();
		mContentGroup.resetScaleCenter();
		mContentGroup.resetRotationCenter();
		attachChild(mContentGroup);
	}

	@Override
	public void show() {
		//三阶放大效果
		final ScaleModifier scaleModifier0 = new ScaleModifier(0.2f, 0.5f, 1.2f);
		final ScaleModifier scaleModifier1 = new ScaleModifier(0.2f, 1.2f, 0.9f);
		final ScaleModifier scaleModifier2 = new ScaleModifier(0.2f, 0.9f, 1.0f);
		mContentGroup.registerEntityModifier(new SequenceEntityModifier(scaleModifier0, scaleModifier1, scaleModifier2));
		super.show();
	}
	
	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		// Every tap closes the panel before either button is examined.
		cancel();
		if (pButtonSprite == mConfirmButtonSprite) {
			MMSDK.getInstance().pay(mVoPay, this);
		}
		// This check is outside the button test, so for "107" the step is saved and the scene
		// finished after either tap. When the buy button was pressed, this happens after the
		// purchase call.
		if (mVoPay.getmPayType().equals("107")) {
			if (mGameControl != null) {
				mGameControl.saveCurrentStep(true);
			}
			getScene().finish();
		}
	}

	/**
	 * Performs a read-modify-write on each of the three stored prop counters through DataUtil,
	 * adding the same amount to each. For example, a stored step count of 2 becomes 5 for "109"
	 * and 7 for any other type.
	 */
	private void bySuccess() {
		// 设置道具数量
		int addPropNum = 5;
		if (mVoPay.getmPayType().equals("109")) {
			addPropNum = 3;
			// Pay type "109" also stores a purchase flag alongside the smaller grant.
			DataUtil.setPayNameGameGift(getActivity(), true); //是否购买过游戏中的礼品道具
		}
		final int stepPropNum = DataUtil.getPropStepNum(getActivity()) + addPropNum;
		DataUtil.setPropStepNum(getActivity(), stepPropNum);
		final int bigPropNum = DataUtil.getPropBigNum(getActivity()) + addPropNum;
		DataUtil.setPropBigNum(getActivity(), bigPropNum);
		final int penetratePropNum = DataUtil.getPropPenetrateNum(getActivity()) + addPropNum;
        DataUtil.setPropPenetrateNum(getActivity(), penetratePropNum);
        //刷新底部组中的道具数量
        final BottomGroup bottomGroup = GameUtil.getInstance().getmBottomGroup();
    	// The counters are saved even when no bottom group exists; in that case only the on-screen
    	// numbers are skipped.
    	if (bottomGroup != null) {
    		bottomGroup.updateStepPropNum(stepPropNum);
    		bottomGroup.updateBigPropNum(bigPropNum);
    		bottomGroup.updatePenetrateNum(penetratePropNum);
    	}
    	
    	AudioRes.playSound("mfx/money_receive.mp3");
	}

	@Override
	public void paySuccess(String payCode) {
		// The reward is credited first and the panel is closed afterwards.
		bySuccess();
		cancel();
	}

	@Override
	public void payFailed(String msg) {
		//什么也不做
	}

}
