/*
 * Shows one fund's transactions and their totals. The fund name arrives as an intent extra and is
 * mapped to a fund id, and that id drives every database query on the screen. onCreate loads the
 * transaction rows once, sums shares and invested money from them, values the shares at the fund's
 * current NAV, and fills the summary views before handing the same rows to the list adapter.
 * Tapping a row offers edit or delete; delete removes the transaction and replaces this screen
 * with the portfolio screen. Top buttons open sharing, email, home and about screens, and
 * analytics sessions follow onStart and onStop.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Vector;

public class IndividualFundDetail extends Activity {

	ListView lv;
	TextView tvTotalNoOfShare, tvTotalInvestment, tvTotalCurrentValue, tvGainorLossStat, tvGainOrLossValue, tvFundName;
	/**
	 * Transactions of the shown fund, loaded once in onCreate; the totals and the list adapter
	 * both read this same vector, so it is not reloaded when the screen comes back to the front.
	 */
	Vector<SingleRowOfEachTransaction> list;
	DatabaseHandler db;
	Button btAddMoreFund;
	//Top Button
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
		setContentView(R.layout.individual_fund_detail);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        btHome = (Button) findViewById(R.id.btIndividualFundHome);
        btAbout = (Button) findViewById(R.id.btIndividualFundAbout);
        btContactUs = (Button) findViewById(R.id.btIndividualFundContactUs);
        btShare = (Button) findViewById(R.id.btIndividualFundShare);

        btShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(IndividualFundDetail.this, FacebookActivity.class);
                startActivity(i);
            }
        });

        btContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent email_intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", MyConstant.email, null));
                email_intent.putExtra(Intent.EXTRA_SUBJECT, "Subject text here");
                email_intent.putExtra(Intent.EXTRA_TEXT, "Body text here");
                startActivity(Intent.createChooser(email_intent, "Send email..."));
            }
        });

        btHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen is finished before home starts, so back from home does not return
                // here; the converter extra is the database value turned into a string.
                finish();
                Intent i = new Intent(IndividualFundDetail.this, MainActivity.class);
                i.putExtra("converter", ""+new DatabaseHandler(IndividualFundDetail.this).getConverter());
                startActivity(i);
            }
        });

        btAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Intent i = new Intent(IndividualFundDetail.this, About.class);
                startActivity(i);
            }
        });

		lv = (ListView) findViewById(R.id.lvIndividualFund);
		tvTotalNoOfShare = (TextView) findViewById(R.id.tvTotalIndividualNoOfShares);
		tvTotalInvestment = (TextView) findViewById(R.id.tvTotalIndividualFundInvestmentValue);
		tvTotalCurrentValue = (TextView) findViewById(R.id.tvTotalIndividualCurrentValue);
		tvGainorLossStat = (TextView) findViewById(R.id.tvIndividualGainOrLossText);
		tvGainOrLossValue = (TextView) findViewById(R.id.tvIndivudualGainOrLossValue);
		tvFundName = (TextView) findViewById(R.id.tvIndividualFundName);

		//GETTING DATA FROM PREVIOUS ACTIVITY
		Bundle extras = getIntent().getExtras(); 
        // getExtras() must not be null: the caller has to send a fundName extra, and the name must
        // match a stored fund, because the id looked up from it drives every later query.
        String fundName = extras.getString("fundName");
        tvFundName.setText(fundName);
        
        db = new DatabaseHandler(this);
        final int fundId = db.getFundIdByFundName(fundName);

        // The list positions of these rows are what the edit and delete actions later pass to the
        // database along with the fund id.
        list = db.getAlldataForIndividualFundListView(fundId);

        btAddMoreFund = (Button) findViewById(R.id.btIndivualAddMoreFundToPortfolio);

        btAddMoreFund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The lite version allows only one transaction; offer the upgrade instead
                if(db.isTransactionAlreadyOne()) {

                    AlertDialog.Builder alert2 = new AlertDialog.Builder(IndividualFundDetail.this);

                    alert2.setTitle("Action");
                    alert2.setMessage(MyConstant.liteVersionMessage);

                    alert2.setPositiveButton("UPGRADE", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(MyConstant.googlePlayLink));
                            startActivity(i);
                        }});

                    alert2.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                        }
                    });

                    alert2.show();
                } else {

                    Intent i = new Intent(IndividualFundDetail.this, SelectCompany.class);
                    i.putExtra("key", "1");
                    startActivity(i);
                }
            }
        });

        int numberOfShare = 0;
        double totalInvestedMoney = 0;


        // Today's NAV per share values the holding, while each transaction keeps its own NAV for
        // the invested sum.
        double currentNav = db.getCurrentNavOFAFund(fundId);

		// Invested money is each row's share count times its purchase NAV, and shares are plain
		// counts: rows of 10 at 2.0 and 5 at 3.0 give 35.0 invested and 15 shares, and a current
		// NAV of 2.5 then values them at 37.5.
		for (int i = 0; i < list.size(); i++) {
			SingleRowOfEachTransaction singleRow = list.elementAt(i);
			int amount = singleRow.amount;
			double nav = singleRow.navPerTransaction;
			totalInvestedMoney += (amount*nav);
			numberOfShare += amount;
		}
		
		double totalCurrentMoney = numberOfShare*currentNav;

		// Rounds to at most two decimals by formatting and parsing back, so 1234.5678 becomes
		// 1234.57 and 10.50 shows as 10.5; Locale.US keeps a dot separator that parseDouble can
		// read, and the pattern has no grouping, so no commas appear.
		totalCurrentMoney = Double.parseDouble(new DecimalFormat("##.##", new DecimalFormatSymbols(Locale.US)).format(totalCurrentMoney));
		totalInvestedMoney = Double.parseDouble(new DecimalFormat("##.##", new DecimalFormatSymbols(Locale.US)).format(totalInvestedMoney));

        // Any price unit other than USD is shown with the Php label.
        if(db.getPriceUnitOfAFund(fundId).equals("USD")) {
            tvTotalCurrentValue.setText("USD "+totalCurrentMoney);
            tvTotalInvestment.setText("USD "+totalInvestedMoney);
        } else {
            tvTotalCurrentValue.setText("Php "+totalCurrentMoney);
            tvTotalInvestment.setText("Php "+totalInvestedMoney);
        }

		tvTotalNoOfShare.setText(""+numberOfShare);
		
		// The percentage is relative to the invested amount. With 37.0 invested and 42.0 current,
		// it is 13.51 after rounding. An amount that rounds to 0.0 invested leaves it at zero.
		double gainOrLoss = 0;
		if (totalInvestedMoney != 0)
			gainOrLoss = ((totalCurrentMoney-totalInvestedMoney)/totalInvestedMoney)*100;
		// The percentage uses the already rounded totals; with the example above, (37.5 - 35.0) /
		// 35.0 * 100 is 7.142857..., rounded here to 7.14.
		gainOrLoss = Double.parseDouble(new DecimalFormat("##.##", new DecimalFormatSymbols(Locale.US)).format(gainOrLoss));

		// A loss is shown as a positive number in red, so -7.14 reads as 7.14 % under Losses; zero
		// counts as a gain and shows 0.0 % in green.
		if (gainOrLoss < 0) {
			gainOrLoss = -1*gainOrLoss;
			tvGainorLossStat.setText("Losses");
			tvGainOrLossValue.setText(""+gainOrLoss+" %");
			tvGainOrLossValue.setTextColor(Color.RED);
		} else {
			tvGainorLossStat.setText("Gains");
			tvGainOrLossValue.setText(""+gainOrLoss+" %");
			tvGainOrLossValue.setTextColor(Color.GREEN);
		}		
		
		// The adapter gets the same vector that produced the totals, so list rows and summary
		// agree.
		MyCustomAdaptarForShowIndividualFundInfo adapter = new MyCustomAdaptarForShowIndividualFundInfo(this, R.layout.individual_fund_listview_component, list);
		lv.setAdapter(adapter);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
			
				AlertDialog.Builder alert = new AlertDialog.Builder(IndividualFundDetail.this);

				alert.setTitle("Action");
				alert.setMessage("What do you want to do ?");

				alert.setPositiveButton("Edit", new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int whichButton) {
						
						// The tapped row's list position, together with the fund id, picks the
						// purchase whose id the edit screen receives as an int extra.
						int purchaseId = db.getPurchaseIdOfATransaction(fundId, position);
			        	Intent i = new Intent(IndividualFundDetail.this, EditSingleTransaction.class);
			        	i.putExtra("purchase_id", purchaseId);
			        	startActivity(i);
			        }});
						
				alert.setNegativeButton("Delete", new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int whichButton) {
		
   						// A second dialog asks for confirmation before anything is deleted;
   						// choosing No closes it with no change.
   						AlertDialog.Builder alert2 = new AlertDialog.Builder(IndividualFundDetail.this);

   						alert2.setTitle("Action");
   						alert2.setMessage("Are you sure you want to delete this fund ?");

						alert2.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				    		public void onClick(DialogInterface dialog, int whichButton) {

				    			int purchaseId = db.getPurchaseIdOfATransaction(fundId, position);
   				     			// After deleting, this screen finishes and the portfolio screen
   				     			// starts instead of reloading here, because the totals and list
   				     			// were built only in onCreate.
   				     			db.deleteTransaction(purchaseId);
   					        	finish();
   					        	Intent i = new Intent(IndividualFundDetail.this, MyPortfolio.class);
                                i.putExtra("converter", ""+new DatabaseHandler(IndividualFundDetail.this).getConverter());
   					        	startActivity(i);
	   					    }});
	   						
						alert2.setNegativeButton("No", new DialogInterface.OnClickListener() {
	   				    	public void onClick(DialogInterface dialog, int whichButton) {
	   				    	}
	   					});
	   					   		    		
	   					alert2.show();
			    }});
			    		
				alert.show();							
			}
		});	
	}

    @Override
    protected void onResume() {
        // Close this screen when the global exit flag is set
        if(MyConstant.closeAllScreens) {
            finish();
        }

        super.onResume();
    }
}
