/*
 * Bridges JavaScript calls to Tencent's QQ sharing SDK as a Cordova plugin. execute reads one
 * settings object from the arguments and creates the Tencent instance from its appid on the first
 * call. It then dispatches on the action name to shareToQQ or shareToQzone, which each pack the
 * settings into a Bundle and hand it to the SDK with a listener that only logs. The JavaScript
 * callback gets OK with {"result":true} as soon as the request is handed off, not when the share
 * finishes.
 */
package com.prilevo.qqshare;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyQQShare extends CordovaPlugin {

    /**
     * Replaced on every execute call, so it always holds the most recent caller's callback.
     */
    public CallbackContext callbackContext;
    /**
     * Created once and shared by all later calls, so the appid sent on the first call stays in
     * effect even if later calls send a different one.
     */
    private Tencent    tencent_sdk = null;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        boolean result = true;
        try {
            this.callbackContext = callbackContext;
            Context ctx = cordova.getActivity().getApplicationContext();
            // Settings are parsed before the action is checked, and all five keys are required for
            // either action: a missing key throws JSONException, which the catch turns into an
            // ERROR result.
            JSONObject settings = args.getJSONObject(0);

            String appid = settings.getString("appid");
            String title = settings.getString("title");
            String summary = settings.getString("summary");
            String target_url = settings.getString("target_url");
            String image_url = settings.getString("image_url");


            if(tencent_sdk == null) {
                tencent_sdk = Tencent.createInstance(appid, ctx);
            }

            JSONObject jsonObject = new JSONObject();
              jsonObject.put("result", true);
            if( action.equals("shareToQQ") ){
                shareToQQ(title, summary, target_url, image_url);
                // The outcome reported to the SDK listener never reaches JavaScript; OK is sent as
                // soon as shareToQQ returns.
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, jsonObject));
            } else if( action.equals("shareToQzone") ) {
                shareToQzone(title, summary, target_url, image_url);
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, jsonObject));
            } else {
                // Returning false as well as sending ERROR tells Cordova the action was not
                // handled.
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
                result = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Protonet", "JSON Exception Plugin... :(");
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
            result = false;
        }

        return result;
    }

    /**
     * Each callback only writes its name to the log under the tag MyQQShare; nothing is forwarded
     * to callbackContext.
     */
    public class BaseUiListener implements IUiListener {
        @Override
        public void onCancel() {
            Log.d("MyQQShare", "onCancel");
        }
        protected void doComplete(JSONObject values) {
            Log.d("MyQQShare", "doComplete");
        }
        @Override
        public void onComplete(Object arg0) {
            Log.d("MyQQShare", "onComplete");
        }
        @Override
        public void onError(UiError arg0) {
            Log.d("MyQQShare", "onError");
        }
    }

    /**
     * 分享好友
     */
    public void shareToQQ(String title, String summary, String target_url, String image_url) {
        Activity mContext = cordova.getActivity();
        Bundle params = new Bundle();
        params.clear();

        // Both share methods send the same two integer flags unchanged.
        params.putInt("req_type", 1);
        params.putInt("cflag", 2);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", target_url);
        // QQ friend sharing takes the image as a single string, unlike Qzone below.
        params.putString("imageUrl", image_url);

        tencent_sdk.shareToQQ(mContext, params, new BaseUiListener());
    }

    /**
     * 分享到QQ空间
     */
    public void shareToQzone(String title, String summary, String target_url, String image_url) {
        Activity mContext = cordova.getActivity();
        Bundle params = new Bundle();
        params.clear();

        params.putInt("req_type", 1);
        params.putInt("cflag", 2);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", target_url);

        // Qzone expects imageUrl as a string list, so the single URL is wrapped in a one-element
        // list.
        ArrayList<String> imageUrls = new ArrayList<String>();
        imageUrls.add(image_url);
        params.putStringArrayList("imageUrl", imageUrls);
        tencent_sdk.shareToQzone(mContext, params, new BaseUiListener());
    }
}
