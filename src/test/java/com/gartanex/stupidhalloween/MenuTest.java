/*
 * Checks the main menu's buttons, the options toggles and their saved effects, the purchase that
 * removes ads, the boot receiver and the background music's life across screens. adNetworksOn
 * counts the networks still on. It calls the Airpush and Pontiflex loaders, which log only when
 * their network is on, and reads the AdMob flag.
 */
package com.gartanex.stupidhalloween;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Vibrator;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import com.android.vending.billing.BillingService;

/** The main menu, the options and what runs beside them. */
public class MenuTest extends GameTestCase {

	@Test
	public void playOpensTheSavedLevel() {
		// Entry 3 of the level list is Level60.
		progressAt(3, 20);
		Main main = start(Main.class);
		click(main, R.id.main_menu_button_play);
		assertEquals(Level60.class, opened(main));
	}

	@Test
	public void optionsShowTheTogglesAndBackGoesToTheMenu() {
		// Only music is set off, so the other two toggles show on.
		app.setMusicActivated(false);
		Main main = start(Main.class);
		click(main, R.id.main_menu_button_options);
		assertEquals(Option.class, opened(main));
		Option options = start(Option.class);
		assertEquals(R.drawable.option_music_off, imageOf(options, R.id.options_toggle_music));
		assertEquals(R.drawable.option_sfx_on, imageOf(options, R.id.options_toggle_sfx));
		assertEquals(R.drawable.option_vibration_on, imageOf(options, R.id.options_toggle_vibration));
		options.onBackPressed();
		assertEquals(Main.class, opened(options));
	}

	@Test
	public void togglesShowSaveAndApplyTheNewState() {
		Option options = start(Option.class);
		click(options, R.id.options_toggle_music);
		assertEquals(R.drawable.option_music_off, imageOf(options, R.id.options_toggle_music));
		assertFalse(saved().getBoolean("musicActivated", true));
		// Turning music off saves false and releases the background player.
		assertNull(app.getBackgroundMusic().getMedia());
		click(options, R.id.options_toggle_music);
		// Turning it on again gives a playing player, found as the newest one.
		assertTrue(player(R.raw.music_background).isPlaying());

		click(options, R.id.options_toggle_sfx);
		assertFalse(saved().getBoolean("sfxActivated", true));
		click(options, R.id.options_toggle_sfx);
		assertEquals(R.drawable.option_sfx_on, imageOf(options, R.id.options_toggle_sfx));
		// Turning SFX back on plays the next-level sound.
		assertTrue(player(R.raw.sound_next_level).isPlaying());

		click(options, R.id.options_toggle_vibration);
		assertEquals(R.drawable.option_vibration_off, imageOf(options, R.id.options_toggle_vibration));
		click(options, R.id.options_toggle_vibration);
		assertTrue(saved().getBoolean("vibrationActivated", false));
		// Turning vibration back on vibrates for 200 ms.
		assertEquals(200, shadowOf((Vibrator) options.getSystemService(Option.VIBRATOR_SERVICE)).getMilliseconds());
	}

	@Test
	public void rateUsOpensTheMarketPage() {
		Main main = start(Main.class);
		click(main, R.id.main_menu_button_rate);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(MARKET, intent.getDataString());
	}

	@Test
	public void recommendUsOffersAMailWithTheScoreAndLink() {
		progressAt(0, 30);
		Main main = start(Main.class);
		click(main, R.id.main_menu_button_recommend);
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(main.getString(R.string.recomment_us_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
		// The saved IQ of 30 appears with two decimals in the mail text.
		assertEquals("I have an IQ of 30.00 in this Halloween game. Try it: " + MARKET, mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	/** How many of the three ad networks are still on. */
	private int adNetworksOn() {
		// Clears the log so that only these two calls are counted.
		ShadowLog.clear();
		app.loadAirPush();
		app.showPontiflex();
		return logs("Airpush").size() + logs("Pontiflex").size() + (app.isAdmobActivated() ? 1 : 0);
	}

	@Test
	public void buyingUnpaidChangesNothing() {
		click(start(Option.class), R.id.options_button_buy);
		// Reloads after an unpaid answer, and all three networks stay on.
		app.onCreate();
		assertEquals(3, adNetworksOn());
	}

	@Test
	public void buyingPaidTurnsTheAdsOffForGood() {
		// The billing stub answers paid for this test; resetStore sets it back.
		BillingService.setAnswerPaid(true);
		click(start(Option.class), R.id.options_button_buy);
		assertEquals(0, adNetworksOn());
		app.onCreate();
		// Still 0 after a reload, so the purchase was saved.
		assertEquals(0, adNetworksOn());
	}

	@Test
	public void bootStartsAirpush() {
		// The boot broadcast starts Airpush once.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle();
		assertEquals(1, logs("Airpush").size());
	}

	@Test
	public void musicPlaysAcrossScreensAndPausesWhenTheAppLeaves() {
		ActivityController<Main> menu = controller(Main.class);
		MediaPlayer music = player(R.raw.music_background);
		assertTrue(music.isPlaying());
		click(menu.get(), R.id.main_menu_button_options);
		menu.pause();
		// Pausing the menu after it opened options leaves the music on, and options reuses the
		// same player. Pausing options with no screen opened stops it.
		assertTrue(music.isPlaying());
		ActivityController<Option> options = controller(Option.class);
		assertSame(music, player(R.raw.music_background));
		assertTrue(music.isPlaying());
		options.pause();
		assertFalse(music.isPlaying());
	}
}
