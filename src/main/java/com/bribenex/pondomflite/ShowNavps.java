/*
 * Shows every fund's details from DatabaseHandler.getAllFundDetail in a list through
 * MyCustomAdaptor, under a title carrying today's date. The footer buttons, the Flurry session and
 * the closeAllScreens check in onResume work as on the fund-selection screen. The inner
 * LoadAllData task shows a progress dialog before its background step, then dismisses it and
 * attaches a click listener to the list.
 */
package com.bribenex.pondomflite;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.Time;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import java.util.Vector;

import org.jsoup.nodes.Document;

public class ShowNavps extends Activity {
	ListView lv; 
	DatabaseHandler db;
	private ProgressDialog pDialog;
	Button btHome,btAbout,btContactUs, btShare;
	/**
	 * Replaced by the database result in onCreate; the initial empty vector only matters before
	 * that point.
	 */
	Vector<SingleRowData> list = new Vector<SingleRowData>();
	private Document doc;
	String[] fundCode = {"FMSLFIX:PM","FMSLBAL:PM","FMSLEQT:PM","PHILMMF:PM","PHILDLI:PM","PHILPSE:PM","PHILEQT:PM","PHILABF:PM","PHILDBF:PM","PHILAMF:PM","PHILSTG:PM","GSISMUT:PM","PHLMMIN:PM","PHLGBON:PM","PHPABFI:PM","NMFTPHP:PM"};
	
	
	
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
		setContentView(R.layout.display_navps);
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		
		
		Time today = new Time(Time.getCurrentTimezone());
		today.setToNow();
		// Time.month counts from 0, hence the +1, and no field is zero-padded: monthDay 5 and
		// month 2 print as "5/3/" followed by the year.
		String date = today.monthDay + "/" + (today.month+1) + "/" +today.year;
		
		TextView tvTitle = (TextView)findViewById(R.id.tvShowNavTitle);
		tvTitle.setText("NAVPS as of "+date);
		
		btHome = (Button)findViewById(R.id.btDisplayNavHome);
		btAbout = (Button)findViewById(R.id.btDisplayNavAbout);
		btContactUs = (Button)findViewById(R.id.btDisplayNavContactUs);
		btShare = (Button)findViewById(R.id.btDisplayNavShare);
		
		btShare.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(ShowNavps.this,FacebookActivity.class);
				startActivity(i);
			}
		});
		
		btContactUs.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent email_intent = new Intent(Intent.ACTION_SENDTO,Uri.fromParts("mailto", MyConstant.email, null));
				email_intent.putExtra(Intent.EXTRA_SUBJECT, "Subject text here");
				email_intent.putExtra(Intent.EXTRA_TEXT,"Body text here");
				startActivity(Intent.createChooser(email_intent, "Send email..."));
			}
		});
		
		btHome.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				Intent i = new Intent(ShowNavps.this,MainActivity.class);
				
				
				DatabaseHandler db2 = new DatabaseHandler(ShowNavps.this);
				i.putExtra("converter", db2.getConverter()+"");
				
				startActivity(i);
				
				
			}
		});
		
		btAbout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				Intent i = new Intent(ShowNavps.this,About.class);
				startActivity(i);
				
			}
		});
		
		
		
       lv = (ListView)findViewById(R.id.lvShowAllFund); 
       
       
       db = new DatabaseHandler(this);
		// The adapter is given this same vector, so the list shows exactly the rows the database
		// returned, in its order.
		list = db.getAllFundDetail();
		 
		
		MyCustomAdaptor adapter = new MyCustomAdaptor(this,R.layout.listview_component, list);
		lv.setAdapter(adapter);
	       
		
		
	}

	@Override
	protected void onResume() {
		if(MyConstant.closeAllScreens)
			finish();
		
		super.onResume();
	}
	
	/**
	 * Runs as an AsyncTask: onPreExecute and onPostExecute run on the UI thread around
	 * doInBackground, so the dialog is shown and dismissed from the UI thread.
	 */
	class LoadAllData extends AsyncTask<String,String,String>{

		String fundName;
		String ytdRate;
		String netAssetValuePerShare;
		String threeYearValue;
		String fiveYearValue;
		
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Kept in the outer field so onPostExecute can dismiss the same dialog instance.
			pDialog = new ProgressDialog(ShowNavps.this);
	        pDialog.setMessage("Loading Information...");
	        pDialog.setIndeterminate(false);
	        // Not cancelable, so Back cannot close it; only the dismiss() in onPostExecute removes
	        // it.
	        pDialog.setCancelable(false);
	        pDialog.show();
		}
		
		@Override
		protected String doInBackground(String... params) {
			// Nothing is loaded here; the fund details come from the database.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pDialog.dismiss();
			
			
			// The listener is attached only after the task finishes; its body is empty, so a tap
			// on a row has no effect.
			lv.setOnItemClickListener(new OnItemClickListener(){
				 
	            @Override
	            public void onItemClick(AdapterView<?> arg0, View arg1,
	                                       int arg2, long arg3) {
	            }
	         });
		}
 	}
	
	
}
