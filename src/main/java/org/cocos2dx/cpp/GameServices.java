/*
 * Connects the native game to Google Play Games: sign-in, achievements, leaderboards and their
 * built-in screens. Sign-in first checks for a cached account, then tries silent sign-in, and
 * finally, if the caller allows it, shows the interactive sign-in activity. That activity's result
 * comes back through an activity-result listener registered with Cocos2dxHelper. Every successful
 * path sets the popup view and calls native_signin_callback. All other operations look up the last
 * signed-in account again each time. Without an account, reports are dropped silently, while the
 * screen-opening methods start sign-in instead.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesClientStatusCodes;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;

public class GameServices
{
  /**
   * One achievement's id and current step count. loadAchievements collects these and hands them to
   * native code as an array.
   */
  static class AchievementData
  {
    public String id;
    public int progress;
  }


  /**
   * Called only after the games client has been given the GL surface view for popups, both on the
   * already-signed-in path and in onSignedIn.
   */
  public static native void native_signin_callback();

  public static native void native_load_callback( AchievementData[] values );

  public static void signIn( final boolean m_display_signin_window )
  {
    Context context = Cocos2dxActivity.getContext();

    // Only go through the signin flow if signIn wasnt previously successful
    if ( isSignedIn() )
    {
      // Setup the googleplay games client
      Games.getGamesClient( context, GoogleSignIn.getLastSignedInAccount(context)).setViewForPopups( Cocos2dxGLSurfaceView.getInstance() );
      native_signin_callback();
      return;
    }

    GoogleSignInClient client = GoogleSignIn.getClient(context, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
    // Passing the activity ties the listener to the activity's lifecycle. The cast assumes the
    // Cocos2dx context is an Activity.
    client.silentSignIn().addOnCompleteListener( (Activity) context, new OnCompleteListener<GoogleSignInAccount>()
    {
      @Override
      public void onComplete(@NonNull Task<GoogleSignInAccount> task)
      {
        if (task.isSuccessful())
        {
          Context signed_in_context = Cocos2dxActivity.getContext();
          Games.getGamesClient( signed_in_context, GoogleSignIn.getLastSignedInAccount(signed_in_context)).setViewForPopups( Cocos2dxGLSurfaceView.getInstance() );
          onSignedIn();
        } else
        {
          ApiException apiException = (ApiException) task.getException();
          // When sign-in is required and m_display_signin_window is false, nothing happens and no
          // native callback fires. Any other error shows a dialog and is logged.
          if ( apiException.getStatusCode() == GamesClientStatusCodes.SIGN_IN_REQUIRED )
          {
            if ( m_display_signin_window )
            {
              interactiveSignIn();
            }
          }
          else
          {
            Context failed_context = Cocos2dxActivity.getContext();
            AlertDialog.Builder builder = new AlertDialog.Builder(failed_context);
            builder.setTitle("Google Play Services").setMessage(apiException.getLocalizedMessage()).show();
            Log.e( "GameServices", apiException.getMessage() );
          }
        }
      }
    });
  }

  public static void signOut()
  {
    // Does nothing when there is no cached account. The result of the sign-out task is never
    // checked.
    if ( ! isSignedIn() )
    {
      return;
    }

    GoogleSignInClient signInClient = GoogleSignIn.getClient(Cocos2dxActivity.getContext(), GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
    signInClient.signOut();
  }

  public static boolean isSignedIn()
  {
    // Signed in here means only that a last signed-in account is cached.
    return GoogleSignIn.getLastSignedInAccount( Cocos2dxActivity.getContext() ) != null;
  }

  public static void interactiveSignIn( )
  {
    Context context = Cocos2dxActivity.getContext();
    GoogleSignInClient signInClient = GoogleSignIn.getClient(context, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
    Intent intent = signInClient.getSignInIntent();
    // The listener has to be registered before the activity starts, otherwise its result would
    // never reach onInteractiveSigninFinished.
    EnsureActivityResultListener( );
    ( (Activity) context).startActivityForResult(intent, ActivityRequestCodes.GAMESERVICES_SIGNIN );
  }

  /**
   * Created lazily and registered only once, so repeated interactive sign-ins do not add duplicate
   * listeners.
   */
  private static ActivityResultListener m_activityResultListener;

  private static void EnsureActivityResultListener( )
  {
    if ( m_activityResultListener == null )
    {
      m_activityResultListener = new ActivityResultListener();
      Cocos2dxHelper.addOnActivityResultListener( m_activityResultListener );
    }
  }

  static class ActivityResultListener implements PreferenceManager.OnActivityResultListener
  {
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data)
    {
      // Only the sign-in request code is handled and returns true. The achievements and
      // leaderboards request codes fall through to false.
      switch ( requestCode )
      {
        case ActivityRequestCodes.GAMESERVICES_SIGNIN:
        {
          onInteractiveSigninFinished(resultCode, data);
        } return true;
      }
      return false;
    }
  }

  private static void onInteractiveSigninFinished( int resultCode, Intent data )
  {
    // Success or failure is read from the returned intent.
    GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
    if (result.isSuccess())
    {
      onSignedIn( );
    }
    else
    {
      Context context = Cocos2dxActivity.getContext();
      String message = result.getStatus().getStatusMessage();
      // If the status has no message, a generic text is shown so the dialog is never blank.
      if ( message == null || message.isEmpty() )
      {
        message = "SignIn failed";
      }

      new AlertDialog.Builder(context).setTitle("Google Play Services").setMessage(message).setNeutralButton(android.R.string.ok, null).show();
    }
  }

  private static void onSignedIn( )
  {
    Context context = Cocos2dxActivity.getContext();

    // Setup the googleplay games client
    Games.getGamesClient( context, GoogleSignIn.getLastSignedInAccount(context)).setViewForPopups( Cocos2dxGLSurfaceView.getInstance() );
    native_signin_callback();
  }

  /**
   * The amount is passed as the achievement's step count through setSteps. Without an account, the
   * report is dropped.
   */
  public static void reportAchievement( String m_achievement_id, int m_completion_amount )
  {
    Context context = Cocos2dxActivity.getContext();
    GoogleSignInAccount lastSignedInAccount = GoogleSignIn.getLastSignedInAccount(context);
    if (lastSignedInAccount != null)
    {
      Games.getAchievementsClient(context, lastSignedInAccount).setSteps( m_achievement_id, m_completion_amount );
    }
  }

  /**
   * Without an account, the score is not submitted and not queued.
   */
  public static void reportScore( String m_leaderboard_id, int m_score )
  {
    Context context = Cocos2dxActivity.getContext();
    GoogleSignInAccount lastSignedInAccount = GoogleSignIn.getLastSignedInAccount(context);
    if (lastSignedInAccount != null)
    {
      Games.getLeaderboardsClient(context, lastSignedInAccount).submitScore( m_leaderboard_id, m_score);
    }
  }


  public static void displayAchievementsGui()
  {
    final Context context = Cocos2dxActivity.getContext();
    GoogleSignInAccount lastSignedInAccount = GoogleSignIn.getLastSignedInAccount(context);
    // When there is no account, this starts sign-in, but the achievements screen does not open
    // afterwards. The caller has to request it again.
    if (lastSignedInAccount != null)
    {
      // show the default google achievements gui
      Games.getAchievementsClient( context, lastSignedInAccount ).getAchievementsIntent().addOnSuccessListener(new OnSuccessListener<Intent>()
      {
          @Override
          public void onSuccess( Intent intent )
          {
            ((Activity)context).startActivityForResult(intent, ActivityRequestCodes.GAMESERVICES_ACHIEVEMENTS );
          }
      });
    }
    else
    {
      // Try signing first
      signIn( true );
    }
  }

  public static void displayLeaderboardsGui(String m_leaderboard_id )
  {
    final Context context = Cocos2dxActivity.getContext();
    // The leaderboard screen opens with the same request code pattern, and its result is not
    // handled by ActivityResultListener.
    if (GoogleSignIn.getLastSignedInAccount(context) != null)
    {
      // show the default google leaderboard gui
      Games.getLeaderboardsClient(context, GoogleSignIn.getLastSignedInAccount(context)).getLeaderboardIntent(m_leaderboard_id).addOnSuccessListener(new OnSuccessListener<Intent>() {
          @Override
          public void onSuccess( Intent intent )
          {
            ((Activity)context).startActivityForResult(intent, ActivityRequestCodes.GAMESERVICES_LEADERBOARDS );
          }
      });
    }
    else
    {
      // Try signing first
      signIn( true );
    }
  }

  /**
   * Calling load(false) lets Play Games answer from cached data instead of forcing a network
   * reload. Without an account, native_load_callback is never called.
   */
  public static void loadAchievements()
  {
    // request achievements from google_play
    final Context context = Cocos2dxActivity.getContext();
    GoogleSignInAccount lastSignedInAccount = GoogleSignIn.getLastSignedInAccount( context );

    if ( lastSignedInAccount != null )
    {
      // load the achievements and pass their progress to native code
      Games.getAchievementsClient(context,
          lastSignedInAccount).load(false).addOnSuccessListener(new OnSuccessListener<AnnotatedData<AchievementBuffer>>() {
        @Override
        public void onSuccess(AnnotatedData<AchievementBuffer> taskResult) {
          List<AchievementData> dataHolder = new ArrayList<AchievementData>();
          AchievementBuffer buffer = taskResult.get();
          for (Achievement item : buffer) {
            AchievementData data = new AchievementData();
            data.id = item.getAchievementId();
            data.progress = item.getCurrentSteps();
            dataHolder.add(data);
          }
          buffer.release();

          // The array is sized from the list, so three loaded achievements give an array of length
          // 3, filled in buffer order.
          AchievementData[] data = new AchievementData[dataHolder.size()];
          dataHolder.toArray( data );
          native_load_callback( data );
        }
      });
    }
  }
}
