/*
 * Posts a share message for the app to the user's Facebook feed, logging in first if needed.
 * onCreate restores the access token and expiry saved in this activity's private preferences. If
 * that session is valid it calls postInFb at once. Otherwise it starts authorize, and its
 * onComplete saves the new token before posting. onActivityResult hands the login result back to
 * the SDK, which needs that to finish the authorize step.
 */
package com.bribenex.pondomflite;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.flurry.android.FlurryAgent;

public class FacebookActivity extends Activity {
	String appId = "YOUR_FACEBOOK_APP_ID";
	Facebook fb;
	SharedPreferences sp;
	Button btPost;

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
		setContentView(R.layout.facebook_base);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		fb = new Facebook(appId);
		// getPreferences uses a file private to this activity, so the saved token is read and
		// written only here.
		sp = getPreferences(Activity.MODE_PRIVATE);
		String accessToken = sp.getString("access_token", null);
		// 0 means no expiry was saved, so the expiry is applied only when a nonzero value was
		// stored.
		long expires = sp.getLong("access_expires", 0);
		if (accessToken != null) {
			fb.setAccessToken(accessToken);
		}
		if (expires != 0) {
			fb.setAccessExpires(expires);
		}

		if (fb.isSessionValid()) {
			postInFb();
		} else {
			fb.authorize(FacebookActivity.this,
					new Facebook.DialogListener() {

						@Override
						public void onFacebookError(FacebookError e) {
							Toast.makeText(FacebookActivity.this,
									"Facebook Error , Try again Later",
									Toast.LENGTH_LONG).show();

						}

						@Override
						public void onError(DialogError e) {
							Toast.makeText(FacebookActivity.this,
									"Some unexpected error has occured",
									Toast.LENGTH_LONG).show();
						}

						@Override
						public void onComplete(Bundle values) {
							SharedPreferences.Editor editor = sp.edit();
							editor.putString("access_token",
									fb.getAccessToken());
							editor.putLong("access_expires",
									fb.getAccessExpires());
							// commit writes the token before the post starts, so the next launch
							// can skip the login dialog while the session stays valid.
							editor.commit();
							postInFb();

						}

						@Override
						public void onCancel() {
							Toast.makeText(FacebookActivity.this,
									"You have canced the activity",
									Toast.LENGTH_LONG).show();
						}
					});
		}

	}

	private void postInFb() {
		Bundle params = new Bundle();
		params.putString("name", "Pondo MF Lite");
		params.putString(
				"description",
				"Pondo MF Lite is a Smartphone app for Philippine mutual fund investors to keep on their current investment through their Smart device");
		params.putString("link", "http://www.fundtracker.example/");
		fb.dialog(FacebookActivity.this, "feed", params,
				new Facebook.DialogListener() {

					@Override
					public void onFacebookError(FacebookError e) {

					}

					@Override
					public void onError(DialogError e) {

					}

					@Override
					public void onComplete(Bundle values) {
						// Only a finished post closes this screen; errors and cancels in the feed
						// dialog leave it open.
						finish();
						Toast.makeText(FacebookActivity.this,
								"Successfully Posted in your wall",
								Toast.LENGTH_LONG).show();

					}

					@Override
					public void onCancel() {

					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Without this forward, a login that ran in another activity would never reach the
		// listener passed to authorize.
		fb.authorizeCallback(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		if (MyConstant.closeAllScreens) {
			finish();
		}
		super.onResume();
	}
}
