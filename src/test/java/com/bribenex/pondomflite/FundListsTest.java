/*
 * Robolectric tests of the NAVPS list, whose rows come from stored fund figures, and of the fund
 * companies screen opened in browsing mode, where each company button leads to that company's info
 * page.
 */
package com.bribenex.pondomflite;

import static com.bribenex.pondomflite.Screens.colour;
import static com.bribenex.pondomflite.Screens.follow;
import static com.bribenex.pondomflite.Screens.open;
import static com.bribenex.pondomflite.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The NAVPS list and the fund companies. */
@RunWith(RobolectricTestRunner.class)
public class FundListsTest {

	@Test
	public void navpsListShowsEachFundWithItsYtdBadge() {
		DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
		// All 16 funds are seeded but only two get figures, and the list shows just those two.
		db.insertIfNoData();
		db.insertDataIntoFundDetail(1, "3.41%", "2.1534 PHP", "4.02%", "14.87%", "31.20%");
		db.insertDataIntoFundDetail(2, "-2.30%", "1.0100 PHP", "-1.45%", "6.72%", "14.05%");

		ShowNavps navps = open(ShowNavps.class, new Intent());
		ListView list = (ListView) navps.findViewById(R.id.lvShowAllFund);
		assertEquals(2, list.getAdapter().getCount());
		View gain = list.getAdapter().getView(0, null, list);
		View loss = list.getAdapter().getView(1, null, list);
		assertEquals("First Metro Save and Learn Fixed-Income Fund, Inc.", text(gain, R.id.tvFund));
		assertEquals("2.1534 PHP", text(gain, R.id.tvNetAsetValuePerShare));
		// The YTD label has two spaces after its tag, unlike the colon-separated period labels.
		assertEquals("YTD  3.41%", text(gain, R.id.tvYTD));
		assertEquals("1YR: 4.02%", text(gain, R.id.tvOneYear));
		assertEquals("3YR: 14.87%", text(gain, R.id.tvThreeYear));
		assertEquals("5YR: 31.20%", text(gain, R.id.tvFiveYear));
		assertEquals("YTD  -2.30%", text(loss, R.id.tvYTD));
		// A positive YTD gets the ytd_shape background and a negative one ytd_shape_red; colours
		// are compared because the drawable instances differ.
		assertEquals(colour(navps.getDrawable(R.drawable.ytd_shape)),
				colour(gain.findViewById(R.id.tvYTD).getBackground()));
		assertEquals(colour(navps.getDrawable(R.drawable.ytd_shape_red)),
				colour(loss.findViewById(R.id.tvYTD).getBackground()));
	}

	@Test
	public void fundCompaniesShowEachCompanysPage() {
		// Key "2" selects the browsing mode, titled FUND COMPANIES.
		SelectCompany companies = open(SelectCompany.class, new Intent().putExtra("key", "2"));
		assertEquals("FUND COMPANIES", text(companies.getWindow().getDecorView(), R.id.tvCompanyTitle));
		// The three arrays run in parallel: button i must open the page with name i, logo i and
		// HTML containing text i.
		int[] buttons = { R.id.btPhilEquity, R.id.btFami, R.id.btPhilam };
		int[] logos = { R.drawable.philequity, R.drawable.fami, R.drawable.philamfund };
		String[] names = { "PHILEQUITY", "FAMI", "PHILAM" };
		String[] pages = { "Philequity Management", "First Metro Asset Management", "Philam Asset" };
		for (int i = 0; i < 3; i++) {
			companies.findViewById(buttons[i]).performClick();
			CompanyInfo info = follow(companies, CompanyInfo.class);
			assertEquals(names[i], text(info.getWindow().getDecorView(), R.id.tvCompanyInfoName));
			ImageView logo = (ImageView) info.findViewById(R.id.ivCompanyLogo);
			// The logo is checked by the resource it was created from.
			assertEquals(logos[i], shadowOf(logo.getDrawable()).getCreatedFromResId());
			WebView page = (WebView) info.findViewById(R.id.wvCompanyInfo);
			// The page is loaded with loadDataWithBaseURL, so its HTML text is searched.
			assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains(pages[i]));
		}
	}
}
