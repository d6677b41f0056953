package com.rallavia.bubble.game.entity;

import com.kk.entity.group.EntityGroup;
import com.kk.entity.sprite.AnimatedSprite;
import com.rallavia.bubble.game.layer.GameLayer;

/**
 * Shown between boards: the clear title, and the level title on a level rise.
 */
public class HoldOnGroup extends EntityGroup {

	private AnimatedSprite mLevelSprite;

	public HoldOnGroup(GameLayer pGameLayer) {
		super(pGameLayer.getWidth(), pGameLayer.getHeight(), pGameLayer.getScene());

		AnimatedSprite clearSprite = new AnimatedSprite(0, 0, "clear_title", mVertexBufferObjectManager);
		clearSprite.setCentrePosition(getWidthHalf(), getHeightHalf() - 40);
		attachChild(clearSprite);

		mLevelSprite = new AnimatedSprite(0, 0, "level_fish", mVertexBufferObjectManager);
		mLevelSprite.setCentrePosition(getWidthHalf(), getHeightHalf() + 40);
		attachChild(mLevelSprite);
	}

	/** Shows the group; the level title only when pLevelUp. */
	public void show(boolean pLevelUp) {
		mLevelSprite.setVisible(pLevelUp);
		setVisible(true);
	}
}
