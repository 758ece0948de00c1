/*
 * Lists the funds of one company and lets the user pick one. The company name arrives in the
 * "company_name" extra, its fund names come from DatabaseHandler.getAllFundByCompanyName, each is
 * wrapped in a SingleFund, and MyCustomAdapterForSelectFund shows them. Tapping a row opens
 * AddFund with that row's text as "fund_name". Footer buttons open sharing, email, the home screen
 * or About. A Flurry session spans onStart to onStop, and onResume closes the screen when the
 * shared closeAllScreens flag is set.
 */
package com.bribenex.pondomflite;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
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

import java.util.List;
import java.util.Vector;

public class SelectFund extends Activity {
	ListView lv2;
	TextView tvFundName;
	DatabaseHandler db;
	Vector<SingleFund> list;
	Button btHome,btAbout,btContactUs, btShare;
	String company;
	
	@Override
    protected void onStart() {
           super.onStart();
           // Paired with onEndSession in onStop, so each period the screen is visible is reported
           // as one session.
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
		setContentView(R.layout.select_fund);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		btHome = (Button)findViewById(R.id.btSelectFundHome);
		btAbout = (Button)findViewById(R.id.btSelectFundAbout);
		btContactUs = (Button)findViewById(R.id.btSelectFundContactUs);
		btShare = (Button)findViewById(R.id.btSelectFundShare);
		
		btShare.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(SelectFund.this,FacebookActivity.class);
				startActivity(i);
			}
		});
		
		btContactUs.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An ACTION_SENDTO intent with a mailto URI only matches email apps, so the
				// chooser offers email clients addressed to MyConstant.email.
				Intent email_intent = new Intent(Intent.ACTION_SENDTO,Uri.fromParts("mailto", MyConstant.email, null));
				email_intent.putExtra(Intent.EXTRA_SUBJECT, "Subject text here");
				email_intent.putExtra(Intent.EXTRA_TEXT,"Body text here");
				startActivity(Intent.createChooser(email_intent, "Send email..."));
			}
		});
		
		btHome.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Finishing first takes this screen off the back stack, so Back from the home
				// screen does not return here; the new activity still starts because finish() only
				// schedules destruction.
				finish();
				Intent i = new Intent(SelectFund.this,MainActivity.class);
				
				
				DatabaseHandler db2 = new DatabaseHandler(SelectFund.this);
				// Appending "" turns the converter value into its string form, so it is sent as a
				// String extra.
				i.putExtra("converter", db2.getConverter()+"");
				
				startActivity(i);
				
				
			}
		});
		
		btAbout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// As with Home, this screen is finished so About replaces it rather than stacking
				// on top.
				finish();
				Intent i = new Intent(SelectFund.this,About.class);
				startActivity(i);
				
			}
		});

		
		
		lv2 = (ListView)findViewById(R.id.lvSelectFund); 
		list = new Vector<SingleFund>();
		
		Bundle extras= getIntent().getExtras();
		// The caller must supply extras here: if the intent has none, getExtras() returns null and
		// this call throws before any view is filled.
		company = extras.getString("company_name");
		
		tvFundName = (TextView)findViewById(R.id.tvFundNameToSelect);
		tvFundName.setText(company);
		
		db = new DatabaseHandler(this);
		// An unknown company or one with no funds gives an empty list and so an empty ListView.
		List<String> list2 = db.getAllFundByCompanyName(company);
		
		for(String lsElement : list2){
			list.add(new SingleFund(lsElement));
		}
		
		MyCustomAdapterForSelectFund adapter = new MyCustomAdapterForSelectFund(this,R.layout.select_fund_lv_component, list);
		lv2.setAdapter(adapter);
		 
		lv2.setOnItemClickListener(new OnItemClickListener(){
			 
		    @Override
		    public void onItemClick(AdapterView<?> arg0, View arg1,
		            int arg2, long arg3) {
		      // The fund name is read from the clicked row's text view rather than looked up by
		      // position, so AddFund gets exactly what the adapter displayed.
		      TextView tv = (TextView)arg1.findViewById(R.id.tvSelectFund);
		      
		      Intent i = new Intent(SelectFund.this,AddFund.class);
		      i.putExtra("fund_name", tv.getText().toString());
		      startActivity(i);
		      
		    }
		});
	}
	
	@Override
	protected void onResume() {
		// Checked before super.onResume(), so a screen brought back while the flag is set closes
		// at once, and each screen like this one closes in turn as the stack unwinds.
		if(MyConstant.closeAllScreens)
			finish();
		
		super.onResume();
	}
}
