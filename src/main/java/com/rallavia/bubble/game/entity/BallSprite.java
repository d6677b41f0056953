package com.rallavia.bubble.game.entity;

import com.kk.entity.modifier.ScaleModifier;
import com.kk.entity.modifier.SequenceEntityModifier;
import com.kk.entity.scene.Scene;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.opengl.vbo.VertexBufferObjectManager;

import java.util.Random;

/**
 * A ball. Its tile is its growth stage 0..3; tiles 3 to the last are its burst, and it detaches
 * itself when the burst ends.
 */
public class BallSprite extends AnimatedSprite implements AnimatedSprite.IAnimationListener {

	private static final Random RANDOM = new Random();

	/**
	 * In the guide (pIsNewFish) the stage is pKindNum; in the game a random one of
	 * pKinds[0..pKindNum-1].
	 */
	public BallSprite(float pX, float pY, String pTextureRegionName,
			VertexBufferObjectManager pVertexBufferObjectManager, Scene pScene,
			int[] pKinds, int pKindNum, boolean pIsNewFish) {
		super(pX, pY, pTextureRegionName, pVertexBufferObjectManager);
		setCurrentTileIndex(pIsNewFish ? pKindNum : pKinds[RANDOM.nextInt(pKindNum)]);
	}

	/** A short scale pop. */
	public void showTouchAnimat() {
		clearEntityModifiers();
		registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.1f, 1f, 1.2f),
				new ScaleModifier(0.1f, 1.2f, 1f)));
	}

	@Override
	public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
		detachSelf();
	}
}
