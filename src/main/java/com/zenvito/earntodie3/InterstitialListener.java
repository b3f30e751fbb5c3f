/*
 * Passes ironSource interstitial ad events to native game code. Each SDK callback calls a matching
 * native method, which keeps the Java side free of ad logic. When an error occurs, only its
 * integer code crosses into native code, so error messages and other details are dropped here.
 */
package com.zenvito.earntodie3;

import com.ironsource.mediationsdk.logger.IronSourceError;

/**
 * The class shares its simple name with the SDK interface it implements, so the interface has to
 * be written with its full package name.
 */
public class InterstitialListener implements com.ironsource.mediationsdk.sdk.InterstitialListener
{
  @Override
  public void onInterstitialAdReady()
  {
    on_interstitial_ready();
  }

  @Override
  public void onInterstitialAdLoadFailed( IronSourceError m_error )
  {
    // Only the numeric code from IronSourceError is forwarded, not the message.
    on_interstitial_load_failed( m_error.getErrorCode() );
  }

  @Override
  public void onInterstitialAdOpened()
  {
    on_interstitial_opened();
  }

  @Override
  public void onInterstitialAdClosed()
  {
    on_interstitial_closed();
  }

  @Override
  public void onInterstitialAdShowSucceeded()
  {
    on_interstitial_show_succeed();
  }

  @Override
  public void onInterstitialAdShowFailed( IronSourceError m_error )
  {
    on_interstitial_show_failed( m_error.getErrorCode() );
  }

  @Override
  public void onInterstitialAdClicked()
  {
    on_interstitial_clicked();
  }

  /**
      Native Handles
      @brief We only pass in ID's instead of the entire object to perform unmarshalling
      of the data types we are concerned about.
  */
  private native void on_interstitial_clicked();
  private native void on_interstitial_closed();
  private native void on_interstitial_load_failed( int m_error_code );
  private native void on_interstitial_opened();
  private native void on_interstitial_ready();
  private native void on_interstitial_show_failed( int m_error_code );
  private native void on_interstitial_show_succeed();
}
