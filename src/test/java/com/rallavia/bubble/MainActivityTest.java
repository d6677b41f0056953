package com.rallavia.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.kk.res.FontRes;
import com.kk.res.RegionRes;
import com.rallavia.bubble.loading.LogoScene;
import com.rallavia.bubble.menu.MenuScene;
import com.rallavia.bubble.pay.mm.MMSDK;
import com.rallavia.bubble.res.AudioRes;
import com.rallavia.bubble.res.Fnt;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;

/** The program's start: splash, loading, then the menu. The README's start command runs it. */
public class MainActivityTest extends GameTestCase {

	@Test
	public void startShowsSplashLoadsEverythingThenMenu() throws Exception {
		ShadowLog.stream = System.out;
		MenuScene menu = startToMenu();
		assertTrue("SDK init reported", MMSDK.isSdkInitFinish);
		assertEquals("6", MMSDK.mVoPayMap.get("104").getmPrice());
		// The splash stays under the menu on the scene stack, showing its picture.
		List<?> scenes = field(mActivity, "mScenes");
		assertEquals(2, scenes.size());
		assertTrue(scenes.get(0) instanceof LogoScene);
		assertNotNull("splash picture", sprite((LogoScene) scenes.get(0), "mmbg"));
		List<ShadowLog.LogItem> starts = ShadowLog.getLogsForTag("Engine");
		assertEquals("startScene LogoScene", starts.get(0).msg);
		assertEquals("startScene MenuScene", starts.get(1).msg);
		assertNotNull(field(menu, "mMenuLayer"));
		// What the splash thread loaded: every atlas, the logo, the fonts and the audio.
		for (String region : new String[] { "lording_bg", "index_bg1", "bubble", "toolsuse", "board_big",
				"common_bangzhu", "common_bangzhu_bg", "clear_title", "num_w", "game_tishi_bushu", "common_bushu",
				"common_libao", "menu_start", "game_sea_fish1", "logo" }) {
			assertNotNull(region, RegionRes.getRegion(region));
		}
		for (String font : new String[] { "Font_small", "Font_middle", "Font_big", Fnt.FONT_PAY }) {
			assertNotNull(font, FontRes.getPaint(font));
		}
		Map<String, ?> music = getStatic(AudioRes.class, "sMusicMap");
		assertEquals(2, music.size());
		Map<String, ?> sounds = getStatic(AudioRes.class, "sSoundMap");
		assertEquals(5, sounds.size());
	}
}
