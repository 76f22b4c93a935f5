package com.bratevia.jetflygalaxy.common;

import android.util.Log;

import com.bratevia.game.application.GameApplication;
import com.bratevia.jetflygalaxy.game2.SceneManager;

/**
 * Logs a player's choice and keeps its value in the private file of the event's name, where the
 * next start reads it back.
 */
public final class EventLogger {
    public static void logEvent(GameApplication application, String name, String value) {
        Log.i("EventLogger", name + "=" + value);
        SceneManager.writeFile(application, name, value);
    }
}
