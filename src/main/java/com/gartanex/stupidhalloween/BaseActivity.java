/*
 * Base activity for the game's screens. It keeps score, IQ values, sound, music and vibration
 * flags, and media in the application object, which it casts to Singleton; almost every getter and
 * setter here forwards to that object, so all screens share one state. View-click handlers toggle
 * options, share the score, check in, buy, or advance a level. Screen changes all run through
 * goTo, which starts the target activity and finishes this one. Lifecycle hooks resume and pause
 * the shared background music and pass activity results to a Facebook client once one has been
 * created.
 */
package com.gartanex.stupidhalloween;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.android.vending.billing.BillingService;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.heyzap.sdk.HeyzapLib;

public abstract class BaseActivity extends Activity {

	/**
	 * Set once the level is won so a second call to goToNextLevel cannot advance twice, even from
	 * another timer thread. It is reset in onCreate.
	 */
	private boolean won = false;

	private Facebook facebook;
	private Vibrator vibrator;

	protected void activateVibration(){
		// The vibrator service is fetched lazily and cached, so the lookup happens at most once
		// per activity instance.
		if (vibrator==null)
			vibrator  = (Vibrator)getSystemService(VIBRATOR_SERVICE);

	}

	protected String getMarketURL() {
		return "http://market.android.com/details?id="+getPackageName();
	}

	private void fixOrientation(){
		int axis1 = 1;
		int axis2 = 2;
		Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		// Picks the axis pair for the current display rotation; rotation 0 falls through and keeps
		// the starting values 1 and 2, which are SensorManager.AXIS_X and AXIS_Y.
		switch(display.getOrientation()){
		case 1: axis1 = SensorManager.AXIS_Y; axis2 = SensorManager.AXIS_MINUS_X; break;
		case 2: axis1 = SensorManager.AXIS_MINUS_X; axis2 = SensorManager.AXIS_MINUS_Y; break;
		case 3: axis1 = SensorManager.AXIS_MINUS_Y; axis2 = SensorManager.AXIS_X; break;
		}

		float[] temp1 = new float[9];
		float[] temp2 = new float[9];
		float[] a	  =	new float[3];
		float[] b	  =	new float[3];

		SensorManager.getRotationMatrix(temp1, temp2, a, b);   
		SensorManager.remapCoordinateSystem(temp1, axis1, axis2, temp1);  
	}

	public void showPontiflex(){
		((Singleton)getApplication()).showPontiflex();
	}
	
	public void loadAirPush(){
		((Singleton)getApplication()).loadAirPush();
	}
	
	public void showPontiflexAtLunch(){
		((Singleton)getApplication()).showPontiflexAtLunch();
	}
	
	public void showPontiflexByInterval(int interval){
		((Singleton)getApplication()).showPontiflexByInterval(interval);
	}

	protected Typeface getTf(){
		return ((Singleton)getApplication()).getTf();
	}

	protected void playMusic(){
		((Singleton)getApplication()).playMusic();
	}

	protected Media playAudio(int rawId) {
		return ((Singleton)getApplication()).playAudio(rawId);
	}
	protected void vibrate(long time) {
		// Vibrates only when the shared flag is on; activateVibration runs first so the vibrator
		// field is set before use.
		if (isVibrationActivated()) {
			activateVibration();
			vibrator.vibrate(time);
		}
	}

	protected void removeAudio(Media media){
		((Singleton)getApplication()).removeAudio(media);
	}

	protected String getScore(){
		return((Singleton)getApplication()).getScore();
	}

	protected void setScore(float newScore){
		((Singleton)getApplication()).setScore(newScore);
	}

	protected void setMusicActivated(boolean musicActivated) {
		((Singleton)getApplication()).setMusicActivated(musicActivated);
	}

	protected boolean isMusicActivated() {
		return ((Singleton)getApplication()).isMusicActivated();
	}

	protected void setSfxActivated(boolean sfxActivated) {
		((Singleton)getApplication()).setSfxActivated(sfxActivated);;
	}

	protected boolean isSfxActivated() {
		return ((Singleton)getApplication()).isSfxActivated();
	}

	protected void setVibrationActivated(boolean vibrationActivated) {
		((Singleton)getApplication()).setVibrationActivated(vibrationActivated);;
	}

	protected boolean isVibrationActivated() {
		return ((Singleton)getApplication()).isVibrationActivated();
	}

	/**
	 * These enable/disable helpers set the flag and then give feedback. Music stops or restarts,
	 * enabling SFX plays the next-level sound, and enabling vibration buzzes for 200 ms through
	 * vibrate(), which runs because the flag is already true.
	 */
	protected void disableMusic() {
		setMusicActivated(false);
		getBackgroundMusic().stop();
	}

	protected void enableMusic() {
		setMusicActivated(true);
		playMusic();
	}

	protected void disableSFX() {
		setSfxActivated(false);
	}

	protected void enableSFX() {
		setSfxActivated(true);
		playAudio(R.raw.sound_next_level);
	}

	protected void disableVibration() {
		setVibrationActivated(false);
	}

	protected void enableVibration() {
		setVibrationActivated(true);
		activateVibration();
		vibrate(200);
	}

	private Media getBackgroundMusic() {
		return ((Singleton)getApplication()).getBackgroundMusic();
	}

	protected void resetScore(){
		((Singleton)getApplication()).resetScore();
	}

	protected float getLastCheckPointIQ() {
		return ((Singleton)getApplication()).getLastCheckPointIQ();
	}

	protected void setLastCheckPointIQ(float lastCheckPointIQ) {
		((Singleton)getApplication()).setLastCheckPointIQ(lastCheckPointIQ);;
	}

	protected float getInitialIQ() {
		return ((Singleton)getApplication()).getInitialIQ();
	}

	protected void setInitialIQ(float initialIQ) {
		((Singleton)getApplication()).setInitialIQ(initialIQ);
	}

	protected float getActualIQ() {
		return ((Singleton)getApplication()).getActualIQ();
	}

	protected void setActualIQ(float actualIQ) {
		((Singleton)getApplication()).setActualIQ(actualIQ);
	}
	
	public void prepareLastCheckpoint() {
		((Singleton)getApplication()).prepareCheckPoint();
	}
	
	protected Class<?> getActualLevel(){
		return((Singleton)getApplication()).getActualLevel();		
	}
	
	protected boolean isAdmobActivated(){
		return ((Singleton)getApplication()).isAdmobActivated();
	}

	/*
    #LISTENERS
	 */

	public void shareOnFacebook(View view){
		// The client is created on first use, and getFacebook starts its authorize flow.
		// onActivityResult forwards results only after this field is set.
		if(facebook == null){
			facebook = getFacebook();
		}

		Bundle params = new Bundle();
		// The caption is a string resource with the current score appended, and the link points to
		// this package's market page.
		params.putString("caption", getString(R.string.facebook1)+getScore());
		params.putString("name", getString(R.string.app_name));
		params.putString("link", getMarketURL());
		facebook.dialog(this, "feed", params, new Facebook.DialogListener() {
			public void onFacebookError(FacebookError e) {}
			public void onError(DialogError e) {}
			public void onComplete(Bundle values) {}
			public void onCancel() {}
		});
	}

	protected synchronized void goToNextLevel() {
		// The won flag, checked and set under the instance lock, lets only the first call advance.
		// prepareNextLevel runs before getActualLevel is read, so the class started is the one the
		// singleton reports after that step.
		if (!won){
			System.gc();
			won= true;
			((Singleton)getApplication()).prepareNextLevel();
			goTo(getActualLevel());
		}
	}

	public void goToNextLevel(View view) {
		goToNextLevel();
	}

	public void checkinOnHeyzap(View view){
		HeyzapLib.checkin(this);
	}

	public void shareOnTwitter(View view){
		// The tweet text is the resource string, the score and " at", followed by the market link
		// as the url parameter.
		String tweetUrl ="http://twitter.com/share?text=" +
				getString(R.string.twitter1) + getScore() + " at&url=" + getMarketURL();
		Uri uri = Uri.parse(tweetUrl);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}

	public void buyInApp(View view){
		// Ads go away only once the store reports the purchase as completed.
		BillingService.requestPurchase(this, "remove_ads", new BillingService.PurchaseListener() {
			public void onPurchaseFinished(String productId, boolean purchased) {
				if (purchased)
					((Singleton)getApplication()).buy();
			}
		});
	}

	public void goToMain(View view){
		goToMain();
	}

	public void toggleMusic(View view){
		// The flag is flipped and the icon updated first. enableMusic or disableMusic then sets
		// the same value again and starts or stops the music. The SFX and vibration toggles below
		// follow the same order.
		setMusicActivated(!isMusicActivated());
		updateMusicImage();

		if (isMusicActivated()) {
			enableMusic();
		} else
			disableMusic();
	}

	public void toggleSFX(View view){
		setSfxActivated(!isSfxActivated());
		updateSFXImage();

		if (isSfxActivated()) {
			enableSFX();
		} else
			disableSFX();
	}

	public void toogleVibration(View view){
		setVibrationActivated(!isVibrationActivated());
		updateVibrationImage();

		if (isVibrationActivated()) {
			enableVibration();
		} else
			disableVibration();
	}

	/*
    #UPDATERS
	 */

	void updateMusicImage() {
		// These updaters look up option views by id, so they only work on screens whose layout
		// contains those views.
		ImageView music = (ImageView)findViewById(R.id.options_toggle_music);
		if (isMusicActivated()) 
			music.setImageResource(R.drawable.option_music_on);
		else
			music.setImageResource(R.drawable.option_music_off);
	}

	void updateSFXImage() {
		ImageView sfx = (ImageView)findViewById(R.id.options_toggle_sfx);
		if (isSfxActivated()) 
			sfx.setImageResource(R.drawable.option_sfx_on);
		else
			sfx.setImageResource(R.drawable.option_sfx_off);
	}

	void updateVibrationImage() {
		ImageView vibration = (ImageView)findViewById(R.id.options_toggle_vibration);
		if (isVibrationActivated()) 
			vibration.setImageResource(R.drawable.option_vibration_on);
		else
			vibration.setImageResource(R.drawable.option_vibration_off);
	}

	/*
    #LAUNCHERS
	 */

	protected void goToLastCheckPoint() {
		// Restarts from the last checkpoint. Initial IQ, actual IQ and score are all set to the
		// checkpoint IQ, so a checkpoint IQ of 120 makes all three 120. The singleton then
		// prepares that checkpoint before its level is read and launched.
		setInitialIQ(getLastCheckPointIQ());
		setActualIQ(getLastCheckPointIQ());
		setScore(getLastCheckPointIQ());
		prepareLastCheckpoint();
		goTo(getActualLevel());
	}

	protected void goToMain() {
		// Leaving for the main menu drops any IQ gained since the start back to the initial IQ.
		setActualIQ(getInitialIQ());
		goTo(Main.class);
	}
	
	protected void goToOptions() {
		goTo(Option.class);
	}

	protected void goTo(Class<?> clase) {
		// The background music is marked not pausable before the switch, because this activity's
		// onPause runs after finish() and calls pause() on the same shared music.
		if (getBackgroundMusic()!=null)
			getBackgroundMusic().setPausable(false);
		Intent intent = new Intent(BaseActivity.this,clase);
		startActivity(intent);
		finish();
	}



	/*
    	#FACEBOOK
	 */

	private Facebook getFacebook() {
		Facebook facebook = ((Singleton)getApplication()).getFacebook();
		facebook.authorize(BaseActivity.this, new Facebook.DialogListener(){
			public void onComplete(Bundle values) {}
			public void onFacebookError(FacebookError error) {}
			public void onError(DialogError e) {}
			public void onCancel() {}    });
		return facebook;
	}

	/*
      #LIFE_CYCLE
	 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Resets won for each new instance, so each level screen can advance once.
		won = false;
		fixOrientation();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each screen restarts the shared music when it comes to the front and pauses it in
		// onPause.
		playMusic();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (getBackgroundMusic()!=null)
			getBackgroundMusic().pause();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(facebook != null)
			facebook.authorizeCallback(requestCode, resultCode, data);
	}


}
