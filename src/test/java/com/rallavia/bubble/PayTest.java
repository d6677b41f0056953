/*
 * Opens every pay dialog from taps, back presses and running out of steps, then checks its type,
 * its art sprite and its first text. Purchase.getInstance().payNextOrder() marks the next order as
 * paid, so a confirm tap after it grants props and one without it grants nothing. Effects are
 * checked in the counts DataUtil stores and in the number groups on the bottom and top bars,
 * reached through the GameUtil singleton. startGame, spendSteps and tapBall set up a game and
 * drain its steps; mmInfoParsing checks the configuration reader on its own.
 */
package com.rallavia.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.kk.entity.Entity;
import com.kk.entity.text.Text;
import com.rallavia.bubble.game.GameScene;
import com.rallavia.bubble.game.GameUtil;
import com.rallavia.bubble.game.entity.BallSprite;
import com.rallavia.bubble.menu.MenuScene;
import com.rallavia.bubble.pay.dialog.ContinuePayDialog;
import com.rallavia.bubble.pay.dialog.GiftPayDialog;
import com.rallavia.bubble.pay.dialog.PauseDialog;
import com.rallavia.bubble.pay.dialog.PayDialog;
import com.rallavia.bubble.pay.dialog.PropPayDialog;
import com.rallavia.bubble.pay.mm.MMSDK;
import com.rallavia.bubble.pay.mm.TxtConfigurationUtil;
import com.rallavia.bubble.util.DataUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import mm.purchasesdk.Purchase;

/** The pay dialogs: opened by taps and keys, confirmed through the billing stand-in. */
public class PayTest extends GameTestCase {
	private final Context mContext = RuntimeEnvironment.getApplication();
	/**
	 * Singleton holding the current game's groups, control and data; only meaningful after
	 * startGame.
	 */
	private final GameUtil mGame = GameUtil.getInstance();

	/** Menu: "109" after 0.6 s (back opens no second one), gift button "110", back "106". */
	@Test
	public void menuOpensGiftAndQuitDialogs() throws Exception {
		Entity layer = field(startToMenu(), "mMenuLayer");
		run(1);
		// One second is past the 0.6 s at which the menu opens its "109" gift dialog.
		expect(GiftPayDialog.class, "common_xslibao", "购买 1");
		// Back with that dialog open must not add a second dialog to the layer.
		pressBack();
		assertEquals("one dialog", 1, dialogs(layer));
		close();
		assertNull(payDialog());
		tap(sprite(layer, "common_libao_btn"));
		run(1);
		expect(GiftPayDialog.class, "common_hllibao", "立即购买 8");
		close();
		pressBack();
		run(1);
		// The menu's pause dialog is the quit one, carrying a "button_quit" sprite; the in-game
		// one below has "button_menu".
		assertNotNull(sprite(expect(PauseDialog.class, "common_tuichu", null), "button_quit"));
		pressBack();
		assertEquals("one dialog", 1, dialogs(layer));
	}

	/** Game: prop buttons with none left "101".."103", gift "104", back "105". */
	@Test
	public void gameOpensPropGiftAndPauseDialogs() throws Exception {
		startGame();
		// Each row pairs a bottom-bar button with the art of the dialog it opens; the row index
		// also equals the dialog's "game_prop" tile, so 0, 1 and 2.
		String[][] props = { { "common_bushu", "buy_bs_daoju" }, { "common_zengda", "buy_zd_daoju" },
				{ "common_chuantou", "buy_ct_daoju" } };
		for (int i = 0; i < 3; i++) {
			open(props[i][0]);
			assertEquals(i, sprite(expect(PropPayDialog.class, props[i][1], "购买 2"), "game_prop").getCurrentTileIndex());
			close();
		}
		open("common_libao");
		expect(GiftPayDialog.class, "common_hhlibao", "立即购买 6");
		close();
		pressBack();
		run(1);
		assertNotNull(sprite(expect(PauseDialog.class, "common_zanting", null), "button_menu"));
		pressBack();
		// In the game, dialogs are counted on GameUtil's dialog layer rather than the scene.
		assertEquals("one dialog", 1, dialogs(mGame.getmDialogLayer()));
	}

	/** Steps run out: "108"; its close opens "107", whose close saves the game and leaves. */
	@Test
	public void outOfStepsOpensContinueThenFailGift() throws Exception {
		startGame();
		// Once steps run out, closing the continue dialog opens the fail gift, and closing that
		// returns to the menu with the step cut-off stored.
		spendSteps();
		expect(ContinuePayDialog.class, "gameover_title", "购买继续 2");
		close();
		expect(GiftPayDialog.class, "common_hhlibao_fail", "立即购买 4");
		close();
		assertTrue(scene() instanceof MenuScene);
		assertTrue("cutOff saved", DataUtil.getStepCutOff(mContext));
	}

	/** Confirm: unpaid grants nothing; no pay code and SDK not ready show their toasts. */
	@Test
	public void confirmWithoutPaymentGrantsNothing() throws Exception {
		startGame();
		PayDialog dialog = confirm("common_bushu", "button_yes");
		// The dialog registered as the listener's callback shows the order was sent even though
		// nothing was paid.
		assertSame("order sent", dialog, field(field(MMSDK.getInstance(), "mIAPListener"), "callBack"));
		assertEquals("unpaid", 0, DataUtil.getPropStepNum(mContext));
		assertNull(ShadowToast.getLatestToast());
		Map<String, String> codes = getStatic(MMSDK.class, "mPayCodeMap");
		// Removing the code from MMSDK's static map makes the next confirm show the no-pay-code
		// toast instead of sending an order.
		codes.remove("102");
		confirm("common_zengda", "button_yes");
		assertEquals("无计费代码", ShadowToast.getTextOfLatestToast());
		// With the SDK marked not ready, confirm shows the loading toast and leaves no dialog
		// open.
		MMSDK.isSdkInitFinish = false;
		confirm("common_chuantou", "button_yes");
		assertEquals("SDK加载中，请稍候再试", ShadowToast.getTextOfLatestToast());
		assertNull(payDialog());
		assertEquals(0, DataUtil.getPropStepNum(mContext) + DataUtil.getPropBigNum(mContext)
				+ DataUtil.getPropPenetrateNum(mContext));
	}

	/** Paid in the game: "102" adds 5 big props, "104" 5 of each; stored and shown. */
	@Test
	public void paidPropAndGiftAddToProps() throws Exception {
		startGame();
		// One payNextOrder is needed per order; each paid confirm below has its own.
		Purchase.getInstance().payNextOrder();
		confirm("common_zengda", "button_yes");
		assertEquals(5, DataUtil.getPropBigNum(mContext));
		assertEquals(0, DataUtil.getPropStepNum(mContext));
		Purchase.getInstance().payNextOrder();
		// The gift adds 5 of each, so big props go from 5 to 10 and the others from 0 to 5.
		confirm("common_libao", "button_huode");
		assertNull(payDialog());
		assertEquals(5, DataUtil.getPropStepNum(mContext));
		assertEquals(10, DataUtil.getPropBigNum(mContext));
		assertEquals(5, DataUtil.getPropPenetrateNum(mContext));
		Entity bottom = mGame.getmBottomGroup();
		// The bottom bar's number groups must match the stored counts.
		assertEquals("5", num(field(bottom, "mStepNumGroup")));
		assertEquals("10", num(field(bottom, "mBigNumGroup")));
		assertEquals("5", num(field(bottom, "mPenetrateNumGroup")));
	}

	/** Paid "109" at the menu: 3 of each, stored as bought, so the next menu opens no "109". */
	@Test
	public void paidMenuGiftAddsThreeAndStaysShut() throws Exception {
		startToMenu();
		run(1);
		// The menu "109" gift, paid, adds 3 of each and stores the gift as bought, so after a
		// restart no "109" opens within 1 s.
		Purchase.getInstance().payNextOrder();
		tap(sprite(payDialog(), "button_huode"));
		run(0.5f);
		assertTrue(DataUtil.isPayNameGameGift(mContext));
		assertEquals(3, DataUtil.getPropStepNum(mContext));
		assertEquals(3, DataUtil.getPropBigNum(mContext));
		assertEquals(3, DataUtil.getPropPenetrateNum(mContext));
		mController.pause().stop().destroy();
		startToMenu();
		run(1);
		assertNull(payDialog());
	}

	/** Paid "108": 4 steps, the bar for 4 steps, cutOff cleared, taps count again. */
	@Test
	public void paidContinueGivesFourSteps() throws Exception {
		startGame();
		spendSteps();
		Purchase.getInstance().payNextOrder();
		// The paid continue sets 4 steps; the step bar width is 4 × 113 / 15 ≈ 30.13.
		tap(sprite(payDialog(), "button_continu"));
		run(0.5f);
		assertEquals(4, mGame.getmGameControl().stepNum);
		Entity top = mGame.getmTopGroup();
		assertEquals(4 * 113 / 15f, ((Entity) field(top, "mStepBar")).getWidth(), 0.05f);
		assertEquals("4", num(field(top, "mStepGroup")));
		// Cut-off is cleared, so one more ball tap drops the steps from 4 to 3.
		assertFalse(mGame.getmVo_Data().isCutOff());
		tapBall();
		assertEquals(3, mGame.getmGameControl().stepNum);
	}

	/** mm.info: comments and blank lines skipped, a key with no value reads as empty. */
	@Test
	public void mmInfoParsing() throws Exception {
		// A comment line and a blank line are dropped, and "appid=" is kept as a raw line.
		List<String> lines = TxtConfigurationUtil.readTxtConfiguration(
				new ByteArrayInputStream("# note\n\nappid=\n101=9\n".getBytes("utf-8")));
		assertEquals(Arrays.asList("appid=", "101=9"), lines);
		// Read from the "mm.info" asset as a map: an empty value stays "", and a key that is
		// absent reads null.
		Map<String, String> info = TxtConfigurationUtil.readTxtConfiguration(mContext, "mm.info");
		assertEquals("", info.get("appid"));
		assertEquals("6", info.get("104_price"));
		assertNull(info.get("105"));
	}

	/** A new game from the menu, guide done and the menu gift bought (so it stays shut). */
	private void startGame() throws Exception {
		// Fish false skips the guide and the bought gift keeps "109" shut, so the board is free
		// for taps after the 2.5 s rise.
		DataUtil.setFish(mContext, false);
		DataUtil.setPayNameGameGift(mContext, true);
		tap(sprite(startToMenu(), "menu_start"));
		run(2.5f);
		assertTrue(scene() instanceof GameScene);
	}

	private void open(String pButton) {
		// Buttons are found by region name in the bottom group; 1 s lets the dialog open.
		tap(sprite(mGame.getmBottomGroup(), pButton));
		run(1);
	}

	private PayDialog confirm(String pButton, String pConfirm) throws Exception {
		open(pButton);
		PayDialog dialog = payDialog();
		tap(sprite(dialog, pConfirm));
		run(0.5f);
		return dialog;
	}

	private void close() throws Exception {
		// Every pay dialog closes through its "close" sprite; 1 s lets follow-up dialogs such as
		// the fail gift open.
		tap(sprite(payDialog(), "close"));
		run(1);
	}

	/**
	 * A null pText expects the dialog to contain no Text at all, since text() then returns null.
	 */
	private PayDialog expect(Class<?> pType, String pArt, String pText) throws Exception {
		PayDialog dialog = payDialog();
		assertTrue(pArt, pType.isInstance(dialog));
		assertNotNull(pArt, sprite(dialog, pArt));
		assertEquals(pArt, pText, text(dialog));
		return dialog;
	}

	/**
	 * Taps the ball of the lowest stage near its top (the prop buttons cover the last row's foot),
	 * once the board has risen: a rising board's balls can lie over the buttons.
	 */
	private void tapBall() throws Exception {
		// Picks the ball with the lowest tile index; on a tie the first one found is kept.
		BallSprite low = null;
		for (BallSprite b : this.<List<BallSprite>>field(mGame.getmBallonGroup(), "mBalls")) {
			if (low == null || b.getCurrentTileIndex() < low.getCurrentTileIndex()) {
				low = b;
			}
		}
		// The tap is skipped while the board is still rising or has no ball, but the 1 s wait
		// always runs so spendSteps keeps advancing time.
		if (low != null && mGame.getmBallonGroup().getY() == 0) {
			// Aims 20 units below the ball's top at its horizontal centre, converted to scene
			// coordinates.
			float[] p = low.convertLocalToSceneCoordinates(low.getWidthHalf(), 20);
			tapAt(p[0], p[1]);
		}
		run(1);
	}

	private void spendSteps() throws Exception {
		// At most 60 taps, stopping at the first pay dialog; the final second lets it settle.
		for (int i = 0; i < 60 && payDialog() == null; i++) {
			tapBall();
		}
		run(1);
	}

	private static String text(Entity pEntity) {
		// Depth-first in child order; the first Text found wins, and null means the subtree has
		// none.
		if (pEntity instanceof Text) {
			return ((Text) pEntity).getText().toString();
		}
		for (int i = 0; i < pEntity.getChildCount(); i++) {
			String s = text(pEntity.getChildByIndex(i));
			if (s != null) {
				return s;
			}
		}
		return null;
	}

	private static int dialogs(Entity pParent) {
		int n = 0;
		// Counts direct children only; nested dialogs are not seen.
		for (int i = 0; i < pParent.getChildCount(); i++) {
			n += pParent.getChildByIndex(i) instanceof PayDialog ? 1 : 0;
		}
		return n;
	}
}
