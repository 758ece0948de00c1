/*
 * Robolectric tests of the news screen opened from the menu: with the local server it lists three
 * items and opens an item's link on tap, and with a port where nothing listens the list stays
 * empty.
 */
package com.bribenex.pondomflite;

import static com.bribenex.pondomflite.Screens.follow;
import static com.bribenex.pondomflite.Screens.text;
import static com.bribenex.pondomflite.Screens.proxyTo;
import static com.bribenex.pondomflite.Screens.stop;
import static com.bribenex.pondomflite.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import dataserver.DataServer;

import java.net.ServerSocket;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The news screen behind the main menu's News, fed by the stand-in data server. */
@RunWith(RobolectricTestRunner.class)
public class NewsFeedTest {
	HttpServer server;

	@After
	public void tearDown() {
		stop(server);
	}

	/** Opens the news from the menu and waits for its feed task to fill the list. */
	static NewsFeed openNews() throws Exception {
		MainActivity menu = MainActivityTest.menu("0.0");
		menu.findViewById(R.id.btNews).performClick();
		NewsFeed news = follow(menu, NewsFeed.class);
		// The list adapter is set only in onPostExecute, so its appearance marks the end of the
		// feed task.
		waitUntil(() -> news.getListAdapter() != null);
		return news;
	}

	@Test
	public void listsTheFeedAndOpensAnEntrysLink() throws Exception {
		Path data = Paths.get("stubs/dataserver");
		server = DataServer.start(0, data.resolve("funds.tsv"), data.resolve("news.tsv"));
		proxyTo(server.getAddress().getPort());

		NewsFeed news = openNews();
		ListView list = news.getListView();
		// Each of the three items becomes one row; row 0 shows its title, date and description as
		// text.
		assertEquals(3, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Peso bond funds edge higher as yields ease", text(row, R.id.txtTitle));
		assertEquals("Mon, 03 Jun 2024 09:00:00 +0800", text(row, R.id.txtDate));
		assertEquals("Peso bond funds posted small gains this week as government bond yields eased"
				+ " & demand held steady.", text(row, R.id.txtDescription));

		// Tapping position 1 must open the second item's own link, not the first's.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Intent open = shadowOf(news).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(Uri.parse("http://fundtracker.example/pondo/news/equity-funds-track-psei"), open.getData());
	}

	@Test
	public void aFeedThatCannotBeHadLeavesTheListEmpty() throws Exception {
		// The socket takes a free port and is closed at once, so nothing listens there and the
		// feed fetch fails.
		try (ServerSocket closed = new ServerSocket(0)) {
			proxyTo(closed.getLocalPort());
		}

		// Even on failure onPostExecute sets an adapter, over an empty list.
		assertEquals(0, openNews().getListAdapter().getCount());
	}
}
