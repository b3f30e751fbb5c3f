/*
 * Forwards the Flurry session-start callback to native code through a JNI method.
 */
package com.zenvito.earntodie3;

import com.flurry.android.FlurryAgentListener;

public class FlurryListener implements FlurryAgentListener
{
  @Override
  public void onSessionStarted()
  {
    on_session_started();
  }

  private native void on_session_started();
}
