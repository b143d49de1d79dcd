// Stand-in for the Umeng analytics SDK: a session runs from onResume to onPause, and is logged
// instead of sent to Umeng.
package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";
    private static long sessionStart;

    public static void onResume(Context context) {
        sessionStart = SystemClock.elapsedRealtime();
        Log.i(TAG, "session start: " + context.getPackageName() + ", channel " + AnalyticsConfig.channel);
    }

    public static void onPause(Context context) {
        long lasted = SystemClock.elapsedRealtime() - sessionStart;
        Log.i(TAG, "session end: " + context.getPackageName() + ", channel " + AnalyticsConfig.channel + ", lasted " + lasted + " ms");
    }
}
