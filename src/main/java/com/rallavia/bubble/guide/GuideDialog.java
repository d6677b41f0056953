package com.rallavia.bubble.guide;

import com.kk.entity.group.EntityGroup;
import com.kk.entity.sprite.ButtonSprite;
import com.rallavia.bubble.entity.ScaleButtonSprite;
import com.rallavia.bubble.game.layer.GameLayer;

/**
 * A layer-sized group the guide is shown on. It is not modal: it ignores touch itself, so taps
 * it does not use go on to the game layer. Its close button reaches the subclass's onClick.
 */
public class GuideDialog extends EntityGroup implements ButtonSprite.OnClickListener {

	private GameLayer mLayer;
	private ScaleButtonSprite mCloseButton;

	public GuideDialog(GameLayer pGameLayer) {
		super(0, 0, pGameLayer.getWidth(), pGameLayer.getHeight(), pGameLayer.getScene());
		mLayer = pGameLayer;

		mCloseButton = new ScaleButtonSprite(0, 0, "close", mVertexBufferObjectManager, this);
		mCloseButton.setPosition(getWidth() - mCloseButton.getWidth() - 10, 10);
		attachChild(mCloseButton);
	}

	/** Attaches the dialog to the layer, once. */
	public void show() {
		if (!hasParent()) {
			mLayer.attachChild(this);
		}
	}

	public void dismiss() {
		detachSelf();
	}

	public void exit() {
		dismiss();
	}

	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
	}
}
