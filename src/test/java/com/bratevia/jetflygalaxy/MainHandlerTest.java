/*
 * Sends each MainHandler message code to the activity's handler and checks the result, signed out
 * and then signed in. Code 3 signs in or submits a score, 4 toasts its text, 5 opens leaderboards,
 * 6 opens achievements, 7 opens settings, and 8 unlocks the achievement whose string id is in
 * arg1. Signed out, codes 5 and 6 only toast and code 8 stores nothing. restoreStatics puts back
 * the statics the tests change.
 */
package com.bratevia.jetflygalaxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import com.bratevia.jetflygalaxy.game2.Achievements;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** MainHandler's message codes with the player signed out and signed in. */
@RunWith(RobolectricTestRunner.class)
public class MainHandlerTest {
    private final Host host = new Host();
    private final JetFlyStart activity = host.activity;

    @After
    public void restoreStatics() {
        Achievements.gameMode = 2;
        Achievements.scoreToSubmit = 0;
        JetFlyStart.exitRequested = false;
    }

    /**
     * The message is posted and then the main looper is idled, so the handler has run before the
     * caller asserts.
     */
    private void send(int what, int arg1, Object obj) {
        activity.messageHandler.sendMessage(Message.obtain(activity.messageHandler, what, arg1, 0, obj));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * True once the achievement's id string is stored as true in the "achievemrnt" preferences.
     */
    private boolean unlocked(int id) {
        return activity.getSharedPreferences("achievemrnt", 0).getBoolean(activity.getString(id), false);
    }

    @Test
    public void signedOut() {
        send(5, 0, null);
        assertEquals("Please sign in to view leaderboards", ShadowToast.getTextOfLatestToast());
        send(6, 0, null);
        assertEquals("Please sign in to view achievements", ShadowToast.getTextOfLatestToast());
        send(8, R.string.achievement_overdrive, null);
        assertFalse(unlocked(R.string.achievement_overdrive));
        assertNull(shadowOf(activity).getNextStartedActivity());
        send(4, 0, "hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isSignedIn());
        send(3, 0, null);
        assertTrue(activity.isSignedIn());
        // With gamesClient cleared, code 7 still leaves isSignedIn true.
        ReflectionHelpers.setField(activity, "gamesClient", null);
        send(7, 0, null);
        assertTrue(activity.isSignedIn());
    }

    @Test
    public void signedIn() {
        activity.signIn();
        // mode -> board; modes 2 and 4 share the 60s board, the later (higher) score wins there
        int[] boards = {R.string.leaderboard_15s_highscores, R.string.leaderboard_30s_highscores,
                R.string.leaderboard_60s_highscores, R.string.leaderboard_free_highscores, R.string.leaderboard_60s_highscores};
        for (int mode = 0; mode < boards.length; mode++) {
            Achievements.gameMode = mode;
            Achievements.scoreToSubmit = 100 + mode;
            send(3, 0, null);
            Map<String, Long> best = ReflectionHelpers.getField(activity.getGamesClient(), "bestScores");
            // Each mode's score, 100 + mode, must be the best recorded under that mode's board id,
            // and every submission toasts "submitted!".
            assertEquals(Long.valueOf(100 + mode), best.get(activity.getString(boards[mode])));
            assertEquals("submitted!", ShadowToast.getTextOfLatestToast());
        }
        // Five submissions go to four distinct board ids, so the map ends with four entries.
        assertEquals(4, ((Map<?, ?>) ReflectionHelpers.getField(activity.getGamesClient(), "bestScores")).size());
        send(8, R.string.achievement_overdrive, null);
        assertTrue(unlocked(R.string.achievement_overdrive));
        String[] actions = {"VIEW_LEADERBOARDS", "VIEW_ACHIEVEMENTS", "SHOW_SETTINGS"};
        // Codes 5, 6 and 7 map to actions[what - 5], and each one starts one activity.
        for (int what = 5; what <= 7; what++) {
            send(what, 0, null);
            assertEquals("com.google.android.gms.games." + actions[what - 5], shadowOf(activity).getNextStartedActivity().getAction());
        }
    }
}
