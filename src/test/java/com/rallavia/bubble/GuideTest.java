/*
 * Drives the new-player guide through the real menu and game scenes, advancing time with run() and
 * reaching private entities through field(). openGuide marks the menu gift as bought so no pay
 * dialog covers the start button, then openGuideFromMenu caches the game layer and the guide shape
 * in mLayer and mGuide, which every later helper reads. playRound1 and playGuide chain the two
 * rounds: round one bursts a top ball already at stage 3, while round two needs three taps to grow
 * a fresh top ball from stage 0 to 3 before it can burst. Each test then checks what its exit
 * leaves behind: the board shown, DataUtil.isFish stored false, and no guide on the next start.
 */
package com.rallavia.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.kk.entity.Entity;
import com.kk.entity.sprite.AnimatedSprite;
import com.rallavia.bubble.game.GameScene;
import com.rallavia.bubble.game.entity.BallSprite;
import com.rallavia.bubble.game.layer.GameLayer;
import com.rallavia.bubble.guide.GuideBallGroup;
import com.rallavia.bubble.guide.GuideBulletSprite;
import com.rallavia.bubble.guide.GuideShape;
import com.rallavia.bubble.guide.GuideTipGroup;
import com.rallavia.bubble.menu.MenuScene;
import com.rallavia.bubble.menu.entity.MenuButtonGroup;
import com.rallavia.bubble.util.DataUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The new-player guide, from the menu's start button on a fresh install. */
public class GuideTest extends GameTestCase {

	/**
	 * Game layer of the current scene, set by openGuideFromMenu; a test that reopens the guide
	 * overwrites it, so later checks see the newest layer.
	 */
	private GameLayer mLayer;
	/**
	 * Null until openGuideFromMenu runs; replaced each time the guide is reopened.
	 */
	private GuideShape mGuide;

	/** Fresh install, menu with no gift dialog, tap start: the guide opens. */
	private void openGuide() throws Exception {
		// Without the bought flag the menu opens its gift pay dialog on its own, and the null
		// check below would fail.
		DataUtil.setPayNameGameGift(RuntimeEnvironment.getApplication(), true);
		MenuScene menu = startToMenu();
		// One second is past the 0.6 s at which an unbought menu would open its gift dialog, so
		// the null check is meaningful.
		run(1);
		assertNull("no menu dialog", payDialog());
		openGuideFromMenu(menu);
	}

	private void openGuideFromMenu(MenuScene pMenu) throws Exception {
		// The start button sits two private fields deep: menu scene, then mMenuLayer, then
		// mMenuButtonGroup.
		MenuButtonGroup buttons = field(field(pMenu, "mMenuLayer"), "mMenuButtonGroup");
		tap(buttons.getButtonStartSprite());
		// 0.1 s is enough for the scene switch; the guide being attached then shows that the layer
		// chose the guide on this fresh install.
		run(0.1f);
		assertTrue("game scene", scene() instanceof GameScene);
		mLayer = field(scene(), "mGameLayer");
		mGuide = field(mLayer, "mGuideShape");
		assertTrue("guide shown", mGuide.hasParent());
	}

	private GuideTipGroup tip() {
		return mGuide.getmGuideTipGroup();
	}

	private AnimatedSprite tipSprite() throws Exception {
		// The tile index of this sprite tells which tip is showing; the tests expect 0 in round
		// one and 1 to 4 through round two.
		return field(tip(), "step1");
	}

	private BallSprite topBall() {
		// Read fresh on every call, because round two replaces the top ball group with a new one
		// starting at stage 0.
		return mGuide.getGuideBallGroupTop().getmBallSprite();
	}

	/** Bursts the top ball and waits for the chain: every grid ball bursts, every bullet leaves. */
	private void burstTopAndChain(List<GuideBallGroup> pGrid) throws Exception {
		List<BallSprite> balls = new ArrayList<BallSprite>();
		// Copies are taken before the tap because the guide's own lists change as balls burst and
		// round two builds new groups; the copies keep the old sprites so their detachment can be
		// checked.
		List<GuideBulletSprite> bullets = new ArrayList<GuideBulletSprite>(mGuide.getmGuideAllBulletSpriteList());
		for (GuideBallGroup group : pGrid) {
			balls.add(group.getmBallSprite());
		}
		BallSprite top = topBall();
		// Precondition: only a stage-3 top ball bursts, so round two must grow the ball first.
		assertEquals("top at stage 3", 3, top.getCurrentTileIndex());
		tap(top);
		// After 0.05 s the shade is removed and the burst animation runs on tiles 3 and above.
		run(0.05f);
		assertFalse("shade gone", mGuide.getShadeRectangle().hasParent());
		assertTrue("burst tiles", top.isAnimationRunning() && top.getCurrentTileIndex() >= 3);
		for (GuideBulletSprite bullet : mGuide.getGuideBallGroupTop().getmGuideBulletSpriteList()) {
			assertTrue("bullet fired", bullet.isVisible());
		}
		// Twelve seconds lets the whole chain play out; afterwards the top ball, every snapshotted
		// grid ball and every snapshotted bullet must have left its parent.
		run(12);
		assertFalse("top ball burst", top.hasParent());
		for (int i = 0; i < balls.size(); i++) {
			assertFalse("grid ball burst " + i, balls.get(i).hasParent());
		}
		for (GuideBulletSprite bullet : bullets) {
			assertFalse("bullet left", bullet.hasParent());
		}
	}

	/** Round 1 from the start; returns with round 2 laid out and its top ball in. */
	private void playRound1() throws Exception {
		List<GuideBallGroup> grid = new ArrayList<GuideBallGroup>(mGuide.getmGuideBallGroups());
		burstTopAndChain(grid);
		// The chain ending in round one is what switches the guide to its second round.
		assertTrue("round 2 laid out", mGuide.isSecondRound());
		// The same 2.5 s rise used at opening, so on return the round-two grid and top ball are in
		// place.
		run(2.5f);
	}

	/** Both rounds from the start, up to tip 4. */
	private void playGuide() throws Exception {
		// Waits out round one's rise before the first burst.
		run(2.5f);
		playRound1();
		// Snapshot of the round-two grid, taken before the growing taps.
		List<GuideBallGroup> grid = new ArrayList<GuideBallGroup>(mGuide.getmGuideBallGroups());
		// Three taps, 0.5 s apart, raise the new top ball from stage 0 to 3.
		for (int i = 1; i <= 3; i++) {
			tap(topBall());
			run(0.5f);
		}
		burstTopAndChain(grid);
	}

	@Test
	public void roundOneRisesThenTopBallBurstsEveryBall() throws Exception {
		openGuide();
		List<GuideBallGroup> grid = new ArrayList<GuideBallGroup>(mGuide.getmGuideBallGroups());
		assertEquals("19 grid balls", 19, grid.size());
		Entity content = mGuide.getmContentGroup();
		// The grid starts below y 800 and, after 2.5 s, rests at y 0 with the top ball at y 165.
		assertTrue("grid starts below", content.getY() > 800);
		assertFalse("tip hidden", tip().isVisible());
		run(2.5f);
		assertEquals("grid risen", 0, content.getY(), 0.5f);
		assertEquals("top ball risen", 165, mGuide.getGuideBallGroupTop().getY(), 0.5f);
		assertTrue("tip shown", tip().isVisible());
		// Once slid in, the tip's content X matches the guide's left edge.
		assertEquals("tip slid in", mGuide.getLeftX(), tip().getmContentGroup().getX(), 0.5f);
		assertEquals("tip 0", 0, tipSprite().getCurrentTileIndex());

		BallSprite gridBall = grid.get(0).getmBallSprite();
		tap(gridBall);
		run(0.5f);
		// A grid ball tapped in round one stays attached, not animating, and on tile 3.
		assertTrue("grid ball ignores taps", gridBall.hasParent() && !gridBall.isAnimationRunning());
		assertEquals(3, gridBall.getCurrentTileIndex());

		assertFalse(mGuide.isSecondRound());
		playRound1();
		assertEquals("19 new grid balls", 19, mGuide.getmGuideBallGroups().size());
		// Round two builds new group objects rather than reusing round one's.
		assertNotSame(grid.get(0), mGuide.getmGuideBallGroups().get(0));
	}

	@Test
	public void roundTwoGrowsTopBallWithTipsThenTipFour() throws Exception {
		openGuide();
		run(2.5f);
		playRound1();
		BallSprite top = topBall();
		assertEquals("new top at stage 0", 0, top.getCurrentTileIndex());
		assertEquals("top ball risen", 165, mGuide.getGuideBallGroupTop().getY(), 0.5f);
		List<GuideBallGroup> grid = new ArrayList<GuideBallGroup>(mGuide.getmGuideBallGroups());
		for (int i = 1; i <= 3; i++) {
			tap(top);
			run(0.5f);
			assertEquals("stage " + i, i, top.getCurrentTileIndex());
			assertTrue("tip shown " + i, tip().isVisible());
			assertEquals("tip " + i, i, tipSprite().getCurrentTileIndex());
		}
		// toolUser stays true through round two; only the final burst clears it and mIgnoreTouch,
		// with tip 4 shown and its arrow hidden.
		assertTrue("layer not yet taking taps", mLayer.toolUser);
		burstTopAndChain(grid);
		assertTrue("tip 4 shown", tip().isVisible());
		assertEquals("tip 4", 4, tipSprite().getCurrentTileIndex());
		assertFalse("arrow hidden", tip().getArrows().isVisible());
		assertFalse("tool step next", mLayer.toolUser);
		assertFalse("layer takes taps", (Boolean) field(mLayer, "mIgnoreTouch"));
	}

	@Test
	public void toolStepThenTapStartsTheGame() throws Exception {
		openGuide();
		playGuide();
		// After tip 4, a tap at scene point (305, 600) brings in the tools picture and hides the
		// tip.
		tapAt(305, 600);
		run(0.1f);
		AnimatedSprite tools = field(mLayer, "toolUseBgSprite");
		assertTrue("tools picture", tools.hasParent());
		assertFalse("tip hidden", tip().isVisible());
		// Tools take longer than 0.1 s to arrive: allFinish is false then and true after a further
		// 0.5 s, with the picture at the layer's X.
		assertFalse("not yet in", mLayer.allFinish);
		run(0.5f);
		assertTrue("tools in", mLayer.allFinish);
		assertEquals(mLayer.getX(), tools.getX(), 0.5f);

		// The second tap removes both the tools picture and the guide, stores isFish false and
		// shows the board, bottom and top groups.
		tapAt(305, 600);
		run(0.1f);
		assertFalse("tools gone", tools.hasParent());
		assertFalse("guide gone", mGuide.hasParent());
		assertFalse("fish stored false", DataUtil.isFish(mActivity));
		assertTrue("board", isShown((Entity) field(mLayer, "mBallonLayer")));
		assertTrue("bottom", isShown((Entity) field(mLayer, "mBottomGroup")));
		assertTrue("top", isShown((Entity) field(mLayer, "mTopGroup")));

		// The activity is destroyed and started again so the stored flags decide the next start:
		// no guide shape, board shown directly.
		mController.pause().stop().destroy();
		MenuScene menu = startToMenu();
		MenuButtonGroup buttons = field(field(menu, "mMenuLayer"), "mMenuButtonGroup");
		tap(buttons.getButtonStartSprite());
		run(0.1f);
		assertTrue("game scene", scene() instanceof GameScene);
		GameLayer layer = field(scene(), "mGameLayer");
		assertNull("no guide", field(layer, "mGuideShape"));
		assertTrue("board", isShown((Entity) field(layer, "mBallonLayer")));
	}

	@Test
	public void closeButtonSkipsTheGuide() throws Exception {
		openGuide();
		run(2.5f);
		// Closing after the rise skips straight to a board with balls placed, found by the
		// "bubble" region.
		Entity close = field(mGuide, "mCloseButton");
		tap(close);
		run(0.1f);
		assertFalse("guide gone", mGuide.hasParent());
		assertFalse("fish stored false", DataUtil.isFish(mActivity));
		assertTrue("board", isShown((Entity) field(mLayer, "mBallonLayer")));
		assertTrue("bottom", isShown((Entity) field(mLayer, "mBottomGroup")));
		assertNotNull("balls placed", sprite(mLayer, "bubble"));
	}

	@Test
	public void backLeavesUntilToolsAreInThenStartsTheGame() throws Exception {
		openGuide();
		run(2.5f);
		// Back during round one returns to the menu and leaves isFish true, so the guide opens
		// again.
		pressBack();
		run(0.1f);
		assertTrue("menu after back in round 1", scene() instanceof MenuScene);
		assertTrue("fish still true", DataUtil.isFish(mActivity));

		openGuideFromMenu((MenuScene) scene());
		playGuide();
		tapAt(305, 600);
		// Only 0.05 s after the tap the tools are still sliding in, and back still leaves to the
		// menu.
		run(0.05f);
		pressBack();
		run(0.1f);
		assertTrue("menu after back while tools slide in", scene() instanceof MenuScene);

		openGuideFromMenu((MenuScene) scene());
		playGuide();
		tapAt(305, 600);
		// After 0.5 s the tools are in, and back now starts the game: the scene stays a GameScene
		// and the guide is gone.
		run(0.5f);
		pressBack();
		run(0.1f);
		assertTrue("game goes on", scene() instanceof GameScene);
		assertFalse("guide gone", mGuide.hasParent());
		assertFalse("fish stored false", DataUtil.isFish(mActivity));
		assertTrue("top", isShown((Entity) field(mLayer, "mTopGroup")));
	}
}
