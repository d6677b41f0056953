package com.rallavia.bubble.vo;

/**
 * The running game's data, shared through GameUtil.
 */
public class Vo_Data {

	private boolean newGame;
	private boolean newFish;
	private int bestScore;
	private int currentScore;
	private int level;
	private int totalStep;
	/** What is cut from the step bar. */
	private float cutTotal;
	/** The bar width one step takes; 0 until GameControl sets it. */
	private float cutWidth;
	/** True once the steps ran out. */
	private boolean cutOff;
	/** Balls on a board. */
	private int showNum = 10;
	/** Boards cleared in this level. */
	private int cycleNum;

	public boolean isNewGame() {
		return newGame;
	}

	public void setNewGame(boolean newGame) {
		this.newGame = newGame;
	}

	public boolean isNewFish() {
		return newFish;
	}

	public void setNewFish(boolean newFish) {
		this.newFish = newFish;
	}

	public int getBestScore() {
		return bestScore;
	}

	public void setBestScore(int bestScore) {
		this.bestScore = bestScore;
	}

	public int getCurrentScore() {
		return currentScore;
	}

	public void setCurrentScore(int currentScore) {
		this.currentScore = currentScore;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getTotalStep() {
		return totalStep;
	}

	public void setTotalStep(int totalStep) {
		this.totalStep = totalStep;
	}

	public float getCutTotal() {
		return cutTotal;
	}

	public void setCutTotal(float cutTotal) {
		this.cutTotal = cutTotal;
	}

	public float getCutWidth() {
		return cutWidth;
	}

	public void setCutWidth(float cutWidth) {
		this.cutWidth = cutWidth;
	}

	public boolean isCutOff() {
		return cutOff;
	}

	public void setCutOff(boolean cutOff) {
		this.cutOff = cutOff;
	}

	public int getShowNum() {
		return showNum;
	}

	public void setShowNum(int showNum) {
		this.showNum = showNum;
	}

	public int getCycleNum() {
		return cycleNum;
	}

	public void setCycleNum(int cycleNum) {
		this.cycleNum = cycleNum;
	}
}
