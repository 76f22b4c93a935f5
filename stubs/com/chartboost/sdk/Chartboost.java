// Stand-in for the Chartboost SDK's static Chartboost class (no registry serves it): the lifecycle
// calls are printed, cached locations are remembered, and no interstitial is ever shown.
package com.chartboost.sdk;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {
    private static final Set<String> cached = new HashSet<>();

    public static void onStart(Activity activity) {
        System.out.println("[Chartboost] onStart");
    }

    public static void onResume(Activity activity) {
        System.out.println("[Chartboost] onResume");
    }

    public static void onPause(Activity activity) {
        System.out.println("[Chartboost] onPause");
    }

    public static void onDestroy(Activity activity) {
        System.out.println("[Chartboost] onDestroy");
    }

    public static void cacheInterstitial(String location) {
        System.out.println("[Chartboost] cacheInterstitial " + location);
        cached.add(location);
    }

    /** No interstitial is shown, so the back key is never taken. */
    public static boolean onBackPressed() {
        System.out.println("[Chartboost] onBackPressed");
        return false;
    }
}
