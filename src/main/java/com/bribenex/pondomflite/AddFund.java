/*
 * Records a purchase of the fund named by the "fund_name" extra: the user enters a share count and
 * a NAV at purchase, picks a transaction date, and the add button validates the input and stores a
 * row through DatabaseHandler before moving to the portfolio screen. The date label starts as
 * today's date in day / month / year form and is replaced through a date picker dialog built in
 * onCreateDialog. The add handler fills the noOfShare and navAtPurchase fields just before
 * allIsWell reads them. The navigation buttons, the Flurry session and the closeAllScreens check
 * in onResume follow the same pattern as the other screens.
 */
package com.bribenex.pondomflite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.Time;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

public class AddFund extends Activity{
	
	TextView tvFundName, tvTransactionDate;
	
	private EditText etNoOfShare, etNavAtPurchase;
	
	private Button btAddFund;
	
	/**
	 * Id passed to showDialog and matched in onCreateDialog; with this managed-dialog API the
	 * dialog is built on the first request and reused on later ones.
	 */
	static final int DATE_DIALOG_ID = 0;
	
	private DatePickerDialog dialog = null;
	
	/**
	 * Set once in onCreate and read again in onCreateDialog, so the picker is built with the date
	 * the screen was opened, not with whatever date the label currently shows.
	 */
	Time today;
	
	private int mYear, mMonth, mDay;
	
	/**
	 * Written by the add handler and read by allIsWell; zero stands for a missing or unreadable
	 * share count.
	 */
	int noOfShare;
	
	Double navAtPurchase;
	
	Button btHome, btAbout, btContactUs, btShare;
	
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
		
		setContentView(R.layout.add_fund);
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  // disable landscape
		
		btHome = (Button) findViewById(R.id.btAddFundHome);
		
		btAbout = (Button) findViewById(R.id.btAddFundAbout);
		
		btContactUs = (Button) findViewById(R.id.btAddFundContactUs);
		
		btShare = (Button) findViewById(R.id.btAddFundShare);
		
		btShare.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent i = new Intent(AddFund.this, 
						com.bribenex.pondomflite.FacebookActivity.class);
				startActivity(i);
				
			}
			
		});
		
		btContactUs.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// contact us svc
				Intent email_intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
						"mailto",MyConstant.email, null));
				
				email_intent.putExtra(Intent.EXTRA_SUBJECT, "Subject text here");
				
				email_intent.putExtra(Intent.EXTRA_TEXT, "Body text here");
				
				startActivity(Intent.createChooser(email_intent, "Send email..."));
			}
			
		});
		
		btHome.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				finish();
				
				DatabaseHandler db = new DatabaseHandler(AddFund.this);
				
				Intent i = new Intent(AddFund.this, 
						com.bribenex.pondomflite.MainActivity.class);
				i.putExtra("converter", db.getConverter() + "");
				startActivity(i);
			}
			
		});
		
		btAbout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				finish();
				
				Intent i = new Intent(AddFund.this, 
						com.bribenex.pondomflite.About.class);
				startActivity(i);
			}
			
		});
		
		etNoOfShare = (EditText) findViewById(R.id.etNoOfShare);
		
		etNavAtPurchase = (EditText) findViewById(R.id.etNavAtPurchase);
		
		// getExtras() is dereferenced directly, so this screen must be started with a "fund_name"
		// string extra; the final local is what the add handler inserts.
		final String fundName = getIntent().getExtras().getString("fund_name");
		
		tvFundName = (TextView) findViewById(R.id.tvFundNameInAddFund);
		
		tvFundName.setText(fundName);
		
		tvTransactionDate = (TextView) findViewById(R.id.tvTransactionDate);
		
		today = new Time(Time.getCurrentTimezone());
		
		today.setToNow();
		
		// Time.month is zero-based, hence the +1: monthDay 5 with month 2 shows as "5 / 3 / "
		// followed by the year, and this exact text is later stored as the transaction date.
		tvTransactionDate.setText(today.monthDay + " / " + (today.month + 1) + 
				" / " + today.year);
		
		tvTransactionDate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showDialog(DATE_DIALOG_ID);
			}

		});
		
		btAddFund = (Button) findViewById(R.id.btAddFund);
		
		btAddFund.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// add to database
				navAtPurchase = 0.0;
				// Both values are reset on every tap, so a field left blank stays zero and fails
				// allIsWell(); so does a value that is not a number, such as 1.5 shares or a lone
				// point.
				noOfShare = 0;
				
				// If either parse throws, the catch zeroes noOfShare, so a bad NAV next to a valid
				// share count still fails validation, and a bad share count leaves the NAV
				// unparsed at 0.0.
				try {
					if (etNoOfShare.getText().toString().length() > 0)
						noOfShare = Integer.parseInt(etNoOfShare.getText().toString());
					
					if (etNavAtPurchase.getText().toString().length() > 0)
						navAtPurchase = Double.parseDouble(etNavAtPurchase.getText().toString());
				} catch (NumberFormatException e) {
					noOfShare = 0;
				}
				
				// The date is read back from the label text, so the format written by onCreate or
				// by the date listener is the one that gets stored.
				String date = tvTransactionDate.getText().toString();
				
				if (allIsWell()) {
					// The row is written before this screen finishes and before the portfolio
					// screen is started with the "converter" extra.
					new DatabaseHandler(AddFund.this).
					insertDataIntoTransactionInfo(fundName, noOfShare, 
							navAtPurchase, date);
					
					finish();
					
					Intent i = new Intent(AddFund.this, 
							com.bribenex.pondomflite.MyPortfolio.class);
					i.putExtra("converter", new DatabaseHandler(AddFund.this).
							getConverter() + "");
					startActivity(i);
					
				} else {
					// On failure the screen stays open with the typed values, and the dialog's
					// Close button only dismisses the dialog.
					AlertDialog.Builder alert2 = new AlertDialog.Builder(AddFund.this);
	        		
					alert2.setTitle("Error");
					
					alert2.setMessage("Please insert all data carefully");
					
					alert2.setPositiveButton("Close", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					});
					alert2.show();
				}
				
 		    }
			
		});
		
	}
	
	/**
	 * Writes the chosen date in the same day / month / year form as onCreate, adding 1 to the
	 * picker's zero-based month.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener =
	        new DatePickerDialog.OnDateSetListener() {
	            public void onDateSet(DatePicker view, int year, 
	                                  int monthOfYear, int dayOfMonth) {
	            	
	                tvTransactionDate.setText(dayOfMonth + " / "
	                        + (monthOfYear + 1) + " / " + year);

	            }
	        };
	        
	@Override
	protected Dialog onCreateDialog(int id) {
	    DatePickerDialog dt = null;
	    switch (id) {
	    case DATE_DIALOG_ID:
	    	// The picker opens at the date held in today and uses the dark Holo theme; any other
	    	// id skips the switch and returns null.
	    	dt = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_DARK,
	    			mDateSetListener,
	    			today.year, today.month, today.monthDay);
	    	dt.setTitle("Select the date");
	        break;
	    }
	    return dt;
	}
	
	private ProgressDialog pDialog;
	
	/**
	 * navAtPurchase is a Double compared with the int 0, so it is unboxed and compared by value:
	 * 0.0 fails while 0.01 passes, as does any non-zero share count.
	 */
	public boolean allIsWell() {
		
		if (noOfShare == 0 || navAtPurchase == 0)
			return false;
		else
			return true;
		
	}

	@Override
	protected void onResume() {
		
		// Same closeAllScreens check as the other screens, with finish() called before
		// super.onResume().
		if(MyConstant.closeAllScreens)
			finish();
		
		super.onResume();
	}

}
