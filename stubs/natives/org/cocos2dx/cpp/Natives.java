/*
 * Stand-in for the game's C++ side: Robolectric shadows of every native method of the project's
 * classes (listed in robolectric.properties). Each records its name and arguments, array elements
 * with their fields, in calls, which the tests and the example read.
 */
package org.cocos2dx.cpp;

import com.zenvito.earntodie3.FlurryListener;
import com.zenvito.earntodie3.InterstitialListener;
import com.zenvito.earntodie3.RewardedListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.StringJoiner;
import java.util.stream.Collectors;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public class Natives {
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    /** The calls so far whose names start with prefix, as Flurry's session start may come at any time. */
    public static List<String> calls(String prefix) {
        synchronized (calls) {
            return calls.stream().filter(call -> call.startsWith(prefix)).collect(Collectors.toList());
        }
    }

    /**
     * Stands in for handing values to C++: each call is kept as text, so
     * record("native_query_error_callback", 6) stores native_query_error_callback(6), and an array
     * argument becomes [{field=value, ...}, ...] with one brace group per element.
     */
    static void record(String name, Object... args) {
        StringJoiner joiner = new StringJoiner(", ", name + "(", ")");
        for (Object arg : args) {
            joiner.add(arg instanceof Object[] ? format((Object[]) arg) : String.valueOf(arg));
        }
        calls.add(joiner.toString());
    }

    private static String format(Object[] values) {
        StringJoiner array = new StringJoiner(", ", "[", "]");
        for (Object value : values) {
            StringJoiner fields = new StringJoiner(", ", "{", "}");
            // Only public fields, inherited ones included, reach the record; a value held in a
            // non-public field of an element does not show.
            for (Field field : value.getClass().getFields()) {
                if (field.getName().startsWith("__robo")) {
                    continue; // Robolectric's own
                }
                try {
                    field.setAccessible(true);
                    fields.add(field.getName() + "=" + field.get(value));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
            array.add(fields.toString());
        }
        return array.toString();
    }

    /**
     * Each shadowed native method only records its call and arguments and returns; the game's C++
     * code that the real methods enter does not run, so nothing the C++ side would do in reply
     * happens here.
     */
    @Implements(value = InAppPurchases.class, isInAndroidSdk = false)
    public static class ShadowInAppPurchases {
        @Implementation
        protected static void native_initialize_callback() {
            record("native_initialize_callback");
        }

        @Implementation
        protected static void native_purchase_callback(String product_id) {
            record("native_purchase_callback", product_id);
        }

        @Implementation
        protected static void native_purchase_error_callback(int code, String msg) {
            record("native_purchase_error_callback", code, msg);
        }

        @Implementation
        protected static void native_query_callback(InAppPurchases.ProductInfo[] infos) {
            record("native_query_callback", (Object) infos);
        }

        @Implementation
        protected static void native_query_error_callback(int code) {
            record("native_query_error_callback", code);
        }
    }

    @Implements(value = GameServices.class, isInAndroidSdk = false)
    public static class ShadowGameServices {
        @Implementation
        protected static void native_signin_callback() {
            record("native_signin_callback");
        }

        @Implementation
        protected static void native_load_callback(GameServices.AchievementData[] values) {
            record("native_load_callback", (Object) values);
        }
    }

    @Implements(value = FlurryListener.class, isInAndroidSdk = false)
    public static class ShadowFlurryListener {
        @Implementation
        protected void on_session_started() {
            record("on_session_started");
        }
    }

    @Implements(value = RewardedListener.class, isInAndroidSdk = false)
    public static class ShadowRewardedListener {
        @Implementation
        protected void on_rewarded_video_availability_changed(boolean available) {
            record("on_rewarded_video_availability_changed", available);
        }

        @Implementation
        protected void on_rewarded_video_opened() {
            record("on_rewarded_video_opened");
        }

        @Implementation
        protected void on_rewarded_video_closed() {
            record("on_rewarded_video_closed");
        }

        @Implementation
        protected void on_rewarded_video_started() {
            record("on_rewarded_video_started");
        }

        @Implementation
        protected void on_rewarded_video_ended() {
            record("on_rewarded_video_ended");
        }

        @Implementation
        protected void on_rewarded_video_rewarded(String name, int amount) {
            record("on_rewarded_video_rewarded", name, amount);
        }

        @Implementation
        protected void on_rewarded_video_show_failed(int error_code) {
            record("on_rewarded_video_show_failed", error_code);
        }

        @Implementation
        protected void on_rewarded_video_clicked() {
            record("on_rewarded_video_clicked");
        }
    }

    @Implements(value = InterstitialListener.class, isInAndroidSdk = false)
    public static class ShadowInterstitialListener {
        @Implementation
        protected void on_interstitial_clicked() {
            record("on_interstitial_clicked");
        }

        @Implementation
        protected void on_interstitial_closed() {
            record("on_interstitial_closed");
        }

        @Implementation
        protected void on_interstitial_load_failed(int m_error_code) {
            record("on_interstitial_load_failed", m_error_code);
        }

        @Implementation
        protected void on_interstitial_opened() {
            record("on_interstitial_opened");
        }

        @Implementation
        protected void on_interstitial_ready() {
            record("on_interstitial_ready");
        }

        @Implementation
        protected void on_interstitial_show_failed(int m_error_code) {
            record("on_interstitial_show_failed", m_error_code);
        }

        @Implementation
        protected void on_interstitial_show_succeed() {
            record("on_interstitial_show_succeed");
        }
    }
}
