/*
 * News screen: a background task downloads the feed at MyConstant.newsFeedLink, parses it as XML
 * and appends one RSSItem per item element to the shared list, and onPostExecute then attaches an
 * adapter that shows title, date and description per row. Tapping a row opens that item's link
 * with ACTION_VIEW. The top bar finishes this screen before opening Home or About, and onResume
 * closes it when the exit flag is set.
 */
package com.bribenex.pondomflite;

import android.app.ListActivity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import java.io.IOException;
import java.util.Vector;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;

/**
 * Lists the entries of the news feed at MyConstant.newsFeedLink, one RSSItem each; tapping a row
 * opens the entry's link. A feed that can't be had leaves the list empty.
 */
public class NewsFeed extends ListActivity {
	Button btHome, btAbout, btContactUs, btShare;
	/**
	 * Filled only on the task's worker thread, and read by the adapter and by row taps once
	 * onPostExecute has set the adapter.
	 */
	Vector<RSSItem> list = new Vector<RSSItem>();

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
		setContentView(R.layout.newsfeed);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		btHome = (Button) findViewById(R.id.btNewsHome);
		btAbout = (Button) findViewById(R.id.btNewsAbout);
		btContactUs = (Button) findViewById(R.id.btNewsContactUs);
		btShare = (Button) findViewById(R.id.btNewsShare);

		btShare.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(NewsFeed.this, FacebookActivity.class);
				startActivity(i);
			}
		});

		btContactUs.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent email_intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", MyConstant.email, null));
				email_intent.putExtra(Intent.EXTRA_SUBJECT, "Subject text here");
				email_intent.putExtra(Intent.EXTRA_TEXT, "Body text here");
				startActivity(Intent.createChooser(email_intent, "Send email..."));
			}
		});

		btHome.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// No converter was handed to this screen, so Home reads the stored one from the
				// database and passes it on as a string.
				finish();
				Intent i = new Intent(NewsFeed.this, MainActivity.class);
				i.putExtra("converter", new DatabaseHandler(NewsFeed.this).getConverter() + "");
				startActivity(i);
			}
		});

		btAbout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				Intent i = new Intent(NewsFeed.this, About.class);
				startActivity(i);
			}
		});

		// Until the task ends the screen has no adapter and so no rows to tap.
		new LoadNews().execute();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// The list position indexes the Vector directly, since the adapter shows the items in the
		// same order.
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(list.elementAt(position).link));
		startActivity(i);
	}

	@Override
	protected void onResume() {
		if (MyConstant.closeAllScreens) {
			finish();
		}
		super.onResume();
	}

	class LoadNews extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			try {
				Document doc = Jsoup.connect(MyConstant.newsFeedLink)
						.parser(Parser.xmlParser()).get();
				for (Element entry : doc.select("item")) {
					RSSItem item = new RSSItem();
					item.title = entry.select("title").text();
					item.link = entry.select("link").text();
					item.date = entry.select("pubDate").text();
					item.description = entry.select("description").text();
					list.add(item);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			setListAdapter(new ArrayAdapter<RSSItem>(NewsFeed.this, R.layout.rssitemview, list) {

				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					View row = convertView;
					if (row == null) {
						// Recycled rows are reused, but the three TextViews are looked up again on
						// every bind.
						row = getLayoutInflater().inflate(R.layout.rssitemview, parent, false);
					}
					RSSItem item = list.elementAt(position);
					((TextView) row.findViewById(R.id.txtTitle)).setText(item.title);
					((TextView) row.findViewById(R.id.txtDate)).setText(item.date);
					((TextView) row.findViewById(R.id.txtDescription)).setText(item.description);
					return row;
				}
			});
		}
	}
}
