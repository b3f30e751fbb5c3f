/*
 * One AppsFlyer event built in steps by AppsFlyerHelper: its name and the parameters added so far,
 * sent together by commit.
 */
package com.zenvito.earntodie3;

import android.app.Activity;

import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

class TrackEventState
{
  private final AppsFlyerLib agent;
  private final Activity context;
  private final String event;
  private final Map<String, Object> params = new HashMap<>();

  TrackEventState( AppsFlyerLib m_agent, Activity m_context, String m_event )
  {
    agent = m_agent;
    context = m_context;
    event = m_event;
  }

  void addParameter( String m_key, String m_value )
  {
    params.put( m_key, m_value );
  }

  void addParameter( String m_key, int m_value )
  {
    params.put( m_key, m_value );
  }

  void commit()
  {
    agent.trackEvent( context, event, params );
  }
}
