package com.flurry.android;

import android.content.Context;

/**
 * Stand-in for the Flurry analytics service: the app's screens open and close a session here,
 * and nothing is recorded or sent.
 */
public final class FlurryAgent {

	public static void onStartSession(Context context, String apiKey) {
	}

	public static void onEndSession(Context context) {
	}
}
