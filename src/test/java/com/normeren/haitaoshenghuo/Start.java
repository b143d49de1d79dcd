/*
 * Replays plugin calls against a running MainActivity: start reads newline-separated lines from
 * the call property and prints each result plus any activity it started. call, which AppTest also
 * uses, parses one line and invokes the plugin's execute directly; plugins reaches the
 * PluginManager through the content view, which must be the Cordova engine view.
 */
package com.normeren.haitaoshenghuo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaWebViewEngine;
import org.apache.cordova.PluginManager;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The start command: launches MainActivity and makes each call of -Dcall as the page's cordova.exec does. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    static PluginManager plugins(Activity activity) {
        return ((CordovaWebViewEngine.EngineView) shadowOf(activity).getContentView()).getCordovaWebView().getPluginManager();
    }

    static String call(Activity activity, String line) throws JSONException {
        // A limit of three keeps spaces inside the JSON, e.g. MyUMSDK init [{"cid":"web"}] gives
        // plugin, action and array; a line needs at least two words.
        String[] part = line.trim().split("\\s+", 3);
        StringBuilder out = new StringBuilder();
        // The callback id reads Plugin.action, and results are only appended to out, never sent to
        // a web view.
        CallbackContext callbackContext = new CallbackContext(part[0] + "." + part[1], null) {
            @Override
            public void sendPluginResult(PluginResult result) {
                // The status number indexes the enum, giving names such as OK or ERROR.
                out.append(getCallbackId() + ": " + PluginResult.Status.values()[result.getStatus()] + " " + result.getMessage());
            }
        };
        boolean valid = plugins(activity).getPlugin(part[0]).execute(part[1], new JSONArray(part.length > 2 ? part[2] : "[]"), callbackContext);
        return out + " (execute " + valid + ")";
    }

    @Test
    public void start() throws JSONException {
        ShadowLog.stream = System.out;
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        // A missing property yields one empty line, which the blank check skips.
        for (String line : System.getProperty("call", "").split("\n")) {
            if (line.isBlank()) continue;
            System.out.println(call(app.get(), line));
            // Consumes the intent, so the next line reports only what it started itself.
            Intent shared = shadowOf(app.get()).getNextStartedActivity();
            if (shared != null) System.out.println("handed on: " + shared + " " + shared.getExtras());
        }
        app.pause().stop().destroy();
    }
}
