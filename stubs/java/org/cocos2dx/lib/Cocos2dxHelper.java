/*
 * Stand-in for the cocos2d-x engine's helper: only the activity-result listeners that
 * Cocos2dxActivity hands each result to.
 */
package org.cocos2dx.lib;

import android.preference.PreferenceManager;

import java.util.LinkedHashSet;
import java.util.Set;

public class Cocos2dxHelper {
    private static final Set<PreferenceManager.OnActivityResultListener> sOnActivityResultListeners = new LinkedHashSet<>();

    public static void addOnActivityResultListener(PreferenceManager.OnActivityResultListener listener) {
        sOnActivityResultListeners.add(listener);
    }

    public static Set<PreferenceManager.OnActivityResultListener> getOnActivityResultListeners() {
        return sOnActivityResultListeners;
    }
}
