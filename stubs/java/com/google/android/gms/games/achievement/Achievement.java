/* Stand-in for a Play Games achievement: its id and current steps. */
package com.google.android.gms.games.achievement;

public class Achievement {
    private final String achievementId;
    private final int currentSteps;

    public Achievement(String achievementId, int currentSteps) {
        this.achievementId = achievementId;
        this.currentSteps = currentSteps;
    }

    public String getAchievementId() {
        return achievementId;
    }

    public int getCurrentSteps() {
        return currentSteps;
    }
}
