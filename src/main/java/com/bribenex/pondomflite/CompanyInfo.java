/*
 * Shows a description page for one fund company chosen by the "company_name" extra: the name goes
 * into a text view, and substring tests on it pick one of three built-in HTML strings together
 * with a matching logo drawable, which are then loaded into a WebView. The tests run in a fixed
 * order, and a name that matches neither of the first two gets the third string and logo, so an
 * unknown name still gets a filled page. Four bottom buttons open the share screen, an email
 * chooser, the home screen or the About screen, and onStart and onStop bracket a Flurry analytics
 * session. onResume closes the screen whenever MyConstant.closeAllScreens is set.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

/**
 * Holds no state beyond its views and the three description strings; everything it shows is
 * decided once in onCreate from the launching intent.
 */
public class CompanyInfo extends Activity {
	
	/**
	 * Receives exactly one of the three HTML strings in onCreate and has no other content source.
	 */
	WebView wvCompanyInfo;
	
	/**
	 * Its drawable is chosen in the same branch as the HTML, so the logo and the text always
	 * belong to the same company.
	 */
	ImageView ivCompanyLogo;
	
	/**
	 * Shows the company_name extra exactly as received, even when the fallback branch supplies the
	 * description.
	 */
	TextView tvCompanyName;
	
	/**
	 * Bottom navigation buttons, bound in onCreate from the company_info layout.
	 */
	Button btHome, btAbout, btContactUs, btShare;
	
	/**
	 * First of the three HTML bodies, shown when the name contains the substring tested first in
	 * onCreate. All three use the same inline body style (16px justified text, 5px top padding,
	 * 30px bottom padding), so a change to the page's look has to be made in every string.
	 */
	String philequity = "<html><body style='text-justify:inter-word;" +
			"font-size:16px;text-align:justify;padding:5px 15px 30px 15px;'>" +
			"<b>Philequity Management, Inc. (PEMI)</b> is an investment management " +  
            "company established in 1993. We are committed to helping you " +  
            "achieve your long-term financial objectives by offering an array " +  
            "of mutual funds suited to your unique needs." +
            "<br><br>" +
            "PEMI is proud to be the investment manager and principal " +  
            "distributor of Philequity Fund, Inc. (PEFI), the Philippines' " +  
            "best performing equity mutual fund. PEFI has been awarded by " +  
            "the Investment Company Association of the Philippines (ICAP) as " +  
            "the best performing equity fund in the 5-year and 10-year " +  
            "categories for the third straight year." +
            "<br><br>" +
            "<b>PHILEQUITY FUND INC.</b><br>" +
            "PEFI is a growth-oriented mutual fund that is invested in " +  
            "shares of stock that are listed in the Philippine Stock " +  
            "Exchange (PSE).  It is the ideal choice for investors looking " +  
            "for long-term capital appreciation but do not have " +  
            "the expertise and resources necessary to actively manage a " +  
            "stock portfolio." +
            "<br><br>" +
            "<b>PHILEQUITY DOLLAR INCOME FUND, INC.</b><br>" +
            "PDIF aims to provide small investors long-term capital " +  
            "growth by investing in various dollar-denominated government " +  
            "and corporate bonds." +
            "<br><br>" +
            "<b>PHILEQUITY PSE INDEX FUND, INC.</b><br>" +
            "PPSE is a growth-oriented mutual fund that tracks the " +  
            "performance of the Philippine Stock Exchange Index " +  
            "(PSEi).  It is the ideal choice for investors looking for " +  
            "long-term capital appreciation but do not have the expertise " +  
            "and resources necessary to mirror the PSEi." +
            "<br><br>" +
            "<b>PHILEQUITY PESO BOND FUND, INC.</b><br>" +
            "PPBF aims to provide investors with long-term capital " +  
            "appreciation through investments in government securities," +  
            " commercial paper, corporate bonds, promissory notes and " +  
            "other debt instruments of varying tenors.  PPBF is the ideal " +  
            "fund for investors who are looking for an investment vehicle " +  
            "that provides satisfactory returns, but is not as " +  
            "volatile as an equity fund." +
            "<br><br>" +
            "Visit their website at www.philequity.net" +
            "<br>" +
            "</body></html>";
	
	/**
	 * The ampersands in the fund names are written as &amp; because the string is parsed as HTML.
	 * A bare & could be read as the start of an entity.
	 */
	String fami = "<html><body style='text-justify:inter-word;" +
			"font-size:16px;text-align:justify;padding:5px 15px 30px 15px;'>" +
			"<b>First Metro Asset Management , Inc. (FAMI)" +  
            "</b> was established by First Metro Investment Corporation " +  
            "(FMIC) in partnership with the Catholic Educational Association of " +  
             "the Philippines (CEAP) and Marist Brothers Foundation to engage " +  
             "in the mutual fund business, promote savings mobilization and " +  
             "advocate investment literacy among Filipinos." +
             "<br><br>" +
             "FAMI is an investment company adviser licensed by the Philippine " +  
            "Securities and Exchange Commission to manage and distribute " +  
            "mutual funds. As of May, 2009, FAMI is the investment manager, " +  
            "administrator, and principal distributor of four mutual funds:" +
            "<br><br>" +
            "<b>SAVE &amp; LEARN EQUITY FUND (SALEF)</b><br>" +
            "This is an actively managed portfolio of selected stocks . " +  
            "with strong balance sheets and attractive valuations. Its goal " +  
            "is to provide growth through long-term capital appreciation. " +     		
            "It is an ideal investment for investors seeking high growth " +  
            "with high risk." +
            "<br><br>" +
            "<b>SAVE &amp; LEARN BALANCED FUND (SALBF)</b><br>" +
            "A mutual fund invested in a mix of fixed-income securities " +  
            "and stocks. Its goal is to provide total return consisting " +   
            "of as high a level of current income as is consistent " +  
            "with preservation of capital, liquidity and long-term capital appreciation. " +    
            "It is ideal for those who desire moderate growth and willing to assume " +   
            "moderate-to- high risk." +
            "<br><br>" +
            "<b>SAVE &amp; LEARN FIXED INCOME FUND (SALFIF)</b><br>" +
            "A mutual fund invested in a well-managed portfolio of selected high grade " +  
            "fixed income generating instruments, such as bonds, commercial papers, and " +  
            "other money market instruments.  Its goal is to provide as high a level " +  
            "of income as is consistent with preservation of capital and liquity.  This " +  
            "is best suited for those who desire low to moderate income growth with low risk." +
            "<br><br>" +
            "<b>SAVE &amp; LEARN MONEY MARKET FUND (SALMMF)</b><br>" +
            "A mutual fund classified as low risk. Its goal is " +  
           "to provide good return through current income by investing in fixed income " +  
            "instruments and securities with short term investment period such as government " +  
            "securities, time deposits, short-term deposit agreements, among others." +
            "<br><br>" +
            "Visit their website at www.fami.com.ph" +
            "</body></html>";
	
	/**
	 * Third HTML body, used by the else branch and therefore also by any name that matches neither
	 * test. Like the other two, each fund section is a bold uppercase heading, a line break, a
	 * paragraph and a double line break, so a section can be added by copying one such block.
	 */
	String philam = "<html><body style='text-justify:inter-word;" +
			"font-size:16px;text-align:justify;padding:5px 15px 30px 15px;'>" +
			"<b>Philam Asset</b> is a leader in asset management in " +  
            "the Philippines, managing eight (8) funds from different " +  
            "asset classes and is a major contributor to the development " +  
            "of the Philippine mutual fund industry. Philam Asset’s mutual fund " +   
            "products include Philam Managed Income Fund and Philam Bond Fund " +
            "for conservative investors, Philam Dollar Bond Fund, PAMI Global Bond " +   
            "Fund, Philam Fund, GSIS Mutual Fund, and Philam Strategic Growth Fund, " +   
            "and NCM Mutual Fund of the Phils., Inc. for moderate to aggressive " +
            "investors."+
            "<br><br>" +
            "Wholly-owned by Philam Life, the No. 1 life insurance company " +   
            "in the Philippines and member of the AIA Group, a leading life " +    
            "insurer in Asia region, Philam Asset gives mutual fund shareholders" +
            " superior yields through active management, diversification and " +   
            "investment expertise"+
            "<br><br>" +
            "<b>PHILAM MANAGED INCOME FUND, INC.</b><br>" +
            "PMIF is a conservative fund that provides investors a " +    
            "regular cash flow and access to reasonable returns on their assets. " +   
            "The fund invests primarily in government securities and gives " +   
            "out 90% of the capital gains to its investors on a quarterly basis." +
            "<br><br>" +
            "<b>PHILAM DOLLAR BOND FUND, INC.</b><br>" +
            "A smarter alternative to low-yielding Foreign Currency Deposit " +    
            "Units (FCDUs). The PDBF is an open-end mutual fund that invests " +   
            "in ROPs (Philippine government obligations denominated in US Dollars), " +    
            "US Treasury Bills and High-grade US Dollar denominated corporate " +   
            "papers. The objective of the fund is to provide investors with " +   
            "a dollar vehicle that allows investors to enjoy better returns " +   
            "without incurring higher risk." +
            "<br><br>" +
            "<b>PHILAM BOND FUND, INC.</b><br>" +
            "This is a solid investment that gives higher earnings compared " +   
            "to traditional fixed-income savings products. PBF is an open-end " +   
            "mutual fund with a portfolio composed of government securities " +   
            "and high-grade commercial papers. The investment focus of the fund " +
            "is capital preservation. It is a first rate-pick for programmed " +  
            "capital build-up that can be used for retirement, education, " +   
            "incentive programs, and other individual or corporate financial purposes." +
            "<br><br>" +
            "<b>PAMI GLOBAL BOND FUND PHILIPPINES, INC.</b><br>" +
            "PGBF is a fully global-invested mutual fund designed for investors " +  
            "who want to diversify their investment portfolio and take advantage " +   
            "of opportunities in the global bond market. This multi-currency fund " +  
            "made available via US Dollars, PGBF aims to achieve a high level of " +
            "total return from interest income and capital appreciation by investing " +
            "in a portfolio of sovereign debts and high grade corporate bonds " +
            "denominated in U.S. dollars and other major currencies." +
            "<br><br>" +
            "<b>NCM MUTUAL FUND OF THE PHILS., INC.</b><br>" +
            "NCMFP is a balanced fund and is moderate to high in risk. NCMFP seeks " +  
            "growth and income, and will invest, under normal conditions, in both " + 
            "equity and fixed income securities. The Fund will invest in equities of " +  
            "companies listed in the primary and secondary boards of the Philippine " +  
            "Stock Exchange. Likewise the Fund will invest in domestic fixed-income " +  
            "instruments, including but not limited to, treasury bills, Bangko Sentral " +  
            "ng Pilipinas' (BSP) Certificate of Indebtedness, other government securities " + 
            "or bonds and such other evidences of obligations issued by the BSP or " +  
            "guaranteed by the Philippine Government. NCMFP considers a medium to " +  
            "long-term investment horizon for its shareholders." +
            "<br><br>" +
            "<b>PHILAM FUND, INC.</b><br>" +
            "PFI is a complete investment that provides a market responsive " +  
            "combination of stocks and fixed income instruments. It is a balanced " +  
            "fund that provides its shareholders access to the stock market while " +  
            "tempering the market’s volatility with a steady stream of interest " +  
            "income. The fund’s portfolio is a healthy balance between blue chip " +  
            "stocks and fixed income instruments. It is an ideal vehicle for " +  
            "moderate investors who want to avail of the profit opportunities " +  
            "of the stock market but are not totally comfortable with the risks " +  
            "involved in equity investments." +
            "<br><br>" +
            "<b>PHILAM BOND FUND, INC.</b><br>" +
            "This is a solid investment that gives higher earnings compared " +
            "to traditional fixed-income savings products. PBF is an open-end " +
            "mutual fund with a portfolio composed of government securities " +
            "and high-grade commercial papers. The investment focus of the " +
            "fund is capital preservation. It is a first rate-pick for " +
            "programmed capital build-up that can be used for retirement, " +
            "education, incentive programs, and other individual or corporate " +
            "financial purposes." +
            "<br><br>" +
            "<b>PAMI HORIZON FUND, INC.</b><br>" +
            "PAMI Horizon Fund Inc. (PHFI) is a complete investment that " +
            "provides a market responsive combination of stocks and fixed " +
            "income instruments. It is a balanced fund that provides its " +
            "shareholders access to the stock market while tempering the " +
            "market’s volatility with a steady stream of interest income. " +
            "The fund’s portfolio is a healthy balance between blue chip " +
            "stocks and fixed income instruments. It is an ideal vehicle for " +
            "moderate investors who want to avail of the profit opportunities " +
            "of the stock market but are not totally comfortable with the risks " +
            "involved in equity investments." +
            "<br><br>" +
            "<b>PHILAM STRATEGIC GROWTH FUND, INC.</b><br>" +
            "This is a long-term investment that gives superior capital " +
            "growth through a professionally managed stock portfolio. PSGF is " +
            "an equity fund invested in listed or soon to be listed issues " +
            "in the Philippine Stock Exchange. It is the ideal fund for people " +
            "who are after capital growth but do not have the expertise " +
            "or the resources to develop and manage a highly diversified " +
            "equity portfolio." +
            "<br><br>" +
            "Visit their website at www.philamfunds.com.ph" +
            "<br>" +
            "</body></html>";
	
	@Override
	protected void onStart() {
		super.onStart();
		// super.onStart() runs first, and then the session starts with MyConstant.flurryAgentKey,
		// which must be set before this screen is shown.
		FlurryAgent.onStartSession(this, MyConstant.flurryAgentKey);
	}
 
	@Override
	protected void onStop() {
	   super.onStop();
	   // The session ends after super.onStop(), so it also closes when a screen started from the
	   // buttons, such as About or MainActivity, hides this one.
	   FlurryAgent.onEndSession(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// Must precede every findViewById call below, because all the ids looked up belong to this
		// layout.
		setContentView(R.layout.company_info);
		
		// Locks the screen to portrait, so the layout only needs to work in that orientation.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  // disable landscape
		
		btHome = (Button) findViewById(R.id.btCompanyInfoHome);
		
		btAbout = (Button) findViewById(R.id.btCompanyInfoAbout);
		
		btContactUs = (Button) findViewById(R.id.btCompanyInfoContactUs);
		
		btShare = (Button) findViewById(R.id.btCompanyInfoShare);
		
		// Opens FacebookActivity over this screen without finishing it, so Back returns to the
		// same company page.
		btShare.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent i = new Intent(CompanyInfo.this, 
						com.bribenex.pondomflite.FacebookActivity.class);
				startActivity(i);
				
			}
			
		});
		
		// The mailto: URI built from MyConstant.email limits the offered apps to those handling
		// that scheme, and the chooser asks the user every time rather than using a default.
		btContactUs.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// contact us svc
				Intent email_intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
						"mailto",MyConstant.email, null));
				
				// The subject and body are the same fixed strings that the About and AddFund
				// contact buttons send.
				email_intent.putExtra(Intent.EXTRA_SUBJECT, "Subject text here");
				
				email_intent.putExtra(Intent.EXTRA_TEXT, "Body text here");
				
				startActivity(Intent.createChooser(email_intent, "Send email..."));
			}
			
		});
		
		btHome.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// finish() only marks the activity to close once this handler returns, so the
				// database lookup and startActivity below still run, and Back from MainActivity
				// does not return here.
				finish();
				
				DatabaseHandler db = new DatabaseHandler(CompanyInfo.this);
				
				Intent i = new Intent(CompanyInfo.this, 
						com.bribenex.pondomflite.MainActivity.class);
				// The value of getConverter() becomes a String through concatenation with "", so
				// MainActivity has to read "converter" as a String extra.
				i.putExtra("converter", db.getConverter() + "");
				startActivity(i);
			}
			
		});
		
		btAbout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// This screen is also finished before About starts; About gets no extras, unlike
				// the home button's target.
				finish();
				
				Intent i = new Intent(CompanyInfo.this, 
						com.bribenex.pondomflite.About.class);
				startActivity(i);
			}
			
		});
		
		// These three views are looked up after the button wiring but before the branch below,
		// which fills all of them before onCreate returns.
		wvCompanyInfo = (WebView) findViewById(R.id.wvCompanyInfo);
		
		ivCompanyLogo = (ImageView) findViewById(R.id.ivCompanyLogo);
		
		tvCompanyName = (TextView) findViewById(R.id.tvCompanyInfoName);
		
		// getExtras() is used without a null check, so the launching intent must carry a
		// "company_name" string extra.
		final String companyName = getIntent().getExtras().getString("company_name");
		
		tvCompanyName.setText(companyName);
		
		// contains() is case-sensitive and the tests run in order: a name holding both substrings
		// takes this first branch, a name holding only the second substring takes the second
		// branch, and the same word in lower or mixed case matches neither and falls through to
		// the else branch.
		if (companyName.contains("PHILEQUITY")) {
			
			// The logo and the HTML are set together inside each branch, so they cannot disagree.
			ivCompanyLogo.setImageDrawable(getResources().getDrawable(R.drawable.philequity));
			
			// The null base URL leaves nothing for relative links or images to resolve against;
			// the strings contain none, and they mention websites only as plain text.
			wvCompanyInfo.loadDataWithBaseURL(null, philequity,
					"text/html", "UTF-8", null);
			
		} else if (companyName.contains("FAMI")) {
			
			ivCompanyLogo.setImageDrawable(getResources().getDrawable(R.drawable.fami));
			
			// Same loading call as the first branch, using the second HTML string.
			wvCompanyInfo.loadDataWithBaseURL(null, fami, "text/html", "UTF-8", null);
			
		} else {
			
			// The else branch has no condition, so it serves the third company and also every name
			// that fails both substring tests.
			ivCompanyLogo.setImageDrawable(getResources().getDrawable(R.drawable.philamfund));
			
			// To support another company, a new else-if with its own string and drawable must be
			// placed before this fallback, or the fallback will catch that company's name.
			wvCompanyInfo.loadDataWithBaseURL(null, philam, "text/html", "UTF-8", null);
			
		}
		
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
