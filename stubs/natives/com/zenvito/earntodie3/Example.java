/*
 * The start command's example (mvn -B test -Dtest=Example): launches AppActivity under Robolectric
 * as Android would, makes the calls that the game's C++ side makes for each feature, answering the
 * store's buy screen and the sign-in screen through their activity results, and prints every
 * native callback and returned value.
 */
package com.zenvito.earntodie3;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.ironsource.mediationsdk.IronSource;

import java.lang.reflect.Method;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.GameServices;
import org.cocos2dx.cpp.IabHelper.IabHelper;
import org.cocos2dx.cpp.IabHelper.SkuDetails;
import org.cocos2dx.cpp.InAppPurchases;
import org.cocos2dx.cpp.Natives;
import org.cocos2dx.cpp.PurchaseActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Example {
    private static void print(String step) {
        System.out.println("== " + step);
        synchronized (Natives.calls) {
            Natives.calls.forEach(call -> System.out.println("   native " + call));
            Natives.calls.clear();
        }
    }

    @Test
    public void run() throws Exception {
        IabHelper.catalogue.put("coins", new SkuDetails("$1.99", 1990000, "USD"));
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        print("start");

        InAppPurchases.Initialize("base64EncodedPublicKey");
        // Called through JNI, which passes over Java's access rules.
        Method query = InAppPurchases.class.getDeclaredMethod("QueryProductInfos", String.class);
        query.setAccessible(true);
        query.invoke(null, "coins,unknown");
        InAppPurchases.PurchaseProduct("coins", true);
        PurchaseActivity purchase = Robolectric.buildActivity(PurchaseActivity.class,
                shadowOf(activity).getNextStartedActivity()).create().get();
        shadowOf(purchase).receiveResult(shadowOf(purchase).getNextStartedActivity(), Activity.RESULT_OK, null);
        print("billing setup, query of coins and unknown, purchase of coins (the store answers unpaid)");

        GameServices.signIn(true);
        // The answer names the account under GoogleSignIn.EXTRA_ACCOUNT, which the stub Auth reads
        // to sign in and cache that account; an answer without this extra would give a failed
        // sign-in.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT, "player"));
        // The stub tasks are already complete when made, unlike Play services, whose listeners are
        // called later, so each listener and its native callbacks have run before the next line.
        GameServices.reportAchievement("first_win", 1);
        GameServices.reportScore("distance", 1200);
        GameServices.loadAchievements();
        GameServices.displayAchievementsGui();
        int achievementsScreen = shadowOf(activity).getNextStartedActivityForResult().requestCode;
        GameServices.displayLeaderboardsGui("distance");
        int leaderboardScreen = shadowOf(activity).getNextStartedActivityForResult().requestCode;
        print("Play Games sign-in, achievement, score, load; screens started for request codes " + achievementsScreen
                + " and " + leaderboardScreen + "; signed in: " + GameServices.isSignedIn());
        GameServices.signOut();
        print("Play Games sign-out; signed in: " + GameServices.isSignedIn());

        FlurryHelper.beginEvent("level_started");
        FlurryHelper.addParameter("level", "1");
        String flurryStatus = FlurryHelper.commitEvent().toString();
        AppsFlyerHelper.trackLevel(1);
        AppsFlyerHelper.startTrackEvent("shop_visit");
        AppsFlyerHelper.addParameter("tab", "cars");
        AppsFlyerHelper.addParameter("visits", 2);
        AppsFlyerHelper.commitTrackEvent();
        print("Flurry event: " + flurryStatus + "; AppsFlyer events (its log: add -Drobolectric.logging=stdout)");

        IronSource.showRewardedVideo();
        IronSource.loadInterstitial();
        IronSource.showInterstitial();
        print("rewarded video and interstitial");
    }
}
