/*
 * Frankie's tap behavior follows the orientation sensor, which is registered in onResume and
 * removed in onPause. While pitch and roll are both near zero, the candy image is shown and a tap
 * wins the level. At any other angle the plain image returns and a tap costs points.
 */
package com.gartanex.stupidhalloween;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.widget.ImageView;

public class Level64 extends Level implements SensorEventListener {

	private SensorManager sensorManager;
	private ImageView imageFrankie;

	@Override
	void prepareLevel() {
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		activateVibration();
		imageFrankie = (ImageView) findViewById(R.id.level64_image_frankie);
		imageFrankie.setOnClickListener(onclickLosePoints);

	}

	@Override
	int getContentView() {
		return R.layout.level64;
	}

	@Override
	int getInstructionId() {
		return R.string.instruction_level64;
	}

	@Override
	int getHintId() {
		return R.string.hint_level64;
	}

//	-------------------------------------------------------------------------------------- Pausing / Resuming ---------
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

//	-------------------------------------------------------------------------------------- Listeners ---------
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		switch (event.sensor.getType()) {
		case Sensor.TYPE_ORIENTATION:
			float y = event.values[1];
			float z = event.values[2];
			// values[1] is pitch and values[2] roll in degrees; the roll window runs from -15 to
			// 20 while pitch runs from -15 to 15. Example: pitch 5 and roll 18 wins; roll 20 does
			// not.
			if (-15 < z && z < 20 && -15 < y && y < 15) {
				imageFrankie.setOnClickListener(onclickWinLevel);
				imageFrankie.setImageResource(R.drawable.level64_frankiecandy);
			} else {
				imageFrankie.setImageResource(R.drawable.level64_frankie);
				// Every event outside the window puts the losing listener back, so tilting away
				// again undoes the candy state.
				imageFrankie.setOnClickListener(onclickLosePoints);
			}
			break;
		default:
			break;
		}
	}

}
