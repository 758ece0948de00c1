/*
 * Main menu of the app: on creation it seeds the fund table when empty, reads the converter string
 * from its intent and wires eight buttons to the other screens. Both portfolio buttons share one
 * listener that passes the converter on unchanged. A Flurry session spans onStart to onStop. Back
 * sets the static MyConstant.closeAllScreens flag, and onResume, here and in the other screens
 * that check it, finishes on that flag, so the whole stack unwinds as each screen comes back to
 * the front.
 */
package com.bribenex.pondomflite;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.flurry.android.FlurryAgent;

/**
 * Main menu. It seeds the fund list and hands the "converter" string it was given on to the
 * portfolio. Back sets MyConstant.closeAllScreens, so every screen left beneath closes on resume.
 */
public class MainActivity extends Activity {
	Button btMyPortfolio, btMutualFundsNavps, btMutualFundCompanies, btNews;
	Button btAbout, btPortfolio, btContactUs, btShare;
	String converter;

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, MyConstant.flurryAgentKey);
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// Seeding happens only on an empty table, so opening the menu again, as each top-bar Home
		// does, adds no rows; the test opens it twice and still counts 3 and 9 funds for two
		// companies.
		new DatabaseHandler(this).insertIfNoData();
		// Every caller passes the converter as a String (getConverter() + "").
		converter = getIntent().getExtras().getString("converter");

		btMyPortfolio = (Button) findViewById(R.id.btMyPortfolio);
		btMutualFundsNavps = (Button) findViewById(R.id.btMutualFundsNavps);
		btMutualFundCompanies = (Button) findViewById(R.id.btMutualFundCompanies);
		btNews = (Button) findViewById(R.id.btNews);
		btAbout = (Button) findViewById(R.id.btAbout);
		btPortfolio = (Button) findViewById(R.id.btPortfolio);
		btContactUs = (Button) findViewById(R.id.btContactUs);
		btShare = (Button) findViewById(R.id.btShare);

		// Shared by the two portfolio buttons; the converter goes on as the same string it arrived
		// as, with no parsing here.
		OnClickListener openPortfolio = new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(MainActivity.this, MyPortfolio.class);
				i.putExtra("converter", converter);
				startActivity(i);
			}
		};
		btMyPortfolio.setOnClickListener(openPortfolio);
		btPortfolio.setOnClickListener(openPortfolio);

		btMutualFundsNavps.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, ShowNavps.class));
			}
		});

		btMutualFundCompanies.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Key "2" puts SelectCompany in its browsing mode, titled FUND COMPANIES, where a
				// company opens its info page rather than its fund list.
				Intent i = new Intent(MainActivity.this, SelectCompany.class);
				i.putExtra("key", "2");
				startActivity(i);
			}
		});

		btNews.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, NewsFeed.class));
			}
		});

		btAbout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, About.class));
			}
		});

		btContactUs.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// SENDTO with a mailto URI offers only mail apps; the chooser wraps that intent.
				Intent email_intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", MyConstant.email, null));
				email_intent.putExtra(Intent.EXTRA_SUBJECT, "Subject text here");
				email_intent.putExtra(Intent.EXTRA_TEXT, "Body text here");
				startActivity(Intent.createChooser(email_intent, "Send email..."));
			}
		});

		btShare.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, FacebookActivity.class));
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Set before finishing, so screens still on the stack see it when they next resume.
		MyConstant.closeAllScreens = true;
		finish();
	}

	@Override
	protected void onResume() {
		// super.onResume() is still called after finish(), as Android requires of every onResume;
		// the screen closes right after.
		if (MyConstant.closeAllScreens) {
			finish();
		}
		super.onResume();
	}
}
