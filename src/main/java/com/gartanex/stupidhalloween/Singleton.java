/*
 * Process-wide application object that holds sound settings, ad switches and game progress, read
 * from the private preferences file "StupidHalloween" in onCreate and written back by save().
 * Progress is an index into a fixed array of screen classes: prepareNextLevel advances it,
 * prepareCheckPoint rewinds it to the latest CheckPoint entry, and getActualLevel saves and then
 * returns the class to launch. The IQ and score setters change memory only, so their values
 * persist on the next call that saves. It also lazily creates a shared font and Facebook client
 * and keeps track of sound effects that are playing.
 */
package com.gartanex.stupidhalloween;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.airpush.android.Airpush;
import com.facebook.android.Facebook;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.pontiflex.mobile.webview.sdk.AdManagerFactory;
import com.pontiflex.mobile.webview.sdk.IAdManager;

import java.util.Vector;

public class Singleton extends Application {

	// game settings
	private boolean musicActivated;
	private boolean sfxActivated;
	private boolean vibrationActivated;
	
	//game running
	private float lastCheckPointIQ;
	private float initialIQ;
	private float actualIQ;
	private float score;
	private int actualLevel;

	// others
	private boolean isAdmobActivated;
	private boolean isPontiflexActivated;
	private boolean isAirPushActivated;
	/**
	 * Kept only in memory, so showPontiflexOnce shows offers at most once per process.
	 */
	private boolean mainPontiflexShowed = false;	
	private Typeface tf;
	private Facebook facebook;
	private Media backgroundMusic;
	/**
	 * Sound effects now playing; each one is removed when it completes.
	 */
	private Vector<Media> audios = new Vector<Media>(0);	
	/**
	 * Play order of screens. actualLevel indexes this array and CheckPoint entries are the restart
	 * points prepareCheckPoint looks for. The 25 entries bound actualLevel to 0 through 24.
	 */
	private Class<?>[] levels = new Class<?>[]{Level8.class,Level9.class,CheckPoint.class,Level60.class,Level62.class,CheckPoint.class,Level63.class,Level66.class,Level67.class,Level68.class,CheckPoint.class,Level77.class,Level78.class,CheckPoint.class,Level61.class,Level64.class,CheckPoint.class,Level79.class,CheckPoint.class,Level65.class,Level80.class,EndGame.class,Level64.class,Level65.class,EndGame.class};
	
	@Override
	public void onCreate() {
		super.onCreate();
		// On a first run these defaults turn every feature on and start at level 0 with zero IQ
		// and score.
		SharedPreferences preferences = getSharedPreferences("StupidHalloween",
				Context.MODE_PRIVATE);
		this.isAdmobActivated = preferences.getBoolean("isAdmobActivated", true);
		this.isPontiflexActivated = preferences.getBoolean("isPontiflexActivated", true);
		this.isAirPushActivated = preferences.getBoolean("isAirPushActivated", true);
		this.musicActivated = preferences.getBoolean("musicActivated", true);
		this.sfxActivated = preferences.getBoolean("sfxActivated", true);
		this.vibrationActivated = preferences.getBoolean("vibrationActivated", true);		
		this.lastCheckPointIQ = preferences.getFloat("lastCheckPointIQ", 0f);
		this.initialIQ = preferences.getFloat("initialIQ", 0f);
		this.actualIQ = preferences.getFloat("actualIQ", 0f);		
		this.score = preferences.getFloat("score", 0f);
		this.actualLevel = preferences.getInt("actualLevel", 0);
	}
	
	private void save(){
	    // We need an Editor object to make preference changes.
	    SharedPreferences settings = getSharedPreferences("StupidHalloween", MODE_PRIVATE);
	    SharedPreferences.Editor editor = settings.edit();
	    editor.putBoolean("isAdmobActivated", this.isAdmobActivated);
	    editor.putBoolean("isPontiflexActivated", this.isPontiflexActivated);
	    editor.putBoolean("isAirPushActivated", this.isAirPushActivated);
	    editor.putBoolean("musicActivated", this.musicActivated);
	    editor.putBoolean("sfxActivated", this.sfxActivated);
	    editor.putBoolean("vibrationActivated", this.vibrationActivated);
	    editor.putFloat("lastCheckPointIQ", this.lastCheckPointIQ);
	    editor.putFloat("initialIQ", this.initialIQ);
	    editor.putFloat("actualIQ", this.actualIQ);
	    editor.putFloat("score", this.score);	    
	    editor.putInt("actualLevel", this.actualLevel);
	    // commit() writes synchronously on the calling thread, so every setter that saves blocks
	    // until the write finishes.
	    editor.commit(); // Commit the edits!	
	}

	/**
	 * Turns off all three ad sources and persists that. loadAdMob does not read its flag, so
	 * callers check isAdmobActivated() first.
	 */
	public void buy() {
		this.isAdmobActivated = false;
		this.isPontiflexActivated = false;
		this.isAirPushActivated = false;
		this.save();
	}

	/**
	 * Attaches a listener that animates the view only when an ad arrives, then requests the ad;
	 * all other ad events are ignored.
	 */
	public void loadAdMob(final AdView adView) {
		AdRequest adReq = new AdRequest();
		adView.setAdListener(new AdListener(){
			@Override
			public void onDismissScreen(Ad ad) {}

			@Override
			public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {}

			@Override
			public void onLeaveApplication(Ad ad) {}

			@Override
			public void onPresentScreen(Ad ad) {}

			@Override
			public void onReceiveAd(Ad ad) {
				ScaleAnimation zoom;
				float distance = 50f; 
				TranslateAnimation slide;
				// Picks one of two entrance effects with equal odds: growing from half size about
				// the view's centre, or sliding down from 50 pixels above. Both last 500 ms.
				if (Math.random() > 0.5){
					zoom = new ScaleAnimation(0.5f, 1f, 0.5f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF,
		                                    0.5f);
					zoom.setDuration(500);
					adView.startAnimation(zoom);
				}else{
					slide = new TranslateAnimation(0.0f, 0.0f, -distance, 0.0f);
					slide.setDuration(500);
					adView.startAnimation(slide);
				}
			}});			
		adView.loadAd(adReq);
	}
	
	public boolean isAdmobActivated(){
		return isAdmobActivated;
	}
	
	public void loadAirPush() {
		if(isAirPushActivated){
			new Airpush(getApplicationContext(), "YOUR_AIRPUSH_APP_ID", "YOUR_AIRPUSH_API_KEY", false, true, true);
		}
	}	
	
	public void showPontiflex(){
		if(this.isPontiflexActivated){
			IAdManager adManager = AdManagerFactory.createInstance(this);					
			if (adManager.hasValidRegistrationData()) {
				adManager.startMultiOfferActivity();
			} else {
				adManager.startRegistrationActivity();
			}
		}

	}
	
	/**
	 * Users who are already registered see the offers at once; otherwise registration is deferred
	 * until the given number of launches.
	 */
	public void showPontiflexByInterval(int interval){
		if(this.isPontiflexActivated){
			IAdManager adManager = AdManagerFactory.createInstance(this);					
			if (adManager.hasValidRegistrationData()) {
				adManager.startMultiOfferActivity();
			} else {
				adManager.setRegistrationInterval(interval);
				adManager.setRegistrationMode(IAdManager.RegistrationMode.RegistrationAfterIntervalInLaunches);
			}
		}
	}
	
	public void showPontiflexOnce(){
		if(!mainPontiflexShowed ){
			this.mainPontiflexShowed = true;
			this.showPontiflex();
		}
	}
	
	/**
	 * Only sets registration to appear at launch; it opens no screen itself.
	 */
	public void showPontiflexAtLunch(){
		if(this.isPontiflexActivated){
			IAdManager adManager = AdManagerFactory.createInstance(this);					
			adManager.setRegistrationMode(IAdManager.RegistrationMode.RegistrationAtLaunch);
		}
	}	
	
	/**
	 * Loaded from assets on first use and then shared, so every screen gets the same Typeface
	 * instance.
	 */
	public Typeface getTf() {
		if(tf == null){
			this.tf = Typeface.createFromAsset(getAssets(), "fonts/Chalkduster.ttf");
		}
		return tf;
	}

	public Facebook getFacebook() {
		if(facebook == null){
			this.facebook = new Facebook("YOUR_FACEBOOK_APP_ID");
		}
		return facebook;
	}
	
	public void playMusic(){		
		if (this.isMusicActivated()){
			// Reuses the existing player unless it was never made or its inner player is gone; in
			// that case a new looping one is built.
			if(this.backgroundMusic == null || this.backgroundMusic.getMedia() == null){
				this.backgroundMusic = new Media(R.raw.music_background, this);
				this.backgroundMusic.setLooping(true);
			}
			this.backgroundMusic.setPausable(true);
			this.backgroundMusic.play();
		}
	}
	
	/**
	 * Returns null when effects are off, so callers must check the result before using it.
	 */
	public Media playAudio(int id) {
		if (isSfxActivated()){
			final Media audio = new Media(id, this);
			audio.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){

				@Override
				public void onCompletion(MediaPlayer mp) {
					// Drops the finished clip from the list so this object no longer holds it.
					audios.remove(audio);
					audio.stop();
				}});
			audios.add(audio);
			audio.play();
			return audio;
		}else{
			return null;
		}
	}

	public Media getBackgroundMusic() {
		return backgroundMusic;
	}

	public boolean isMusicActivated() {
		return musicActivated;
	}

	public void setMusicActivated(boolean musicActivated) {
		this.musicActivated = musicActivated;
		this.save();
	}

	public boolean isSfxActivated() {
		return sfxActivated;
	}

	public void setSfxActivated(boolean sfxActivated) {
		this.sfxActivated = sfxActivated;
		this.save();
	}

	public boolean isVibrationActivated() {
		return vibrationActivated;
	}

	public void setVibrationActivated(boolean vibrationActivated) {
		this.vibrationActivated = vibrationActivated;
		this.save();
	}
	
	public float getLastCheckPointIQ() {
		return lastCheckPointIQ;
	}

	public void setLastCheckPointIQ(float lastCheckPointIQ) {
		this.lastCheckPointIQ = lastCheckPointIQ;
	}

	public float getInitialIQ() {
		return initialIQ;
	}

	public void setInitialIQ(float initialIQ) {
		this.initialIQ = initialIQ;
	}

	public float getActualIQ() {
		return actualIQ;
	}

	public void setActualIQ(float actualIQ) {
		this.actualIQ = actualIQ;
	}

	public void setScore(float score) {
		this.score = score;
	}	
	
	/**
	 * Example: with actualLevel 4 (Level62), the last CheckPoint at or before it is index 2, so
	 * play resumes there. With actualLevel 1 no checkpoint has been passed, so all progress resets
	 * to level 0.
	 */
	public void prepareCheckPoint(){
		if(this.getCheckpointNumber() != 0){
			int bestIndex = 0;
			for(int i=0;i<=this.actualLevel;i++){
				if(levels[i] == CheckPoint.class){
					bestIndex= i;
				}
			}
			this.actualLevel = bestIndex;
		}else{
			resetScore();
		}
	}
	
	/**
	 * Formats with two decimals in the default locale, e.g. 3.14159 becomes "3.14"; some locales
	 * use a comma instead of the point.
	 */
	public String getScore(){
		return String.format("%.2f", this.score);
	}	
	
	/**
	 * Saves first so the level about to be shown survives a restart. actualLevel must stay below
	 * 25 or the lookup throws.
	 */
	public Class<?> getActualLevel() {
		this.save();
		return levels[actualLevel];
	}	
	
	/**
	 * Counts CheckPoint entries from index 0 through actualLevel inclusive, e.g. actualLevel 5
	 * gives 2.
	 */
	public int getCheckpointNumber() {
		int number = 0;
		for(int i=0;i<=this.actualLevel;i++){
			if(levels[i] == CheckPoint.class){
				number++;
			}
		}		
		return number;
	}	

	/**
	 * Moves to the next array entry and makes the IQ reached so far both the shown score and the
	 * baseline for the new level. The sound plays only if effects are on.
	 */
	public void prepareNextLevel(){
		this.playAudio(R.raw.sound_next_level);
		this.actualLevel++; 
		this.score = this.initialIQ = this.actualIQ;
		this.save();
	}
	
	public void removeAudio(Media audio) {
		audios.remove(audio);
	}

	/**
	 * Restores the first-run state, level index 0 with all IQ values and the score at zero, and
	 * saves it at once.
	 */
	protected void resetScore() {
		this.lastCheckPointIQ = this.initialIQ = this.actualIQ = this.score = 0f;
		this.actualLevel = 0;
		this.save();
	}		
}
