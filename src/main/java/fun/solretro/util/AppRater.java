/*
 * Runs once per app launch and keeps its state in private SharedPreferences: a launch count and a
 * stop flag. Only the Rate and No, thanks buttons set the flag. After that, calls return at once
 * without counting. Later only dismisses, so the flag stays unset and every following launch asks
 * again.
 */
package fun.solretro.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import fun.solretro.R;

/**
 * Counts launches and, from LAUNCHES_UNTIL_PROMPT on, asks the user to rate the app until the
 * user rates or declines.
 */
public class AppRater {
	private static final int LAUNCHES_UNTIL_PROMPT = 3;
	private static final String PREFERENCES = "apprater";
	private static final String LAUNCH_COUNT = "launch_count";
	private static final String DONT_SHOW_AGAIN = "dontshowagain";

	public static void app_launched(final Context context) {
		final SharedPreferences prefs = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		if (prefs.getBoolean(DONT_SHOW_AGAIN, false)) {
			return;
		}
		long launchCount = prefs.getLong(LAUNCH_COUNT, 0) + 1;
		prefs.edit().putLong(LAUNCH_COUNT, launchCount).apply();
		// The stored count already includes this launch. The first call stores 1 and returns, the
		// second stores 2, and the third stores 3, which is not below 3, so the dialog is shown.
		if (launchCount < LAUNCHES_UNTIL_PROMPT) {
			return;
		}
		// The context has to be able to show a window, such as an Activity.
		new AlertDialog.Builder(context)
				.setTitle("Rate " + context.getString(R.string.app_name))
				.setMessage("If you enjoy this app, please take a moment to rate it.")
				.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
						prefs.edit().putBoolean(DONT_SHOW_AGAIN, true).apply();
					}
				})
				.setNeutralButton("Later", null)
				.setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						prefs.edit().putBoolean(DONT_SHOW_AGAIN, true).apply();
					}
				})
				.show();
	}
}
