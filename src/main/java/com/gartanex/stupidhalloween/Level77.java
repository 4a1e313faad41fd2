/*
 * Runs a shake level. An accelerometer listener counts strong shakes, and the fifth one empties
 * the tree, shows Johnny and starts a 50 ms timer. That timer first lowers Johnny 15 px per tick
 * until he reaches the bottom of his parent, then moves Jason left 15 px per tick until Jason
 * passes Johnny's centre, which ends the level. The passed flag decides whether onResume restarts
 * the animation or listens for shakes again, and onPause stops both.
 */
package com.gartanex.stupidhalloween;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Timer;
import java.util.TimerTask;

public class Level77 extends Level implements SensorEventListener {

	private SensorManager sensorManager;
	private boolean passed;
	private ImageView imageJason;
	private ImageView imageJohnny;
	private ImageView imageTree;
	/**
	 * Holds the animation timer and is null whenever no animation runs, which stopTimer2 relies
	 * on.
	 */
	private Timer timer2;

	@Override
	public void prepareLevel() {
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		imageJason = (ImageView) findViewById(R.id.level77_jason);
		imageJohnny = (ImageView) findViewById(R.id.level77_johnny);
		imageTree = (ImageView) findViewById(R.id.level77_tree);
	}

	@Override
	int getContentView() {
		return R.layout.level77;
	}

	@Override
	int getInstructionId() {
		return R.string.instruction_level77;
	}

	@Override
	int getHintId() {
		return R.string.hint_level77;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (passed)
			startTimer2();
		else
			sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
	}

	/**
	 * Each call cancels any running timer and schedules a fresh task, so the task's falling flag
	 * starts at true again and the drop phase repeats after a resume.
	 */
	private void startTimer2() {
		stopTimer2();
		timer2 = new Timer();
		timer2.schedule(new TimerTask() {

			@Override
			public void run() {
				// This runs on the Timer thread. Layout changes are made on a copy of the params and
				// posted so they are applied on the view's UI thread.
				if (falling) {
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((FrameLayout.LayoutParams) imageJohnny.getLayoutParams());
					params.topMargin += 15;
					params.bottomMargin -= 15;
					imageJohnny.getLocationOnScreen(location);
					int displayHeight = ((FrameLayout) imageJohnny.getParent()).getHeight();
					int bottomJohnny = imageJohnny.getBottom();
					// Clamps the drop once Johnny's laid-out bottom is below the parent's height.
					// With height 800 and bottom 810, the margin moves down by 15 and back by 10,
					// and from the next tick on Jason moves instead.
					if (displayHeight < bottomJohnny) {
						params.topMargin -= bottomJohnny - displayHeight;
						params.bottomMargin += bottomJohnny - displayHeight;
						falling = false;
					}
					Runnable action = new Runnable() {
						public void run() {
							imageJohnny.setLayoutParams(params);
						}
					};
					imageJohnny.post(action);
				} else {
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((FrameLayout.LayoutParams) imageJason.getLayoutParams());
					params.leftMargin -= 15;
					params.rightMargin += 15;
					imageJason.getLocationOnScreen(location);
					int jasonLeft = location[0];
					imageJohnny.getLocationOnScreen(location);
					double johnnyMidX = location[0] + imageJohnny.getWidth() / 2d;
					// Johnny at screen x 100 and 80 px wide gives a centre of 140, so the level
					// ends on the first tick where Jason's left edge is under 140.
					if (jasonLeft < johnnyMidX) {
						stopTimer2();
						goToNextLevel();
					}
					Runnable action = new Runnable() {
						public void run() {
							imageJason.setLayoutParams(params);
						}
					};
					imageJason.post(action);
				}
			}

			private boolean falling = true;
			private int[] location = new int[2];
		}, 0, 50);
	}

	private synchronized void stopTimer2() {
		if (timer2 != null) {
			timer2.cancel();
			timer2.purge();
			timer2 = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		sensorManager.unregisterListener(this);
		stopTimer2();
	}

	/**
	 * Starting at -1 lets the first event pass the 100 ms gate with a diffTime near the current
	 * epoch time, so its speed is close to zero and it never counts as a shake.
	 */
	private long lastUpdate = -1;
	private float lastX;
	private float lastY;
	private float lastZ;
	private int timesShaked;

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		switch (event.sensor.getType()) {
		case Sensor.TYPE_ACCELEROMETER:
			long curTime = System.currentTimeMillis();
			if (curTime - lastUpdate > 100) {
				long diffTime = (curTime - lastUpdate);
				lastUpdate = curTime;

				float xSh = event.values[0];
				float ySh = event.values[1];
				float zSh = event.values[2];

				// Only the change in the summed axes counts. A change of 15 over 100 ms gives
				// 15/100*10000 = 1500, which is above 1400, while a change of 10 gives 1000.
				float speed = Math.abs(xSh + ySh + zSh - lastX - lastY - lastZ) / diffTime * 10000;
				lastX = xSh;
				lastY = ySh;
				lastZ = zSh;

				if (speed > 1400) {
					vibrate(200);
					timesShaked++;
					// Only the exact fifth shake reaches this case, and it unregisters the
					// listener, so no later count arrives.
					switch (timesShaked) {
					case 5:
						if (!passed)
							startTimer2();
						sensorManager.unregisterListener(this);
						imageTree.setImageResource(R.drawable.level77_empty_tree);
						imageJohnny.setVisibility(View.VISIBLE);
						passed = true;
						break;
					default:
						break;
					}
				}
			}
			break;
		}
	}
}
