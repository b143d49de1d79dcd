/*
 * Connects the page to Umeng analytics as a Cordova plugin. execute accepts only the "init"
 * action, which sets the analytics channel from the "cid" field of the first argument. The resume
 * and pause lifecycle hooks report each activity resume and pause to MobclickAgent with the
 * application context.
 */
package com.prilevo.umsdk;

import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyUMSDK extends CordovaPlugin {

    public CallbackContext callbackContext;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        boolean result = true;
        try {
            this.callbackContext = callbackContext;

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result", true);
            if( action.equals("init") ){
                JSONObject settings = args.getJSONObject(0);
                // A missing "cid" key throws JSONException, which the catch reports as an ERROR
                // result.
                String channel_id = settings.getString("cid");
                AnalyticsConfig.setChannel(channel_id);

                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, jsonObject));
            } else {
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
                result = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
            result = false;
        }

        return result;
    }

    @Override
    public void onResume(boolean multitasking) {
        super.onResume(multitasking);
        MobclickAgent.onResume(cordova.getActivity().getApplicationContext());
    }

    @Override
    public void onPause(boolean multitasking) {
        super.onPause(multitasking);
        MobclickAgent.onPause(cordova.getActivity().getApplicationContext());
    }
}
