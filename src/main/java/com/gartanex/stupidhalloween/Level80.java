package com.gartanex.stupidhalloween;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class Level80 extends Level {

	private ImageView imageFriends;
	private int[] locationN = new int[] { 0, 0 };

	@Override
	void prepareLevel() {
		imageFriends = (ImageView) findViewById(R.id.level80_image_friends);
		imageFriends.setOnTouchListener(onTouchCount);
	}

	@Override
	int getContentView() {
		return R.layout.level80;
	}

	@Override
	int getInstructionId() {
		return R.string.instruction_level80;
	}

	@Override
	int getHintId() {
		return R.string.hint_level80;
	}

	/**
	 * Each finger landing outside the image's third quarter counts. Three such touches before all
	 * fingers lift pass the level, and a touch inside that quarter calls losePoints.
	 */
	private View.OnTouchListener onTouchCount = new View.OnTouchListener() {
		int count;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
			case 261:
			case 517:
				imageFriends.getLocationOnScreen(locationN);
				double slice = imageFriends.getWidth() / 4d;
				// The third quarter spans 2/4 to 3/4 of the width. For example, a 400 px image at
				// x 0 gives 200 to 300.
				// The finger that just landed is tested, at its x within the image.
				float x = locationN[0] + event.getX(event.getActionIndex());
				if ((locationN[0] + 2 * slice) < x && x < (locationN[0] + 3 * slice))
					losePoints();
				else {
					count++;
					if (count >= 3)
						goToNextLevel();
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
			case 518:
			case 262:
				// The count resets only when the last finger lifts.
				if (event.getPointerCount() <= 1)
					count = 0;
				break;
			default:
				break;
			}
			return true;
		}
	};

}
