/*
 * Wins each level through the input it listens for, starting from the level's own entry saved with
 * progressAt, and checks which screen opens next. Levels that advance after a delay are checked
 * with await, which polls in real time. Levels that advance at once on a click are checked with
 * opened. The last test checks the losing moves.
 */
package com.gartanex.stupidhalloween;

import static org.junit.Assert.assertEquals;

import android.hardware.Sensor;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** Each level won through its own code opens the next entry of Singleton's levels. */
public class LevelsTest extends GameTestCase {

	@Test
	public void level8SlidingTheDoorUpLetsTheMonstersIn() throws Exception {
		progressAt(0, 0);
		Level8 level = start(Level8.class);
		View door = level.findViewById(R.id.level8_image_door);
		// A slide of 60 pixels up, from y 200 to 140, ending with the finger lifted.
		touch(door, MotionEvent.ACTION_DOWN, 160, 200);
		touch(door, MotionEvent.ACTION_MOVE, 160, 140);
		touch(door, MotionEvent.ACTION_UP, 160, 140);
		assertEquals(Level9.class, await(level, 3000));
	}

	@Test
	public void level9TheRightPieceWins() {
		progressAt(1, 0);
		Level9 level = start(Level9.class);
		click(level, R.id.level9_image_piece2);
		assertEquals(CheckPoint.class, opened(level));
	}

	@Test
	public void level60FiveHitsOfTheStakeWin() throws Exception {
		progressAt(3, 0);
		Level60 level = start(Level60.class);
		// Five clicks, each followed by idle.
		for (int i = 0; i < 5; i++)
			click(level, R.id.level60_image_stake);
		assertEquals(Level62.class, await(level, 2000));
	}

	@Test
	public void level62ShakingAndDraggingTheZombieOutWins() throws Exception {
		progressAt(4, 0);
		Level62 level = start(Level62.class);
		shake(level, 4);
		View zombie = level.findViewById(R.id.level62_zombie);
		// Four jumps of 30 make the zombie appear, and it is then dragged 170 pixels up.
		assertEquals(View.VISIBLE, zombie.getVisibility());
		drag(zombie, 160, 340, 160, 170);
		assertEquals(CheckPoint.class, opened(level));
	}

	@Test
	public void level63DraggingTheBatsIntoTheCaveWins() throws Exception {
		progressAt(6, 0);
		Level63 level = start(Level63.class);
		View bats = level.findViewById(R.id.level63_bats);
		// A drag of 180 pixels to the right at the same height.
		drag(bats, 50, 255, 230, 255);
		assertEquals(Level66.class, await(level, 1000));
	}

	@Test
	public void level66HoldingThePhoneFlatForTwoSecondsWins() throws Exception {
		progressAt(7, 0);
		Level66 level = start(Level66.class);
		// One flat reading; await gives the two-second hold time to pass.
		sense(level, Sensor.TYPE_ORIENTATION, 0, 0, 0);
		assertEquals(Level67.class, await(level, 3000));
	}

	@Test
	public void level67UpsideDownAndStillMakesTheWerewolfWin() {
		progressAt(8, 0);
		Level67 level = start(Level67.class);
		// A still acceleration reading, then a pitch of 180; the loss test below clicks after a
		// pitch of 0 instead.
		sense(level, Sensor.TYPE_ACCELEROMETER, 0, 0, 0);
		sense(level, Sensor.TYPE_ORIENTATION, 0, 180, 0);
		click(level, R.id.level67_johnny);
		assertEquals(Level68.class, opened(level));
	}

	@Test
	public void level68BreakingTheBottleAndPouringTheBloodWins() throws Exception {
		progressAt(9, 0);
		Level68 level = start(Level68.class);
		shake(level, 5);
		// Twenty readings tilted to a pitch of 40, each followed by idle, after the shaking.
		for (int i = 0; i < 20; i++) {
			sense(level, Sensor.TYPE_ORIENTATION, 0, 40, 0);
			idle();
		}
		assertEquals(CheckPoint.class, await(level, 2000));
	}

	@Test
	public void level77ShakingTheTreeDropsJohnnyForJason() throws Exception {
		progressAt(11, 0);
		Level77 level = start(Level77.class);
		shake(level, 5);
		assertEquals(Level78.class, await(level, 4000));
	}

	@Test
	public void level78ShakingDropsTheRock() throws Exception {
		progressAt(12, 0);
		ActivityController<Level78> level = controller(Level78.class);
		shake(level.get(), 5);
		// Paused and resumed as the rock starts falling, it falls on.
		level.pause().resume();
		assertEquals(CheckPoint.class, await(level.get(), 3000));
	}

	@Test
	public void level61HoldingTheBalloonForFourSecondsWins() throws Exception {
		progressAt(14, 0);
		Level61 level = start(Level61.class);
		// A finger down with no up; it stays down through the whole six-second wait.
		touch(level.findViewById(R.id.level61_image_balloon), MotionEvent.ACTION_DOWN, 160, 260);
		assertEquals(Level64.class, await(level, 6000));
	}

	@Test
	public void level64FrankieFlatGetsTheCandy() {
		progressAt(15, 0);
		Level64 level = start(Level64.class);
		sense(level, Sensor.TYPE_ORIENTATION, 0, 0, 0);
		click(level, R.id.level64_image_frankie);
		assertEquals(CheckPoint.class, opened(level));
	}

	@Test
	public void level79LidOffAndTiltedLetsTheCandyOut() throws Exception {
		progressAt(17, 0);
		Level79 level = start(Level79.class);
		View lid = level.findViewById(R.id.level79_image_boxCover);
		drag(lid, 275, 130, 175, 130);
		// The lid is dragged 100 pixels left, then a roll of -80 is sent.
		sense(level, Sensor.TYPE_ORIENTATION, 0, 0, -80);
		assertEquals(CheckPoint.class, await(level, 3000));
	}

	@Test
	public void level65PointingNorthMakesThePirateWin() {
		progressAt(19, 0);
		Level65 level = start(Level65.class);
		// Azimuth 10; the same reading appears in the losing test, where the chair is clicked
		// instead.
		sense(level, Sensor.TYPE_ORIENTATION, 10, 0, 0);
		click(level, R.id.level65_image_pirate);
		assertEquals(Level80.class, opened(level));
	}

	@Test
	public void level80ThreeFingersOffTheThirdFriendWin() {
		progressAt(20, 0);
		Level80 level = start(Level80.class);
		View friends = level.findViewById(R.id.level80_image_friends);
		// Three fingers at x 40, 100 and 280 all miss x 200, where a single finger loses below.
		// Each event carries one pointer at index 0.
		touch(friends, MotionEvent.ACTION_DOWN, 40, 250);
		touch(friends, MotionEvent.ACTION_POINTER_DOWN, 100, 250);
		touch(friends, MotionEvent.ACTION_POINTER_DOWN, 280, 250);
		assertEquals(EndGame.class, opened(level));
	}

	@Test
	public void wrongMovesEndInGameOver() {
		// No progress is saved: these screens start at whatever entry the app holds, and each loss
		// opens GameOver.
		Level9 level9 = start(Level9.class);
		click(level9, R.id.level9_image_piece1);
		assertEquals(GameOver.class, opened(level9));

		Level64 level64 = start(Level64.class);
		// No flat reading comes before the click, unlike in the win above.
		click(level64, R.id.level64_image_frankie);
		assertEquals(GameOver.class, opened(level64));

		Level65 level65 = start(Level65.class);
		sense(level65, Sensor.TYPE_ORIENTATION, 10, 0, 0);
		click(level65, R.id.level65_image_chair);
		assertEquals(GameOver.class, opened(level65));

		Level67 level67 = start(Level67.class);
		// A pitch of 0 here instead of the winning 180, and no acceleration reading.
		sense(level67, Sensor.TYPE_ORIENTATION, 0, 0, 0);
		click(level67, R.id.level67_johnny);
		assertEquals(GameOver.class, opened(level67));

		Level80 level80 = start(Level80.class);
		touch(level80.findViewById(R.id.level80_image_friends), MotionEvent.ACTION_DOWN, 200, 250);
		assertEquals(GameOver.class, opened(level80));

		// A second finger on the third friend loses, the first one being off it.
		Level80 twoFingers = start(Level80.class);
		// 1 << 8 puts pointer index 1 into the action, so finger 1 at x 200 is the one that went
		// down.
		fingers(twoFingers.findViewById(R.id.level80_image_friends), MotionEvent.ACTION_POINTER_DOWN | 1 << 8, 250, 40, 200);
		assertEquals(GameOver.class, opened(twoFingers));
	}
}
