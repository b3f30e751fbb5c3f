/*
 * Drives the analytics helpers after the activity has started them. Flurry commits are checked by
 * the status they return, and AppsFlyer events by what the SDK logs as it sends them, since the
 * helper returns nothing.
 */
package com.zenvito.earntodie3;

import static com.flurry.android.FlurryEventRecordStatus.kFlurryEventFailed;
import static com.flurry.android.FlurryEventRecordStatus.kFlurryEventRecorded;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.cpp.AppActivity;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    @Before
    public void setUp() {
        Robolectric.buildActivity(AppActivity.class).setup();
    }

    @Test
    public void flurryEventsCommitWithFlurrysStatusOncePerBegin() {
        FlurryHelper.addParameter("dropped", "before begin");
        FlurryHelper.beginEvent("level_started");
        FlurryHelper.addParameter("level", "1");
        assertEquals(kFlurryEventRecorded, FlurryHelper.commitEvent());
        // A second commit without a new begin reports failure, so each begin gives one recorded
        // event.
        assertEquals(kFlurryEventFailed, FlurryHelper.commitEvent());
        FlurryHelper.addParameter("dropped", "after commit");

        // Starting and ending a timed event are each their own begin and commit.
        FlurryHelper.beginStartTimedEvent("race");
        FlurryHelper.addParameter("car", "van");
        assertEquals(kFlurryEventRecorded, FlurryHelper.commitEvent());
        FlurryHelper.beginEndTimedEvent("race");
        FlurryHelper.addParameter("distance", "1200");
        assertEquals(kFlurryEventRecorded, FlurryHelper.commitEvent());
    }

    /**
     * The values of each event that AppsFlyer sent by this name, read from what it logs with debug
     * logging on, waiting up to ten seconds for its worker to send one.
     */
    private static List<String> sent(String event) throws Exception {
        List<String> sent = new ArrayList<>();
        // Up to 100 passes of 100 ms each, so about ten seconds. It stops after the first pass
        // that finds a match, so rescanning every log on each pass never adds an event twice.
        for (int i = 0; i < 100 && sent.isEmpty(); i++) {
            Thread.sleep(100);
            for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
                // Lines that start with "data: " carry the sent payload as JSON after those 6
                // characters.
                JSONObject data = log.msg.startsWith("data: ") ? new JSONObject(log.msg.substring(6)) : null;
                if (data != null && event.equals(data.optString("eventName"))) {
                    sent.add(data.optString("eventValue"));
                }
            }
        }
        return sent;
    }

    @Test
    public void appsFlyerEventsReachTheSdkWithTheirValues() throws Exception {
        AppsFlyerHelper.startTrackEvent("shop_visit");
        AppsFlyerHelper.addParameter("tab", "cars");
        AppsFlyerHelper.addParameter("visits", 2);
        AppsFlyerHelper.commitTrackEvent();
        // The second commit is expected to add no second shop_visit.
        AppsFlyerHelper.commitTrackEvent();
        AppsFlyerHelper.trackPurchase("1.99", "USD", "coins");
        AppsFlyerHelper.trackLevel(3);
        AppsFlyerHelper.trackEvent("boss_defeated");

        // A purchase sends the price as both revenue and price, with the currency, the product as
        // content id and a quantity of 1.
        assertEquals(List.of("{\"af_currency\":\"USD\",\"af_revenue\":\"1.99\",\"af_price\":\"1.99\","
                + "\"af_content_id\":\"coins\",\"af_quantity\":1}"), sent("af_purchase"));
        assertEquals(List.of("{\"af_level\":3}"), sent("af_level_achieved"));
        // An event tracked with no parameters sends an empty object.
        assertEquals(List.of("{}"), sent("boss_defeated"));
        assertEquals(List.of("{\"visits\":2,\"tab\":\"cars\"}"), sent("shop_visit"));
    }
}
