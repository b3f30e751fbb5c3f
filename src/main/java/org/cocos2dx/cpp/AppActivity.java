/*
 * The game's main activity, which Android launches. On top of the engine's start it starts the
 * analytics agents and joins the ad listeners to the ad SDK before starting it.
 */
package org.cocos2dx.cpp;

import android.os.Bundle;

import com.ironsource.mediationsdk.IronSource;
import com.zenvito.earntodie3.AppsFlyerHelper;
import com.zenvito.earntodie3.FlurryHelper;
import com.zenvito.earntodie3.InterstitialListener;
import com.zenvito.earntodie3.RewardedListener;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity
{
  // Placeholders: the release build puts the game's own keys here.
  private static final String FLURRY_API_KEY = "FLURRY_API_KEY";
  private static final String APPSFLYER_DEV_KEY = "APPSFLYER_DEV_KEY";
  private static final String IRONSOURCE_APP_KEY = "IRONSOURCE_APP_KEY";

  @Override
  protected void onCreate( Bundle savedInstanceState )
  {
    super.onCreate( savedInstanceState );
    FlurryHelper.Init( this, FLURRY_API_KEY );
    AppsFlyerHelper.Init( this, APPSFLYER_DEV_KEY );
    IronSource.setRewardedVideoListener( new RewardedListener() );
    IronSource.setInterstitialListener( new InterstitialListener() );
    IronSource.init( this, IRONSOURCE_APP_KEY );
  }
}
