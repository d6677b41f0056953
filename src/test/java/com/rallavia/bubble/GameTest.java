/*
 * Drives the whole game under Robolectric, as a player would: menu taps, ball taps, back presses
 * and the simulated clock. It then checks what the screen shows (digit tiles, sprites by region
 * name, pay dialogs by pay type) and what DataUtil saved. Most tests seed a saved game through
 * store() and enter it with play(true), which taps the menu's start and then the alert's continue
 * button, so each test starts from a chosen score, level, step count, bar cut, board size and
 * clear count. Helpers read private game fields by reflection, so renaming those fields breaks
 * these tests.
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
import com.rallavia.bubble.game.GameScene;
import com.rallavia.bubble.game.GameUtil;
import com.rallavia.bubble.game.entity.BallSprite;
import com.rallavia.bubble.menu.MenuScene;
import com.rallavia.bubble.pay.dialog.ContinuePayDialog;
import com.rallavia.bubble.pay.dialog.GiftPayDialog;
import com.rallavia.bubble.pay.dialog.PauseDialog;
import com.rallavia.bubble.pay.dialog.PayDialog;
import com.rallavia.bubble.res.AudioRes;
import com.rallavia.bubble.util.DataUtil;
import com.rallavia.bubble.vo.Vo_Data;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The game: boards, taps and chains, clears, running out of steps, props and pause. */
public class GameTest extends GameTestCase {
	/**
	 * Bar width taken by one step: a 113-wide bar over 15 steps, so W is about 7.533 and one step
	 * leaves 113 - W.
	 */
	private static final float W = 113f / 15;
	private Context mCtx;
	/**
	 * Set by play() or by a test itself; helpers that read it must run after the game scene is up.
	 */
	private GameUtil mGU;

	@Before
	public void setUpData() {
		mCtx = RuntimeEnvironment.getApplication();
		DataUtil.setFish(mCtx, false);
		DataUtil.setPayNameGameGift(mCtx, true);
	}

	/**
	 * Marks a game as saved and fills each saved field; the cut width is always W, so callers give
	 * pCut as a multiple of W. Best score and the cut-off flag are left as they are.
	 */
	private void store(int pScore, int pLevel, int pSteps, float pCut, int pShow, int pCycle) {
		DataUtil.setFirstPlayGame(mCtx, false);
		DataUtil.setCurrentScore(mCtx, pScore);
		DataUtil.setLevel(mCtx, pLevel);
		DataUtil.setStepNum(mCtx, pSteps);
		DataUtil.setStepCutTotal(mCtx, pCut);
		DataUtil.setStepCutWith(mCtx, W);
		DataUtil.setShowNum(mCtx, pShow);
		DataUtil.setCycleNum(mCtx, pCycle);
	}

	/** Menu start (and the alert's continue), then waits for the board to rise. */
	private void play(boolean pContinue) throws Exception {
		// Launches the activity only once per test; later calls, after a return to the menu, reuse
		// the running activity.
		if (mActivity == null) {
			startToMenu();
		}
		tap(sprite(scene(), "menu_start"));
		if (pContinue) {
			// The 0.7 s wait before tapping a dialog button recurs throughout these tests.
			run(0.7f);
			tap(sprite(scene(), "button_continu_game"));
		}
		assertTrue(scene() instanceof GameScene);
		mGU = GameUtil.getInstance();
		// newGameBoardRisesThenTakesTaps shows the board still rising at 1.3 s and settled by 2.1
		// s, so 2.2 s covers the rise.
		run(2.2f);
	}

	private List<BallSprite> balls() throws Exception {
		// Copied so that balls bursting later do not change a list a caller is holding or
		// iterating.
		List<BallSprite> l = field(mGU.getmBallonGroup(), "mBalls");
		return new ArrayList<>(l);
	}

	/** Taps a ball near its top (row 4's lower half lies under the prop buttons). */
	private void tapBall(BallSprite pBall) {
		// Local y of 25 lies near the ball's top edge.
		float[] p = pBall.convertLocalToSceneCoordinates(pBall.getWidthHalf(), 25);
		tapAt(p[0], p[1]);
	}

	/** Taps a ball and runs the clock until its chain has ended. */
	private void hit(BallSprite pBall) throws Exception {
		tapBall(pBall);
		// Polls the group's chain flag every 0.05 s, giving up after 200 polls (10 s of clock).
		for (int i = 0; i < 200 && (Boolean) field(mGU.getmBallonGroup(), "mChain"); i++) {
			run(0.05f);
		}
	}

	private void growTo3(BallSprite pBall) throws Exception {
		// Each hit raises the tile index by one, so a ball at stage 1 takes two hits.
		while (pBall.getCurrentTileIndex() < 3) {
			hit(pBall);
		}
	}

	private BallSprite anyBelow3() throws Exception {
		for (BallSprite b : balls()) {
			if (b.getCurrentTileIndex() < 3) {
				return b;
			}
		}
		// Fails the test rather than returning null.
		throw new AssertionError("no ball below stage 3");
	}

	private String top(String pName) throws Exception {
		return num(field(mGU.getmTopGroup(), pName));
	}

	private float bar() throws Exception {
		return ((Entity) field(mGU.getmTopGroup(), "mStepBar")).getWidth();
	}

	private Vo_Data vo() {
		return mGU.getmVo_Data();
	}

	/** A new game: level 1, score 0, 15 steps; a board of 10 rises and only then takes taps. */
	@Test
	public void newGameBoardRisesThenTakesTaps() throws Exception {
		startToMenu();
		tap(sprite(scene(), "menu_start"));
		assertTrue(scene() instanceof GameScene);
		mGU = GameUtil.getInstance();
		assertEquals("1", top("mLevelGroup"));
		assertEquals("0", top("mScoreGroup"));
		// The step count starts at 15, matching the full 113-wide bar.
		assertEquals("15", top("mStepGroup"));
		assertEquals(113, bar(), 0.01);
		List<BallSprite> balls = balls();
		assertEquals(10, balls.size());
		Set<String> cells = new HashSet<>();
		BallSprite topBall = balls.get(0);
		for (BallSprite b : balls) {
			// Balls sit on a grid: x = 10 + 163·column and y = 160 + 145·row, for example (173,
			// 305) for column 1, row 1.
			assertEquals("column", 0, (b.getX() - 10) % 163, 0.01);
			assertEquals("row", 0, (b.getY() - 160) % 145, 0.01);
			cells.add(b.getX() + "," + b.getY());
			// Keeps the ball with the smallest y, that is, one in the top row.
			topBall = b.getY() < topBall.getY() ? b : topBall;
		}
		assertEquals("distinct cells", 10, cells.size());
		run(1.3f);
		// While the board rises, its group is offset downward; it settles at 0.
		assertTrue("rising", mGU.getmBallonGroup().getY() > 0);
		int stage = topBall.getCurrentTileIndex();
		hit(topBall);
		// A tap during the rise neither costs a step nor grows the ball.
		assertEquals("no tap while rising", 15, mGU.getmGameControl().stepNum);
		assertEquals(stage, topBall.getCurrentTileIndex());
		run(0.8f);
		assertEquals(0, mGU.getmBallonGroup().getY(), 0.01);
		// A ball below stage 3 is chosen so the tap grows it rather than bursting it.
		hit(anyBelow3());
		assertEquals(14, mGU.getmGameControl().stepNum);
	}

	/** A tap grows a ball for a step; a stage-3 burst scores 10 and its bullets burst on in a chain; best follows. */
	@Test
	public void tapsGrowAndBurstInChains() throws Exception {
		// Seeded at 15, so the best score must move up once the score passes it.
		DataUtil.setBestScore(mCtx, 15);
		play(false);
		BallSprite c = anyBelow3();
		int stage = c.getCurrentTileIndex();
		hit(c);
		assertEquals(stage + 1, c.getCurrentTileIndex());
		assertEquals("14", top("mStepGroup"));
		assertEquals(113 - W, bar(), 0.01);
		List<BallSprite> balls = balls();
		// The key x·1000 + y sorts by column, then row; for example (173, 305) gives 173305. The
		// loop finds the first two neighbours sharing a column.
		balls.sort((x, y) -> Float.compare(x.getX() * 1000 + x.getY(), y.getX() * 1000 + y.getY()));
		int i = 0;
		while (balls.get(i).getX() != balls.get(i + 1).getX()) {
			i++;
		}
		BallSprite a = balls.get(i), b = balls.get(i + 1);
		growTo3(a);
		growTo3(b);
		int steps = mGU.getmGameControl().stepNum;
		// tapBall rather than hit, so the 10 for the burst is checked before the chain runs on.
		tapBall(a);
		assertEquals(10, vo().getCurrentScore());
		assertEquals("best kept", 15, DataUtil.getBestScore(mCtx));
		hit(a);
		assertFalse("burst", a.hasParent());
		assertFalse("chain burst", b.hasParent());
		// Each missing ball scores 10 and each cleared board 50; with 3 balls left and no clear
		// this is 70.
		int score = 10 * (10 - balls().size()) + 50 * vo().getCycleNum();
		assertTrue(score >= 20);
		assertEquals(score, vo().getCurrentScore());
		assertEquals("" + score, top("mScoreGroup"));
		assertEquals("best", score, DataUtil.getBestScore(mCtx));
		// Only the tap on a cost a step; the burst chain spent none.
		assertEquals("bullets cost no steps", steps - 1, mGU.getmGameControl().stepNum);
	}

	/** A cleared board: +50, hold-on for 2 s, then a new board; every third clear raises the level and adds 2 balls. */
	@Test
	public void clearedBoardsCycleAndRaiseTheLevel() throws Exception {
		// Round 0 clears the single ball: 100 + 10 + 50 = 160, clears 1 → 2. Round 1: 160 + 60 =
		// 220, the third clear wraps the count to 0, the level goes from 4 to 5 and the board
		// grows from 1 ball to 3.
		store(100, 4, 15, 0, 1, 1);
		play(true);
		Entity hold = mGU.getmHoldOnGroup();
		for (int round = 0; round < 2; round++) {
			BallSprite b = balls().get(0);
			while (b.hasParent() && !hold.isVisible()) {
				hit(b);
			}
			assertTrue("hold-on", hold.isVisible());
			assertNotNull(sprite(hold, "clear_title"));
			assertEquals(round == 1, sprite(hold, "level_fish") != null);
			assertEquals(round == 0 ? 160 : 220, vo().getCurrentScore());
			assertEquals(round == 0 ? 2 : 0, vo().getCycleNum());
			assertEquals(round == 0 ? "4" : "5", top("mLevelGroup"));
			assertEquals(round == 0 ? 1 : 3, vo().getShowNum());
			// Hold-on still shows at 1.9 s and is gone by 2.1 s, with the new board rising.
			run(1.9f);
			assertTrue(hold.isVisible());
			assertTrue(balls().isEmpty());
			run(0.2f);
			assertFalse(hold.isVisible());
			assertEquals(vo().getShowNum(), balls().size());
			assertTrue("rising", mGU.getmBallonGroup().getY() > 0);
			run(1.5f);
			int steps = mGU.getmGameControl().stepNum;
			hit(balls().get(0));
			assertEquals("no tap while rising", steps, mGU.getmGameControl().stepNum);
			run(0.6f);
		}
	}

	/** Out of steps: cutOff and "108"; its close opens "107", whose buttons save and leave; continuing reopens "108". */
	@Test
	public void outOfStepsOffersPayThenSavesCutOff() throws Exception {
		// One step left and a cut of 14·W, so the bar stands at W and the next tap spends the last
		// step.
		store(30, 2, 1, 14 * W, 10, 0);
		DataUtil.setBestScore(mCtx, 70);
		play(true);
		hit(anyBelow3());
		assertTrue(vo().isCutOff());
		assertTrue(payDialog() instanceof ContinuePayDialog);
		assertEquals("108", payType(payDialog()));
		assertEquals("70", num(field(payDialog(), "mTotalScoreGroup")));
		assertEquals("30", num(field(payDialog(), "mCurrentScoreGroup")));
		// Each way out of "107" returns to the menu with the cut-off saved, 0 steps and score 30;
		// continuing then reopens "108" at once.
		for (String button : new String[] { "button_huode", "close" }) {
			run(0.7f);
			tap(sprite(payDialog(), "close"));
			assertTrue(payDialog() instanceof GiftPayDialog);
			assertEquals("107", payType(payDialog()));
			run(0.7f);
			tap(sprite(payDialog(), button));
			run(0.2f);
			assertTrue(button, scene() instanceof MenuScene);
			assertTrue(DataUtil.getStepCutOff(mCtx));
			assertEquals(0, DataUtil.getStepNum(mCtx));
			assertEquals(30, DataUtil.getCurrentScore(mCtx));
			play(true);
			assertEquals("at once", "108", payType(payDialog()));
		}
		// Continuing without payment only closes "108". Back then brings up a dialog: the first
		// pass leaves through its menu button and re-enters, the second closes it.
		for (int i = 0; i < 2; i++) {
			run(0.7f);
			tap(sprite(payDialog(), "button_continu"));
			run(0.5f);
			assertNull("unpaid", payDialog());
			pressBack();
			run(0.7f);
			tap(sprite(payDialog(), i == 0 ? "button_menu" : "close"));
			if (i == 0) {
				play(true);
			}
		}
		BallSprite b = anyBelow3();
		int stage = b.getCurrentTileIndex();
		hit(b);
		// Once steps are out and "108" is closed, taps no longer grow balls and no dialog appears.
		assertEquals("no more taps", stage, b.getCurrentTileIndex());
		assertNull(payDialog());
	}

	/** Props use one stored count: step +5 with a sliding tip; penetrate and big act on the next chain; none left opens pay dialogs. */
	@Test
	public void propsActOnStepsAndTheNextChain() throws Exception {
		// 30 steps, a 20-ball board and one of each prop.
		store(0, 1, 30, 0, 20, 0);
		DataUtil.setPropStepNum(mCtx, 1);
		DataUtil.setPropBigNum(mCtx, 1);
		DataUtil.setPropPenetrateNum(mCtx, 1);
		play(true);
		Entity bottom = mGU.getmBottomGroup(), tips = mGU.getmTipLayer(), g = mGU.getmBallonGroup();
		tap(sprite(bottom, "common_bushu"));
		assertEquals("35", top("mStepGroup"));
		assertEquals(0, DataUtil.getPropStepNum(mCtx));
		assertEquals("0", num(field(bottom, "mStepNumGroup")));
		assertNotNull(sprite(tips, "game_tishi_bushu"));
		run(1.6f);
		assertNull("tip slid out", sprite(tips, "game_tishi_bushu"));

		BallSprite a = null, b = null;
		for (BallSprite x : balls()) {
			for (BallSprite y : balls()) {
				// Finds a ball a with ball b directly below it: same column, one row (145) lower.
				if (x.getX() == y.getX() && x.getY() + 145 == y.getY()) {
					a = x;
					b = y;
				}
			}
		}
		growTo3(a);
		tap(sprite(bottom, "common_chuantou"));
		assertEquals(0, DataUtil.getPropPenetrateNum(mCtx));
		assertEquals("0", num(field(bottom, "mPenetrateNumGroup")));
		assertNotNull(sprite(tips, "game_tishi_chuantou"));
		int stage = b.getCurrentTileIndex();
		tapBall(a);
		Entity down = null;
		// Keeps the last bullet whose direction field is 1; with b below a, this is the bullet the
		// following assertions expect to meet b.
		for (Entity bullet : GameTest.<List<Entity>>field(g, "mBullets")) {
			down = (Integer) field(bullet, "mDirection") == 1 ? bullet : down;
		}
		// Up to 60 frames of 16 ms, about 0.96 s.
		for (int i = 0; i < 60 && b.getCurrentTileIndex() == stage; i++) {
			run(0.016f);
		}
		assertTrue("met", b.getCurrentTileIndex() != stage);
		// The bullet stays attached after hitting b.
		assertTrue("passed through", down.hasParent());
		hit(a);
		assertNull(sprite(tips, "game_tishi_chuantou"));

		// If the chain cleared the board, 4.5 s covers the 2 s hold-on and the new board's rise.
		if (balls().isEmpty()) {
			run(4.5f);
		}
		a = balls().get(0);
		growTo3(a);
		tap(sprite(bottom, "common_zengda"));
		assertEquals(0, DataUtil.getPropBigNum(mCtx));
		assertEquals("0", num(field(bottom, "mBigNumGroup")));
		assertNotNull(sprite(tips, "game_tishi_bianda"));
		tapBall(a);
		List<Entity> bullets = field(g, "mBullets");
		// A stage-3 burst sends four bullets; with the prop each is at scale 2.
		assertEquals(4, bullets.size());
		for (Entity bullet : bullets) {
			assertEquals("big", 2, bullet.getScaleX(), 0.01);
		}
		hit(a);
		assertNull(sprite(tips, "game_tishi_bianda"));

		// With every count now 0, each prop button opens a pay dialog of the listed type instead,
		// and close dismisses it.
		String[][] pays = { { "common_bushu", "101" }, { "common_zengda", "102" }, { "common_chuantou", "103" },
				{ "common_libao", "104" } };
		for (String[] p : pays) {
			tap(sprite(bottom, p[0]));
			assertEquals(p[1], payType(payDialog()));
			run(0.7f);
			tap(sprite(payDialog(), "close"));
			assertNull(payDialog());
		}
	}

	/** Back opens "105" once; close and continue only close it; menu saves the game, and continuing restores it. */
	@Test
	public void pauseSavesAndContinueRestores() throws Exception {
		// Clearing the one ball gives 120 + 10 + 50 = 180, the third clear wraps clears to 0, the
		// level becomes 4 and the board 3 balls; 4.3 s covers the hold-on and the rise.
		store(120, 3, 9, 6 * W, 1, 2);
		play(true);
		BallSprite b = balls().get(0);
		while (b.hasParent()) {
			hit(b);
		}
		run(4.3f);
		int steps = mGU.getmGameControl().stepNum;
		pressBack();
		PayDialog pause = payDialog();
		assertTrue(pause instanceof PauseDialog);
		assertEquals("105", payType(payDialog()));
		// A second back while paused keeps the same dialog instead of opening another.
		pressBack();
		assertSame("once", pause, payDialog());
		// Close and continue each only dismiss the dialog; back reopens it for the next button.
		for (String button : new String[] { "close", "button_continu_game" }) {
			run(0.7f);
			tap(sprite(payDialog(), button));
			assertNull(button, payDialog());
			assertTrue(scene() instanceof GameScene);
			pressBack();
		}
		run(0.7f);
		tap(sprite(payDialog(), "button_menu"));
		assertTrue(scene() instanceof MenuScene);
		Map<String, MediaPlayer> music = getStatic(AudioRes.class, "sMusicMap");
		assertTrue(music.get("mfx/bgm_title.ogg").isPlaying());
		assertFalse(music.get("mfx/game_bg.ogg").isPlaying());
		assertTrue(steps < 9);
		assertEquals(steps, DataUtil.getStepNum(mCtx));
		// The saved cut is the spent steps times W; with 7 steps left that is 8·W, about 60.27.
		assertEquals((15 - steps) * W, DataUtil.getStepCutTotal(mCtx), 0.01);
		assertEquals(180, DataUtil.getCurrentScore(mCtx));
		assertEquals(4, DataUtil.getLevel(mCtx));
		assertEquals(3, DataUtil.getShowNum(mCtx));
		assertEquals(0, DataUtil.getCycleNum(mCtx));
		assertFalse(DataUtil.getStepCutOff(mCtx));

		play(true);
		assertTrue(music.get("mfx/game_bg.ogg").isPlaying());
		assertEquals("4", top("mLevelGroup"));
		assertEquals("180", top("mScoreGroup"));
		assertEquals("" + steps, top("mStepGroup"));
		// The restored bar is 113 minus the saved cut.
		assertEquals(113 - (15 - steps) * W, bar(), 0.01);
		assertEquals(3, balls().size());
		assertEquals(0, vo().getCycleNum());
	}
}
