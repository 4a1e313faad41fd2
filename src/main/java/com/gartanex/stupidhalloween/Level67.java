/*
 * Two sensors feed one listener: the accelerometer sets passed for each sample that arrives more
 * than 100 ms after the last, and the orientation case reads it. When the device is upside down
 * (pitch magnitude above 170, roll within 20) and the last sample was still, Johnny becomes the
 * werewolf under a moon and a tap wins. Otherwise the ordinary images return and a tap costs
 * points.
 */
package com.gartanex.stupidhalloween;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.widget.ImageView;

public class Level67 extends Level implements SensorEventListener {

	private SensorManager sensorManager;
	private ImageView imageJohnny;
	private ImageView imageSun;
	/**
	 * Starts true, so no win is possible until the first still accelerometer sample clears it.
	 */
	private boolean passed = true;

	@Override
	public void prepareLevel() {
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		imageJohnny = (ImageView) findViewById(R.id.level67_johnny);
		imageSun = (ImageView) findViewById(R.id.level67_sun);
	}

	@Override
	int getContentView() {
		return R.layout.level67;
	}

	@Override
	int getInstructionId() {
		return R.string.instruction_level67;
	}

	@Override
	int getHintId() {
		return R.string.hint_level67;
	}

	@Override
	protected void onResume() {
		super.onResume();
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_NORMAL);
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	protected void onPause() {
		super.onPause();
		sensorManager.unregisterListener(this);
	}

	// --------------------------------------------- Listeners -------------------------------------
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	float lastX, lastY, lastZ;
	/**
	 * At -1 the first sample's interval is huge, which gives a speed near zero.
	 */
	long lastUpdate = -1;

	@Override
	public void onSensorChanged(SensorEvent event) {
		switch (event.sensor.getType()) {
		case Sensor.TYPE_ORIENTATION:
			float z = event.values[2];
			float y = event.values[1];
			if (Math.abs(z) < 20 && Math.abs(y) > 170 && !passed) {
				imageJohnny.setImageResource(R.drawable.level67_johnny_werewolf);
				imageSun.setImageResource(R.drawable.level67_moon);
				imageJohnny.setOnClickListener(onclickWinLevel);
			} else {
				imageJohnny.setImageResource(R.drawable.level18_johnny);
				imageSun.setImageResource(R.drawable.level1_sun);
				imageJohnny.setOnClickListener(onclickLosePoints);
			}
			break;
		case Sensor.TYPE_ACCELEROMETER:
			long curTime = System.currentTimeMillis();
			if ((curTime - lastUpdate) > 100) {
				long diffTime = (curTime - lastUpdate);
				lastUpdate = curTime;
				float x = event.values[0];
				// y and z reuse the locals declared in the orientation case, since all cases of a
				// switch share one scope.
				y = event.values[1];
				z = event.values[2];
				float speed = Math.abs(x + y + z - lastX - lastY - lastZ) / diffTime * 10000;
				lastX = x;
				lastY = y;
				lastZ = z;
				// Speed is the summed-axis change per millisecond times 10000; above 150 counts as
				// moving, a far lower bar than a shake.
				if (speed > 150) {
					passed = true;
				} else {
					passed = false;
				}
			}
			break;
		}
	}
}
