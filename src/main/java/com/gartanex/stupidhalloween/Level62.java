/*
 * Works in two phases, first with the accelerometer and then by dragging. Shakes are counted until
 * the fourth breaks the tomb and reveals the zombie. The zombie is then dragged within its
 * FrameLayout parent until it clears the tomb or nears a side edge, which advances the level. The
 * sensor listener is registered in onResume and removed in onPause, and the shakeable flag stops
 * onResume from registering it again once the tomb is broken.
 */
package com.gartanex.stupidhalloween;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class Level62 extends Level implements SensorEventListener {

	private float lastX;
	private float lastY;
	private float lastZ;
	/**
	 * Compared against the scaled change of the x+y+z sum computed in onSensorChanged.
	 */
	private final int SHAKE_THRESHOLD = 1400;
	private ImageView imageTomb;
	private ImageView imageZombie;
	private FrameLayout frameContainer;
	private SensorManager sensorManager;
	private int timesShaked;
	/**
	 * Cleared after the fourth shake so that resuming the activity does not listen to the
	 * accelerometer again.
	 */
	private boolean shakeable = true;

	@Override
	public void prepareLevel() {
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		activateVibration();
		imageTomb = (ImageView) findViewById(R.id.level62_tomb);
		imageZombie = (ImageView) findViewById(R.id.level62_zombie);
		imageZombie.setOnTouchListener(dragZombie);
		frameContainer = (FrameLayout) findViewById(R.id.level62_frameContainer);
	}

	@Override
	int getContentView() {
		return R.layout.level62;
	}

	@Override
	int getInstructionId() {
		return R.string.instruction_level62;
	}

	@Override
	int getHintId() {
		return R.string.hint_level62;
	}

	@Override
	protected void onPause() {
		super.onPause();
		sensorManager.unregisterListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (shakeable) {
			sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
		}
	}

	// --------------------------------------------------------------------- Listeners
	private long lastUpdate = -1;

	@Override
	public void onSensorChanged(SensorEvent event) {
		switch (event.sensor.getType()) {
		case Sensor.TYPE_ACCELEROMETER:
			long curTime = System.currentTimeMillis();
			// Samples closer than 100 ms apart are dropped. The first sample, with lastUpdate at
			// -1, gives a huge interval and so a speed near zero, which means it only seeds the
			// last readings.
			if ((curTime - lastUpdate) > 100) {
				long diffTime = (curTime - lastUpdate);
				lastUpdate = curTime;
				float x = event.values[0];
				float y = event.values[1];
				float z = event.values[2];
				// Change in the summed axes per millisecond, times 10000: a change of 15 over 101
				// ms gives about 1485, above the threshold of 1400.
				float speed = Math.abs(x + y + z - lastX - lastY - lastZ) / diffTime * 10000;
				lastX = x;
				lastY = y;
				lastZ = z;
				if (speed > SHAKE_THRESHOLD) {
					timesShaked++;
					vibrate(200);
					switch (timesShaked) {
					case 4:
						shakeable = false;
						imageTomb.setImageResource(R.drawable.level62_broken_tomb);
						imageZombie.setVisibility(ImageView.VISIBLE);
						// Stop listening so further shaking neither vibrates nor counts.
						sensorManager.unregisterListener(this);
						break;
					}

				}
			}
			break;
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	// -------------------------------------------------------------- Drag
	private View.OnTouchListener dragZombie = new View.OnTouchListener() {

		// Touch point, bounds and margins captured on ACTION_DOWN; each move is measured from
		// these, not from the previous move.
		private float xStart;
		private float yStart;
		private int startLeft;
		private int startTop;
		private int startRight;
		private int startBottom;
		private int startMarginLeft;
		private int startMarginTop;

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			// Get current LayoutParams
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				xStart = event.getRawX();
				yStart = event.getRawY();
				startLeft = v.getLeft();
				startTop = v.getTop();
				startRight = v.getRight();
				startBottom = v.getBottom();
				startMarginLeft = params.leftMargin;
				startMarginTop = params.topMargin;
				break;
			case MotionEvent.ACTION_MOVE:
				// Positive when the finger moved left or up; the margin is reduced by the rounded
				// amount.
				float difX = xStart - event.getRawX();
				float difY = yStart - event.getRawY();
				// Each axis moves only when the resulting bounds stay inside the parent, so a move
				// past an edge leaves that axis where it was.
				if (difX != 0 && startLeft - Math.round(difX) >= 0 && startRight - Math.round(difX) <= ((FrameLayout) v.getParent()).getWidth()) {
					params.leftMargin = startMarginLeft - Math.round(difX);
				}
				if (difY != 0 && startTop - Math.round(difY) >= 0 && startBottom - Math.round(difY) <= ((FrameLayout) v.getParent()).getHeight()) {
					params.topMargin = startMarginTop - Math.round(difY);
				}
				v.setLayoutParams(params);
				// Done once the zombie is near a side edge or no longer overlaps the tomb
				if (frameContainer.getWidth() < imageZombie.getRight() + 15 || imageZombie.getLeft() < 15 || !(imageZombie.getLeft() < imageTomb.getRight()
						&& imageZombie.getRight() > imageTomb.getLeft() && imageZombie.getTop() < imageTomb.getBottom()
						&& imageZombie.getBottom() > imageTomb.getTop())) {
					goToNextLevel();
					// Detaching the listener keeps later move events from calling goToNextLevel
					// again.
					imageZombie.setOnTouchListener(null);
				}
				break;
			}

			return true;
		}

	};
}
