/*
 * Holding the balloon starts a one-second repeating Timer, and releasing it or pausing the
 * activity cancels that Timer. Each tick advances a shared counter that picks the balloon
 * drawable, and the fourth tick queues the next level. Ticks run on the Timer's background thread,
 * so the image change is posted to the balloon view to run on the UI thread.
 */
package com.gartanex.stupidhalloween;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.util.Timer;
import java.util.TimerTask;

public class Level61 extends Level {

	private ImageView imageBalloon;
	private Timer timer2;

	@Override
	public void prepareLevel() {
		resId = R.drawable.level61_ballon1;
		imageBalloon = (ImageView) findViewById(R.id.level61_image_balloon);
		imageBalloon.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					startTimer2();
					break;
				case MotionEvent.ACTION_UP:
					stopTimer2();
					break;
				}
				return true;
			}
		});
	}

	@Override
	int getContentView() {
		return R.layout.level61;
	}

	@Override
	int getInstructionId() {
		return R.string.instruction_level61;
	}

	@Override
	int getHintId() {
		return R.string.hint_level61;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		stopTimer2();
	}

	/**
	 * Ticks are counted across holds and are not reset on release, so held time accumulates over
	 * separate presses.
	 */
	private int seconds;
	private int resId;

	private void startTimer2() {
		stopTimer2(); // we stop an existing timer to avoid having several running timers
		timer2 = new Timer();
		timer2.schedule(new TimerTask() {
			@Override
			public void run() {
				// Example: holding for 2.5 s gives ticks at 1 s and 2 s, so seconds goes 1 then 2
				// and the balloon shows the second drawable.
				seconds++;
				switch (seconds) {
				case 2:
					resId = R.drawable.level61_ballon2;
					break;
				case 3:
					resId = R.drawable.level61_ballon3;
					break;
				case 4:
					resId = R.drawable.level61_ballon4;
					goToNextLevelDelayed(200);
					break;
				}
				Runnable action = new Runnable() {
					public void run() {
						imageBalloon.setImageResource(resId);
					}
				};
				imageBalloon.post(action);
			}
		}, 1000, 1000);
	}

	private void stopTimer2() {
		if (timer2 != null) {
			timer2.cancel();
			timer2.purge();
			timer2 = null;
		}
	}

}
