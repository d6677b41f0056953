/*
 * Builds a game-over panel that shows the best and current scores from the shared game data and
 * offers one prop for a paid continue. The constructor lays out every sprite and number group
 * relative to the parent's centre inside mContentGroup. It sizes that group to its children and
 * only then attaches it, so show() can scale it about its own middle. Any tap closes the panel,
 * and the continue button starts an MMSDK purchase with this dialog as the callback. A successful
 * payment writes new values into the shared GameControl and plays a sound, while cancelling a
 * "108" pay type opens the "107" dialog.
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
import com.rallavia.bubble.game.control.GameControl;
import com.rallavia.bubble.pay.entity.PayTextGroup;
import com.rallavia.bubble.pay.mm.MMSDK;
import com.rallavia.bubble.pay.vo.Vo_Pay;
import com.rallavia.bubble.res.AudioRes;
import com.rallavia.bubble.util.IConstant;
import com.rallavia.bubble.vo.Vo_Data;

/**
 * 继续游戏的付费界面Dialog
 *
 */
public class ContinuePayDialog extends PayDialog implements ButtonSprite.OnClickListener, IConstant, MMSDK.MMSDKCallBack {
	
	/**
	 * Field initialisers run after the PayDialog constructor returns, so getScene() here sees
	 * whatever the base set up. Every visible child goes into this group so that show() animates
	 * the whole panel as one unit.
	 */
	private EntityGroup mContentGroup = new EntityGroup(getScene());
	
	private AnimatedSprite mBgSprite = new AnimatedSprite(0, 0, "board_big", mVertexBufferObjectManager);; //背景
	
	private AnimatedSprite mContentSprite; //标题
	
	private AnimatedSprite mPropSprite; //道具
	
	private AnimatedSprite mXSprite; //x
	
	private NumberGroup mPropNumGroup; //道具数量
	
	private NumberGroup mTotalScoreGroup; //最高分数
	
	private NumberGroup mCurrentScoreGroup; //本次分数
	
	private ScaleButtonSprite mCancelButtonSprite; //取消按钮

	private ScaleButtonSprite mContinueButtonSprite; //确定按钮
	
	public ContinuePayDialog(EntityGroup pParent, final Vo_Pay pVoPay) {
		super(pParent, pVoPay);
		mBgSprite.setScale(1.2f);
		mBgSprite.setCentrePosition(pParent.getWidthHalf(), pParent.getHeightHalf());
		mContentGroup.attachChild(mBgSprite);
		
		mContentSprite = new AnimatedSprite(0, 0, "gameover_title", mVertexBufferObjectManager);
		mContentSprite.setScale(1.2f);
		mContentSprite.setCentrePosition(pParent.getWidthHalf() - 45, pParent.getHeightHalf() - 168);
		mContentGroup.attachChild(mContentSprite);
		
		mPropSprite = new AnimatedSprite(0, 0, "game_prop", mVertexBufferObjectManager);
		mPropSprite.setScale(1.2f);
		mPropSprite.setCentrePosition(pParent.getWidthHalf() - 30, pParent.getHeightHalf() + 55);
		mContentGroup.attachChild(mPropSprite);
		
		mXSprite = new AnimatedSprite(0, 0, "num_ss_x", mVertexBufferObjectManager);
		mXSprite.setScale(1.5f);
		mXSprite.setCentrePosition(pParent.getWidthHalf() + 42, pParent.getHeightHalf() + 55);
		mContentGroup.attachChild(mXSprite);
		
		// The prop count is fixed at 1, so the panel always offers a single prop.
		mPropNumGroup = new NumberGroup(0, 0, "num_ss", 0, getScene());
		mPropNumGroup.setNum(1);
		mPropNumGroup.setScale(1.3f);
		mPropNumGroup.setCentrePosition(pParent.getWidthHalf() + 70, pParent.getHeightHalf() + 55);
		mContentGroup.attachChild(mPropNumGroup);
		
		mTotalScoreGroup = new NumberGroup(0, 0, "num_ss", 0, getScene());
		mTotalScoreGroup.setNum(0);
		mTotalScoreGroup.setScale(1.3f);
		mTotalScoreGroup.setCentrePosition(pParent.getWidthHalf() - 13, pParent.getHeightHalf() - 130);
		mContentGroup.attachChild(mTotalScoreGroup);
		
		mCurrentScoreGroup = new NumberGroup(0, 0, "num_yy", 0, getScene());
		mCurrentScoreGroup.setNum(0);
		mCurrentScoreGroup.setScale(1.3f);
		mCurrentScoreGroup.setCentrePosition(pParent.getWidthHalf() - 13, pParent.getHeightHalf() - 55);
		mContentGroup.attachChild(mCurrentScoreGroup);
		
		mCancelButtonSprite = new ScaleButtonSprite(0, 0, "close", mVertexBufferObjectManager, this);
		// The close button's y is taken from the background's y rather than the parent's centre,
		// offset by 40, so it stays tied to the board's edge.
		mCancelButtonSprite.setCentrePosition(pParent.getWidthHalf() + 245, mBgSprite.getY() - 40);
		mContentGroup.attachChild(mCancelButtonSprite);
		
		mContinueButtonSprite = new ScaleButtonSprite(0, 0, "button_continu", mVertexBufferObjectManager, this);
		mContinueButtonSprite.setCentrePosition(pParent.getWidthHalf(), pParent.getHeightHalf() + 170);
		mContentGroup.attachChild(mContinueButtonSprite);
		
		// The price text is centred under the continue button, 20 units past its bottom edge.
		final PayTextGroup payTextGroup = new PayTextGroup(getScene(), pVoPay);
		payTextGroup.setCentrePositionX(mContinueButtonSprite.getCentreX());
		payTextGroup.setY(mContinueButtonSprite.getBottomY() + 20);
		mContentGroup.attachChild(payTextGroup);
		
		// Wrap size must be computed before the centres are reset, so that scale and rotation
		// pivot on the middle of the laid-out children, which the pop-in in show() relies on.
		mContentGroup.setWrapSize();
		mContentGroup.resetRotationCenter();
		mContentGroup.resetScaleCenter();
		
		// Scores are read once, at construction; later changes only appear through
		// updateCurrentScore and updateBestScore.
		final Vo_Data vo_Data = GameUtil.getInstance().getmVo_Data();
		updateBestScore(vo_Data.getBestScore());
		updateCurrentScore(vo_Data.getCurrentScore());
		
		attachChild(mContentGroup);
	}
	
	@Override
	public void show() {
		//三阶放大效果
		final ScaleModifier scaleModifier0 = new ScaleModifier(0.2f, 0.5f, 1.2f);
		final ScaleModifier scaleModifier1 = new ScaleModifier(0.2f, 1.2f, 0.9f);
		final ScaleModifier scaleModifier2 = new ScaleModifier(0.2f, 0.9f, 1.0f);
		// Three 0.2 s steps run 0.5→1.2, 1.2→0.9 and 0.9→1.0, which is 0.6 s in all and ends at
		// normal size. The modifier is registered before super.show() is called.
		mContentGroup.registerEntityModifier(new SequenceEntityModifier(scaleModifier0, scaleModifier1, scaleModifier2));
		super.show();
	}
	
	public void updateCurrentScore(final int pCurrentScore) {
		mCurrentScoreGroup.setNum(pCurrentScore);
	}
	
	public void updateBestScore(final int pBestScore) {
		mTotalScoreGroup.setNum(pBestScore);
	}

	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		// cancel() runs before any branch, so every tap closes the panel, including a continue tap
		// before the purchase even starts.
		cancel();
		if (pButtonSprite == mCancelButtonSprite) { //取消按钮点击
			// Only the "108" pay type chains to the "107" dialog on the shared dialog layer; any
			// other type just closes.
			if (mVoPay.getmPayType().equals("108")) { //弹出礼包界面
				MMSDK.getInstance().showPayDialog(GameUtil.getInstance().getmDialogLayer(), "107");
			}
		} else if (pButtonSprite == mContinueButtonSprite) { //确定按钮点击
			// Passing this as the callback routes the result to paySuccess or payFailed below.
			MMSDK.getInstance().pay(mVoPay, this);
		}
	}

	@Override
	public void paySuccess(String payCode) {
		final GameUtil gameUtil = GameUtil.getInstance();
		final GameControl gameControl = gameUtil.getmGameControl();
		// Writes cutTotal and stepNum straight into the shared controller, and only then calls
		// changeStepNum(false), after both fields are set.
		gameControl.cutTotal = 82.9f;
		gameControl.stepNum = 4;
		gameControl.changeStepNum(false);
		
		AudioRes.playSound("mfx/money_receive.mp3");
	}

	@Override
	public void payFailed(String msg) {
		//什么也不做
	}

}
