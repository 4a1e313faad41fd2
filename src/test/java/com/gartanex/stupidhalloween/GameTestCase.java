package com.gartanex.stupidhalloween;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

import com.android.vending.billing.BillingService;

/** The one shared helper: starts screens as the app does and feeds them touches and sensors. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestCase {

	static final String MARKET = "http://market.android.com/details?id=com.gartanex.stupidhalloween";

	Singleton app;
	final List<MediaPlayer> players = new ArrayList<>();

	@Before
	public void setUpApp() {
		app = (Singleton) RuntimeEnvironment.getApplication();
		// Every clip lasts one second, so the players exist as on a device.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		ShadowLog.clear();
	}

	@After
	public void resetStore() {
		BillingService.setAnswerPaid(false);
	}

	/** The app's saved preferences. */
	SharedPreferences saved() {
		return app.getSharedPreferences("StupidHalloween", 0);
	}

	/** Saves the progress at the given entry of the levels and reloads it as on a restart. */
	void progressAt(int level, float iq) {
		saved().edit().putInt("actualLevel", level).putFloat("initialIQ", iq)
				.putFloat("actualIQ", iq).putFloat("score", iq).putFloat("lastCheckPointIQ", iq).commit();
		app.onCreate();
	}

	/** The last player made for the given sound. */
	MediaPlayer player(int rawId) {
		MediaPlayer found = null;
		for (MediaPlayer player : players)
			if (shadowOf(player).getSourceResId() == rawId)
				found = player;
		return found;
	}

	/** The resource that an image view shows. */
	int imageOf(Activity screen, int id) {
		return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	List<String> logs(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			messages.add(item.msg);
		return messages;
	}

	<T extends Activity> ActivityController<T> controller(Class<T> screen) {
		ActivityController<T> controller = Robolectric.buildActivity(screen).create();
		SensorManager sensors = (SensorManager) controller.get().getSystemService(Activity.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
		controller.start().postCreate(null).resume().visible();
		idle();
		return controller;
	}

	<T extends Activity> T start(Class<T> screen) {
		return controller(screen).get();
	}

	void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		idle();
	}

	/** The screen that the given one opened last, or null. */
	Class<?> opened(Activity screen) {
		Intent intent = shadowOf(screen).getNextStartedActivity();
		return intent == null ? null : intent.getComponent() == null ? Intent.class : classOf(intent);
	}

	private Class<?> classOf(Intent intent) {
		try {
			return Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Lets the level's timers run, idling the main looper, until it opens a screen. */
	Class<?> await(Activity screen, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			idle();
			if (shadowOf(screen).peekNextStartedActivity() != null)
				return opened(screen);
			Thread.sleep(10);
		}
		return null;
	}

	void touch(View view, int action, float rawX, float rawY) {
		fingers(view, action, rawY, rawX);
	}

	/** Fingers down at the given x, all at one y; the action names the finger it is for. */
	void fingers(View view, int action, float y, float... xs) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
		for (int i = 0; i < xs.length; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xs[i];
			coords[i].y = y;
		}
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Drags a view, then moves once more where it ended, after the level has laid out the first move. */
	void drag(View view, float fromX, float fromY, float toX, float toY) {
		touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
		touch(view, MotionEvent.ACTION_MOVE, toX, toY);
		idle();
		touch(view, MotionEvent.ACTION_MOVE, toX, toY);
	}

	/** Sends a reading to the listeners the level registered for that sensor. */
	void sense(Activity level, int type, float... values) {
		SensorManager sensors = (SensorManager) level.getSystemService(Activity.SENSOR_SERVICE);
		Sensor sensor = sensors.getDefaultSensor(type);
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).setTimestamp(1).build(), sensor);
	}

	/** A still reading, then readings far enough apart and strong enough to count as shakes. */
	void shake(Activity level, int times) throws InterruptedException {
		for (int i = 0; i <= times; i++) {
			Thread.sleep(110);
			sense(level, Sensor.TYPE_ACCELEROMETER, i % 2 * 100, 0, 0);
		}
	}
}
