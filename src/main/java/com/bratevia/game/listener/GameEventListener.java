/*
 * Callbacks a game receives for lifecycle events (init, pause, resume, dispose), touches at x,y,
 * and a finished check.
 */
package com.bratevia.game.listener;

public abstract interface GameEventListener
{
	public abstract void onInit();

	public abstract void onPause();

	public abstract void onResume();

	public abstract void onDispose();

	public abstract boolean onTouchDown(int x, int y);

	public abstract boolean onTouchUp(int x, int y);

	public abstract boolean isFinished();
}
