package com.rallavia.bubble.game.dao;

/**
 * The steps of a game's life.
 */
public interface IGameCycleDao {

	public void startGame();

	public void resetGame();

	public void resumeGame();

	public void pauseGame();

	public void endGame();

	public void exitGame();
}
