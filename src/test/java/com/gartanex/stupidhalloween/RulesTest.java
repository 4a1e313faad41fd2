/*
 * Checks Singleton's checkpoint count and rewind, and how a sound's player is released, and
 * refused while SFX is off.
 */
package com.gartanex.stupidhalloween;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;

/** The rules the screens rest on: the checkpoint count and rewind, and the sounds' life. */
public class RulesTest extends GameTestCase {

	@Test
	public void checkpointsAreCountedAndRewoundToAtOrBeforeTheLevel() {
		progressAt(7, 30);
		// Entry 7 lies after the checkpoint at entry 5, which is the second one. Rewinding sets
		// CheckPoint, and a second rewind changes nothing.
		assertEquals(2, app.getCheckpointNumber());
		app.prepareCheckPoint();
		assertEquals(CheckPoint.class, app.getActualLevel());
		assertEquals(2, app.getCheckpointNumber());
		app.prepareCheckPoint();
		assertEquals(2, app.getCheckpointNumber());
		assertEquals("30.00", app.getScore());
	}

	@Test
	public void aSoundReleasesItsPlayerWhenItEndsAndNoneIsMadeWhileOff() {
		Media sound = app.playAudio(R.raw.sound_fail);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// Clips last one second, so after two seconds the player is released; play and pause after
		// that still return.
		assertNull(sound.getMedia());
		sound.play();
		sound.pause();
		app.setSfxActivated(false);
		assertNull(app.playAudio(R.raw.sound_fail));
	}
}
