/*
 * Gives every level screen one start and the same ways out. onCreate inflates the subclass's
 * layout, fills the shared header and counts the level's points, and only then calls prepareLevel,
 * so a subclass sets up its puzzle last. A win goes through goToNextLevel, either at once or after
 * a delay, and a loss goes through losePoints. The methods that take a View fit a layout's
 * android:onClick.
 */
package com.gartanex.stupidhalloween;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Base for every level: shows the header with the instruction, the hint and pause buttons and the
 * banner. Each level is worth 10 IQ, banked on a win and discarded on leaving to the menu.
 */
public abstract class Level extends BaseActivity {

	View.OnClickListener onclickWinLevel = new View.OnClickListener() {
		public void onClick(View v) {
			goToNextLevel();
		}
	};

	View.OnClickListener onclickLosePoints = new View.OnClickListener() {
		public void onClick(View v) {
			losePoints();
		}
	};

	abstract void prepareLevel();

	abstract int getContentView();

	abstract int getInstructionId();

	abstract int getHintId();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getContentView());
		TextView instruction = (TextView) findViewById(R.id.level_header_text_instruction);
		instruction.setText(getInstructionId());
		instruction.setTypeface(getTf());
		if (isAdmobActivated())
			((Singleton) getApplication()).loadAdMob((AdView) findViewById(R.id.level_header_adview));
		// Runs before prepareLevel, so a level starts with its 10 points already counted: with 20
		// saved, the running IQ becomes 30.
		setActualIQ(getInitialIQ() + 10);
		prepareLevel();
	}

	/**
	 * Runs on a Timer thread, as the levels' own timers do.
	 */
	void goToNextLevelDelayed(int millis) {
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				goToNextLevel();
			}
		}, millis);
	}

	void losePoints() {
		vibrate(200);
		goTo(GameOver.class);
	}

	public void losePoints(View view) {
		losePoints();
	}

	public void showHint(View view) {
		Toast.makeText(this, getHintId(), Toast.LENGTH_LONG).show();
	}

	public void goToPause(View view) {
		// Request code 0 is never checked; onActivityResult acts on the result code alone.
		startActivityForResult(new Intent(this, Pause.class), 0);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Pause answers 500 when the player chose the main menu.
		if (resultCode == 500)
			goToMain();
	}
}
