/*
 * Holding the device level for two seconds advances the level. Orientation events inside a
 * 5-degree window of pitch and roll start a one-shot Timer, and any event outside the window, or
 * pausing, cancels it.
 */
package com.gartanex.stupidhalloween;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.Timer;
import java.util.TimerTask;

public class Level66 extends Level implements SensorEventListener {

	private Timer timer;
	/**
	 * True while a countdown is pending; it stops each in-window event from restarting the timer,
	 * which would keep pushing the deadline back.
	 */
	private boolean counting;
	private SensorManager sensorManager;

	@Override
	public void prepareLevel() {
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
	}

	@Override
	int getContentView() {
		return R.layout.level66;
	}

	@Override
	int getInstructionId() {
		return R.string.instruction_level66;
	}

	@Override
	int getHintId() {
		return R.string.hint_level66;
	}

	@Override
	protected void onResume() {
		super.onResume();
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
	}

	@Override
	protected void onPause() {
		super.onPause();
		sensorManager.unregisterListener(this);
		stopCounting();
	}

	// ------------------------------------------------------------------------ Listener --------------------------------------------
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		switch (event.sensor.getType()) {
		case Sensor.TYPE_ORIENTATION:
			float z = event.values[2];
			float y = event.values[1];
			// Example: pitch 3 and roll -4 start or keep the countdown; pitch 6 cancels it.
			if (Math.abs(z) < 5 && Math.abs(y) < 5) {
				if (!counting) startCounting();
			} else {
				stopCounting();
			}
			break;
		default:
			break;
		}
	}

	private void startCounting() {
		// Cancels any previous timer first so only one countdown exists.
		stopCounting();
		counting = true;
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Runs on the Timer's background thread 2000 ms after the countdown starts.
				goToNextLevel();
			}
		}, 2000);
	}
	
	private void stopCounting() {
		counting = false;
		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
	}

}
