/*
 * Reports events to Flurry Analytics through static methods that keep one pending event in shared
 * fields. Init starts the agent and clears the flags. One of the three begin methods names the
 * event, makes a fresh argument map and picks how it will be sent. addParameter fills the map, and
 * commitEvent sends it with the chosen Flurry call and ends the transaction. Only one event can be
 * pending at a time, so a new begin drops any event that was not yet committed.
 */
package com.zenvito.earntodie3;

import android.app.Activity;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEventRecordStatus;

import java.util.HashMap;

public class FlurryHelper
{
  /**
   * 5 * 60 * 1000 = 300000 milliseconds, used as the session-continue window.
   */
  private static final int FIVE_MINUTES = 5 * 60 * 1000;
  private static HashMap<String, String> m_arguments;
  /**
   * The three mode flags are exclusive: each begin method sets exactly one of them, and Init
   * clears all three.
   */
  private static boolean m_endTimedEvent;
  private static String m_identifier;
  private static boolean m_simpleEvent;
  private static boolean m_startTimedEvent;
  private static boolean m_transactionBegin;

  public static void Init( Activity m_main_activity, String m_app_key )
  {
    // FlurryListener passes the session-start callback on to native code.
    new FlurryAgent.Builder().withLogEnabled( true ).withListener( new FlurryListener() )
        .withCaptureUncaughtExceptions( true ).withContinueSessionMillis( FIVE_MINUTES ).withLogLevel( Log.VERBOSE )
        .build( m_main_activity, m_app_key );
    m_transactionBegin = false;
    m_simpleEvent = false;
    m_startTimedEvent = false;
    m_endTimedEvent = false;
  }

  // Define the event you want to log
  public static void beginEvent( String m_identifier )
  {
    FlurryHelper.m_identifier = m_identifier;
    m_arguments = new HashMap<>();
    m_transactionBegin = true;
    m_simpleEvent = true;
    m_startTimedEvent = false;
    m_endTimedEvent = false;
  }

  public static void beginStartTimedEvent( String m_identifier )
  {
    FlurryHelper.m_identifier = m_identifier;
    m_arguments = new HashMap<>();
    m_transactionBegin = true;
    m_simpleEvent = false;
    m_startTimedEvent = true;
    m_endTimedEvent = false;
  }

  public static void beginEndTimedEvent( String m_identifier )
  {
    FlurryHelper.m_identifier = m_identifier;
    m_arguments = new HashMap<>();
    m_transactionBegin = true;
    m_simpleEvent = false;
    m_startTimedEvent = false;
    m_endTimedEvent = true;
  }

  // Pass the event parameters
  public static void addParameter( String m_key, String m_value )
  {
    // Before the first begin, m_arguments is null. This guard also drops parameters added after a
    // commit.
    if ( m_transactionBegin )
    {
      m_arguments.put( m_key, m_value );
    }
  }

  public static FlurryEventRecordStatus commitEvent()
  {
    // Stays failed when no transaction is open, for example on a second commit with no new begin.
    FlurryEventRecordStatus status = FlurryEventRecordStatus.kFlurryEventFailed;
    if ( m_transactionBegin )
    {
      if ( m_simpleEvent )
      {
        status = FlurryAgent.logEvent( m_identifier, m_arguments );
      }
      if ( m_startTimedEvent )
      {
        status = FlurryAgent.logEvent( m_identifier, m_arguments, true );
      }
      if ( m_endTimedEvent )
      {
        // endTimedEvent returns no status, so the event is reported as recorded whatever happens.
        FlurryAgent.endTimedEvent( m_identifier, m_arguments );
        status = FlurryEventRecordStatus.kFlurryEventRecorded;
      }
    }
    // Closing the transaction here means the next event needs a new begin call.
    m_transactionBegin = false;
    return status;
  }
}
