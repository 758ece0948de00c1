/*
 * Robolectric tests of the main menu and the screens its buttons reach: which screen each button
 * starts and with what extras, the shared exit flag, the top bars' Home and About, the email
 * chooser, and the sharing screen's sign-in and stored token.
 */
package com.bribenex.pondomflite;

import static com.bribenex.pondomflite.Screens.follow;
import static com.bribenex.pondomflite.Screens.next;
import static com.bribenex.pondomflite.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The main menu, About, Contact Us, Share and the top bar. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * closeAllScreens is static and outlives a test, so it is reset after each one.
	 */
	@After
	public void clearExitFlag() {
		MyConstant.closeAllScreens = false;
	}

	static MainActivity menu(String converter) {
		return open(MainActivity.class, new Intent().putExtra("converter", converter));
	}

	@Test
	public void menuSeedsTheFundsOnceAndOpensEachScreen() {
		MainActivity menu = menu("50.5");
		// A second menu checks that seeding doesn't add the funds twice.
		menu("50.5");
		DatabaseHandler db = new DatabaseHandler(menu);
		assertEquals(3, db.getAllFundByCompanyName("FAMI").size());
		assertEquals(9, db.getAllFundByCompanyName("PHILAM").size());

		menu.findViewById(R.id.btMyPortfolio).performClick();
		assertEquals("50.5", next(menu, MyPortfolio.class).getStringExtra("converter"));
		menu.findViewById(R.id.btPortfolio).performClick();
		assertEquals("50.5", next(menu, MyPortfolio.class).getStringExtra("converter"));
		menu.findViewById(R.id.btMutualFundsNavps).performClick();
		next(menu, ShowNavps.class);
		menu.findViewById(R.id.btMutualFundCompanies).performClick();
		// The companies button opens SelectCompany in browsing mode, key "2".
		assertEquals("2", next(menu, SelectCompany.class).getStringExtra("key"));
		menu.findViewById(R.id.btNews).performClick();
		next(menu, NewsFeed.class);
		menu.findViewById(R.id.btAbout).performClick();
		next(menu, About.class);
		menu.findViewById(R.id.btShare).performClick();
		next(menu, FacebookActivity.class);
	}

	@Test
	public void backOnAMenuReachedThroughHomeClosesEveryScreen() {
		// The first menu stays on the stack while a NAVPS screen's Home opens a second one above
		// it.
		ActivityController<MainActivity> first = Robolectric
				.buildActivity(MainActivity.class, new Intent().putExtra("converter", "0.0")).setup();
		ShowNavps navps = open(ShowNavps.class, new Intent());
		// Pausing and stopping puts the first menu beneath, as it would be behind another screen.
		first.pause().stop();
		navps.findViewById(R.id.btDisplayNavHome).performClick();
		assertTrue(navps.isFinishing());
		MainActivity second = follow(navps, MainActivity.class);

		second.onBackPressed();
		assertTrue(MyConstant.closeAllScreens);
		assertTrue(second.isFinishing());
		// Back on the second menu finishes only that one; the first closes once it is resumed and
		// sees the flag.
		assertFalse(first.get().isFinishing());
		first.restart().start().resume();
		assertTrue(first.get().isFinishing());
	}

	@Test
	public void topBarHomeCarriesTheStoredConverterAndAboutOpensAbout() {
		// The menu is opened with 0.0 only to get a context and seeded funds; the stored 52.25 is
		// what the top bars must pass on.
		new DatabaseHandler(menu("0.0")).insertIntoConverter("52.25");
		About about = open(About.class, new Intent());
		WebView text = (WebView) about.findViewById(R.id.wvAbout);
		assertTrue(shadowOf(text).getLastLoadDataWithBaseURL().data.contains("PONDO MF Lite"));

		about.findViewById(R.id.btAboutHome).performClick();
		// Home and Portfolio on About read the stored converter, since About was opened with no
		// extras.
		assertEquals("52.25", next(about, MainActivity.class).getStringExtra("converter"));
		about.findViewById(R.id.btAboutPortfolio).performClick();
		assertEquals("52.25", next(about, MyPortfolio.class).getStringExtra("converter"));

		SelectCompany companies = open(SelectCompany.class, new Intent().putExtra("key", "2"));
		companies.findViewById(R.id.btSelectCompanyHome).performClick();
		assertEquals("52.25", next(companies, MainActivity.class).getStringExtra("converter"));
		companies.findViewById(R.id.btSelectCompanyAbout).performClick();
		next(companies, About.class);
	}

	@Test
	public void contactUsOpensAnEmailChooser() {
		MainActivity menu = menu("0.0");
		menu.findViewById(R.id.btContactUs).performClick();
		Intent chooser = shadowOf(menu).getNextStartedActivity();
		// The click starts a chooser whose wrapped intent is the SENDTO mailto for
		// MyConstant.email.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, email.getAction());
		assertEquals(Uri.fromParts("mailto", MyConstant.email, null), email.getData());
	}

	@Test
	public void shareSignsInKeepsTheTokenAndPosts() {
		MainActivity menu = menu("0.0");
		menu.findViewById(R.id.btShare).performClick();
		// A first share signs in, posts, shows a toast and finishes, saving an access token and a
		// future expiry time in the activity's preferences.
		FacebookActivity share = follow(menu, FacebookActivity.class);
		assertEquals("Successfully Posted in your wall", ShadowToast.getTextOfLatestToast());
		assertTrue(share.isFinishing());
		String token = share.getPreferences(Activity.MODE_PRIVATE).getString("access_token", null);
		assertNotNull(token);
		assertTrue(share.getPreferences(Activity.MODE_PRIVATE).getLong("access_expires", 0)
				> System.currentTimeMillis());

		// A second share reuses the saved token, which the fb client also holds, and finishes.
		FacebookActivity again = open(FacebookActivity.class, new Intent());
		assertTrue(again.isFinishing());
		assertEquals(token, again.getPreferences(Activity.MODE_PRIVATE).getString("access_token", null));
		assertEquals(token, again.fb.getAccessToken());
	}
}
