/*
 * Makes the menu's bubble effect. Each init call registers a repeating timer on the given parent,
 * and while the shared flag is on, every tick spawns one bubble there. Both emitters read the same
 * flag, so setParticleEnabled starts or stops them together, while their timers keep ticking.
 * Nothing spawns until setParticleEnabled(true), because the flag starts false.
 */
package com.rallavia.bubble.menu.control;

import com.kk.engine.handler.timer.ITimerCallback;
import com.kk.engine.handler.timer.TimerHandler;
import com.kk.entity.IEntity;
import com.kk.entity.group.EntityGroup;
import com.kk.entity.modifier.IEntityModifier;
import com.kk.entity.modifier.MoveYModifier;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.util.modifier.IModifier;
import com.kk.util.modifier.ease.EaseExponentialInOut;

/**
 * Two emitters of rising bubbles on the menu. They spawn only while enabled.
 */
public class ParticleMenu {

	private static final float SPAWN_INTERVAL = 0.3f;

	private boolean mParticleEnabled;

	public void initParticle1(float pX, float pY, EntityGroup pParent) {
		initEmitter(pX, pY, pParent);
	}

	public void initParticle2(float pX, float pY, EntityGroup pParent) {
		initEmitter(pX, pY, pParent);
	}

	public void setParticleEnabled(boolean pEnabled) {
		mParticleEnabled = pEnabled;
	}

	private void initEmitter(final float pX, final float pY, final EntityGroup pParent) {
		// The true argument makes the timer repeat every 0.3 s. Calling init twice on one parent
		// gives two emitters there.
		pParent.registerUpdateHandler(new TimerHandler(SPAWN_INTERVAL, true, new ITimerCallback() {
			public void onTimePassed(TimerHandler pTimerHandler) {
				if (mParticleEnabled) {
					spawnBubble(pX, pY, pParent);
				}
			}
		}));
	}

	/** One bubble rises 300-500 px from the emitter and detaches itself at the top. */
	private void spawnBubble(float pX, float pY, EntityGroup pParent) {
		final AnimatedSprite bubble = new AnimatedSprite(0, 0, "pp5", pParent.getVertexBufferObjectManager());
		// The scale falls in 0.5 to 1.0, and the duration in 2 to 3 s.
		bubble.setScale((float) (Math.random() * 0.5 + 0.5));
		bubble.setCentrePosition(pX, pY);
		final float rise = (float) (Math.random() * 200 + 300);
		final float duration = (float) (Math.random() + 2);
		bubble.registerEntityModifier(new MoveYModifier(duration, bubble.getY(), bubble.getY() - rise,
				new IEntityModifier.IEntityModifierListener() {
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					}

					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
						bubble.detachSelf();
					}
				}, EaseExponentialInOut.getInstance()));
		pParent.attachChild(bubble);
	}
}
