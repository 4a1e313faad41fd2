/*
 * Runs a level where the player drags the box lid away and then tilts the device so the candy
 * slides up out of view. The touch listener moves the lid by its margins and sets coverOff from
 * the lid's edges. Orientation events start the candy timer only while coverOff is set and the
 * roll reading is below -70, and any other reading stops it. The timer posts each 2 px move to the
 * UI thread and ends the level once the candy's bottom is above the top of its parent.
 */
package com.gartanex.stupidhalloween;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Timer;
import java.util.TimerTask;

public class Level79 extends Level implements SensorEventListener {

	private ImageView boxCoverImageView;
	private ImageView candyImageView;
	private boolean coverOff;
	private Timer timerMove;
	private SensorManager sensorManager;

	@Override
	int getContentView() {
		return R.layout.level79;
	}

	@Override
	int getInstructionId() {
		return R.string.instruction_level79;
	}

	@Override
	int getHintId() {
		return R.string.hint_level79;
	}

	@Override
	void prepareLevel() {
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		boxCoverImageView = (ImageView) findViewById(R.id.level79_image_boxCover);
		candyImageView = (ImageView) findViewById(R.id.level79_image_candies);
		boxCoverImageView.setOnTouchListener(dragLid);
		coverOff = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
	}

	@Override
	protected void onPause() {
		super.onPause();
		stopCandy();
		sensorManager.unregisterListener(this);
	}

	private View.OnTouchListener dragLid = new View.OnTouchListener() {
		private int startMarginTop;
		private int startMarginLeft;
		private float yStart;
		private float xStart;
		private int startTop;
		private int startLeft;

		public boolean onTouch(View v, MotionEvent event) {
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				xStart = event.getRawX();
				yStart = event.getRawY();
				startLeft = v.getLeft();
				startTop = v.getTop();
				startMarginLeft = params.leftMargin;
				startMarginTop = params.topMargin;
				break;
			case MotionEvent.ACTION_MOVE:
				float difX = xStart - event.getRawX();
				float difY = yStart - event.getRawY();
				// Each axis moves only when the drag changed it and the view's starting edge minus
				// the drag stays at 0 or more. Both are measured from where the touch began, not
				// from the last move.
				if (difX != 0 && startLeft - Math.round(difX) >= 0)
					params.leftMargin = startMarginLeft - Math.round(difX);
				if (difY != 0 && startTop - Math.round(difY) >= 0)
					params.topMargin = startMarginTop - Math.round(difY);
				v.setLayoutParams(params);
				// The lid counts as off only when its right edge is below 335 or its left edge is
				// above 460, and any overlap with that span puts it back on.
				if (v.getRight() >= 335 && v.getLeft() <= 460)
					coverOff = false;
				else
					coverOff = true;
				break;
			default:
				break;
			}
			return true;
		}

	};

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	private void moveCandy() {
		// A running timer is left alone, so repeated qualifying sensor events keep one steady
		// climb of 2 px per tick.
		if (timerMove == null) {
			timerMove = new Timer();
			timerMove.schedule(new TimerTask() {

				@Override
				public void run() {
					final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) candyImageView.getLayoutParams();
					params.bottomMargin += 2;
					params.topMargin -= 2;
					Runnable r = new Runnable() {

						@Override
						public void run() {
							candyImageView.setLayoutParams(params);
							if (candyImageView.getBottom() < 0)
								goToNextLevel();
						}
					};
					candyImageView.post(r);
				}
			}, 0, 50);
		}
	}

	void stopCandy() {
		if (timerMove != null) {
			timerMove.cancel();
			timerMove.purge();
			timerMove = null;
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		switch (event.sensor.getType()) {
		case Sensor.TYPE_ORIENTATION:
			if (event.values[2] < -70 && coverOff)
				moveCandy();
			else
				stopCandy();
		}
	}
}
