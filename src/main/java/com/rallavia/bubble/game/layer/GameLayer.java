/*
 * Root layer of the game screen. The constructor registers the scene, this layer and the save data
 * with the GameUtil singleton, builds every sprite and child layer, then shows the level and
 * score. For a first-time player it hides the play groups and shows the guide. Once the guide's
 * second round ends, GuideBallGroup clears toolUser and turns touch back on. The next tap-up
 * slides in the tools-use overlay, and the tap-up after that calls startTheGame. startTheGame
 * removes the guide, stores the first-time flag as false, starts the balloons and stops this layer
 * from taking touch.
 */
package com.rallavia.bubble.game.layer;

import com.kk.entity.IEntity;
import com.kk.entity.modifier.IEntityModifier;
import com.kk.entity.modifier.MoveXModifier;
import com.kk.entity.modifier.SequenceEntityModifier;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.input.touch.TouchEvent;
import com.kk.util.modifier.IModifier;
import com.rallavia.bubble.entity.PackageLayer;
import com.rallavia.bubble.game.GameScene;
import com.rallavia.bubble.game.GameUtil;
import com.rallavia.bubble.game.control.GameControl;
import com.rallavia.bubble.game.dao.IGameCycleDao;
import com.rallavia.bubble.game.entity.BottomGroup;
import com.rallavia.bubble.game.entity.HoldOnGroup;
import com.rallavia.bubble.game.entity.TopGroup;
import com.rallavia.bubble.guide.GuideShape;
import com.rallavia.bubble.util.DataUtil;
import com.rallavia.bubble.vo.Vo_Data;

public class GameLayer extends PackageLayer implements IGameCycleDao,
		GuideShape.OnGuideButtonClickCallback {

	private TopGroup mTopGroup;
	private BallonLayer mBallonLayer;
	private BottomGroup mBottomGroup;
	private GameControl mGameControl;
	private TipLayer mTipLayer;
	private DialogLayer mDialogLayer;
	private GuideShape mGuideShape;
	private HoldOnGroup mHoldOnGroup;

	/* 用于点击区别于任何道具时触发开始游戏事件 */
	public boolean toolUser = true;
	/**
	 * Set to true by passInAnimatModifierListener once the tools-use overlay has finished sliding
	 * in.
	 */
	public boolean allFinish = false;

	/**
	 * Built once in the constructor, attached on the first tap-up after the guide, and detached
	 * again in startTheGame.
	 */
	private AnimatedSprite toolUseBgSprite;

	private IEntityModifier.IEntityModifierListener passInAnimatModifierListener = new IEntityModifier.IEntityModifierListener() {
		@Override
		public void onModifierStarted(
				IModifier<IEntity> pEntityModifier,
				IEntity pItem) {

		}

		@Override
		public void onModifierFinished(
				IModifier<IEntity> pEntityModifier,
				IEntity pItem) {

			allFinish = true;

		}
	};

	private Vo_Data mVo_Data;
	/**
	 * Copied from the save data in updateData; decides whether the guide is shown in place of the
	 * play groups.
	 */
	private boolean isNewFish = true;

	private GameUtil mGameUtil = GameUtil.getInstance();

	public GameLayer(GameScene pScene) {
		super(pScene);

		mGameUtil.setmGameScene(pScene);
		mGameUtil.setmGameLayer(this);

		mVo_Data = pScene.getmVo_Data();
		mGameUtil.setmVo_Data(mVo_Data);

		toolUseBgSprite = new AnimatedSprite(0, 0, "toolsuse",
				mVertexBufferObjectManager);
		toolUseBgSprite.setCentrePosition(getCentreX(), getCentreY());
		// Scales by cameraHeight / spriteHeight only when the camera is taller than the sprite.
		// For example, a 960-high camera and an 800-high sprite give a scale of 1.2; a shorter
		// camera leaves the scale unchanged.
		if (getScene().getCameraHeight() > toolUseBgSprite.getHeight()) {
			toolUseBgSprite.setScale(getScene().getCameraHeight()
					/ toolUseBgSprite.getHeight());
		}

		this.initView();

		this.updateData();
	}

	private void initView() {

		AnimatedSprite bgAnimatedSprite = new AnimatedSprite(0, 0,
				"index_bg1", mVertexBufferObjectManager);
		bgAnimatedSprite.setTopPositionX(this.getTopX());
		bgAnimatedSprite.setCentrePositionY(this.getCentreY());
		if (getScene().getCameraHeight() > bgAnimatedSprite.getHeight()) {
			bgAnimatedSprite.setScale(getScene().getCameraHeight()
					/ bgAnimatedSprite.getHeight());
		}

		/* 地板 */
		AnimatedSprite bottomBg = new AnimatedSprite(0, 0,
				"ingame_bg_front", mVertexBufferObjectManager);
		bottomBg.setBottomPositionY(this.getBottomY());

		/* 左边草 */
		AnimatedSprite leftPlantSprite = new AnimatedSprite(0, 0,
				"grass_left", mVertexBufferObjectManager);
		// The small pixel offsets here and below place the grass against the scene's bottom and
		// side edges, not on the layer's own bounds.
		leftPlantSprite.setBottomPositionY(getScene().getBottomY() + 3);
		leftPlantSprite.setLeftPositionX(-5);
		leftPlantSprite.animate(40);

		/* 右边草 */
		AnimatedSprite rightPlantSprite = new AnimatedSprite(0, 0,
				"grass_right", mVertexBufferObjectManager);
		rightPlantSprite.setBottomPositionY(getScene().getBottomY() + 3);
		rightPlantSprite.setRightPositionX(getScene().getRightX() + 3);
		rightPlantSprite.animate(40);

		/* 选择对话框 */
		mDialogLayer = new DialogLayer(this);
		mGameUtil.setmDialogLayer(mDialogLayer);

		/* 顶部显示 */
		mTopGroup = new TopGroup(this);
		mGameUtil.setmTopGroup(mTopGroup);

		/* 待续组 */
		mHoldOnGroup = new HoldOnGroup(this);
		mHoldOnGroup.setVisible(false);
		mGameUtil.setmHoldOnGroup(mHoldOnGroup);

		/* 底部组 */
		mBottomGroup = new BottomGroup(this);
		mBottomGroup.setCentrePositionX(getWidthHalf());
		mBottomGroup.setBottomPositionY(getBottomY() + 200);

		mGameUtil.setmBottomGroup(mBottomGroup);

		/* 提示 */
		mTipLayer = new TipLayer(this);
		mGameUtil.setmTipLayer(mTipLayer);

		/* 游戏控制 */
		mGameControl = new GameControl(this);
		mGameUtil.setmGameControl(mGameControl);

		/* 气球层 */
		mBallonLayer = new BallonLayer(this);
		mGameUtil.setmBallonLayer(mBallonLayer);

		// Children are attached back to front, so the background draws first and the dialog layer
		// ends up over everything else.
		this.attachChild(bgAnimatedSprite);
		this.attachChild(bottomBg);
		this.attachChild(leftPlantSprite);
		this.attachChild(rightPlantSprite);
		this.attachChild(mTopGroup);
		this.attachChild(mBallonLayer);
		this.attachChild(mHoldOnGroup);
		this.attachChild(mBottomGroup);
		this.attachChild(mTipLayer);
		this.attachChild(mDialogLayer);

	}

	/**
	 * 更新显示层相关数据
	 */
	private void updateData() {
		this.mTopGroup.updateCurrentLevel(mVo_Data.getLevel());
		this.mTopGroup.updateCurrentScore(mVo_Data.getCurrentScore());

		// For a first-time player, the balloon, bottom and top groups stay hidden until the guide
		// ends; the balloons are not built yet because BallonLayer skipped initView.
		isNewFish = mVo_Data.isNewFish();
		if (isNewFish) {

			mBallonLayer.setVisible(false);
			mBottomGroup.setVisible(false);
			mTopGroup.setVisible(false);

			mGuideShape = new GuideShape(this);
			// This layer is passed to the guide as its button callback, which lands in
			// onGuideButtonClick.
			mGuideShape.show(0, this);
		}
	}

	/**
	 * Stores the first-time flag both in storage and in memory, then builds and starts the
	 * balloons. Unlike startTheGame, it leaves the top group hidden.
	 */
	@Override
	public void onGuideButtonClick() {

		DataUtil.setFish(getActivity(), false);
		mVo_Data.setNewFish(false);
		mBallonLayer.initView();

		mBallonLayer.setVisible(true);
		mBottomGroup.setVisible(true);

		mGuideShape.exit();

	}


    @Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {

		// Only the release of a touch acts, and every touch is consumed by the return below, so no
		// layer beneath this one receives it.
		if (pSceneTouchEvent.isActionUp()) {
			
			// toolUser is false only after GuideBallGroup finishes the guide's second round.
			// Setting it back to true here means the next tap-up goes to startTheGame.
			if(!toolUser){
				
				mGuideShape.getmGuideTipGroup().cancel();
				
				attachChild(toolUseBgSprite);
				
				toolUser = true;
				
				 // Slides the overlay from the layer's right edge to its own x over 0.2 seconds;
				 // the listener then sets allFinish.
				 MoveXModifier moveX1 = new MoveXModifier(0.2f, this.getRightX(), this.getX());
				 SequenceEntityModifier passEntityModifier = new SequenceEntityModifier(passInAnimatModifierListener, moveX1);
                toolUseBgSprite.registerEntityModifier(passEntityModifier);
                

			}else{
			
				startTheGame();
			}

		}

		return true;
	}
	
	/**
	 * Steps run in order: drop the overlay, remove the guide, clear the first-time flag, show the
	 * groups, then build the balloons through initView. Ignoring touch afterwards keeps a later
	 * tap from running this again and building a second balloon group.
	 */
	public void startTheGame(){
		

		detachChild(toolUseBgSprite);
		
		mGuideShape.exit();
		mGuideShape.detachSelf();
		
		DataUtil.setFish(getActivity(), false);
		mVo_Data.setNewFish(false);
		

		mBallonLayer.setVisible(true);
		mBottomGroup.setVisible(true);
		mTopGroup.setVisible(true);
		
		mBallonLayer.initView();
		
		this.setIgnoreTouch(true);
		
	}
	

	@Override
	public void startGame() {

	}

	@Override
	public void resetGame() {

	}

	@Override
	public void resumeGame() {

	}

	@Override
	public void pauseGame() {

	}

	@Override
	public void endGame() {

	}

	@Override
	public void exitGame() {

	}

}
