package com.rallavia.bubble.game.entity;

import com.kk.entity.group.EntityGroup;
import com.kk.entity.sprite.AnimatedSprite;
import com.rallavia.bubble.entity.NumberGroup;
import com.rallavia.bubble.game.layer.GameLayer;

/**
 * The top of the game: level, score, and the steps left (a bar and a number).
 */
public class TopGroup extends EntityGroup {

	private NumberGroup mLevelGroup;
	private NumberGroup mScoreGroup;
	private NumberGroup mStepGroup;
	/** The step bar, cut from its right end; its width is what is left. */
	private AnimatedSprite mStepBar;
	private float mBarWidth;

	public TopGroup(GameLayer pGameLayer) {
		super(pGameLayer.getWidth(), 110, pGameLayer.getScene());

		attachChild(new AnimatedSprite(15, 15, "game_level", mVertexBufferObjectManager));
		mLevelGroup = new NumberGroup(110, 17, "num_w", 0, getScene());
		attachChild(mLevelGroup);

		attachChild(new AnimatedSprite(300, 15, "game_score", mVertexBufferObjectManager));
		mScoreGroup = new NumberGroup(395, 10, "num_White_big", 0, getScene());
		attachChild(mScoreGroup);

		attachChild(new AnimatedSprite(15, 65, "common_shengyu_zi", mVertexBufferObjectManager));
		attachChild(new AnimatedSprite(85, 65, "common_shengyu_bg", mVertexBufferObjectManager));
		mStepBar = new AnimatedSprite(91, 69, "common_shengyu_len", mVertexBufferObjectManager);
		mBarWidth = mStepBar.getWidth();
		attachChild(mStepBar);
		mStepGroup = new NumberGroup(220, 65, "num_w", 0, getScene());
		attachChild(mStepGroup);
	}

	public void updateCurrentLevel(int pLevel) {
		mLevelGroup.setNum(pLevel);
	}

	public void updateCurrentScore(int pScore) {
		mScoreGroup.setNum(pScore);
	}

	/** Shows the steps left; the bar is its full width less pCutTotal, kept within 0..full. */
	public void updateStep(int pStepNum, float pCutTotal) {
		mStepGroup.setNum(pStepNum);
		mStepBar.setWidth(Math.max(0, Math.min(mBarWidth, mBarWidth - pCutTotal)));
	}

	/** The full width of the step bar. */
	public float getBarWidth() {
		return mBarWidth;
	}
}
