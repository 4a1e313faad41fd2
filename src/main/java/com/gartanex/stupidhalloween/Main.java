/*
 * Shows the main menu. On creation it loads the Heyzap library, makes two setup calls on the
 * application object, styles the title and score views with the shared typeface, and fills in the
 * score. The public methods that take a View are click handlers that start the current level, open
 * options, open the market page, or share the score through a send intent.
 */
package com.gartanex.stupidhalloween;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.heyzap.sdk.HeyzapLib;

public class Main extends BaseActivity {

	private TextView title1;
	private TextView title2;
	private TextView textScore;
	private TextView textScoreNumber;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.main);

		HeyzapLib.load(this);
		((Singleton) this.getApplication()).showPontiflexOnce();
		((Singleton) this.getApplication()).loadAirPush();

		title1 = (TextView) findViewById(R.id.main_menu_text_title1);
		title2 = (TextView) findViewById(R.id.main_menu_text_title2);
		textScore = (TextView) findViewById(R.id.main_menu_iq_text);
		textScoreNumber = (TextView) findViewById(R.id.main_menu_iq_number);
		title1.setTypeface(getTf());
		title2.setTypeface(getTf());
		title1.setShadowLayer(3, 5, 5, Color.BLACK);
		title2.setShadowLayer(3, 5, 5, Color.BLACK);
		title1.setPadding(0, 0, 0, 0);
		title2.setPadding(0, 0, 0, 0);
		textScore.setTypeface(getTf());
		textScoreNumber.setTypeface(getTf());
		textScoreNumber.setText(getScore());

	}

	public void playGame(View v) {
		goTo(getActualLevel());
		// Finishing the menu removes it from the back stack once the level activity has started.
		finish();
	}

	public void goToOptions(View v) {
		goToOptions();
	}

	public void rateUs(View v) {
		Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(getMarketURL()));
		startActivity(viewIntent);
	}

	public void recommendUs(View v) {
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("plain/text");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { "" });
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.recomment_us_subject));
		// The message body joins three string resources around the score and the market URL, in
		// that order.
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.recomment_us1) + getScore() + getString(R.string.recomment_us2) + getMarketURL() + getString(R.string.recomment_us3));
		startActivity(Intent.createChooser(emailIntent, "Send mail..."));
	}

}
