/*
 * Receives the result of a score submission and shows the shared "submitted!" toast only when the
 * status code is 0; failures show nothing.
 */
package com.bratevia.jetflygalaxy;

import com.google.android.gms.games.leaderboard.OnScoreSubmittedListener;
import com.google.android.gms.games.leaderboard.SubmitScoreResult;

final class ScoreSubmitListener implements OnScoreSubmittedListener
{
	final MainHandler handler;
	ScoreSubmitListener(MainHandler handler) {
		this.handler = handler;
	}
	@Override
	public final void onScoreSubmitted(int statusCode, SubmitScoreResult result)
	{
		if (statusCode == 0)
            JetFlyStart.showToast(this.handler.activity, "submitted!");
	}
}
