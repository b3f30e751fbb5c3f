/*
 * Checks what starting AppActivity sets up: the engine's context and GL view, the rewarded ad
 * listener, AppsFlyer's start log line and Flurry's session callback.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    @Test
    public void startShowsTheEngineStartsAnalyticsAndJoinsTheAdListeners() throws InterruptedException {
        // Cleared before the activity starts, so the calls its start makes are kept.
        Natives.calls.clear();
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        assertSame(activity, Cocos2dxActivity.getContext());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The engine's GL surface is the first view under the content root.
        assertSame(Cocos2dxGLSurfaceView.getInstance(), content.getChildAt(0));
        assertTrue(Natives.calls.contains("on_rewarded_video_availability_changed(true)"));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("Starting AppsFlyer Tracking")));
        // Flurry starts its session on its own thread and calls back on the main one.
        for (int i = 0; i < 100 && !Natives.calls.contains("on_session_started()"); i++) {
            // Polls for up to ten seconds, idling the main looper each time so that a callback
            // posted to it runs.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(Natives.calls.contains("on_session_started()"));
    }
}
