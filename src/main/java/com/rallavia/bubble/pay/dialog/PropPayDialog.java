/*
 * Shows a purchase dialog for one of the three prop types (step, big, penetrate), and grants five
 * of that prop once payment succeeds. The constructor builds every sprite into one content group:
 * a title and a prop icon picked by pay type, a fixed "x 5" count, a confirm button, a close
 * button and the price text. show() pops that group in with a scale animation. A confirm click
 * hands the Vo_Pay to MMSDK.pay with this dialog as the callback. paySuccess then adds the props
 * to saved data and to the bottom bar.
 */
package com.rallavia.bubble.pay.dialog;

import com.kk.entity.group.EntityGroup;
import com.kk.entity.modifier.ScaleModifier;
import com.kk.entity.modifier.SequenceEntityModifier;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.entity.sprite.ButtonSprite;
import com.rallavia.bubble.entity.NumberGroup;
import com.rallavia.bubble.entity.ScaleButtonSprite;
import com.rallavia.bubble.game.GameUtil;
import com.rallavia.bubble.game.entity.BottomGroup;
import com.rallavia.bubble.pay.entity.PayTextGroup;
import com.rallavia.bubble.pay.mm.MMSDK;
import com.rallavia.bubble.pay.vo.Vo_Pay;
import com.rallavia.bubble.res.AudioRes;
import com.rallavia.bubble.util.DataUtil;
import com.rallavia.bubble.util.IConstant;

public class PropPayDialog extends PayDialog implements ButtonSprite.OnClickListener, MMSDK.MMSDKCallBack, IConstant {

	/**
	 * Holds every sprite of the dialog, so the show() animation scales them all together as one
	 * unit.
	 */
	private EntityGroup mContentGroup = new EntityGroup(400, 300, getScene());

	private AnimatedSprite mPayWord;
	private NumberGroup mPropNumberGroup;

	private ScaleButtonSprite mButtonConfirm;
	private ScaleButtonSprite mButtonCancel;

	public PropPayDialog(EntityGroup pParent, Vo_Pay pVoPay ) {
		super(pParent, pVoPay);

		AnimatedSprite bg = new AnimatedSprite(0, 0, "board_m", mVertexBufferObjectManager);
		bg.setScale(1.1f);
		bg.setCentrePosition(pParent.getWidthHalf(), pParent.getHeightHalf());
		mContentGroup.attachChild(bg);

		String propName = "";
		// The pay type picks the title sprite. The three branches match the three prop types that
		// MMSDK.showPayDialog routes to this dialog.
		if(pVoPay.getmPayType().equals(MMSDK.PAY_TYPE_STEP)){
			propName = "buy_bs_daoju";
		}else if(pVoPay.getmPayType().equals(MMSDK.PAY_TYPE_BIG)){
			propName = "buy_zd_daoju";
		}else if(pVoPay.getmPayType().equals(MMSDK.PAY_TYPE_PENETRATE)){
			propName = "buy_ct_daoju";
		}
		mPayWord = new AnimatedSprite(0, 0, propName, mVertexBufferObjectManager); 
		mPayWord.setCentrePosition(pParent.getWidthHalf(), pParent.getHeightHalf()-163);
		mContentGroup.attachChild(mPayWord);

		AnimatedSprite payContent = new AnimatedSprite(0, 0, "game_prop", mVertexBufferObjectManager);
		// Tile indexes 0, 1 and 2 of the shared "game_prop" sheet give the step, big and penetrate
		// icons.
		if(pVoPay.getmPayType().equals(MMSDK.PAY_TYPE_STEP)){
			payContent.setCurrentTileIndex(0);
		}else if(pVoPay.getmPayType().equals(MMSDK.PAY_TYPE_BIG)){
			payContent.setCurrentTileIndex(1);
		}else if(pVoPay.getmPayType().equals(MMSDK.PAY_TYPE_PENETRATE)){
			payContent.setCurrentTileIndex(2);
		}
		payContent.setScale(1.2f);
		payContent.setCentrePosition(pParent.getWidthHalf()-33, pParent.getHeightHalf()-16);
		mContentGroup.attachChild(payContent);

		AnimatedSprite xSprite = new AnimatedSprite(0, 0, "num_ss_x", mVertexBufferObjectManager);
		xSprite.setScale(1.4f);
		xSprite.setCentrePosition(pParent.getWidthHalf()+39, pParent.getHeightHalf()-9);
		mContentGroup.attachChild(xSprite);
		
		// The shown count is fixed at 5, the same amount buySuccess adds per purchase.
		mPropNumberGroup = new NumberGroup(0, 0, "num_ss", 0, getScene());
		mPropNumberGroup.setNum(5);
		mPropNumberGroup.setScale(1.3f);
		mPropNumberGroup.setCentrePosition(bg.getCentreX()+75,  bg.getCentreY()-10);
		mContentGroup.attachChild(mPropNumberGroup);
		
		// Both buttons report to this dialog's onClick, which tells them apart by reference.
		mButtonConfirm = new ScaleButtonSprite(0, 0, "button_yes", mVertexBufferObjectManager, this);
		mButtonConfirm.setCentrePosition(pParent.getWidthHalf(), pParent.getHeightHalf()+95);
		mContentGroup.attachChild(mButtonConfirm);

		mButtonCancel = new ScaleButtonSprite(0, 0, "close", mVertexBufferObjectManager, this);
		mButtonCancel.setCentrePosition(bg.getRightX()+10,  bg.getY()-7);
		mContentGroup.attachChild(mButtonCancel);
		
		PayTextGroup payTextGroup = new PayTextGroup(getScene(), pVoPay);
		payTextGroup.setCentrePositionX(mButtonConfirm.getCentreX());
		payTextGroup.setY(mButtonConfirm.getBottomY()+10);
		mContentGroup.attachChild(payTextGroup);
		
		mContentGroup.setWrapSize();
		mContentGroup.resetScaleCenter();
		// Starts at scale 0.5, the value the first step of show() animates from, so the pop-in
		// begins without a jump.
		mContentGroup.setScale(0.5f);

		this.attachChild(mContentGroup);
	}

	@Override
	public void show() {
		// Three 0.1 s steps, 0.5 to 1.2, 1.2 to 0.9 and 0.9 to 1.0, give a 0.3 s
		// overshoot-and-settle pop that ends at normal size.
		ScaleModifier step1 = new ScaleModifier(0.1f, 0.5f, 1.2f);
		ScaleModifier step2 = new ScaleModifier(0.1f, 1.2f, 0.9f);
		ScaleModifier step3 = new ScaleModifier(0.1f, 0.9f, 1.0f);
		SequenceEntityModifier sequenceEntityModifier = new SequenceEntityModifier(step1, step2,step3);
		mContentGroup.registerEntityModifier(sequenceEntityModifier);

		super.show();
	}


	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Either button closes the dialog first. Confirm then starts the charge while the dialog
		// is already gone, and the result comes back later through paySuccess.
		cancel();
		if(pButtonSprite == mButtonConfirm){
			MMSDK.getInstance().pay(mVoPay, this);
		}else if(pButtonSprite == mButtonCancel){
			cancel();
		}
	}
	
	/**
	 * Reads the stored count for the bought prop, adds 5, saves it and pushes it to the bottom
	 * bar. For example, 3 stored step props become 8 in both places. The sound plays for every pay
	 * type, matched or not.
	 */
	private void buySuccess(){
		BottomGroup bottomGroup = GameUtil.getInstance().getmBottomGroup();
		if(mVoPay.getmPayType().equals(MMSDK.PAY_TYPE_STEP)){
			int currentNum = DataUtil.getPropStepNum(getActivity()) + 5;
			DataUtil.setPropStepNum(getActivity(), currentNum);
			bottomGroup.updateStepPropNum(currentNum);
		}else if(mVoPay.getmPayType().equals(MMSDK.PAY_TYPE_BIG)){
			int currentBigNum = DataUtil.getPropBigNum(getActivity()) + 5;
			DataUtil.setPropBigNum(getActivity(), currentBigNum);
			bottomGroup.updateBigPropNum(currentBigNum);
		}else if(mVoPay.getmPayType().equals(MMSDK.PAY_TYPE_PENETRATE)){
			int currentPenetrateNum = DataUtil.getPropPenetrateNum(getActivity()) + 5;
			DataUtil.setPropPenetrateNum(getActivity(), currentPenetrateNum);
			bottomGroup.updatePenetrateNum(currentPenetrateNum);
		}
		AudioRes.playSound("mfx/money_receive.mp3");
	}

	@Override
	public void paySuccess(String payCode) {
		buySuccess();
		cancel();
	}

	@Override
	public void payFailed(String msg) {

	}

}
