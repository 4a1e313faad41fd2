/*
 * Shows the end-of-game screen with the final score and message in the shared typeface, and an ad
 * every time it opens. It plays the checkpoint sound on loop, pausing and resuming it with the
 * activity and releasing it in onDestroy. A check-in posts the score, and back returns to the main
 * menu.
 */
package com.gartanex.stupidhalloween;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.heyzap.sdk.HeyzapLib;

public class EndGame extends BaseActivity {
	Media backgroundAudio;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.end_game);
		
		showPontiflex();

		TextView textTitle = (TextView)findViewById(R.id.end_game_title);
		TextView textMessage = (TextView)findViewById(R.id.end_game_text_message);
		TextView textIQ = (TextView)findViewById(R.id.end_game_text_iq);
		textTitle.setTypeface(getTf());
		textMessage.setTypeface(getTf());
		textIQ.setTypeface(getTf());

		getResources().getString(R.string.test);
		textIQ.setText(getString(R.string.score)+getScore());
		textMessage.setText(getString(R.string.end_game_message));

		// Reuses the checkpoint sound and sets it to loop; resume and pause control it from here
		// on.
		backgroundAudio = playAudio(R.raw.sound_checkpoint);
		if (backgroundAudio!=null)
			backgroundAudio.setLooping(true);
	}
	
	@Override
	public void checkinOnHeyzap(View view){
		// The check-in text is the score between two string resources.
		HeyzapLib.checkin(this,getString(R.string.heyzap_end_game1)+getScore()+getString(R.string.heyzap_end_game2));
	}

	/*
    #LIFE_CYCLE
	 */

	@Override
	protected void onPause() {
		super.onPause();
		if (backgroundAudio!=null)
			backgroundAudio.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (backgroundAudio!=null)
			backgroundAudio.play();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (backgroundAudio!=null)
			removeAudio(backgroundAudio);
	}
	
	@Override
	public void onBackPressed()	{
		goToMain();
	}

}
