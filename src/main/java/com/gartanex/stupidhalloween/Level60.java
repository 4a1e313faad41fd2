/*
 * Counts taps on the stake: each of the first four shrinks it to 80% of its current laid-out size,
 * and the fifth hides it, shows Dracula's death drawable and advances after 1000 ms.
 */
package com.gartanex.stupidhalloween;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class Level60 extends Level {

	private ImageView imageStake;
	private ImageView imageDracula;
	private int timesStakePressed = 0;

	@Override
	int getContentView() {
		return R.layout.level60;
	}

	@Override
	int getInstructionId() {
		return R.string.instruction_level60;
	}

	@Override
	int getHintId() {
		return R.string.hint_level60;
	}

	@Override
	void prepareLevel() {
		imageDracula = (ImageView) findViewById(R.id.level60_image_dracula);
		imageStake = (ImageView) findViewById(R.id.level60_image_stake);
		imageStake.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				timesStakePressed++;
				switch (timesStakePressed) {
				// Only the fifth tap wins; after it the stake is GONE.
				case 5:
					imageStake.setVisibility(View.GONE);
					imageDracula.setImageResource(R.drawable.level60_dracula_death);
					goToNextLevelDelayed(1000);
					break;
				default:
					int width = imageStake.getRight() - imageStake.getLeft();
					int height = imageStake.getBottom() - imageStake.getTop();
					FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageStake.getLayoutParams();
					// Sizes come from the current bounds, so shrinking compounds: 100x200 becomes
					// 80x160, then 64x128, with the int cast dropping fractions.
					params.height = (int) (height * 8.0 / 10);
					params.width = (int) (width * 8.0 / 10);
					imageStake.setLayoutParams(params);
					break;
				}

			}
		});
	}
}
