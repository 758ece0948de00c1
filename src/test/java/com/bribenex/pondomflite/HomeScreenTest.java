/*
 * Robolectric tests of the splash screen. Online runs point the app at a local data server, wait
 * for the download task to start MainActivity and then check the stored figures and converter.
 * Offline runs clear the active network so ConnectionDetector reports false, and check the dialog
 * HomeScreen shows depending on whether figures are already stored.
 */
package com.bribenex.pondomflite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.bribenex.pondomflite.Screens.click;
import static com.bribenex.pondomflite.Screens.proxyTo;
import static com.bribenex.pondomflite.Screens.stop;
import static com.bribenex.pondomflite.Screens.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpServer;

import dataserver.DataServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The splash screen online, against the stand-in data server, and offline. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
	/**
	 * Started only by the online tests and handed to stop after every test.
	 */
	HttpServer server;

	@After
	public void tearDown() {
		stop(server);
	}

	/** Starts HomeScreen and waits for its download task to hand over to MainActivity. */
	static HomeScreen startOnline() throws Exception {
		HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
		// The download runs off the main thread, so the test polls until the next activity has
		// been started.
		waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
		return home;
	}

	@Test
	public void onlineStartStoresTheFiguresThenUpdatesThem() throws Exception {
		// The served funds file is copied to a temporary one so the test can rewrite it between
		// two starts.
		Path funds = Files.createTempFile("funds", ".tsv");
		String served = new String(Files.readAllBytes(Paths.get("stubs/dataserver/funds.tsv")), "UTF-8");
		Files.write(funds, served.getBytes("UTF-8"));
		server = DataServer.start(0, funds, Paths.get("stubs/dataserver/news.tsv"));
		proxyTo(server.getAddress().getPort());

		HomeScreen home = startOnline();
		DatabaseHandler db = new DatabaseHandler(home);
		// After the first start: 16 fund rows, a converter of 56.12, fund 1 at 2.1534 and fund 5
		// priced in USD.
		assertEquals(16, db.getRowNumberOfFundDetail());
		assertEquals(56.12, db.getConverter(), 1e-9);
		assertEquals(2.1534, db.getCurrentNavOFAFund(1), 1e-9);
		assertEquals("USD", db.getPriceUnitOfAFund(5));
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// The converter travels to the menu in its string form.
		assertEquals("56.12", next.getStringExtra("converter"));

		// When MainActivity returns, the splash closes.
		shadowOf(home).receiveResult(next, Activity.RESULT_CANCELED, null);
		assertTrue(home.isFinishing());

		// A later start updates the rows in place and the single converter row.
		// The last fund's block comes without its six values, so its stored figures stay.
		String last = served.substring(served.trim().lastIndexOf('\n') + 1).trim();
		String ytd16 = db.getAllFundDetail().get(15).ytdRate;
		Files.write(funds, served.replace("56.12", "57.5").replace("2.1534", "2.2")
				.replace(last, last.split("\t")[0] + "\t9.99%").getBytes("UTF-8"));
		HomeScreen again = startOnline();
		// Unchanged row counts after a second start show the rows were updated, not appended:
		// still 16 funds and one converter.
		assertEquals(16, db.getRowNumberOfFundDetail());
		assertEquals(1, db.getRowNumberOfConverter());
		assertEquals(57.5, db.getConverter(), 1e-9);
		assertEquals(2.2, db.getCurrentNavOFAFund(1), 1e-9);
		// Fund 16 got a block without its six values, so its stored YTD is kept.
		assertEquals(ytd16, db.getAllFundDetail().get(15).ytdRate);
		assertEquals("57.5", shadowOf(again).getNextStartedActivity().getStringExtra("converter"));
	}

	/** On a first start, a fund whose block comes short leaves the funds after it in their own rows. */
	@Test
	public void firstStartWithAShortBlockKeepsEachFundInItsRow() throws Exception {
		Path funds = Files.createTempFile("funds", ".tsv");
		String served = new String(Files.readAllBytes(Paths.get("stubs/dataserver/funds.tsv")), "UTF-8");
		// Fund 3's block is cut to its first value, so only 15 detail rows are written.
		Files.write(funds, served.replace("7.86%\t4.1207\tPHP\t12.31%\t45.18%\t102.54%", "7.86%")
				.getBytes("UTF-8"));
		server = DataServer.start(0, funds, Paths.get("stubs/dataserver/news.tsv"));
		proxyTo(server.getAddress().getPort());

		DatabaseHandler db = new DatabaseHandler(startOnline());
		assertEquals(15, db.getRowNumberOfFundDetail());
		// Fund 3 reads 0.0, while funds 4 and 16 keep their own NAVs instead of shifting up a row.
		assertEquals(0.0, db.getCurrentNavOFAFund(3), 1e-9);
		assertEquals(3.5612, db.getCurrentNavOFAFund(4), 1e-9);
		assertEquals(2.0318, db.getCurrentNavOFAFund(16), 1e-9);
	}

	static void goOffline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes ConnectionDetector return false.
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	@Test
	public void offlineWithStoredFiguresOffersThem() {
		goOffline();
		DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
		db.insertDataIntoFundDetail(1, "1%", "2.0 PHP", "1", "2", "3");
		db.insertIntoConverter("50.5");

		HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Internet is not available. Do you want to continue with previous data ?",
				shadowOf(dialog).getMessage().toString());
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("50.5", next.getStringExtra("converter"));

		HomeScreen declined = Robolectric.buildActivity(HomeScreen.class).setup().get();
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEUTRAL);
		assertTrue(declined.isFinishing());
	}

	@Test
	public void offlineWithoutFiguresOffersRetryOrExit() {
		goOffline();
		HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Internet is not available.", shadowOf(dialog).getMessage().toString());
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertTrue(home.isFinishing());
		assertEquals(HomeScreen.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		HomeScreen exit = Robolectric.buildActivity(HomeScreen.class).setup().get();
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEUTRAL);
		assertTrue(exit.isFinishing());
		assertEquals(null, shadowOf(exit).getNextStartedActivity());
	}
}
