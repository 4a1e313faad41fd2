/*
 * Drives the screens between levels through Robolectric. Each test first saves a position in the
 * level list and an IQ with progressAt, then starts screens and checks what they show, log or
 * open. The ad and sharing services log under their own tags, so logs() stands for the network
 * calls. opened() consumes the intent that a screen started last.
 */
package com.gartanex.stupidhalloween;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The screens between the levels: header, pause, checkpoint, game over, end game and sharing. */
public class FlowTest extends GameTestCase {

	private String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void levelHeaderShowsTheInstructionTheHintAndPause() {
		Level9 level = start(Level9.class);
		TextView instruction = (TextView) level.findViewById(R.id.level_header_text_instruction);
		assertEquals(level.getString(R.string.instruction_level9), instruction.getText().toString());
		assertEquals(app.getTf(), instruction.getTypeface());
		click(level, R.id.level_header_button_hint);
		assertEquals(level.getString(R.string.hint_level9), ShadowToast.getTextOfLatestToast());
		click(level, R.id.level_header_button_pause);
		assertEquals(Pause.class, opened(level));
	}

	@Test
	public void pauseResumesOrLeavesToTheMenuWithoutTheLevelsIQ() {
		progressAt(1, 20);
		Level9 level = start(Level9.class);
		// The saved IQ of 20 plus the 10 that Level.onCreate adds on entry gives 30.
		assertEquals(30, app.getActualIQ(), 0);
		Pause pause = start(Pause.class);
		// The pause screen carries the SFX toggle too, and the click changes the app-wide setting
		// at once.
		click(pause, R.id.options_toggle_sfx);
		assertEquals(R.drawable.option_sfx_off, imageOf(pause, R.id.options_toggle_sfx));
		assertFalse(app.isSfxActivated());
		click(pause, R.id.pause_botton_resume);
		assertTrue(pause.isFinishing());

		click(level, R.id.level_header_button_pause);
		// Kept so that the pause result can be fed back to the level as if Pause had returned to
		// it.
		Intent request = shadowOf(level).getNextStartedActivity();
		pause = start(Pause.class);
		click(pause, R.id.pause_botton_main_menu);
		// 500 is the code that Level.onActivityResult turns into a move to the main menu.
		assertEquals(500, shadowOf(pause).getResultCode());
		shadowOf(level).receiveResult(request, 500, null);
		assertEquals(Main.class, opened(level));
		// Leaving mid-level falls back to the saved 20, dropping the 10 counted on entry.
		assertEquals(20, app.getActualIQ(), 0);
	}

	@Test
	public void checkpointShowsTheScorePlaysAndRecordsItsIQ() {
		progressAt(2, 20);
		// Set below the current IQ so the test shows that opening the checkpoint records the IQ
		// reached.
		app.setLastCheckPointIQ(0);
		ActivityController<CheckPoint> controller = controller(CheckPoint.class);
		CheckPoint checkpoint = controller.get();
		// The score follows the score label with two decimals.
		assertEquals(checkpoint.getString(R.string.score) + "20.00", text(checkpoint, R.id.check_point_actualIQ));
		ImageView player = (ImageView) checkpoint.findViewById(R.id.checkpoint_image_player);
		assertTrue(((AnimationDrawable) player.getDrawable()).isRunning());
		MediaPlayer sound = player(R.raw.sound_checkpoint);
		assertTrue(sound.isLooping());
		assertTrue(sound.isPlaying());
		assertEquals(20, app.getLastCheckPointIQ(), 0);
		// The checkpoint at entry 2 logs no Pontiflex ad; the one at entry 5 below logs one.
		assertTrue(logs("Pontiflex").isEmpty());
		click(checkpoint, R.id.checkpoint_button_next);
		assertEquals(Level60.class, opened(checkpoint));
		// Pausing the checkpoint stops its looping sound.
		controller.pause();
		assertFalse(sound.isPlaying());

		progressAt(5, 40);
		CheckPoint second = start(CheckPoint.class);
		assertEquals(1, logs("Pontiflex").size());
		second.onBackPressed();
		assertEquals(Main.class, opened(second));
	}

	@Test
	public void retryGoesToTheLastCheckpointWithItsIQOrToTheStart() {
		progressAt(7, 50);
		app.setLastCheckPointIQ(40);
		GameOver over = start(GameOver.class);
		click(over, R.id.gameover_image_last_checkpoint);
		assertEquals(CheckPoint.class, opened(over));
		// Retrying from entry 7 opens the checkpoint and resets both IQs and the score to the last
		// checkpoint's 40.
		assertEquals(40, app.getInitialIQ(), 0);
		assertEquals(40, app.getActualIQ(), 0);
		assertEquals("40.00", app.getScore());

		// Entry 1 comes before any checkpoint, so back from game over restarts at Level8 with a
		// score of 0.
		progressAt(1, 10);
		over = start(GameOver.class);
		over.onBackPressed();
		assertEquals(Level8.class, opened(over));
		assertEquals("0.00", app.getScore());
	}

	@Test
	public void endGameShowsTheFinalScoreAndMessage() {
		progressAt(21, 150);
		EndGame end = start(EndGame.class);
		assertEquals(end.getString(R.string.score) + "150.00", text(end, R.id.end_game_text_iq));
		assertEquals(end.getString(R.string.end_game_message), text(end, R.id.end_game_text_message));
		assertEquals(1, logs("Pontiflex").size());
		end.onBackPressed();
		assertEquals(Main.class, opened(end));
	}

	@Test
	public void sharingPostsTheScoreFromEachScreen() {
		progressAt(5, 40);
		CheckPoint checkpoint = start(CheckPoint.class);
		click(checkpoint, R.id.share_button_facebook);
		// Two shares: authorize is logged only before the first post, and then each click posts
		// the same feed.
		click(checkpoint, R.id.share_button_facebook);
		String post = "feed: " + checkpoint.getString(R.string.facebook1) + "40.00 | "
				+ checkpoint.getString(R.string.app_name) + " | " + MARKET;
		assertEquals(Arrays.asList("authorize app YOUR_FACEBOOK_APP_ID", post, post), logs("Facebook"));

		click(checkpoint, R.id.share_button_twitter);
		Intent tweet = shadowOf(checkpoint).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, tweet.getAction());
		// The tweet is a plain web link built from the twitter1 text, the score and the market
		// page.
		assertEquals("http://twitter.com/share?text=" + checkpoint.getString(R.string.twitter1) + "40.00 at&url="
				+ MARKET, tweet.getDataString());

		click(checkpoint, R.id.share_button_heyzap);
		// Each screen sends its own Heyzap check-in. The checkpoint's names its number, 2 for
		// entry 5, and the IQ. The end screen's names the IQ. The menu loads Heyzap and then sends
		// an empty check-in.
		click(start(EndGame.class), R.id.share_button_heyzap);
		click(start(Main.class), R.id.main_menu_button_heyzap);
		assertEquals(Arrays.asList(
				"checkin: " + checkpoint.getString(R.string.heyzap_checkpoint1) + 2
						+ checkpoint.getString(R.string.heyzap_checkpoint2) + "40.00"
						+ checkpoint.getString(R.string.heyzap_checkpoint3),
				"checkin: " + checkpoint.getString(R.string.heyzap_end_game1) + "40.00"
						+ checkpoint.getString(R.string.heyzap_end_game2),
				"load com.gartanex.stupidhalloween", "checkin: "), logs("Heyzap"));
	}

	@Test
	public void levelsLoadTheBannerWithAnEntranceWhileAdMobIsOn() {
		// The entrance is caught as onCreate starts it, before a frame can end it.
		Animation entrance = Robolectric.buildActivity(Level9.class).create().get()
				.findViewById(R.id.level_header_adview).getAnimation();
		assertTrue(entrance instanceof ScaleAnimation || entrance instanceof TranslateAnimation);
		assertEquals(500, entrance.getDuration());
		// buy turns AdMob off, so Level.onCreate skips loadAdMob and the banner gets no entrance
		// animation.
		app.buy();
		assertNull(Robolectric.buildActivity(Level9.class).create().get().findViewById(R.id.level_header_adview).getAnimation());
	}

	@Test
	public void aWinIsBankedAndSurvivesARestart() {
		progressAt(1, 10);
		Level9 level = start(Level9.class);
		click(level, R.id.level9_image_piece2);
		assertEquals("20.00", app.getScore());
		// Re-running onCreate reloads the saved values, as a process restart would.
		app.onCreate();
		assertEquals("20.00", app.getScore());
		assertEquals(20, app.getInitialIQ(), 0);
		Main main = start(Main.class);
		assertEquals("20.00", text(main, R.id.main_menu_iq_number));
		click(main, R.id.main_menu_button_play);
		// The win saved entry 2, so play resumes at that checkpoint.
		assertEquals(CheckPoint.class, opened(main));
	}
}
