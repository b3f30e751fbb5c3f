package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.AchievementBuffer;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GameServicesTest {
    private AppActivity activity;

    @Before
    public void setUp() {
        GoogleSignIn.lastSignedInAccount = null;
        Games.steps.clear();
        Games.scores.clear();
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Cleared after the start, so only calls made by the test are counted.
        Natives.calls.clear();
    }

    private Intent startedForResult(int requestCode) {
        // Takes the next screen started for a result, checks that it was started with the given
        // request code, and returns its intent so the test can answer it.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        return started.intent;
    }

    @Test
    public void interactiveSignInCallsBackAndIsCached() {
        GameServices.signIn(true);
        Intent signInScreen = startedForResult(ActivityRequestCodes.GAMESERVICES_SIGNIN);
        // Nothing reaches native code until the screen answers.
        assertTrue(Natives.calls("native_").isEmpty());

        shadowOf(activity).receiveResult(signInScreen, Activity.RESULT_OK,
                new Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT, "player"));
        assertEquals(List.of("native_signin_callback()"), Natives.calls("native_"));
        assertTrue(GameServices.isSignedIn());
        assertSame(Cocos2dxGLSurfaceView.getInstance(), Games.viewForPopups);

        // With the account cached, silent sign-in calls back a second time without starting a
        // screen.
        GameServices.signIn(false);
        assertEquals(2, Natives.calls("native_").size());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void cancelledSignInShowsTheDialogAndSilentSignInWithoutAccountDoesNothing() {
        GameServices.signIn(false);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // A cancelled answer with no data fails with a status that has no message, and the player
        // is shown this dialog instead of a callback.
        GameServices.signIn(true);
        shadowOf(activity).receiveResult(startedForResult(ActivityRequestCodes.GAMESERVICES_SIGNIN),
                Activity.RESULT_CANCELED, null);
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Google Play Services", dialog.getTitle().toString());
        assertEquals("SignIn failed", dialog.getMessage().toString());
        assertTrue(Natives.calls("native_").isEmpty());
        assertFalse(GameServices.isSignedIn());
    }

    @Test
    public void signedInReportsLoadAndOpenScreens() {
        GoogleSignIn.lastSignedInAccount = new GoogleSignInAccount("player");
        GameServices.reportAchievement("first_win", 1);
        GameServices.reportAchievement("collector", 5);
        GameServices.reportScore("distance", 1200);
        GameServices.loadAchievements();

        // Achievements come back in the order in which their steps were first set.
        assertEquals(List.of("native_load_callback([{id=first_win, progress=1}, {id=collector, progress=5}])"),
                Natives.calls("native_"));
        // Zero means the loaded buffer was released after it was read.
        assertEquals(0, AchievementBuffer.unreleased);
        assertEquals(Long.valueOf(1200), Games.scores.get("distance"));
        GameServices.displayAchievementsGui();
        assertEquals(Games.ACTION_ACHIEVEMENTS,
                startedForResult(ActivityRequestCodes.GAMESERVICES_ACHIEVEMENTS).getAction());
        GameServices.displayLeaderboardsGui("distance");
        assertEquals("distance",
                startedForResult(ActivityRequestCodes.GAMESERVICES_LEADERBOARDS).getStringExtra("leaderboardId"));
    }

    @Test
    public void signedOutDropsReportsAndScreensAskToSignIn() {
        GoogleSignIn.lastSignedInAccount = new GoogleSignInAccount("player");
        GameServices.signOut();
        assertFalse(GameServices.isSignedIn());

        // Signed out, reports and loads are dropped without a callback, and each screen starts the
        // sign-in screen instead.
        GameServices.reportAchievement("first_win", 1);
        GameServices.reportScore("distance", 1200);
        GameServices.loadAchievements();
        assertTrue(Games.steps.isEmpty() && Games.scores.isEmpty() && Natives.calls("native_").isEmpty());
        GameServices.displayAchievementsGui();
        startedForResult(ActivityRequestCodes.GAMESERVICES_SIGNIN);
        GameServices.displayLeaderboardsGui("distance");
        startedForResult(ActivityRequestCodes.GAMESERVICES_SIGNIN);
    }
}
