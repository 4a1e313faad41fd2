package com.gartanex.stupidhalloween;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launcherOpensTheMainMenuWithTheStoredIQ() {
		Singleton app = (Singleton) RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Main main = (Main) Robolectric.buildActivity(Main.class, launch).setup().get();
		TextView iq = (TextView) main.findViewById(R.id.main_menu_iq_number);
		assertEquals(app.getScore(), iq.getText().toString());
		assertSame(app.getTf(), iq.getTypeface());
	}
}
