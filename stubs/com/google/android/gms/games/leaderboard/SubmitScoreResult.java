// Stand-in for Google Play games services' SubmitScoreResult (no registry serves it): the
// leaderboard and the score that was submitted.
package com.google.android.gms.games.leaderboard;

public class SubmitScoreResult {
    public final String leaderboardId;
    public final long score;

    public SubmitScoreResult(String leaderboardId, long score) {
        this.leaderboardId = leaderboardId;
        this.score = score;
    }
}
