/* Stand-in for the Play Games list of loaded achievements. */
package com.google.android.gms.games.achievement;

import java.util.Iterator;
import java.util.List;

public class AchievementBuffer implements Iterable<Achievement> {
    /** Buffers loaded and not yet released, each holding its data. */
    public static int unreleased;

    private final List<Achievement> achievements;

    public AchievementBuffer(List<Achievement> achievements) {
        this.achievements = achievements;
        unreleased++;
    }

    public void release() {
        achievements.clear();
        unreleased--;
    }

    @Override
    public Iterator<Achievement> iterator() {
        return achievements.iterator();
    }
}
