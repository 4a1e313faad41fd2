/*
 * Shows the checkpoint screen with the current score and plays a looping checkpoint sound. On
 * creation it records the current IQ as the checkpoint IQ, which goToLastCheckPoint later
 * restores. While the screen is resumed, it starts the player's frame animation and a timer that
 * keeps rotating the shine image. Pausing or stopping cancels that timer, and onDestroy releases
 * the sound.
 */
package com.gartanex.stupidhalloween;

import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.heyzap.sdk.HeyzapLib;

import java.util.Timer;
import java.util.TimerTask;

public class CheckPoint extends BaseActivity {
	private Timer timer;

	private Media backgroundAudio;
	private TextView textTitle;
	private TextView textActualIQ;
	private ImageView imageShine;
	private ImageView imagePlayer;

	/*
      #LIFE_CYCLE
	 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_point);
		
		// Shows the ad only on even checkpoint numbers, for example 2 and 4 but not 3.
		if (getCheckPointNumber()%2==0)
			showPontiflex();
		
		// Must follow setContentView, because prepareCheckPoint looks up views in that layout.
		prepareCheckPoint();
		// Saves the IQ reached here so that a later game over can restart from this value.
		setLastCheckPointIQ(getActualIQ());
		backgroundAudio = playAudio(R.raw.sound_checkpoint);
		if (backgroundAudio!=null)
			backgroundAudio.setLooping(true);

		System.gc();
	}

	@Override
	public void checkinOnHeyzap(View view){
		// The check-in message is built from three string resources around the checkpoint number
		// and score.
		HeyzapLib.checkin(this,getString(R.string.heyzap_checkpoint1)+getCheckPointNumber()+getString(R.string.heyzap_checkpoint2)+getScore()+getString(R.string.heyzap_checkpoint3));
	}

	/*
      #CHECKPOINT
	 */

	private int getCheckPointNumber() {
		return ((Singleton)getApplication()).getCheckpointNumber();
	}

	void prepareCheckPoint() {
		textTitle = (TextView)findViewById(R.id.checkpoint_title1);
		textTitle.setTypeface(getTf());

		textActualIQ = (TextView)findViewById(R.id.check_point_actualIQ);
		textActualIQ.setText(getString(R.string.score)+getScore());
		textActualIQ.setTypeface(getTf());

		imageShine = (ImageView)findViewById(R.id.checkpoint_image_shine);
		imagePlayer = (ImageView)findViewById(R.id.checkpoint_image_player);
	}

	/*
      #TIMER
	 */

	void activateAnimation(){
		// The animation is started through post on the player view, so it runs on the UI thread
		// after the view is ready.
		Runnable runnable = new Runnable() {
			public void run() {
				((AnimationDrawable)imagePlayer.getDrawable()).start();    
			}
		};
		imagePlayer.post(runnable);

		// A new timer is created on each onResume, and onPause cancels it, so only one timer
		// rotates the shine at a time.
		timer = new Timer();
		// Rotates the shine by 1 degree every 26 ms about its centre, which gives a full turn in
		// about 9.4 s (360 × 26 ms). The rotation is posted because this runs on the timer thread.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				imageShine.post(new Runnable() {
					public void run() {
						Matrix matrix = imageShine.getImageMatrix();
						matrix.postRotate((float)1,(float)(imageShine.getScrollX()+(imageShine.getWidth()/2.0)),(float)(imageShine.getScrollY()+(imageShine.getHeight()/2.0)));
						imageShine.invalidate();
					}
				});
			}
		},0,26);
	}

	/*
	#LIFE_CYCLE
	 */

	@Override
	protected void onResume() {
		super.onResume();
		activateAnimation();
		if (backgroundAudio!=null)
			backgroundAudio.play();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (backgroundAudio!=null)
			backgroundAudio.pause();
		if (timer!=null){
			// cancel stops further runs, and purge drops the cancelled task from the queue. onStop
			// repeats both, which has no further effect if onPause already ran.
			timer.cancel();
			timer.purge();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (timer!=null){
			timer.cancel();
			timer.purge();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (backgroundAudio!=null)
			removeAudio(backgroundAudio);
	}

	@Override
	public void onBackPressed()	{
		// Back goes to the main menu, which also resets the actual IQ to the initial IQ.
		goToMain();
	}

}
