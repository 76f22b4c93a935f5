// Stand-in for Google Play games services' OnAchievementUpdatedListener (no registry serves it).
package com.google.android.gms.games.achievement;

public interface OnAchievementUpdatedListener {
    void onAchievementUpdated(int statusCode, String achievementId);
}
