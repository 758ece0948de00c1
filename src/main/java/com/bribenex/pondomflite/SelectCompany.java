/*
 * Screen listing three companies, whose behaviour depends on the "key" string extra it was started
 * with. A key containing "2" titles the screen "FUND COMPANIES", and a key containing "1" makes
 * each company button open SelectFund instead of CompanyInfo. The chosen company is passed on as
 * the "company_name" extra. Footer buttons open the share screen, an email chooser, the main
 * screen or About. A Flurry session brackets the time the screen is visible.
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
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

public class SelectCompany extends Activity{
	
	TextView tvTitle;
	Button btHome, btAbout, btShare , btContactUs,btPhilEquity, btFami, btPhilam;
	
	@Override
	protected void onStart() {
		super .onStart();
		// Paired with onEndSession in onStop, so each visible stretch counts as one session.
		FlurryAgent.onStartSession(this, MyConstant.flurryAgentKey);
	}
	@Override
	protected void onStop() {
		super .onStop();
		FlurryAgent.onEndSession(this);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_company);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		btHome = (Button)this.findViewById(R.id.btSelectCompanyHome);
		btAbout = (Button) this.findViewById(R.id.btSelectCompanyAbout);
		btContactUs = (Button) this.findViewById(R.id.btSelectCompanyContactUs);
		btShare = (Button) this.findViewById(R.id.btSelectCompanyShare);
		btShare.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(SelectCompany.this, FacebookActivity.class);
				startActivity(i);
			}	
		});
		
		btContactUs.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				// ACTION_SENDTO with a mailto URI narrows the chooser to email apps, with
				// MyConstant.email filled in as the recipient.
				Intent email_intent = new Intent(android.content.Intent.ACTION_SENDTO,Uri.fromParts(
						"mailto",MyConstant.email, null));

				email_intent.putExtra(android.content.Intent.EXTRA_SUBJECT,"Subject text here");
				email_intent.putExtra(android.content.Intent.EXTRA_TEXT,"Body text here");

				startActivity(Intent
						.createChooser(email_intent, "Send email..."));
				
			}
		});
		
		btHome.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
					// finish() only marks this screen to close; the rest of the handler still
					// runs, and back navigation from MainActivity will not return here.
					SelectCompany.this.finish();
				Intent i = new Intent(SelectCompany.this, MainActivity.class);
				DatabaseHandler db = new DatabaseHandler(SelectCompany.this);
				// Appending "" turns whatever getConverter() returns into a String, so
				// MainActivity receives it as a string extra.
				i.putExtra("converter", db.getConverter()+"");
				startActivity(i);
				
			}
		});
		
		btAbout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				SelectCompany.this.finish();
				Intent i = new Intent(SelectCompany.this, About.class);
				startActivity(i);
				
			}
		});
		
		btPhilEquity = (Button) findViewById(R.id.btPhilEquity);
		btFami = (Button) findViewById(R.id.btFami);
		btPhilam = (Button) findViewById(R.id.btPhilam);
		
		tvTitle = (TextView) findViewById(R.id.tvCompanyTitle);
		// Kept final so the company click listeners below can read it after onCreate returns; the
		// starting intent must supply it.
		final String key = this.getIntent().getExtras().getString("key");
		// Both tests are substring checks, so a key such as "12" would set this title and also
		// route every company to SelectFund.
		if(key.contains("2")){
			tvTitle.setText("FUND COMPANIES");
		}else{
			tvTitle.setText("Select Company");
		}
		btPhilEquity.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i;
				// For example, key "1" leads to SelectFund, while key "2" leads to CompanyInfo.
				if(key.contains("1")){
				 i = new Intent(SelectCompany.this, SelectFund.class);
				}else{
					i = new Intent(SelectCompany.this, CompanyInfo.class);
				}
				// Tells the next screen which company was picked; the other two buttons differ
				// only in this value.
				i.putExtra("company_name", "PHILEQUITY");
				startActivity(i);					
			}
		});
		
		btFami.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i;
				if(key.contains("1")){
				i = new Intent(SelectCompany.this, SelectFund.class);
				}else{
					i = new Intent(SelectCompany.this, CompanyInfo.class);
				}
				i.putExtra("company_name", "FAMI");
				startActivity(i);
			}
		});
		
		btPhilam.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i;
				if(key.contains("1")){
				i = new Intent(SelectCompany.this, SelectFund.class);
				}else{
					i = new Intent(SelectCompany.this, CompanyInfo.class);
				}
				i.putExtra("company_name", "PHILAM");
				startActivity(i);
			}
		});
		
		
	}
	@Override
	protected void onResume() {
		// While MyConstant.closeAllScreens is set, this screen closes each time it returns to the
		// foreground; super.onResume() must still run, or the platform throws.
		if(MyConstant.closeAllScreens){
			finish();
		}
		super.onResume();
	}

}
