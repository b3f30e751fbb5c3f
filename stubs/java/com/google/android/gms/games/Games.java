/*
 * Stand-in for Play Games: the clients that the game uses, keeping achievement steps per id (in the
 * order first set), leaderboard scores, and the popup view. The screens are only their intents.
 */
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Games {
    public static final String ACTION_ACHIEVEMENTS = "games.ACHIEVEMENTS";
    public static final String ACTION_LEADERBOARD = "games.LEADERBOARD";
    public static final Map<String, Integer> steps = new LinkedHashMap<>();
    public static final Map<String, Long> scores = new LinkedHashMap<>();
    public static View viewForPopups;

    public static GamesClient getGamesClient(Context context, GoogleSignInAccount account) {
        return new GamesClient();
    }

    public static AchievementsClient getAchievementsClient(Context context, GoogleSignInAccount account) {
        return new AchievementsClient();
    }

    public static LeaderboardsClient getLeaderboardsClient(Context context, GoogleSignInAccount account) {
        return new LeaderboardsClient();
    }

    public static class GamesClient {
        public void setViewForPopups(View view) {
            viewForPopups = view;
        }
    }

    public static class AchievementsClient {
        public void setSteps(String id, int numSteps) {
            // Steps are stored here as given, even lower ones; Play Games only ever raises them.
            steps.put(id, numSteps);
        }

        public Task<Intent> getAchievementsIntent() {
            return new Task<>(new Intent(ACTION_ACHIEVEMENTS), null);
        }

        public Task<AnnotatedData<AchievementBuffer>> load(boolean forceReload) {
            List<Achievement> achievements = new ArrayList<>();
            for (Map.Entry<String, Integer> entry : steps.entrySet()) {
                achievements.add(new Achievement(entry.getKey(), entry.getValue()));
            }
            return new Task<>(new AnnotatedData<>(new AchievementBuffer(achievements)), null);
        }
    }

    public static class LeaderboardsClient {
        public void submitScore(String leaderboardId, long score) {
            // Each score replaces the last one here, even a lower one; a Play Games leaderboard
            // keeps the best.
            scores.put(leaderboardId, score);
        }

        public Task<Intent> getLeaderboardIntent(String leaderboardId) {
            return new Task<>(new Intent(ACTION_LEADERBOARD).putExtra("leaderboardId", leaderboardId), null);
        }
    }
}
