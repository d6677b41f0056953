/*
 * Names every image key and graphics description file the game refers to, as public static string
 * constants. Most constants are short keys that stand for single images or sprites; the XML_GFX_
 * constants and the ALL_XML array hold relative paths under gfx/. ALL_XML lists the same fifteen
 * paths as the XML_GFX_ constants, in the same order, so a batch load can walk the array while
 * other code names one file directly.
 */
package com.rallavia.bubble.res;

/**
 * Has only static final constants and no fields or methods of its own, so there is no state to
 * share or set up before use.
 */
public class Res {

	/** 泡泡精灵 */
	public final static String BUBBLE = "bubble";

	/** 菜单启动 */
	public final static String MENU_START = "menu_start";

	/** 泡泡背景 */
	public final static String MMBG = "mmbg";

	/** 返回 */
	public final static String CLOSE = "close";

	/**
	 * The number-image keys differ only by suffix, so a wrong suffix points at a different image
	 * rather than failing to compile.
	 */
	public final static String NUM_W = "num_w";
	public final static String NUM_YY = "num_yy";
	public final static String NUM_SS = "num_ss";
	public final static String NUM_W_X = "num_w_x";
	public final static String NUM_SS_X = "num_ss_x";

	/**
	 * Purchase-item image keys, one general entry and three variants.
	 */
	public final static String BUY_DAOJU = "buy_daoju";
	public final static String BUY_BS_DAOJU = "buy_bs_daoju";
	public final static String BUY_CT_DAOJU = "buy_ct_daoju";
	public final static String BUY_ZD_DAOJU = "buy_zd_daoju";

	public final static String LEVEL_FISH = "level_fish";
	public final static String PANGXIE = "pangxie";
	public final static String CLEAR_TITLE = "clear_title";
	public final static String FISH1 = "fish1";
	public final static String FISH2 = "fish2";
	public final static String FISH3 = "fish3";
	public final static String FISH4 = "fish4";
	public final static String ARROWS = "arrows";
	
	/**
	 * Keys for the shared interface images; each value is the constant name in lower case.
	 */
	public final static String COMMON_BANGZHU = "common_bangzhu";
	public final static String COMMON_BANGZHU_BG = "common_bangzhu_bg";
	public final static String COMMON_BUSHU = "common_bushu";
	public final static String COMMON_CHUANTOU = "common_chuantou";
	public final static String COMMON_HHLIBAO = "common_hhlibao";
	public final static String COMMON_HLLIBAO = "common_hllibao";
	public final static String COMMON_LIBAO = "common_libao";
	public final static String COMMON_LIBAO_BTN = "common_libao_btn";
	public final static String COMMON_NUMBG = "common_numbg";
	public final static String COMMON_SHENGYU_BG = "common_shengyu_bg";
	public final static String COMMON_SHENGYU_LEN = "common_shengyu_len";
	public final static String COMMON_SHENGYU_ZI = "common_shengyu_zi";
	public final static String COMMON_TUICHU = "common_tuichu";
	public final static String COMMON_ZANTING = "common_zanting";
	public final static String COMMON_ZENGDA = "common_zengda";
	public final static String COMMON_HHLIBAO_FAIL = "common_hhlibao_fail";
	public final static String COMMON_XSLIBAO = "common_xslibao";
	
	public final static String BUTTON_CONTINU = "button_continu";
	public final static String BUTTON_CONTINU_GAME = "button_continu_game";
	/**
	 * The value keeps a capital H, unlike the constant name, so any lookup that compares names
	 * exactly must use this spelling.
	 */
	public final static String BUTTON_HELP = "button_Help";
	public final static String BUTTON_HUODE = "button_huode";
	public final static String BUTTON_MENU = "button_menu";
	public final static String BUTTON_QUIT = "button_quit";
	/**
	 * As with BUTTON_HELP, the value keeps a capital R.
	 */
	public final static String BUTTON_RESTART = "button_Restart";
	public final static String BUTTON_YES= "button_yes";
	
	public final static String GAMEOVER_TITLE = "gameover_title";
	public final static String GAME_PAUSE = "game_pause";
	public final static String DAILY = "daily";
	public final static String TOOLSUSE = "toolsuse";
	public final static String GAME_SCORE = "game_score";
	public final static String GAME_LEVEL = "game_level";
	public final static String GAME_PROP = "game_prop";
	public final static String PP5 = "pp5";
	public final static String PP6 = "pp6";
	/**
	 * The value keeps a capital W, so it does not follow the all-lower-case pattern of most keys.
	 */
	public final static String NUM_WHITE_BIG = "num_White_big";
	public final static String GAME_TISHI_BUSHU = "game_tishi_bushu";
	public final static String GAME_TISHI_CHUANTOU = "game_tishi_chuantou";
	public final static String GAME_TISHI_BIANDA = "game_tishi_bianda";
	
	public final static String GAME_UI_XS = "game_ui_xs";

	public final static String BOARD_BIG = "board_big";
	public final static String BOARD_M = "board_m";
	public final static String BOARD_S = "board_s";
	public final static String GAME_SEA_FISH1 = "game_sea_fish1";
	public final static String GAME_SEA_FISH2 = "game_sea_fish2";
	public final static String INDEX_BG1 = "index_bg1";
	public final static String INDEX_BG2 = "index_bg2";
	public final static String INDEX_PP = "index_pp";
	public final static String INGAME_BG_FRONT = "ingame_bg_front";
	
	/**
	 * Holds the same paths as the XML_GFX_ constants below, in the same order; adding or renaming
	 * a graphics file means changing both places, or the two lists fall out of step.
	 */
	public final static String[] ALL_XML = new String[] { "gfx/bg.xml", "gfx/game.xml",
			"gfx/game_bottom.xml", "gfx/gift.xml", "gfx/help.xml", "gfx/help_bg.xml",
			"gfx/holdon.xml", "gfx/load.xml", "gfx/main.xml", "gfx/main1.xml",
			"gfx/mian3.xml", "gfx/mian4.xml", "gfx/mmbg.xml", "gfx/paydialog.xml",
			"gfx/toolsuse.xml"};
	
	public final static String PAUSE_BAR = "pause_bar";

	/**
	 * 滚动动画
	 */
	public final static String GRASS_RIGHT = "grass_right";
	/**
	 * Belongs with GRASS_RIGHT under the scrolling-animation note above, although only GRASS_RIGHT
	 * carries it.
	 */
	public final static String GRASS_LEFT = "grass_left";

	public final static String GUIDE_TIP = "guide_tip";

	/** 加载界面 */
	public final static String LOADING_LOGO = "loading_logo";
	/**
	 * The value is spelled "lording", unlike the other loading-screen keys, and must stay so to
	 * match its asset.
	 */
	public final static String LORDING_BG = "lording_bg";
	public final static String LOADING_LOGO_SHADOW = "loading_logo_shadow";
	/**
	 * Each XML_GFX_ path also appears in ALL_XML; these constants let code name one file without
	 * indexing into the array.
	 */
	public final static String XML_GFX_BG = "gfx/bg.xml";
	public final static String XML_GFX_GAME= "gfx/game.xml";
	public final static String XML_GFX_GAME_BOTTOM= "gfx/game_bottom.xml";
	public final static String XML_GFX_GIFT= "gfx/gift.xml";
	public final static String XML_GFX_HELP= "gfx/help.xml";
	public final static String XML_GFX_HELP_BG= "gfx/help_bg.xml";
	public final static String XML_GFX_HOLDON= "gfx/holdon.xml";
	public final static String XML_GFX_LOAD= "gfx/load.xml";
	public final static String XML_GFX_MAIN= "gfx/main.xml";
	public final static String XML_GFX_MAIN1= "gfx/main1.xml";
	/**
	 * "mian3" and "mian4" are spelled as in ALL_XML, so they match its entries exactly.
	 */
	public final static String XML_GFX_MIAN3= "gfx/mian3.xml";
	public final static String XML_GFX_MIAN4= "gfx/mian4.xml";
	public final static String XML_GFX_MMBG= "gfx/mmbg.xml";
	public final static String XML_GFX_PAYDIALOG= "gfx/paydialog.xml";
	/**
	 * Last of the fifteen paths, matching the last ALL_XML entry.
	 */
	public final static String XML_GFX_TOOLSUSE= "gfx/toolsuse.xml";
}
