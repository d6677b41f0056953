package com.rallavia.bubble.menu.control;

import com.kk.entity.modifier.LoopEntityModifier;
import com.kk.entity.modifier.MoveXModifier;
import com.kk.entity.modifier.SequenceEntityModifier;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.opengl.vbo.VertexBufferObjectManager;

/**
 * A menu fish that swims to and fro across the screen for ever.
 */
public class FishSprite extends AnimatedSprite {

	private static final float CAMERA_WIDTH = 610;

	public FishSprite(int pX, int pY, String pRegionName, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pRegionName, pVertexBufferObjectManager);
	}

	/** Starts the tile animation and an endless swim between two random points. */
	public void move() {
		animate(100);

		final float maxX = Math.max(CAMERA_WIDTH - getWidth(), 0);
		final float from = Math.min(getX(), maxX);
		// Swim to a random point in the quarter at the other side of the screen.
		final float quarter = (float) (Math.random() * maxX / 4);
		final float to = from < maxX / 2 ? maxX - quarter : quarter;
		final float speed = (float) (Math.random() * 40 + 30);
		final float duration = Math.abs(to - from) / speed + 0.5f;

		registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
				new MoveXModifier(duration, from, to), new MoveXModifier(duration, to, from))));
	}
}
