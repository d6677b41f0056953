/*
 * Full-screen help overlay. A background scaled to the camera height is attached directly to the
 * dialog, while the help image and close button sit in a content group that is animated. show pops
 * the group in. cancel shrinks it and calls DialogGroup.cancel only when the shrink finishes, so
 * the dialog stays attached until the animation ends. The close button is the only click handled.
 */
package com.rallavia.bubble.menu.entity;

import com.kk.entity.IEntity;
import com.kk.entity.group.EntityGroup;
import com.kk.entity.modifier.IEntityModifier;
import com.kk.entity.modifier.ScaleModifier;
import com.kk.entity.modifier.SequenceEntityModifier;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.entity.sprite.ButtonSprite;
import com.kk.util.modifier.IModifier;
import com.rallavia.bubble.entity.ScaleButtonSprite;
import com.rallavia.bubble.entity.dialog.DialogGroup;
import com.rallavia.bubble.util.IConstant;

public class HelpDialog extends DialogGroup implements ButtonSprite.OnClickListener, IConstant
{
	/**
	 * Final scale of the pop-in; it stays 1 because this class never reassigns it.
	 */
	private float mToScale = 1;
	private ScaleButtonSprite mCancelButtonSprite;
	private EntityGroup mContentGroup;
	
	public HelpDialog(EntityGroup pParent) 
	{
		super(pParent);
		
		mContentGroup = new EntityGroup(this.getScene());
		
		//内容
		AnimatedSprite helpBgSprite = new AnimatedSprite(0, 0, "common_bangzhu_bg", mVertexBufferObjectManager);
		// The background is attached outside the content group, so it does not take part in the
		// pop-in or shrink animation.
		helpBgSprite.setCentrePositionY(this.getCentreY());
		if(pParent.getScene().getCameraHeight() > helpBgSprite.getHeight()) {
			helpBgSprite.setScale(pParent.getScene().getCameraHeight() / helpBgSprite.getHeight());
		}
		this.attachChild(helpBgSprite);
		
		AnimatedSprite helpContentSprite = new AnimatedSprite(0, 0, "common_bangzhu", mVertexBufferObjectManager);
		// The help image is centred 93 px above the dialog's centre.
		helpContentSprite.setCentrePosition(this.getCentreX(), this.getCentreY() - 93);
		mContentGroup.attachChild(helpContentSprite);
		//取消
		mCancelButtonSprite = new ScaleButtonSprite(0, 0, "close",mVertexBufferObjectManager,this);
		// The close button is placed 55 px left of the background's right edge, at y 50.
		mCancelButtonSprite.setCentrePosition(helpBgSprite.getRightX() - 55, 50);

		this.mContentGroup.attachChild(mCancelButtonSprite);
		
		//设置偏心位置与事假缩放点
		this.mContentGroup.setWrapSize();
		
		this.mContentGroup.resetScaleCenter();
		this.mContentGroup.resetRotationCenter();
		this.attachChild(mContentGroup);
	}
	@Override
	public void show() {
		//设置缩放动作
		ScaleModifier sm1 = new ScaleModifier(0.2f, 0.5f, 1.2f);
		// Each step lasts 0.2 s: 0.5 → 1.2 → 0.9 → mToScale, an overshoot-and-settle over 0.6 s.
		ScaleModifier sm2 = new ScaleModifier(0.2f, 1.2f, 0.9f);
		ScaleModifier sm3 = new ScaleModifier(0.2f, 0.9f, mToScale);
		
		SequenceEntityModifier sem = new SequenceEntityModifier(sm1,sm2,sm3);
		this.mContentGroup.registerEntityModifier(sem);
		
		super.show();
	}
	@Override
	public void cancel() {
		// The shrink always runs from 1.0 to 0.1 in 0.2 s, whatever the group's scale is at that
		// moment.
		mContentGroup.registerEntityModifier(new ScaleModifier(0.2f, 1.0f, 0.1f, new IEntityModifier.IEntityModifierListener() {
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
			public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) {
				// Qualified super call reaches DialogGroup.cancel; calling cancel() here would
				// re-enter this override and start another shrink.
				HelpDialog.super.cancel();
			}
		}));
	}
	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if(pButtonSprite == mCancelButtonSprite) {
			cancel();
		}
	}
}
