/*
 * Start screen: it refreshes stored fund figures from the web and then opens MainActivity.
 * onCreate clears MyConstant.closeAllScreens and checks connectivity. When online it runs
 * LoadAllInfo, which fetches a page with Jsoup in the background, reads each fund's values into
 * the fund detail table, stores the converter and starts MainActivity for a result. When offline
 * it either offers the stored data or offers Retry and Exit. A result with request code 1 closes
 * this screen, so leaving MainActivity also leaves the app.
 */
package com.bribenex.pondomflite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.flurry.android.FlurryAgent;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class HomeScreen extends Activity {
	DatabaseHandler db;
	private Document doc2;
	private Document doc;
	String link;
	String[] fundCode = { "FMSLFIX:PM", "FMSLBAL:PM", "FMSLEQT:PM",
			"PHILMMF:PM", "PHILDLI:PM", "PHILPSE:PM", "PHILEQT:PM",
			"PHILABF:PM", "PHILDBF:PM", "PHILAMF:PM", "PHILSTG:PM",
			"GSISMUT:PM", "PHLMMIN:PM", "PHLGBON:PM", "PHPABFI:PM", "NMFTPHP:PM" };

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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 1 is the request code used by both MainActivity launches in this class.
		if (requestCode == 1) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_splash);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		db = new DatabaseHandler(this);
		// Cleared here so that screens opened after startup do not close themselves in their
		// onResume checks.
		MyConstant.closeAllScreens = false;

		// Stays false if ConnectionDetector throws, which sends startup down the offline branch.
		Boolean isInternetPresent = false;

		try {

			// creating connection detector class instance
			ConnectionDetector cd = new ConnectionDetector(
					getApplicationContext());

			// getting Internet status
			isInternetPresent = cd.isConnectingToInternet();
		} catch (Exception e) {
			Log.d("Message", e.toString());
		}

		if (isInternetPresent)
			new LoadAllInfo().execute();
		else {
			// A nonzero row count in the fund detail table means earlier figures exist, so
			// continuing offline is offered.
			int row2 = new DatabaseHandler(HomeScreen.this)
					.getRowNumberOfFundDetail();
			if (row2 != 0) {
				AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
				alertbox.setTitle("Message");
				alertbox.setMessage("Internet is not available. Do you want to continue with previous data ?");
				alertbox.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								Intent i = new Intent(HomeScreen.this,
										MainActivity.class);
								i.putExtra("converter",
										new DatabaseHandler(HomeScreen.this)
												.getConverter() + "");
								startActivityForResult(i, 1);
							}
						});
				alertbox.setNeutralButton("No",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {

								finish();
							}
						});
				alertbox.show();
			} else {
				AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
				alertbox.setTitle("Message");
				alertbox.setMessage("Internet is not available.");
				alertbox.setPositiveButton("Retry",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								// Retry replaces this screen with a new HomeScreen, so onCreate
								// runs the connectivity check again.
								finish();
								Intent i = new Intent(HomeScreen.this,
										HomeScreen.class);
								startActivity(i);
							}
						});
				alertbox.setNeutralButton("Exit",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								finish();
							}
						});
				alertbox.show();

			}
		}

	}

	@Override
	protected void onResume() {
		if (MyConstant.closeAllScreens) {
			finish();
		}
		super.onResume();
	}

	class LoadAllInfo extends AsyncTask<String, String, String> {

		int fundId;
		String ytdRate;
		String netAssetValuePerShare;
		String oneYearValue;
		String threeYearValue;
		String fiveYearValue;
		String converter;
		String fundName;
		int flag = 0;
		int row = 0;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Intent i = new Intent(HomeScreen.this, MainActivity.class);
			// converter stays null when the page could not be fetched or no fund block had six
			// values; then the stored converter is passed on instead. It is inserted when the
			// converter table has no rows and updated otherwise.
			if (converter != null) {
				if (db.getRowNumberOfConverter() == 0)
					db.insertIntoConverter(converter);
				else
					db.updateIntoConverter(converter);
				i.putExtra("converter", converter);
			} else {
				i.putExtra("converter", db.getConverter() + "");
			}
			// onPostExecute runs on the UI thread even when doInBackground returned early, so
			// MainActivity opens whether or not the refresh worked.
			startActivityForResult(i, 1);
		}

		@Override
		protected String doInBackground(String... params) {
			// The row count is taken once, before the loop. Zero means first run, so rows are
			// inserted under their fund ids rather than updated.
			row = db.getRowNumberOfFundDetail();
			try {
				// This runs on the AsyncTask's worker thread, which keeps the network call off the
				// UI thread.
				doc = Jsoup
						.connect("http://fundtracker.example/pondo/getdata.php")
						.userAgent(
								"Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/28.0.1468.0 Safari/537.36")
						.get();
			} catch (IOException e) {
				flag = 1;
				e.printStackTrace();
			}

			// doc stays null when the connection failed, so no rows are touched and the stored
			// figures remain.
			if (doc == null) {
				return null;
			}

			// each fund's values are the <p> elements of div#id1 .. div#id16
			for (int i = 0; i < 16; i++) {
				fundId = i + 1;
				Elements values = doc.select("div#id" + fundId + " p");
				// A block with fewer than six paragraphs is skipped, so its stored row keeps its
				// old values; for example, div#id3 with four p elements is skipped.
				if (values.size() < 6) {
					continue;
				}
				ytdRate = values.get(0).text();
				netAssetValuePerShare = values.get(1).text();
				oneYearValue = values.get(2).text();
				threeYearValue = values.get(3).text();
				fiveYearValue = values.get(4).text();
				// This is overwritten on each complete block, so the converter comes from the last
				// fund that had six values.
				converter = values.get(5).text();
				if (row == 0) {
					db.insertDataIntoFundDetail(fundId, ytdRate, netAssetValuePerShare,
							oneYearValue, threeYearValue, fiveYearValue);
				} else {
					db.updateDataIntoFundDetail(fundId, ytdRate,
							netAssetValuePerShare, oneYearValue,
							threeYearValue, fiveYearValue);
				}
			}

			return null;
		}
	}

}
