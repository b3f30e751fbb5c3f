/*
 * Sends app-install and in-game events to AppsFlyer through static methods, so callers hold no
 * instance. Init stores the AppsFlyerLib agent and the activity, and every other method reads
 * them, so Init must run first or those calls hit a null agent. Single events go out straight
 * away. Events with parameters are built in steps: startTrackEvent, then addParameter calls, then
 * commitTrackEvent, all sharing one pending TrackEventState.
 */
package com.zenvito.earntodie3;

import android.app.Activity;

import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyerHelper
{
  /**
   * 5 * 60 = 300, passed to setMinTimeBetweenSessions.
   */
  private static final int FIVE_MINUTES = 5 * 60;
  private static AppsFlyerLib agent;
  private static Activity context;
  /**
   * Holds the event started by startTrackEvent until commitTrackEvent sends it. When it is null,
   * addParameter calls are dropped.
   */
  private static TrackEventState trackState;

  public static void Init( Activity m_main_activity, String m_dev_key )
  {
    agent = AppsFlyerLib.getInstance();
    context = m_main_activity;
    agent.setDebugLog( true );
    agent.setMinTimeBetweenSessions( FIVE_MINUTES );
    agent.startTracking( context.getApplication(), m_dev_key );
  }

  /**
   * The revenue string fills both af_revenue and af_price because the quantity is always 1.
   */
  static void trackPurchase( String revenue, String currency, String id )
  {
    Map<String, Object> params = new HashMap<>();
    params.put( "af_revenue", revenue );
    params.put( "af_currency", currency );
    params.put( "af_quantity", 1 );
    params.put( "af_price", revenue );
    params.put( "af_content_id", id );
    agent.trackEvent( context, "af_purchase", params );
  }

  static void trackLevel( int m_level_number )
  {
    Map<String, Object> params = new HashMap<>();
    params.put( "af_level", m_level_number );
    agent.trackEvent( context, "af_level_achieved", params );
  }

  static void trackTutorial()
  {
    agent.trackEvent( context, "af_tutorial_completion", null );
  }

  static void trackAchievement()
  {
    agent.trackEvent( context, "af_achievement_unlocked", null );
  }

  static void trackEvent( String m_event )
  {
    agent.trackEvent( context, m_event, null );
  }

  static void startTrackEvent( String m_event )
  {
    // Replaces any pending event without sending it, so parameters added before this call are
    // lost.
    trackState = new TrackEventState( agent, context, m_event );
  }

  static void addParameter( String m_key, String m_value )
  {
    if ( trackState != null )
    {
      trackState.addParameter( m_key, m_value );
    }
  }

  static void addParameter( String m_key, int m_value )
  {
    if ( trackState != null )
    {
      trackState.addParameter( m_key, m_value );
    }
  }

  static void commitTrackEvent()
  {
    if ( trackState != null )
    {
      trackState.commit();
    }
    // Cleared even when nothing was pending, so a second commit sends nothing.
    trackState = null;
  }
}
