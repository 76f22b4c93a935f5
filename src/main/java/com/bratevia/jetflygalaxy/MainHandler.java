/*
 * Runs UI-thread work requested by message code: a quit dialog, refreshing or showing the
 * GameView, Play Games sign-in and screens, score submission, achievement unlocks and toasts. Play
 * Games actions check isSignedIn first and, when signed out, sign in, show a toast or do nothing.
 * Unknown codes are ignored, and super.handleMessage runs after every code.
 */
package com.bratevia.jetflygalaxy;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.bratevia.jetflygalaxy.game2.Achievements;

final class MainHandler extends Handler
{
	final JetFlyStart activity;
	
	/**
	 * Given the main looper by JetFlyStart, so every case, including dialogs and toasts, runs on
	 * the UI thread.
	 */
	MainHandler(JetFlyStart activity, Looper looper)
	{
		super(looper);
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message)
	{
		switch (message.what)
		{
		default:
			break;
		// Non-cancelable, so back or outside taps do not dismiss it; only Exit or Cancel closes
		// it.
		case 19:
			AlertDialog.Builder builder = new AlertDialog.Builder(
					this.activity);
			builder.setCancelable(false);
			builder.setTitle("Jet Fly II");
			builder.setIcon(R.drawable.icon);
			builder.setMessage("Quit the game?");
			builder.setPositiveButton("Exit", new ExitClickListener(this));
			builder.setNegativeButton("Cancel", new CancelClickListener(this));
			builder.show();
			break;
		case 17:
            if (activity.gameView != null)
                activity.gameView.refresh();
			break;
		case 16:
			// Differs from 17 only by setting leaderboardReady before the refresh.
			JetFlyStart.leaderboardReady = true;
            if (activity.gameView != null)
                activity.gameView.refresh();
			break;
		case 2:
            if (activity.gameView != null)
                activity.gameView.show();
			break;
		case 9:
            if (!activity.isSignedIn())
                activity.signIn();
			break;
		// Settings falls back to sign-in when signed out, while 5 and 6 only show a toast.
		case 7:
            if (activity.isSignedIn())
            {
					this.activity.startActivityForResult(
                            activity.getGamesClient().getSettingsIntent(),
                            activity.uiRequestCode);
			} else
			{
                activity.signIn();
			}
			break;
		case 5:
            if (activity.isSignedIn())
            {
					this.activity.startActivityForResult(
                            activity.getGamesClient().getAllLeaderboardsIntent(),
                            activity.uiRequestCode);
			} else
            {
                JetFlyStart.showToast(activity, "Please sign in to view leaderboards");
			}
			break;
		case 6:
            if (activity.isSignedIn())
            {
					this.activity.startActivityForResult(
                            activity.getGamesClient().getAchievementsIntent(),
                            activity.uiRequestCode);
			} else
            {
                JetFlyStart.showToast(activity, "Please sign in to view achievements");
			}
			break;
		// 3 submits Achievements.scoreToSubmit to the board for the current gameMode. Modes outside 0 to 3
		// use the 60s board.
		case 3:
            if (activity.isSignedIn())
            {
                String leaderboardId = this.activity
						.getString(R.string.leaderboard_60s_highscores);
				switch (Achievements.gameMode)
				{
				case 0:
					leaderboardId = this.activity
							.getString(R.string.leaderboard_15s_highscores);
					break;
				case 1:
					leaderboardId = this.activity
							.getString(R.string.leaderboard_30s_highscores);
					break;
				case 2:
					leaderboardId = this.activity
							.getString(R.string.leaderboard_60s_highscores);
					break;
				case 3:
					leaderboardId = this.activity
							.getString(R.string.leaderboard_free_highscores);
					break;
				default:
					leaderboardId = this.activity
							.getString(R.string.leaderboard_60s_highscores);
				}

                // The result arrives in ScoreSubmitListener, which toasts only on status 0.
                activity.getGamesClient().submitScoreImmediate(new ScoreSubmitListener(this),
						leaderboardId, Achievements.scoreToSubmit);
			} else
			{
                activity.signIn();
			}
			break;
		case 8:
            // arg1 must be a string resource id holding the achievement id; when signed out the
            // unlock is dropped, not queued.
            if (activity.isSignedIn())
            {
                activity.getGamesClient().unlockAchievementImmediate(new AchievementUpdateListener(this),
                        activity.getString(message.arg1));
                Log.d("GameHandler", "unlockAchievementImmediate");
			}
			break;
		case 4:
			// obj must be a String and arg1 a Toast duration, LENGTH_SHORT (0) or LENGTH_LONG (1).
			// As the last case it needs no break.
			Toast.makeText(this.activity, (String) message.obj,
					message.arg1).show();
		}
		super.handleMessage(message);
	}
}
