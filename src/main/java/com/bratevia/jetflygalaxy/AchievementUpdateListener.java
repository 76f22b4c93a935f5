package com.bratevia.jetflygalaxy;

import android.content.SharedPreferences;

import com.google.android.gms.games.achievement.OnAchievementUpdatedListener;

final class AchievementUpdateListener implements OnAchievementUpdatedListener
{
	final MainHandler handler;
	AchievementUpdateListener(MainHandler handler) {
		this.handler = handler;
	}
	@Override
	public final void onAchievementUpdated(int paramInt, String paramString)
	{
		// On status 0 the achievement id is stored as true in the "achievemrnt" preferences; other
		// statuses write nothing.
		if (paramInt == 0)
		{
			SharedPreferences localSharedPreferences = this.handler.activity
					.getSharedPreferences("achievemrnt", 0);
			localSharedPreferences.edit().putBoolean(paramString, true)
					.commit();
		}
	}
}
