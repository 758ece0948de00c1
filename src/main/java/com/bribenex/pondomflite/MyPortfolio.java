/*
 * Shows the user's saved funds in a list above portfolio totals and a gain or loss percentage, all
 * figured in onCreate from DatabaseHandler values scaled by a "converter" number read from the
 * launching intent. The list adapter gets the stored fund ids, and tapping a row opens that fund's
 * detail for a result. When the detail screen returns, the screen finishes and restarts itself so
 * every figure is recomputed. The add button checks the database before opening company selection,
 * and onResume closes the screen while the shared MyConstant.closeAllScreens flag is set.
 */
package com.bribenex.pondomflite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class MyPortfolio extends Activity {
	Button btHome, btAbout, btContactUs, btShare;
	ListView lv;
	TextView tvGainOrLossValue, tvTotalInvestMent, tvTotalCurrentValue,
			tvGainOrLossStat;
	DatabaseHandler db;
	Button addPortFolio;

	/**
	 * A Flurry session opens here and closes in onStop, so each visible period of the screen is
	 * counted once.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(MyPortfolio.this,
				MyConstant.flurryAgentKey);
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(MyPortfolio.this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_portfolio);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		btHome = (Button) findViewById(R.id.btPortfolioHome);
		btAbout = (Button) findViewById(R.id.btPortfolioAbout);
		btContactUs = (Button) findViewById(R.id.btPortfolioContactUs);
		btShare = (Button) findViewById(R.id.btPortfolioShare);
		btShare.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(MyPortfolio.this,
						FacebookActivity.class);
				startActivity(i);
			}
		});
		btContactUs.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent email_intent = new Intent(Intent.ACTION_SENDTO, Uri
						.fromParts("mailto", MyConstant.email, null));
				email_intent.putExtra(Intent.EXTRA_SUBJECT,
						"Subject text here");
				email_intent.putExtra(Intent.EXTRA_TEXT,
						"Body text here");
				startActivity(Intent.createChooser(email_intent,
						"Send email..."));
			}
		});
		btHome.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Finishing first drops this screen from the back stack, and the converter is read
				// again from the database and sent as a string, the form onCreate expects.
				finish();
				Intent i = new Intent(MyPortfolio.this,MainActivity.class);
				i.putExtra("converter", new DatabaseHandler(MyPortfolio.this).getConverter()+"");
				startActivity(i);
			}
		});
		btAbout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
				Intent i = new Intent(MyPortfolio.this,About.class);
				startActivity(i);
			}
		});
		lv = (ListView) findViewById(R.id.lvShowMyPortfolio);
		tvTotalCurrentValue = (TextView) findViewById(R.id.tvCurrentValue);
		tvTotalInvestMent = (TextView) findViewById(R.id.tvTotalInvestmentValue);
		tvGainOrLossStat = (TextView) findViewById(R.id.tvGainOrLossText);
		tvGainOrLossValue = (TextView) findViewById(R.id.tvGainOrLossValue);
		DatabaseHandler db1 = new DatabaseHandler(MyPortfolio.this);
		List<Integer> list = db1.getAllMyFundId();
		MyCustomAdapterForMyPortfolio adapter = new MyCustomAdapterForMyPortfolio(
				MyPortfolio.this, R.layout.my_portfolio_listview_component,
				list);
		// Kept in a field because the add button's listener queries it later, after onCreate has
		// returned.
		db = new DatabaseHandler(MyPortfolio.this);
		// The launching intent must carry "converter" as a decimal string, as built by
		// getConverter()+"" in the Home and reload paths; both totals below are scaled by it.
		Double converter = Double.parseDouble(getIntent().getExtras()
				.getString("converter"));
		double totalInvestedMoneyForAllFund = db
				.getTotalInvestedMoneyForAllFund(converter);
		double totalCurrentPriceOfAllFund = db
				.totalCurrentPriceOfAllFund(converter);
		double gainOrLossValueInPercent = 0;
		// Both totals must be nonzero to compute a percentage, so dividing by zero can't happen;
		// otherwise the value stays 0 and shows as "Gains 0.0 %". Example: invested 1000, current
		// 1100 gives (1100 - 1000) / 1000 * 100 = 10.0.
		if (totalCurrentPriceOfAllFund != 0 && totalInvestedMoneyForAllFund != 0) {
			gainOrLossValueInPercent = (totalCurrentPriceOfAllFund - totalInvestedMoneyForAllFund)
					/ totalInvestedMoneyForAllFund * 100;
			// Rounds to two places by formatting and parsing back; the US symbols make the decimal
			// separator a dot, so parseDouble can read the text. Example: 12.3456 becomes "12.35",
			// then 12.35.
			gainOrLossValueInPercent = Double.parseDouble(new DecimalFormat(
					"##.##", new DecimalFormatSymbols(Locale.US)).format(gainOrLossValueInPercent));
		}
		// Same format-and-parse rounding for the totals; trailing zeros are lost, so 1050.50 is
		// shown as "Php  1050.5".
		totalCurrentPriceOfAllFund = Double.parseDouble(new DecimalFormat(
				"##.##", new DecimalFormatSymbols(Locale.US)).format(totalCurrentPriceOfAllFund));
		totalInvestedMoneyForAllFund = Double.parseDouble(new DecimalFormat(
				"##.##", new DecimalFormatSymbols(Locale.US)).format(totalInvestedMoneyForAllFund));
		tvTotalCurrentValue.setText("Php  " + totalCurrentPriceOfAllFund);
		tvTotalInvestMent.setText("Php  " + totalInvestedMoneyForAllFund);
		// A negative percentage is shown as its size under "Losses" in red, so -5.25 appears as
		// "5.25 %"; zero and positive values fall to "Gains" in green.
		if (gainOrLossValueInPercent < 0) {
			gainOrLossValueInPercent = gainOrLossValueInPercent * -1;
			tvGainOrLossStat.setText("Losses");
			tvGainOrLossValue.setText(String.valueOf(gainOrLossValueInPercent)
					+ " %");
			tvGainOrLossValue.setTextColor(Color.RED);
		} else {
			tvGainOrLossStat.setText("Gains");
			tvGainOrLossValue.setText(String.valueOf(gainOrLossValueInPercent)
					+ " %");
			tvGainOrLossValue.setTextColor(Color.GREEN);
		}
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The fund name is taken from the tapped row's own view, and request code 1 is the
				// one onActivityResult handles.
				TextView tvSelectedFundName = (TextView) view
						.findViewById(R.id.tvMyFundName);
				String selectedFundName = tvSelectedFundName.getText()
						.toString();
				Intent i = new Intent(MyPortfolio.this,IndividualFundDetail.class);
				i.putExtra("fundName", selectedFundName);
				startActivityForResult(i, 1);
			}
		});
		addPortFolio = (Button)findViewById(R.id.btAddMoreFundToPortfolio);
		addPortFolio.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// the lite version allows only one transaction
				if (db.isTransactionAlreadyOne()) {
					// When the database reports a transaction already exists, the user is shown
					// the upgrade message instead of company selection.
					AlertDialog.Builder alert2 = new AlertDialog.Builder(
							MyPortfolio.this);
					alert2.setTitle("Action");
					alert2.setMessage(MyConstant.liteVersionMessage);
					alert2.setPositiveButton("UPGRADE",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									Intent i = new Intent(
											Intent.ACTION_VIEW,
											Uri.parse(MyConstant.googlePlayLink));
									startActivity(i);
								}

							});
					// The cancel handler does nothing; the dialog closes on its own.
					alert2.setNegativeButton("CANCEL",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							});

					alert2.show();
				} else {
					Intent i = new Intent(MyPortfolio.this, SelectCompany.class);
					i.putExtra("key", "1");
					startActivity(i);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result code from the fund detail restarts the screen, so changes made there show in
		// the recomputed totals and list.
		if (requestCode == 1) {
			// reload the portfolio after returning from the fund detail
			finish();
			Intent i = new Intent(MyPortfolio.this, MyPortfolio.class);
			i.putExtra("converter", new DatabaseHandler(MyPortfolio.this).getConverter()+"");
			startActivity(i);
		}
	}
	@Override
	protected void onResume() {
		// This check runs before super.onResume(), so the screen finishes on every resume while
		// MyConstant.closeAllScreens is true.
		if (MyConstant.closeAllScreens)
		{
			finish();
		}
		super.onResume();
	}
}
