package com.bribenex.pondomflite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** Starts screens as the app starts them and follows what they start. */
final class Screens {

	/** Starts the screen from an intent another screen started. */
	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The intent the screen started last, checked to open the given screen. */
	static Intent next(Activity from, Class<? extends Activity> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Follows the last intent the screen started into the screen it names. */
	static <T extends Activity> T follow(Activity from, Class<T> screen) {
		return open(screen, next(from, screen));
	}

	/** Taps a dialog button; the dialog delivers the tap through the main looper. */
	static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The text of a view in a screen's window or in a list row. */
	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The fill colour of a shape drawable such as ytd_shape. */
	static int colour(Drawable shape) {
		return ((GradientDrawable) shape).getColor().getDefaultColor();
	}

	/** Points the app's fixed URLs at a server on this machine, as the JVM's HTTP proxy. */
	static void proxyTo(int port) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + port);
	}

	static void stop(HttpServer server) {
		if (server != null) server.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/** Runs the main looper until a screen's background task has handed back, ten seconds at most. */
	static void waitUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			TimeUnit.MILLISECONDS.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Taps a list row as a user does: the row's own view goes to the listener. */
	static void tapRow(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}
}
