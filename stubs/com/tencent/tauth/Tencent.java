// Stand-in for the Tencent open SDK (no registry serves it): in QQ's place, a share is handed to
// the app that takes ACTION_SEND, with the params, the app id and the target as extras.
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener, "qq");
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener, "qzone");
    }

    private void share(Activity activity, Bundle params, IUiListener listener, String target) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtras(params)
                .putExtra("appid", appId).putExtra("target", target);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            listener.onError(new UiError());
            return;
        }
        listener.onComplete(null);
    }
}
