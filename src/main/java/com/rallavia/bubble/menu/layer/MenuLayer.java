/*
 * Builds the main menu screen: a scaled background, two particle emitters toggled on a timer,
 * randomly placed fish, the logo, the menu button group, seaweed, a crab moving back and forth,
 * and a gift icon with an invisible button over it. The layer itself listens for the menu buttons,
 * the gift button and the gift timer. Start either shows NewGameAlertDialog or goes straight to
 * onStartGame, which passes two flags in a SceneBundle to GameScene. The alert dialog is created
 * once and exposed so MenuScene can close it on back.
 */
package com.rallavia.bubble.menu.layer;

import com.kk.content.SceneBundle;
import com.kk.engine.handler.timer.ITimerCallback;
import com.kk.engine.handler.timer.TimerHandler;
import com.kk.entity.layer.MatchLayer;
import com.kk.entity.modifier.LoopEntityModifier;
import com.kk.entity.modifier.MoveXModifier;
import com.kk.entity.modifier.SequenceEntityModifier;
import com.kk.entity.scene.Scene;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.entity.sprite.ButtonSprite;
import com.kk.opengl.vbo.VertexBufferObjectManager;
import com.rallavia.bubble.game.GameScene;
import com.rallavia.bubble.menu.control.FishSprite;
import com.rallavia.bubble.menu.control.ParticleMenu;
import com.rallavia.bubble.menu.dao.IOnButtonClickListener;
import com.rallavia.bubble.menu.dialog.NewGameAlertDialog;
import com.rallavia.bubble.menu.entity.HelpDialog;
import com.rallavia.bubble.menu.entity.MenuButtonGroup;
import com.rallavia.bubble.pay.mm.MMSDK;
import com.rallavia.bubble.util.DataUtil;
import com.rallavia.bubble.util.IConstant;

/**
 * Implements ITimerCallback so the layer itself handles the repeating gift timer in onTimePassed.
 */
public class MenuLayer extends MatchLayer implements IOnButtonClickListener,ButtonSprite.OnClickListener, IConstant,ITimerCallback {

	/**
	 * Scene used for camera height and for starting GameScene.
	 */
	private Scene mScene;
	private MenuButtonGroup mMenuButtonGroup;
	private  ParticleMenu mParticleMenu;
	/**
	 * mGiftTimerHandler replays the gift animation every 3 s. mParticleTimerHandler toggles the
	 * particles every 5 s.
	 */
	private TimerHandler mGiftTimerHandler,mParticleTimerHandler;
	
	private VertexBufferObjectManager mVertexBufferObjectManager;
	private AnimatedSprite mGiftSprite;
	private ButtonSprite mGiftButtonSprite;
	/**
	 * Starts false, matching the particles being disabled in initParticle, so the first 5 s tick
	 * turns them on.
	 */
	private boolean mParticleEnable;
	private NewGameAlertDialog mNewGameAlertDialog;

	public MenuLayer(Scene pScene) {
		super(pScene);

		mScene = pScene;
		mVertexBufferObjectManager = this.getVertexBufferObjectManager();
		// The gift timer is created before initView because initView registers it on the gift
		// sprite; true makes it repeat.
		mGiftTimerHandler = new TimerHandler(3.0f, true, this);
		
		initView();
	}

	private void initView() {
		AnimatedSprite bgSprite = new AnimatedSprite(0, 0, "index_bg1",  mVertexBufferObjectManager);
		bgSprite.setCentrePositionY(getCentreY());
		// Same upward-only scaling as the logo scene: the background is enlarged only when the
		// camera is taller than the image.
		if(mScene.getCameraHeight() > bgSprite.getHeight()) {
			bgSprite.setScale(mScene.getCameraHeight() / bgSprite.getHeight());
		}
		this.attachChild(bgSprite);

		// Particles and fish are attached before the logo and buttons, so they are added to the
		// layer beneath them.
		initParticle();
		
		initFish();
		
		//标题
		AnimatedSprite logoSprite = new AnimatedSprite(0, 120, "logo",  mVertexBufferObjectManager);
		logoSprite.setScale(1.3f);
		logoSprite.setCentrePositionX(this.getWidthHalf());
		this.attachChild(logoSprite);
		
		//主菜单按钮
		mMenuButtonGroup = new MenuButtonGroup(mScene, this);
		mMenuButtonGroup.setCentrePosition(this.getWidthHalf(), this.getHeightHalf() + 50);
		mMenuButtonGroup.setScale(1.5f);
		this.attachChild(mMenuButtonGroup);

		//底部海草
		AnimatedSprite bottomBgSprite = new AnimatedSprite(0, 0, "index_bg2",  mVertexBufferObjectManager);
		bottomBgSprite.setBottomPosition(this.getBottomX() + 15, this.getBottomY());
		this.attachChild(bottomBgSprite);

		AnimatedSprite crabSprite = new AnimatedSprite(0, 0, "pangxie",  mVertexBufferObjectManager);
		crabSprite.animate(40);
		crabSprite.setBottomPositionY(getBottomY() - 10);
		crabSprite.setLeftPositionX(getLeftX() + 60);
		moveCrab(crabSprite);

		this.attachChild(crabSprite);

		AnimatedSprite leftPlantSprite = new AnimatedSprite(0, 0, "grass_left",
				mVertexBufferObjectManager);
		leftPlantSprite.setBottomPositionY(getBottomY() + 5);
		leftPlantSprite.setLeftPositionX(-5);
		leftPlantSprite.animate(40);
		this.attachChild(leftPlantSprite);

		AnimatedSprite rightPlantSprite = new AnimatedSprite(0, 0, "grass_right",
				mVertexBufferObjectManager);
		rightPlantSprite.setBottomPositionY(getBottomY() + 5);
		rightPlantSprite.setRightPositionX(getRightX() + 3);
		rightPlantSprite.animate(40);
		this.attachChild(rightPlantSprite);

		//礼物
		mGiftSprite = new AnimatedSprite(490, 730, "common_libao",mVertexBufferObjectManager);
		mGiftSprite.setRightPositionX(getRightX() - 10);
		mGiftSprite.setBottomPositionY(getBottomY() - 40);
		mGiftSprite.setScale(1.3f);
		// The timer is registered on the gift sprite, so it ticks as part of that sprite's
		// updates.
		mGiftSprite.registerUpdateHandler(mGiftTimerHandler);//定时播放一次动画
		this.attachChild(mGiftSprite);
		
		mGiftButtonSprite = new ButtonSprite(0, 0, "common_libao_btn",mVertexBufferObjectManager, this);
		// Alpha 0 keeps the button invisible while it still takes clicks at the gift's position,
		// making the gift icon act as a button.
		mGiftButtonSprite.setAlpha(0);
		mGiftButtonSprite.setPosition(mGiftSprite);
		this.attachChild(mGiftButtonSprite);
		
		mNewGameAlertDialog = new NewGameAlertDialog(this);
	}
	@Override
	public void onTimePassed(TimerHandler pTimerHandler) {
		mGiftSprite.animate(90,1);
	}
	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if(pButtonSprite == mGiftButtonSprite) {
			// Clicking the gift opens pay dialog "110".
			MMSDK.getInstance().showPayDialog(this, "110");
		}
	}
	private void moveCrab(AnimatedSprite crabSprite) {
		// The crab moves right over 7 s from left+60 to right+60, then left over 9 s starting at
		// right+30, looping. Example with left 0 and right 480: 60→540, then 510→60.
		MoveXModifier leftToRightModifier = new MoveXModifier(7, getLeftX() + 60, getRightX() + 60);
		MoveXModifier rightToLeftModifier = new MoveXModifier(9, getRightX() + 30, getLeftX() + 60);

		SequenceEntityModifier sem1 = new SequenceEntityModifier(
				leftToRightModifier, rightToLeftModifier);
		LoopEntityModifier lem = new LoopEntityModifier(sem1);

		crabSprite.registerEntityModifier(lem);
	}
	
	private void initParticle() {
		mParticleMenu = new ParticleMenu();
		// Both emitters sit at y = height − 55, one 33 px from the left and one 85 px in from the
		// right edge.
		mParticleMenu.initParticle1(33, getHeight() - 55, this);
		mParticleMenu.initParticle2(getWidth() - 85, getHeight() - 55, this);
		mParticleMenu.setParticleEnabled(false);
		//每5秒切换粒子开关
		mParticleTimerHandler = new TimerHandler(5f, true, new ITimerCallback() {
			public void onTimePassed(final TimerHandler pTimerHandler) {
				if(mParticleEnable) {
					mParticleEnable = false;
					mParticleMenu.setParticleEnabled(mParticleEnable);
				}else {
					mParticleEnable = true;
					mParticleMenu.setParticleEnabled(mParticleEnable);
				}
			}
		});
		this.registerUpdateHandler(mParticleTimerHandler);
	}
	private void initFish() {
		int fishNum = 0,i;
		
		//蓝色小鱼
		fishNum = (int)(Math.random()*3+2);
		for(i = 0;i < fishNum;i++){
			FishSprite fishSprite = new FishSprite((int)(Math.random()*380+20), (int)(Math.random()*220+600), "game_sea_fish1",mVertexBufferObjectManager);
			fishSprite.move();
			attachChild(fishSprite);
		}
		//黄色小鱼
		fishNum = (int)(Math.random()*3+2);
		for(i = 0;i < fishNum;i++){
			FishSprite fishSprite = new FishSprite((int)(Math.random()*350+50), (int)(Math.random()*230+590), "game_sea_fish2",mVertexBufferObjectManager);
			fishSprite.move();
			attachChild(fishSprite);
		}
	}
	@Override
	public void onButtonClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// The alert appears only when both isFirstPlayGame and isFish are false. Otherwise a new
		// game starts directly, with isNewFish set from isFish.
		if (pButtonSprite == mMenuButtonGroup.getButtonStartSprite()) {
			if (!DataUtil.isFirstPlayGame(getActivity()) && !DataUtil.isFish(getActivity())) {
				mNewGameAlertDialog.show();
			}else {
				onStartGame(true,DataUtil.isFish(getActivity()));
			}
		}else if (pButtonSprite == mMenuButtonGroup.getButtonHelpSprite()) {
			// A fresh HelpDialog is built on each help click.
			new HelpDialog(this).show();
		}
	}
	
	/**
	 * 进入游戏场景
	 * @param isNewGame 是否新游戏
	 */
	public void onStartGame(boolean isNewGame,boolean isNewFish) {
		// The two flags travel to GameScene in the bundle under the keys "isNewGame" and
		// "isNewFish".
		SceneBundle bundle = new SceneBundle();

		bundle.putBooleanExtra("isNewGame", isNewGame);
		bundle.putBooleanExtra("isNewFish", isNewFish);
		
		mScene.startScene(GameScene.class, bundle);
	}

	public NewGameAlertDialog getmNewGameAlertDialog() {
		return mNewGameAlertDialog;
	}
}
