// Stand-in for the Umeng analytics SDK: keeps the channel.
package com.umeng.analytics;

public class AnalyticsConfig {
    static String channel;

    public static void setChannel(String channel) {
        AnalyticsConfig.channel = channel;
    }
}
