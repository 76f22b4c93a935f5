// Stand-in for Google Play games services' OnScoreSubmittedListener (no registry serves it).
package com.google.android.gms.games.leaderboard;

public interface OnScoreSubmittedListener {
    void onScoreSubmitted(int statusCode, SubmitScoreResult result);
}
