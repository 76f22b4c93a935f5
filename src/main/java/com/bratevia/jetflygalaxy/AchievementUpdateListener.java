/*
 * Records each achievement the Play Games client reports with status 0 as a true flag, keyed by
 * achievement id, in a private preferences file; other statuses are ignored.
 */
package com.bratevia.jetflygalaxy;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.games.achievement.OnAchievementUpdatedListener;

final class AchievementUpdateListener implements OnAchievementUpdatedListener
{
	final MainHandler handler;
	AchievementUpdateListener(MainHandler handler) {
		this.handler = handler;
	}
	@Override
	public final void onAchievementUpdated(int statusCode, String achievementId)
	{
		if (statusCode == 0)
		{
			SharedPreferences preferences = this.handler.activity
					.getSharedPreferences("achievemrnt", Context.MODE_PRIVATE);
			preferences.edit().putBoolean(achievementId, true)
					.commit();
		}
	}
}
