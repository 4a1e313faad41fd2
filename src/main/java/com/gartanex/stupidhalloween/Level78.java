/*
 * Runs a shake level whose fifth strong shake starts a 50 ms timer that pushes the rock down 15 px
 * per tick. Once the rock's screen bottom passes the display height, the level moves on. The
 * passed flag makes onResume restart the fall instead of listening again, and onPause stops both
 * the sensor and the timer.
 */
package com.gartanex.stupidhalloween;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Timer;
import java.util.TimerTask;

public class Level78 extends Level implements SensorEventListener {

	private SensorManager sensorManager;
	private long lastUpdate = -1;
	private float lastX;
	private float lastY;
	private float lastZ;
	private int timesShaked;
	private boolean passed;
	private ImageView imageRock;
	private Timer timer2;

	@Override
	public void prepareLevel() {
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		imageRock = (ImageView) findViewById(R.id.level78_rock);
	}

	@Override
	int getContentView() {
		return R.layout.level78;
	}

	@Override
	int getInstructionId() {
		return R.string.instruction_level78;
	}

	@Override
	int getHintId() {
		return R.string.hint_level78;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (passed)
			startTimer2();
		else
			sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
	}

	private void startTimer2() {
		stopTimer2();
		timer2 = new Timer();
		timer2.schedule(new TimerTask() {

			@Override
			public void run() {
				// The view's own params object is changed here on the timer thread, and only the
				// setLayoutParams call is posted to the UI thread.
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageRock.getLayoutParams();
				params.topMargin += 15;
				params.bottomMargin -= 15;
				imageRock.getLocationOnScreen(location);
				int displayHeight = getWindowManager().getDefaultDisplay().getHeight();
				// The bottom is the on-screen top plus the height, so it compares with the display
				// height in screen pixels.
				int bottomRock = location[1] + imageRock.getHeight();
				if (displayHeight < bottomRock) {
					// Pulls the rock back by the overshoot: a display of 1280 and a bottom of 1290
					// take 10 px off the top margin.
					params.topMargin -= bottomRock - displayHeight;
					goToNextLevel();
				}
				Runnable action = new Runnable() {
					public void run() {
						imageRock.setLayoutParams(params);
					}
				};
				imageRock.post(action);
			}

			private int[] location = new int[2];
		}, 0, 50);
	}

	private void stopTimer2() {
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

				float speed = Math.abs(xSh + ySh + zSh - lastX - lastY - lastZ) / diffTime * 10000;
				lastX = xSh;
				lastY = ySh;
				lastZ = zSh;

				if (speed > 1400) {
					vibrate(200);
					timesShaked++;
					// Only the exact fifth shake starts the fall, and the listener is unregistered
					// there, so no further count arrives.
					switch (timesShaked) {
					case 5:
						startTimer2();
						sensorManager.unregisterListener(this);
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
