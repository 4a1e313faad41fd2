/*
 * Shaking the device five times breaks the bottle and shows the blood, and the listener then swaps
 * from the accelerometer to the orientation sensor. While pitch stays above 30 degrees, each
 * orientation event slides the blood 15 px left. Once the blood's left edge reaches Dracula's
 * horizontal center, he revives and the next level follows after 500 ms. The breaked flag makes
 * onResume register whichever sensor the current phase needs.
 */
package com.gartanex.stupidhalloween;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class Level68 extends Level implements SensorEventListener {

	private float lastX, lastY, lastZ;
	private long lastUpdate = -1;
	private boolean breaked;
	private SensorManager sensorManager;
	private ImageView imageDracula;
	private int timesShaked;
	private ImageView imageBottle;
	private ImageView imageBlood;

	@Override
	public void prepareLevel() {
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		imageDracula = (ImageView) findViewById(R.id.level68_dracula);
		imageBottle = (ImageView) findViewById(R.id.level68_bottle);
		imageBlood = (ImageView) findViewById(R.id.level68_blood);
	}

	@Override
	int getContentView() {
		return R.layout.level68;
	}

	@Override
	int getInstructionId() {
		return R.string.instruction_level68;
	}

	@Override
	int getHintId() {
		return R.string.hint_level68;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (breaked) {
			sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
		} else {
			sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		sensorManager.unregisterListener(this);
	}

	// -------------------------------------------------- Listeners --------------------------
	@Override
	public void onSensorChanged(SensorEvent event) {
		switch (event.sensor.getType()) {
		case Sensor.TYPE_ACCELEROMETER:
			long curTime = System.currentTimeMillis();
			// Samples within 100 ms of the last are skipped; with lastUpdate at -1 the first
			// sample only seeds lastX, lastY and lastZ.
			if ((curTime - lastUpdate) > 100) {
				long diffTime = (curTime - lastUpdate);
				lastUpdate = curTime;
				float x = event.values[0];
				float y = event.values[1];
				float z = event.values[2];
				float speed = Math.abs(x + y + z - lastX - lastY - lastZ) / diffTime * 10000;
				lastX = x;
				lastY = y;
				lastZ = z;
				if (speed > 1400) {
					timesShaked++;
					vibrate(200);
					switch (timesShaked) {
					case 5:
						breaked = true;
						imageBottle.setImageResource(R.drawable.level68_broken_bottle);
						imageBlood.setVisibility(ImageView.VISIBLE);
						sensorManager.unregisterListener(this);
						// Unregistering first drops the accelerometer, then the orientation sensor
						// takes over for the pouring phase.
						sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
						break;
					}
				}
			}
			break;
		case Sensor.TYPE_ORIENTATION:
			float y = event.values[1];
			if (y > 30) {
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageBlood.getLayoutParams();
				// Shifting both margins by 15 in opposite directions moves the image left without
				// changing its size.
				params.rightMargin += 15;
				params.leftMargin -= 15;
				imageBlood.setLayoutParams(params);
				int[] location = new int[2];
				imageBlood.getLocationOnScreen(location);
				double bloodLeft = location[0];
				imageDracula.getLocationOnScreen(location);
				// The center is left + width / 2: Dracula at x 100 and 120 px wide gives 160, so
				// the blood must reach x 160 or less.
				double midDraculaX = (location[0] * 2 + imageDracula.getWidth()) / 2.0;
				if (bloodLeft <= midDraculaX) {
					imageDracula.setImageResource(R.drawable.level68_alive_dracula);
					// Stops further events, so the margins stop moving and the delayed level
					// change is queued once.
					sensorManager.unregisterListener(this);
					goToNextLevelDelayed(500);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

}
