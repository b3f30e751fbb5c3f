package org.cocos2dx.cpp;

/**
 * Request codes of the screens that the Cocos2dx activity starts for a result. They must differ,
 * since every result reaches every listener registered with Cocos2dxHelper.
 */
public class ActivityRequestCodes
{
  public static final int GAMESERVICES_SIGNIN = 9001;
  public static final int GAMESERVICES_ACHIEVEMENTS = 9002;
  public static final int GAMESERVICES_LEADERBOARDS = 9003;
}
