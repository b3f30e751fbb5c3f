package com.zenvito.earntodie3;

import static org.junit.Assert.assertEquals;

import com.ironsource.mediationsdk.IronSource;

import java.util.List;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.Natives;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Before
    public void setUp() {
        Natives.calls.clear();
        Robolectric.buildActivity(AppActivity.class).setup();
    }

    @Test
    public void rewardedVideoPlaysItsEventsThenIsUsedUp() {
        // The first show plays the whole event chain and uses the video up; the second finds none
        // and fails with ERROR_NO_VIDEO.
        IronSource.showRewardedVideo();
        IronSource.showRewardedVideo();

        assertEquals(List.of("on_rewarded_video_availability_changed(true)", "on_rewarded_video_opened()",
                "on_rewarded_video_started()", "on_rewarded_video_ended()", "on_rewarded_video_rewarded(Coins, 100)",
                "on_rewarded_video_closed()", "on_rewarded_video_availability_changed(false)",
                "on_rewarded_video_show_failed(" + IronSource.ERROR_NO_VIDEO + ")"), Natives.calls("on_rewarded"));
    }

    @Test
    public void interstitialShowsOnlyWhenLoaded() {
        // Shown before any load, so it fails; only the show after the load succeeds.
        IronSource.showInterstitial();
        IronSource.loadInterstitial();
        IronSource.showInterstitial();

        assertEquals(List.of("on_interstitial_show_failed(" + IronSource.ERROR_NO_INTERSTITIAL + ")",
                "on_interstitial_ready()", "on_interstitial_opened()", "on_interstitial_show_succeed()",
                "on_interstitial_closed()"), Natives.calls("on_interstitial"));
    }
}
