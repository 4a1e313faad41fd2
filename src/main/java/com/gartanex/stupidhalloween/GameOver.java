/*
 * Shows the game-over screen and plays the fail sound once, without looping. Both the on-screen
 * button and the back key call goToLastCheckPoint, which restores the IQ saved at the last
 * checkpoint and relaunches that level. The sound pauses and resumes with the activity and is
 * released in onDestroy.
 */
package com.gartanex.stupidhalloween;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class GameOver extends BaseActivity {
	Media backgroundAudio;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_over);

		TextView textMessage = (TextView)findViewById(R.id.gameover_text_mensaje);
		textMessage.setTypeface(getTf());

		ImageView button = (ImageView)findViewById(R.id.gameover_image_last_checkpoint);
		// The button's listener is set in code and restarts from the last checkpoint.
		button.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view){
				goToLastCheckPoint();
			}
		});

		backgroundAudio = playAudio(R.raw.sound_fail);
	}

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

		// Back does not go to the main menu here; it restarts from the last checkpoint, like the
		// button.
		goToLastCheckPoint();
	}
	
}
