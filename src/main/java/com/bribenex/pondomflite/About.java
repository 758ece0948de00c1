/*
 * Shows a fixed HTML about-and-disclaimer page in a portrait-locked WebView and wires four buttons
 * that open the share screen, an email chooser, the home screen or the portfolio screen. onStart
 * and onStop bracket a Flurry analytics session keyed by MyConstant.flurryAgentKey, and onResume
 * closes the screen whenever the shared MyConstant.closeAllScreens flag is set. The home and
 * portfolio buttons finish this screen before starting the next one, and pass the value of
 * DatabaseHandler.getConverter() as a string extra named "converter".
 */
package com.bribenex.pondomflite;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.flurry.android.FlurryAgent;

public class About extends Activity{
	
	/**
	 * Renders aboutUs; it is assigned only in onCreate, so it stays null until setContentView has
	 * run and the view is looked up.
	 */
	WebView wvAboutUs;
	/**
	 * Static HTML loaded once in onCreate; the justified 19px text and the padding come from the
	 * body's inline style, so the page's look is changed here rather than in the layout XML.
	 */
	String aboutUs = "<html><body style='text-justify:inter-word;font-size:19px;text-align:justify;padding:" +
			"30px 15px 30px 15px;'>" +
			"<b style='color:#FF0000;'>PONDO MF Lite</b> is a free mobile" +  
            " app that tracks your mutual fund investment," +  
            " specially designed for Philippine mutual fund investors. The app aims" +  
            " to simplify the procedure of keeping track of your mutual fund investments," +  
            " giving you up to date value and helps you monitor using your mobile phone." +  
            " The app will display all information you need to know about your" +
            " mutual fund investment." +
            "<br><br>" +
            "<b>Disclaimer</b>" +
            "<br><br>" +
            "Current NAVPS displayed are fetched from several reliable websites." +
            " While we are trying to give you the most accurate data, we cannot guarantee" +
            " that the information they have are accurate. We are not liable for any wrong" +
            " information that is generated thru this app. It is for record keeping only to" +
            " make your investment tracking more easy. All data are stored in your mobile phone." +
            "<br><br>" +
            "<b>Northwind Apps</b>" +
            "<br><br>" +
            "This app is brought to you by Northwind Apps, your trusted mobile app developer. " +
            "You can visit us at <a href='http://www.northwindapps.example'>www.northwindapps.example</a> " +
            "for more information. For support, email us at <u style='color:" +
            "#FF0000;'>support@northwindapps.example</u>." +
            "</body></html>";
	/**
	 * Bottom navigation buttons, all bound in onCreate from the about layout.
	 */
	Button btHome, btPortfolio, btContactUs, btShare;
	
	@Override
	protected void onStart() {
		super.onStart();
		// Paired with onEndSession in onStop, so each period in which this screen is visible
		// counts as one analytics session.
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
		
		// Must run before any findViewById call below, because every id looked up belongs to this
		// layout.
		setContentView(R.layout.about);
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  // disable landscape
		
		wvAboutUs = (WebView) findViewById(R.id.wvAbout);
		// With a null base URL and a null history URL the string is shown as standalone HTML,
		// decoded as UTF-8.
		wvAboutUs.loadDataWithBaseURL(null, aboutUs,"text/html", "UTF-8", null);
		
		btHome = (Button) findViewById(R.id.btAboutHome);
		
		btPortfolio = (Button) findViewById(R.id.btAboutPortfolio);
		
		btContactUs = (Button) findViewById(R.id.btAboutContactUs);
		
		btShare = (Button) findViewById(R.id.btAboutShare);
		
		// Share opens FacebookActivity on top of this screen without finishing it, so Back returns
		// here.
		btShare.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent i = new Intent(About.this, 
						com.bribenex.pondomflite.FacebookActivity.class);
				startActivity(i);
				
			}
			
		});
		
		// The mailto: URI built from MyConstant.email limits the offered apps to those handling
		// that scheme, and the chooser asks the user every time.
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
				
				// finish() only marks the activity to close after this handler returns, so the
				// database lookup and startActivity below still run, and Back from the home screen
				// does not come back here.
				finish();
				
				DatabaseHandler db = new DatabaseHandler(About.this);
				
				Intent i = new Intent(About.this, 
						com.bribenex.pondomflite.MainActivity.class);
				// getConverter()'s result becomes a String through concatenation with "", so the
				// receiving screen must read "converter" as a String extra.
				i.putExtra("converter", db.getConverter() + "");
				startActivity(i);
			}
			
		});
		
		btPortfolio.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// open portfolio svc
				finish();
				
				DatabaseHandler db = new DatabaseHandler(About.this);
				
				Intent i = new Intent(About.this, 
						com.bribenex.pondomflite.MyPortfolio.class);
				// Same hand-off as the home button, but the target is MyPortfolio.
				i.putExtra("converter", db.getConverter() + "");
				startActivity(i);
			}
			
		});

	}

	@Override
	protected void onResume() {
		
		// When MyConstant.closeAllScreens is set, the screen closes as soon as it returns to the
		// foreground. super.onResume() still runs afterwards, as the framework requires.
		if(MyConstant.closeAllScreens)
			finish();
		
		super.onResume();
	}

}
