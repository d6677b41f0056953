/*
 * Popup on the menu offering a choice between restarting and continuing. It builds a board with
 * two buttons inside a content group centred on the dialog. show plays a pop-in scale animation on
 * that group. A click closes the dialog and asks MenuLayer to start GameScene, with isNewGame true
 * for restart and false for continue; isNewFish is false in both cases.
 */
package com.rallavia.bubble.menu.dialog;

import com.kk.entity.group.EntityGroup;
import com.kk.entity.modifier.ScaleModifier;
import com.kk.entity.modifier.SequenceEntityModifier;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.entity.sprite.ButtonSprite;
import com.rallavia.bubble.entity.ScaleButtonSprite;
import com.rallavia.bubble.entity.dialog.DialogGroup;
import com.rallavia.bubble.menu.layer.MenuLayer;
import com.rallavia.bubble.util.IConstant;

public class NewGameAlertDialog extends DialogGroup implements ButtonSprite.OnClickListener,
		IConstant {

	private EntityGroup mContentGroup;

	private ScaleButtonSprite mRestartButtonSprite;
	
	private ScaleButtonSprite mContinueButtonSprite;

	private MenuLayer mMenuLayer;

	public NewGameAlertDialog(MenuLayer pMenuLayer) {
		super(pMenuLayer);
		mMenuLayer = pMenuLayer;
		initView();
	}

	private void initView() {
		mContentGroup = new EntityGroup(this.getScene());
		AnimatedSprite bg = new AnimatedSprite(0, 0, "board_s",
				mVertexBufferObjectManager);
		mContentGroup.attachChild(bg);

		mRestartButtonSprite = new ScaleButtonSprite(0, 0,
				"button_Restart", mVertexBufferObjectManager, this);
		// Restart sits 20 px above the board's centre and continue 50 px below it.
		mRestartButtonSprite.setCentrePosition(bg.getWidthHalf(),bg.getHeightHalf() - 20);
		mContentGroup.attachChild(mRestartButtonSprite);
		
		mContinueButtonSprite = new ScaleButtonSprite(0, 0,
				"button_continu_game", mVertexBufferObjectManager, this);
		mContinueButtonSprite.setCentrePosition(bg.getWidthHalf(),bg.getHeightHalf() + 50);
		mContentGroup.attachChild(mContinueButtonSprite);

		// Sizing the group to its children first lets the reset scale and rotation centres fall on
		// the board's middle, which the show animation scales around.
		mContentGroup.setWrapSize();
		mContentGroup.resetRotationCenter();
		mContentGroup.resetScaleCenter();

		mContentGroup.setCentrePosition(this.getCentreX(), this.getCentreY());
		this.attachChild(mContentGroup);
	}

	@Override
	public void show() {
		// Three 0.2 s steps take the scale 0.5 → 1.6 → 1.2 → 1.5, so the popup settles at 1.5
		// after 0.6 s.
		ScaleModifier sm1 = new ScaleModifier(0.2f, 0.5f, 1.6f);
		ScaleModifier sm2 = new ScaleModifier(0.2f, 1.6f, 1.2f);
		ScaleModifier sm3 = new ScaleModifier(0.2f, 1.2f, 1.5f);
		mContentGroup.registerEntityModifier(new SequenceEntityModifier(sm1,
				sm2, sm3));
		super.show();
	}

	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		// The dialog closes before the scene switch, whichever button was clicked.
		this.cancel();
		
		if(pButtonSprite == mRestartButtonSprite) {
			mMenuLayer.onStartGame(true,false);
		}else if(pButtonSprite == mContinueButtonSprite) {
			mMenuLayer.onStartGame(false,false);//用同样的方式进入游戏场景
		}
	}
	
}
