/*
 * All three images start with the losing tap listener. The orientation sensor, active between
 * onResume and onPause, switches only the pirate to the winning listener, and only when the
 * azimuth lies strictly between 0 and 30 degrees. Nothing switches it back, so once that heading
 * has been seen a pirate tap wins even after turning away; the chair and pumpkin always cost
 * points.
 */
package com.gartanex.stupidhalloween;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.widget.ImageView;

public class Level65 extends Level implements SensorEventListener {

	private SensorManager sensorManager;
	private ImageView imagePirate;
	private ImageView imageChair;
	private ImageView imagePumpkin;

	@Override
	void prepareLevel() {
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		activateVibration();
		imagePirate = (ImageView) findViewById(R.id.level65_image_pirate);
		imagePirate.setOnClickListener(onclickLosePoints);
		imageChair = (ImageView) findViewById(R.id.level65_image_chair);
		imageChair.setOnClickListener(onclickLosePoints);
		imagePumpkin = (ImageView) findViewById(R.id.level65_image_pumpkin);
		imagePumpkin.setOnClickListener(onclickLosePoints);
	}

	@Override
	int getContentView() {
		return R.layout.level65;
	}

	@Override
	int getInstructionId() {
		return R.string.instruction_level65;
	}

	@Override
	int getHintId() {
		return R.string.hint_level65;
	}

	// ----------------------------------------------- Pausing / Resuming -----------------------------
	@Override
	protected void onResume() {
		super.onResume();
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
	}

	@Override
	protected void onPause() {
		super.onPause();
		sensorManager.unregisterListener(this);
	}

//	--------------- Listeners ---------------
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		switch (event.sensor.getType()) {
		case Sensor.TYPE_ORIENTATION:
			float x = event.values[0];
			// values[0] is the azimuth in degrees; 0 and 30 are excluded, so a reading of exactly
			// 0 leaves the pirate losing.
			if (0 < x && x < 30) {
				imagePirate.setOnClickListener(onclickWinLevel);
			}
			break;
		}
	}
}
