/*
 * Lets the user change the share count, purchase NAV and date of one stored purchase, then writes
 * the changes back and opens MyPortfolio. onCreate wires the header buttons and calls init() to
 * bind the views. It then reads the record named by the "purchase_id" extra through
 * DatabaseHandler and fills the fields from that list by position. Tapping the date opens a date
 * picker through showDialog and onCreateDialog, and mDateSetListener writes the chosen day back
 * into the date field. The save button parses the two number fields and checks them with allIsWell
 * before the update runs.
 */
package com.bribenex.pondomflite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.Time;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import java.util.List;

public class EditSingleTransaction extends Activity {
	Button btHome;
	Button btAbout;
	Button btContactUs;
	Button btShare;
	List<String> info;
	Button editRecord;	
	TextView date;
	EditText navAtPurchase;
	EditText noOfShare;
	TextView fundName;
	int noOfShareOfTheFund;
	Double navAtPurchaseOfAFund;
	Time today;
	/**
	 * Id passed to showDialog by the date field's click handler and matched in onCreateDialog.
	 */
	static final int DATE_DIALOG_ID = 0;
	/**
	 * Used in onCreate to read the record being edited; the save and navigation handlers build
	 * their own DatabaseHandler instances.
	 */
	DatabaseHandler db = new DatabaseHandler(this);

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
		setContentView(R.layout.edit_single_transaction);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		btHome = (Button) findViewById(R.id.btEditFundHome);
		btAbout = (Button) findViewById(R.id.btEditFundAbout);
		btContactUs = (Button) findViewById(R.id.btEditFundContactUs);
		btShare = (Button) findViewById(R.id.btEditFundShare);

		btShare.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(EditSingleTransaction.this,
						FacebookActivity.class);
				startActivity(i);
			}
		});

		btContactUs.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent email_intent = new Intent(Intent.ACTION_SENDTO,
						Uri.fromParts("mailto", MyConstant.email, null));
				email_intent.putExtra(Intent.EXTRA_SUBJECT,
						"Subject text here");
				email_intent.putExtra(Intent.EXTRA_TEXT,
						"Body text here");
				startActivity(Intent.createChooser(email_intent, "Send email..."));

			}
		});

		btHome.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The converter value goes to MainActivity as a string; appending "" turns
				// getConverter()'s result into text.
				finish();
				Intent i = new Intent(EditSingleTransaction.this,
						MainActivity.class);
				i.putExtra("converter", new DatabaseHandler(
						EditSingleTransaction.this).getConverter() + "");
				startActivity(i);
			}
		});

		btAbout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				Intent i = new Intent(EditSingleTransaction.this, About.class);
				startActivity(i);
			}
		});

		// Must run before the lines below, which call setText on the view fields that init()
		// assigns.
		init();
		// getExtras() must not be empty, so whoever starts this screen has to supply
		// "purchase_id".
		final int purchaseId = getIntent().getExtras().getInt("purchase_id");
		info = db.getAllInfoOfATransactionToEdit(purchaseId);
		// The list is read by position: 0 fund name, 1 share count, 2 NAV at purchase, 3 date
		// text.
		fundName.setText(info.get(0));
		noOfShare.setText(info.get(1));
		navAtPurchase.setText(info.get(2));
		date.setText(info.get(3));
		// Only used as the starting day of the date picker built in onCreateDialog.
		today = new Time(Time.getCurrentTimezone());
		today.setToNow();
		editRecord.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both values are reset on each click, so a cleared field counts as zero and is
				// rejected instead of reusing the last click's value. A value that is not a number,
				// such as 1.5 shares or a lone point, is rejected the same way.
				noOfShareOfTheFund = 0;
				navAtPurchaseOfAFund = 0.0;
				try {
					if (noOfShare.getText().toString().length() > 0) {
						noOfShareOfTheFund = Integer.parseInt(noOfShare.getText()
								.toString());
					}
					if (navAtPurchase.getText().toString().length() > 0) {
						navAtPurchaseOfAFund = Double.parseDouble(navAtPurchase
								.getText().toString());
					}
				} catch (NumberFormatException e) {
					// Resetting only the share count is enough to fail allIsWell: if "1.5" shares
					// throws in parseInt, shares become 0; if the NAV text throws, shares are
					// zeroed here as well.
					noOfShareOfTheFund = 0;
				}
				// Saved exactly as shown, so a picked date is stored in the "day / month / year"
				// text form built by mDateSetListener.
				String dateOfAPurchase = date.getText().toString();
				if (allIsWell()) {
					new DatabaseHandler(EditSingleTransaction.this)
							.UpdateDataIntoTransactionInfo(purchaseId,
									noOfShareOfTheFund, navAtPurchaseOfAFund,
									dateOfAPurchase);
					// This screen is closed before MyPortfolio opens, so going back does not
					// return to the edit form.
					finish();
					Intent i = new Intent(EditSingleTransaction.this,
							MyPortfolio.class);
					i.putExtra(
							"converter",
							new DatabaseHandler(EditSingleTransaction.this)
									.getConverter() + "");
					startActivity(i);
				} else {
					AlertDialog.Builder alert2 = new AlertDialog.Builder(
							EditSingleTransaction.this);
					alert2.setTitle("Error");
					alert2.setMessage("Please insert all data carefully");
					alert2.setPositiveButton("Close",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							});
					alert2.show();
				}

			}

			private boolean allIsWell() {
				// Only zero is rejected, so negative values pass; for example 10 shares at a NAV
				// of 0 fails. The Double is unboxed for the comparison, and it is never null here
				// because each click sets it to 0.0 first.
				if (noOfShareOfTheFund == 0 || navAtPurchaseOfAFund == 0) {
					return false;
				} else {
					return true;
				}
			}
		});

		date.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog(DATE_DIALOG_ID);
			}
		});

	}

	private void init() {
		fundName = (TextView) findViewById(R.id.tvEditFundName);
		date = (TextView) findViewById(R.id.tvEditTransactionDate);
		noOfShare = (EditText) findViewById(R.id.etEditNoOfShare);
		navAtPurchase = (EditText) findViewById(R.id.etEditNavAtPurchase);
		editRecord = (Button) findViewById(R.id.btEditFund);
	}

	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// monthOfYear counts from zero, so it needs +1: day 5 with month index 2 is shown as
			// "5 / 3 / " followed by the year.
			date.setText(String.valueOf(dayOfMonth) + " / "
					+ String.valueOf(monthOfYear + 1) + " / "
					+ String.valueOf(year));
		}
	};

	@Override
	protected Dialog onCreateDialog(int id) {
		DatePickerDialog dt;
		switch (id) {
		case DATE_DIALOG_ID:
			// Activity keeps the dialog it creates for an id and shows it again on later
			// showDialog calls. Only the first opening therefore starts on today; any other id
			// returns null.
			dt = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_DARK,
					mDateSetListener, today.year, today.month, today.monthDay);
			dt.setTitle("Select the date");
			return dt;
		}
		return null;
	}

	@Override
	protected void onResume() {
		// While MyConstant.closeAllScreens is set, this screen closes itself on every resume.
		// HomeScreen clears the flag at startup.
		if (MyConstant.closeAllScreens) {
			finish();
		}
		super.onResume();
	}

}
