/*
 * Runs a level where dragging the door up by 50 px sends the monsters to the castle. The door's
 * touch listener stops the closing timer on press, follows upward drags, and restarts the closing
 * timer on release until passed is set. Reaching the top sets passed, computes a per-tick step dx
 * once, and starts a timer that moves and shrinks the monsters over 20 ticks before going to the
 * next level. onResume restarts whichever timer fits passed, and the steps left are kept in
 * monstersSteps across pauses.
 */
package com.gartanex.stupidhalloween;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Timer;
import java.util.TimerTask;

public class Level8 extends Level {

	private ImageView imageDoor;
	private ImageView imageMonsters;
	private Timer timerDoor;
	private Timer timerMonsters;
	private ImageView imageCastle;
	private int dx;
	private boolean passed = false;
	private float monstersSteps = 20;

	@Override
	public void prepareLevel() {
		imageMonsters = (ImageView) findViewById(R.id.level8_image_monsters);
		imageDoor = (ImageView) findViewById(R.id.level8_image_door);
		imageCastle = (ImageView) findViewById(R.id.level8_image_castle);
		imageDoor.setOnTouchListener(new View.OnTouchListener() {
			private float yStart;
			private int startMarginTop;
			final private int max = 50;

			public boolean onTouch(View v, MotionEvent event) {
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					stopClosingDoor();
					yStart = event.getRawY();
					startMarginTop = params.topMargin;
					break;
				case MotionEvent.ACTION_UP:
					if (!passed)
						startClosingDoor();
					break;
				case MotionEvent.ACTION_MOVE:
					float difY = yStart - event.getRawY();
					// Only upward drags move the door, and dragging below the starting point
					// leaves the margin where it was.
					if (difY > 0)
						params.topMargin = startMarginTop - Math.round(difY);
					// Reaching -50 clamps the door and calls startMovingMonsters on every further
					// move event. After the first call, only the timer restart repeats.
					if (params.topMargin <= -max) {
						params.topMargin = -max;
						startMovingMonsters();
					}
					v.setLayoutParams(params);
					break;
				default:
					break;
				}
				return true;
			}
		});
	}

	private void startClosingDoor() {
		stopClosingDoor();
		timerDoor = new Timer();
		timerDoor.schedule(new TimerTask() {
			@Override
			public void run() {
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageDoor.getLayoutParams();
				// Lowers the door 1 px per 50 ms tick, so a door released at -50 takes 50 ticks,
				// or 2.5 s, to close.
				if (params.topMargin >= 0) {
					params.topMargin = 0;
					cancel();
					stopClosingDoor();
				} else
					params.topMargin++;
				Runnable action = new Runnable() {
					public void run() {
						imageDoor.setLayoutParams(params);
					}
				};
				imageDoor.post(action);
			}
		}, 0, 50);
	}

	private synchronized void stopClosingDoor() {
		if (timerDoor != null) {
			timerDoor.cancel();
			timerDoor.purge();
			timerDoor = null;
		}
	}

	private void startMovingMonsters() {
		if (!passed) {
			passed = true;
			int[] locationCastle = new int[] { 0, 0 };
			int[] locationMonsters = new int[] { 0, 0 };
			imageMonsters.getLocationOnScreen(locationMonsters);
			imageCastle.getLocationOnScreen(locationCastle);
			double monstersCentre = ((double) locationMonsters[0] * 2 + imageMonsters.getWidth()) / 2;
			double castleCentre = ((double) locationCastle[0] * 2 + imageCastle.getWidth()) / 2;
			// Splits the centre-to-centre distance into equal steps. Monsters centred at 100 and a
			// castle at 500 give dx = 400 / 20 = 20 px per tick.
			dx = (int) ((castleCentre - monstersCentre) / monstersSteps);
		}
		stopMovingMonsters();
		timerMonsters = new Timer();
		timerMonsters.schedule(new TimerTask() {

			@Override
			public void run() {
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageMonsters.getLayoutParams();
				params.leftMargin += dx;
				final Matrix matrix = new Matrix();
				// The scale falls by 0.05 per step about the view's centre: 1.0 with 20 steps
				// left, 0.5 with 10, and 0.05 on the last tick.
				matrix.postScale((float) (1 - (20 - monstersSteps) * 0.05), (float) (1 - (20 - monstersSteps) * 0.05), (float) (imageMonsters.getScrollX() + imageMonsters.getWidth() / 2.0),
						(float) (imageMonsters.getScrollY() + imageMonsters.getHeight() / 2.0));
				--monstersSteps;
				Runnable action = new Runnable() {
					
					@Override
					public void run() {
						imageMonsters.setImageMatrix(matrix);
						imageMonsters.setLayoutParams(params);
					}
				};
				imageMonsters.post(action);
				imageMonsters.postInvalidate();
				// monstersSteps counts down from 20 by whole numbers. Two ticks of a restarted timer
				// may both count down, so any step at or below 0 ends.
				if (monstersSteps <= 0) {
					stopMovingMonsters();
					goToNextLevel();
				}
			}
		}, 0, 50);
	}

	private synchronized void stopMovingMonsters() {
		if (timerMonsters != null) {
			timerMonsters.cancel();
			timerMonsters.purge();
			timerMonsters = null;
		}
	}

	@Override
	int getContentView() {
		return R.layout.level8;
	}

	@Override
	int getInstructionId() {
		return R.string.instruction_level8;
	}

	@Override
	int getHintId() {
		return R.string.hint_level8;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (passed)
			startMovingMonsters();
		else
			startClosingDoor();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		stopClosingDoor();
		stopMovingMonsters();
	}
}
