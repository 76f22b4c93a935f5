/*
 * Holds game-wide static state: ten achievement flags, a few settings values, a score slot and a
 * map from achievement names to unlocked status. initAchievements puts thirteen names read from
 * string resources into the map, each mapped to false, and clears all ten flags. It needs
 * JetFlyStart.instance to be set before it is called.
 */
package com.bratevia.jetflygalaxy.game2;

import com.bratevia.jetflygalaxy.JetFlyStart;
import com.bratevia.jetflygalaxy.R;

import java.util.HashMap;
import java.util.Map;

public final class Achievements {
    /**
     * Plain static fields with no synchronization, so every reader and writer shares the same
     * values.
     */
    public static boolean cloudCity;
    public static boolean lightningClouds;
    public static boolean overdrive;
    public static boolean noPower;
    public static boolean lowFlying;
    public static boolean chainIsBroken;
    public static boolean powerful;
    public static boolean notDeadYet;
    public static boolean fallenMan;
    public static boolean snowSeen;
    /**
     * initAchievements does not touch these four values, so they keep whatever was last assigned.
     */
    public static int gameMode = 2;
    public static int detailLevel = 0;
    public static int fpsMode = 1;
    public static int scoreToSubmit = 0;
    /**
     * Raw HashMap keyed by the localized achievement name. A repeated put with the same name
     * overwrites the entry, so calling initAchievements again resets every entry to false.
     */
    public static Map achievements = new HashMap();

    public static void initAchievements() {
        achievements.put(JetFlyStart.instance.getString(R.string.achievement_10000_in_15s), false);
        achievements.put(JetFlyStart.instance.getString(R.string.achievement_22000_in_30s), false);
        achievements.put(JetFlyStart.instance.getString(R.string.achievement_46000_in_60s), false);
        achievements.put(JetFlyStart.instance.getString(R.string.achievement_200000_in_free), false);
        achievements.put(JetFlyStart.instance.getString(R.string.achievement_cloud_city), false);
        achievements.put(JetFlyStart.instance.getString(R.string.achievement_lightning_clouds), false);
        achievements.put(JetFlyStart.instance.getString(R.string.achievement_overdrive), false);
        achievements.put(JetFlyStart.instance.getString(R.string.achievement_no_power), false);
        achievements.put(JetFlyStart.instance.getString(R.string.achievement_lowflying), false);
        achievements.put(JetFlyStart.instance.getString(R.string.achievement_the_chain_is_broken), false);
        achievements.put(JetFlyStart.instance.getString(R.string.achievement_powerful), false);
        achievements.put(JetFlyStart.instance.getString(R.string.achievement_not_dead_yet), false);
        achievements.put(JetFlyStart.instance.getString(R.string.achievement_fallen_man), false);
        cloudCity = false;
        lightningClouds = false;
        overdrive = false;
        noPower = false;
        lowFlying = false;
        chainIsBroken = false;
        powerful = false;
        notDeadYet = false;
        fallenMan = false;
        // snowSeen is cleared here but has no entry in the map.
        snowSeen = false;
    }
}
