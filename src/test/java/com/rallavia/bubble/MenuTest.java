/*
 * Starts the app to its menu, caches the menu layer in mLayer through menu(), and checks it by
 * walking the entity tree and stepping time with run(). Most tests call giftBought first so the
 * menu's timed gift pay dialog stays shut; giftButtonOpens110And109PopsAfterStart leaves it out to
 * see that dialog. Restarts destroy the activity through mController and call menu() again, so the
 * new menu reads DataUtil flags and shared preferences written before it. Music is checked through
 * the player AudioRes keeps in its private static map.
 */
package com.rallavia.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.MediaPlayer;

import com.kk.entity.Entity;
import com.kk.entity.sprite.AnimatedSprite;
import com.rallavia.bubble.game.GameScene;
import com.rallavia.bubble.menu.MenuScene;
import com.rallavia.bubble.menu.dialog.NewGameAlertDialog;
import com.rallavia.bubble.menu.entity.HelpDialog;
import com.rallavia.bubble.menu.entity.MenuButtonGroup;
import com.rallavia.bubble.pay.dialog.GiftPayDialog;
import com.rallavia.bubble.pay.dialog.PauseDialog;
import com.rallavia.bubble.pay.dialog.PayDialog;
import com.rallavia.bubble.res.AudioRes;
import com.rallavia.bubble.util.DataUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The main menu: what it shows, its buttons, dialogs, back key and music. */
public class MenuTest extends GameTestCase {
	/**
	 * Set by menu(); each restart replaces it with the new menu's layer.
	 */
	private Entity mLayer;

	@Test
	public void menuShowsItsSpritesFishCrabParticlesAndGift() throws Exception {
		giftBought();
		menu();
		for (String r : new String[] { "index_bg1", "logo", "index_bg2", "pangxie", "grass_left", "grass_right",
				"common_libao", "menu_start", "button_Help" }) {
			assertNotNull(r, sprite(mLayer, r));
		}
		List<Entity> fish = all(mLayer, "game_sea_fish1");
		// Each colour shows between 2 and 4 fish; the blue count is kept to separate the yellow
		// ones added next.
		assertTrue("blue fish", fish.size() >= 2 && fish.size() <= 4);
		int blue = fish.size();
		fish.addAll(all(mLayer, "game_sea_fish2"));
		assertTrue("yellow fish", fish.size() - blue >= 2 && fish.size() - blue <= 4);
		AnimatedSprite crab = sprite(mLayer, "pangxie");
		AnimatedSprite gift = sprite(mLayer, "common_libao");
		// The crab joins the fish list so the same position sampling checks that it moves.
		fish.add(crab);
		float[][] x = new float[3][fish.size()];
		// X is sampled three times, 0.3 s apart; an entity passes if X changed between either
		// pair, so a pause at one end of its path does not fail it. Example: 10, 10, 12 passes.
		for (int t = 0; t < 3; t++) {
			for (int i = 0; i < fish.size(); i++) {
				x[t][i] = fish.get(i).getX();
			}
			run(0.3f);
		}
		for (int i = 0; i < fish.size(); i++) {
			assertTrue("swims " + i, x[0][i] != x[1][i] || x[1][i] != x[2][i]);
		}
		assertTrue("crab walks", crab.isAnimationRunning());
		assertFalse(gift.isAnimationRunning());
		// With the 0.9 s of sampling above, this reaches 3.1 s, just past the gift animation's
		// start; later steps reach 4.8 s, 6.1 s and 13.5 s.
		run(2.2f);
		assertTrue("gift plays at 3 s", gift.isAnimationRunning());
		run(1.7f);
		assertFalse(gift.isAnimationRunning());
		// Particles are counted as sprites with region "pp5" anywhere under the layer.
		assertEquals("particles off before 5 s", 0, all(mLayer, "pp5").size());
		run(1.3f);
		assertTrue("particles on at 5 s", all(mLayer, "pp5").size() > 0);
		assertTrue("gift again at 6 s", gift.isAnimationRunning());
		run(7.4f);
		assertEquals("particles off at 10 s", 0, all(mLayer, "pp5").size());
		assertNull("no 109 once bought", payDialog());
	}

	@Test
	public void startRunsGuideOnFreshInstallElsePromptsRestartOrContinue() throws Exception {
		giftBought();
		menu();
		tap(buttons().getButtonStartSprite());
		// On a fresh install start opens a game with both isNewGame and isNewFish true.
		assertGame(true, true);

		// Clearing both flags before restarting makes start show the restart-or-continue prompt
		// instead of opening the game.
		DataUtil.setFirstPlayGame(context(), false);
		DataUtil.setFish(context(), false);
		mController.pause().stop().destroy();
		menu();
		NewGameAlertDialog prompt = field(mLayer, "mNewGameAlertDialog");
		tap(buttons().getButtonStartSprite());
		run(0.7f);
		assertTrue("prompt", prompt.ismShowing() && prompt.hasParent());
		// Back closes the prompt, stays in the menu and opens no pay dialog.
		pressBack();
		assertFalse("back closes it", prompt.ismShowing() || prompt.hasParent());
		assertTrue(scene() instanceof MenuScene);
		assertNull("back opened nothing", payDialog());
		tap(buttons().getButtonStartSprite());
		run(0.7f);
		tap(field(prompt, "mRestartButtonSprite"));
		// Restart gives a new game without the guide; continue below gives neither.
		assertGame(true, false);

		mController.pause().stop().destroy();
		menu();
		prompt = field(mLayer, "mNewGameAlertDialog");
		tap(buttons().getButtonStartSprite());
		run(0.7f);
		tap(field(prompt, "mContinueButtonSprite"));
		assertGame(false, false);
	}

	@Test
	public void helpOpensModalAndCloseShrinksAndDetachesIt() throws Exception {
		giftBought();
		menu();
		tap(buttons().getButtonHelpSprite());
		run(0.7f);
		HelpDialog help = null;
		// The help dialog is found among the layer's direct children only.
		for (int i = 0; i < mLayer.getChildCount(); i++) {
			if (mLayer.getChildByIndex(i) instanceof HelpDialog) {
				help = (HelpDialog) mLayer.getChildByIndex(i);
			}
		}
		assertNotNull("help shown", help);
		// A tap on start while help is open must not leave the menu.
		tap(buttons().getButtonStartSprite());
		run(0.1f);
		assertTrue("start under help fired", scene() instanceof MenuScene);
		tap(field(help, "mCancelButtonSprite"));
		run(0.1f);
		Entity content = field(help, "mContentGroup");
		// Cancel starts a shrink: after 0.1 s the dialog is still attached at scale below 1, and
		// about 0.3 s after the tap it is detached.
		assertTrue("shrinking", help.hasParent() && content.getScaleX() < 1);
		run(0.2f);
		assertFalse("detached", help.hasParent());
	}

	@Test
	public void giftButtonOpens110And109PopsAfterStart() throws Exception {
		// No giftBought here, so the menu opens its "109" gift dialog between 0.5 s and 0.7 s.
		menu();
		run(0.5f);
		assertNull("109 too early", payDialog());
		run(0.2f);
		PayDialog d = payDialog();
		assertTrue(d instanceof GiftPayDialog);
		assertEquals("109", payType(d));
		tap(field(d, "mCancelButtonSprite"));
		assertNull(payDialog());
		tap(field(mLayer, "mGiftButtonSprite"));
		run(0.1f);
		d = payDialog();
		assertTrue(d instanceof GiftPayDialog);
		assertEquals("110", payType(d));
	}

	@Test
	public void backOpensQuitDialogOnceWhoseQuitEndsTheActivity() throws Exception {
		giftBought();
		menu();
		pressBack();
		run(0.7f);
		PayDialog d = payDialog();
		assertTrue(d instanceof PauseDialog);
		assertEquals("106", payType(d));
		// A second back while the quit dialog shows must not stack another; exactly one
		// PauseDialog child remains.
		pressBack();
		run(0.1f);
		assertSame("opened once", d, payDialog());
		int n = 0;
		for (int i = 0; i < mLayer.getChildCount(); i++) {
			n += mLayer.getChildByIndex(i) instanceof PauseDialog ? 1 : 0;
		}
		assertEquals(1, n);
		// Continue and cancel each close the dialog without finishing the activity; back then
		// reopens it.
		for (String b : new String[] { "mContinueButtonSprite", "mCancelButtonSprite" }) {
			tap(field(payDialog(), b));
			assertNull(b, payDialog());
			assertFalse(b, mActivity.isFinishing());
			pressBack();
			run(0.7f);
			assertNotNull(b, payDialog());
		}
		assertTrue(music().isPlaying());
		// The menu button finishes the activity and stops the title music.
		tap(field(payDialog(), "mMenuButtonSprite"));
		assertTrue("quit finishes", mActivity.isFinishing());
		assertFalse("music off", music().isPlaying());
	}

	@Test
	public void titleMusicFollowsOptionAndScenePause() throws Exception {
		giftBought();
		// Written before menu() because the option is read as the menu starts.
		context().getSharedPreferences("bubble_options", 0).edit().putBoolean("music_on", false).commit();
		menu();
		assertFalse("option off", music().isPlaying());
		mController.pause().stop().destroy();
		context().getSharedPreferences("bubble_options", 0).edit().putBoolean("music_on", true).commit();
		menu();
		assertTrue("plays", music().isPlaying());
		// Pausing the controller stops the title music and resuming restarts it.
		mController.pause();
		assertFalse("paused", music().isPlaying());
		mController.resume();
		assertTrue("resumed", music().isPlaying());
	}

	private void menu() throws Exception {
		mLayer = field(startToMenu(), "mMenuLayer");
	}

	private void giftBought() {
		DataUtil.setPayNameGameGift(context(), true);
	}

	private static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	private MenuButtonGroup buttons() throws Exception {
		return field(mLayer, "mMenuButtonGroup");
	}

	private void assertGame(boolean pNewGame, boolean pNewFish) throws Exception {
		assertTrue("game started", scene() instanceof GameScene);
		// The scene's flags are read by reflection and compared as boxed values.
		assertEquals("isNewGame", pNewGame, field(scene(), "isNewGame"));
		assertEquals("isNewFish", pNewFish, field(scene(), "isNewFish"));
	}

	private static MediaPlayer music() throws Exception {
		Map<String, MediaPlayer> map = getStatic(AudioRes.class, "sMusicMap");
		return map.get("mfx/bgm_title.ogg");
	}

	/**
	 * Depth-first over the whole subtree, searching a matching sprite's own children too; returns
	 * an empty list when nothing matches.
	 */
	private static List<Entity> all(Entity pRoot, String pRegion) {
		List<Entity> list = new ArrayList<Entity>();
		for (int i = 0; i < pRoot.getChildCount(); i++) {
			Entity c = pRoot.getChildByIndex(i);
			if (c instanceof AnimatedSprite && pRegion.equals(((AnimatedSprite) c).getRegionName())) {
				list.add(c);
			}
			list.addAll(all(c, pRegion));
		}
		return list;
	}
}
