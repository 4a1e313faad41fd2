/*
 * Runs the pause screen. Resume closes it, while the main-menu button sets result code 500 first
 * so the caller can tell the two exits apart. It also refreshes the music, effects and vibration
 * toggle images.
 */
package com.gartanex.stupidhalloween;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class Pause extends com.gartanex.stupidhalloween.BaseActivity{

	TextView textPause;
	ImageView buttonResume;
	ImageView buttonMainMenu;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pause);
		
		activateVibration();
		
		textPause = (TextView)findViewById(R.id.pause_mensaje);
		textPause.setTypeface(getTf());
		
		buttonResume = (ImageView)findViewById(R.id.pause_botton_resume);
		buttonResume.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}});		
		
		buttonMainMenu = (ImageView)findViewById(R.id.pause_botton_main_menu);
		buttonMainMenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {								
				// When this activity is hosted inside a parent, the result must go to the parent;
				// otherwise it goes to this activity.
				if (getParent() == null){
					setResult(500);
				}else{
					getParent().setResult(500);
				}
				finish();
			}});			
		
		updateMusicImage();
		updateSFXImage();
		updateVibrationImage();
	}
}
