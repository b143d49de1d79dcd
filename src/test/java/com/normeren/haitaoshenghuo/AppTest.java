/*
 * Robolectric tests that drive MainActivity through Start.call, the same path the start command
 * uses, and compare each one-line result with the OK or ERROR tail. Shares are checked through the
 * extras of the next activity the app started, and analytics sessions through log entries under
 * the MobclickAgent tag.
 */
package com.normeren.haitaoshenghuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.webkit.WebView;

import com.prilevo.qqshare.MyQQShare;
import com.prilevo.umsdk.MyUMSDK;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * The leading space makes the JSON the third word once it is appended to a plugin and action
     * name; it is a one-element array holding one settings object.
     */
    private static final String SETTINGS = " [{\"appid\":\"1101\",\"title\":\"Sale\",\"summary\":\"Half\",\"target_url\":\"http://a/p\",\"image_url\":\"http://a/p.png\"}]";
    /**
     * Expected tail after the callback id: status OK, the encoded message, and execute returning
     * true.
     */
    private static final String OK = ": OK {\"result\":true} (execute true)";
    private static final String ERROR = ": ERROR \"Error\" (execute false)";
    /**
     * Each test instance builds its own activity here, already created, started and resumed by
     * setup.
     */
    private final ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();

    private String call(String line) throws Exception {
        return Start.call(app.get(), line);
    }

    private Bundle shared() {
        // Removes the next started intent from the queue, so each share is read once; this throws
        // if nothing was started.
        return shadowOf(app.get()).getNextStartedActivity().getExtras();
    }

    @Test
    public void startRegistersBothPluginsAndLoadsTheLaunchPage() {
        assertTrue(Start.plugins(app.get()).getPlugin("MyQQShare") instanceof MyQQShare);
        assertTrue(Start.plugins(app.get()).getPlugin("MyUMSDK") instanceof MyUMSDK);
        WebView page = (WebView) shadowOf(app.get()).getContentView();
        assertEquals("file:///android_asset/www/index.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void shareToQQHandsOnTheShare() throws Exception {
        assertEquals("MyQQShare.shareToQQ" + OK, call("MyQQShare shareToQQ" + SETTINGS));
        Bundle share = shared();
        assertEquals(1, share.getInt("req_type"));
        assertEquals(2, share.getInt("cflag"));
        assertEquals("Sale", share.getString("title"));
        assertEquals("Half", share.getString("summary"));
        assertEquals("http://a/p", share.getString("targetUrl"));
        assertEquals("http://a/p.png", share.getString("imageUrl"));
        assertEquals("qq", share.getString("target"));
    }

    @Test
    public void shareToQzoneHandsOnTheImageAsAList() throws Exception {
        assertEquals("MyQQShare.shareToQzone" + OK, call("MyQQShare shareToQzone" + SETTINGS));
        Bundle share = shared();
        // For Qzone the image URL arrives as a one-element string list instead of a single string.
        assertEquals(List.of("http://a/p.png"), share.getStringArrayList("imageUrl"));
        assertEquals("qzone", share.getString("target"));
    }

    @Test
    public void qqShareMistakesGiveErrorAndHandNothingOn() throws Exception {
        assertEquals("MyQQShare.shareToQQ" + ERROR, call("MyQQShare shareToQQ [{\"appid\":\"1101\"}]"));
        assertEquals("MyQQShare.shareToWeibo" + ERROR, call("MyQQShare shareToWeibo" + SETTINGS));
        // One null check covers both calls, since any activity started by either would still wait
        // in the queue.
        assertNull(shadowOf(app.get()).getNextStartedActivity());
    }

    @Test
    public void initSetsTheChannelOfTheSessions() throws Exception {
        assertEquals("MyUMSDK.init" + OK, call("MyUMSDK init [{\"cid\":\"web\"}]"));
        // Pause then resume add an end entry and a start entry after the start logged by setup,
        // which ran before init set the channel, so only that first entry's prefix is checked.
        app.pause().resume();
        List<ShadowLog.LogItem> sessions = ShadowLog.getLogsForTag("MobclickAgent");
        assertEquals(3, sessions.size());
        assertTrue(sessions.get(0).msg.startsWith("session start: "));
        // The duration differs from run to run, so this line is matched only up to "lasted ".
        assertTrue(sessions.get(1).msg.startsWith("session end: com.normeren.haitaoshenghuo, channel web, lasted "));
        assertEquals("session start: com.normeren.haitaoshenghuo, channel web", sessions.get(2).msg);
    }

    @Test
    public void umsdkMistakesGiveError() throws Exception {
        // A settings object without cid and an unknown action both come back as ERROR.
        assertEquals("MyUMSDK.init" + ERROR, call("MyUMSDK init [{}]"));
        assertEquals("MyUMSDK.stop" + ERROR, call("MyUMSDK stop"));
    }
}
