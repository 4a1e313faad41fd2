/*
 * The bats image can be dragged only horizontally. Once its right edge on screen passes the
 * horizontal midpoint of the cave image, dragging is disabled and the next level follows after 200
 * ms.
 */
package com.gartanex.stupidhalloween;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class Level63 extends Level {

	private ImageView imageViewBats;
	private ImageView imageViewBackCave;
	/**
	 * Reused buffers for getLocationOnScreen, filled on every move.
	 */
	int[] locationCave = new int[2];
	int[] locationBats = new int[2];

	@Override
	void prepareLevel() {
		imageViewBats = (ImageView) findViewById(R.id.level63_bats);
		imageViewBackCave = (ImageView) findViewById(R.id.level63_cave_behind);
		imageViewBats.setOnTouchListener(dragBats);
	}

	@Override
	int getContentView() {
		return R.layout.level63;
	}

	@Override
	int getInstructionId() {
		return R.string.instruction_level63;
	}

	@Override
	int getHintId() {
		return R.string.hint_level63;
	}

	// -------------------------------------------------------------- Drag
	private View.OnTouchListener dragBats = new View.OnTouchListener() {

		private float xStart;
		private int startLeft;
		private int startMarginLeft;
		private int startMarginRight;

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			// Get current LayoutParams
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				xStart = event.getRawX();
				startLeft = v.getLeft();
				startMarginLeft = params.leftMargin;
				startMarginRight = params.rightMargin;
				break;
			case MotionEvent.ACTION_MOVE:
				float difX = xStart - event.getRawX();
				// Only a left bound is checked: the move applies while the start left minus the
				// rounded offset stays at or above zero. Left and right margins shift by opposite
				// amounts.
				if (difX != 0 && startLeft - Math.round(difX) >= 0) {
					params.leftMargin = startMarginLeft - Math.round(difX);
					params.rightMargin = startMarginRight + Math.round(difX);
				}

				v.setLayoutParams(params);

				imageViewBackCave.getLocationOnScreen(locationCave);
				// Computes left + width / 2: a cave at x 300 that is 200 px wide gives 400.
				double midCaveX = (locationCave[0] * 2 + imageViewBackCave.getWidth()) / 2.0;
				imageViewBats.getLocationOnScreen(locationBats);
				if ((locationBats[0] + imageViewBats.getWidth()) > midCaveX) {
					// Removing the listener keeps later moves from scheduling the delayed level
					// change again.
					imageViewBats.setOnTouchListener(null);
					goToNextLevelDelayed(200);
				}
				break;
			case MotionEvent.ACTION_UP:
				break;
			}
			return true;
		}

	};

}
