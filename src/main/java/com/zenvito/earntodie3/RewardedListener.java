/*
 * Relays each rewarded-video event from the ironSource listener interface to a matching native
 * method, so the native side receives every ad event through one listener instance. Arguments are
 * flattened to primitives and strings before they cross into native code.
 */
package com.zenvito.earntodie3;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class RewardedListener implements RewardedVideoListener{
    @Override
    public void onRewardedVideoAvailabilityChanged(boolean available) {
        on_rewarded_video_availability_changed(available);
    }

    @Override
    public void onRewardedVideoAdOpened() {
        on_rewarded_video_opened();
    }

    @Override
    public void onRewardedVideoAdClosed() {
        on_rewarded_video_closed();
    }

    @Override
    public void onRewardedVideoAdStarted() {
        on_rewarded_video_started();
    }

    @Override
    public void onRewardedVideoAdEnded() {
        on_rewarded_video_ended();
    }

    @Override
    public void onRewardedVideoAdRewarded(Placement placement) {
        // Only the reward name and amount leave Java; the placement object itself is not passed
        // on.
        on_rewarded_video_rewarded(placement.getRewardName(), placement.getRewardAmount());
    }

    @Override
    public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
        // The native side gets just the numeric error code; any message carried by the error is
        // dropped.
        on_rewarded_video_show_failed(ironSourceError.getErrorCode());
    }

    @Override
    public void onRewardedVideoAdClicked(Placement placement) {
        // The clicked placement is discarded, so native code learns only that a click happened.
        on_rewarded_video_clicked();
    }

    /**
     * These are instance natives, so each call carries this listener object to the native side
     * along with its arguments.
     */
    private native void on_rewarded_video_availability_changed(boolean available);
    private native void on_rewarded_video_opened();
    private native void on_rewarded_video_closed();
    private native void on_rewarded_video_started();
    private native void on_rewarded_video_ended();
    private native void on_rewarded_video_rewarded(String name, int amount);
    private native void on_rewarded_video_show_failed(int error_code);
    private native void on_rewarded_video_clicked();
}
