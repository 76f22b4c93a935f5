// Stand-in for Google Play games services' GamesClient (no registry serves it): sign-in succeeds
// when asked, the best score per leaderboard and the unlocked achievements are kept in memory, and
// every request is answered with status 0. Each call prints what it was asked.
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.games.achievement.OnAchievementUpdatedListener;
import com.google.android.gms.games.leaderboard.OnScoreSubmittedListener;
import com.google.android.gms.games.leaderboard.SubmitScoreResult;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GamesClient {
    private final Context context;
    private boolean connected;
    private final Map<String, Long> bestScores = new HashMap<>();
    private final Set<String> unlocked = new HashSet<>();

    public GamesClient(Context context) {
        this.context = context;
    }

    /** Signs in; the stand-in always succeeds. */
    public void connect() {
        System.out.println("[GamesClient] connect");
        connected = true;
    }

    public boolean isConnected() {
        return connected;
    }

    public Intent getSettingsIntent() {
        return intent("com.google.android.gms.games.SHOW_SETTINGS");
    }

    public Intent getAllLeaderboardsIntent() {
        return intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
    }

    public Intent getAchievementsIntent() {
        return intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
    }

    private Intent intent(String action) {
        System.out.println("[GamesClient] intent " + action);
        return new Intent(action).setPackage(context.getPackageName());
    }

    /** Keeps the best score of the leaderboard and answers with status 0. */
    public void submitScoreImmediate(OnScoreSubmittedListener listener, String leaderboardId, long score) {
        System.out.println("[GamesClient] submitScoreImmediate " + leaderboardId + " " + score);
        Long best = bestScores.get(leaderboardId);
        if (best == null || score > best)
            bestScores.put(leaderboardId, score);
        listener.onScoreSubmitted(0, new SubmitScoreResult(leaderboardId, score));
    }

    /** Marks the achievement unlocked and answers with status 0. */
    public void unlockAchievementImmediate(OnAchievementUpdatedListener listener, String achievementId) {
        System.out.println("[GamesClient] unlockAchievementImmediate " + achievementId);
        unlocked.add(achievementId);
        listener.onAchievementUpdated(0, achievementId);
    }
}
