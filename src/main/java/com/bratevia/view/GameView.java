package com.bratevia.view;

import android.app.Activity;

import com.valnera.AdCompoundManager;

/**
 * Holds the banner of the activity: init places it, show and refresh request an ad, and the
 * lifecycle calls hide, request again or destroy it.
 */
public class GameView {
    private final AdCompoundManager adManager;

    public GameView(Activity activity) {
        adManager = new AdCompoundManager(activity);
    }

    public void init() {
        adManager.createAdView();
    }

    public void show() {
        adManager.showAd();
    }

    public void refresh() {
        adManager.showAd();
    }

    public void pause() {
        adManager.hideAd();
    }

    public void resume() {
        adManager.showAd();
    }

    public void destroy() {
        adManager.destroyAd();
    }
}
