/*
 * Stores an activity's lifecycle stage as an int under synchronized access, so request callbacks
 * can check whether it has reached onDestroy.
 */
package net.talrolor.callback;

public class MyActivityCallBackState implements
		UserAppCallBack.ActivityCallBackState {
	public static int onCreate = 1, onStart = 2, onRestart = 3, onResume = 4,
			onPause = 5, onStop = 6, onDestroy = 7;

	/**
	 * Starts at 0, which matches none of the stage constants.
	 */
	private int activityLifeState = 0;

	@Override
	public synchronized int getActivityLifeState() {
		return activityLifeState;
	}

	@Override
	public synchronized void setActivityLifeState(int activityLifeState) {
		this.activityLifeState = activityLifeState;
	}
}
