/*
 * Main Android activity: fixes landscape orientation, builds the SceneManager that drives the game
 * through the libGDX backend, and creates the GameView and a MainHandler on the main looper.
 * Lifecycle callbacks forward to the GameView and then to the Chartboost SDK. Static fields expose
 * the running instance, flags set by requestExit and by the handler, and a shared toast.
 */
package com.bratevia.jetflygalaxy;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.chartboost.sdk.Chartboost;
import com.bratevia.view.GameView;
import com.bratevia.game.application.GameApplication;
import com.bratevia.jetflygalaxy.game2.Achievements;
import com.bratevia.jetflygalaxy.game2.SceneManager;

public class JetFlyStart extends GameApplication {

    public static GameApplication instance = null;
    public static boolean exitRequested = false;
    /**
     * Set by MainHandler on message 16; nothing here clears it.
     */
    public static boolean leaderboardReady = false;

    final int signInRequestCode = 5000;
    /**
     * Request code MainHandler passes when opening the Play Games settings, leaderboard and
     * achievement screens.
     */
    final int uiRequestCode = 5001;
    GameView gameView = null;
    private SceneManager sceneManager = null;

    /**
     * Bound to the main looper, so messages sent from any thread are handled on the UI thread.
     */
    public Handler messageHandler = null;

    private static Toast toast = null;

    /**
     * A single toast is reused, so a new message replaces the shown text instead of queuing.
     * The first context given is kept. The toast sits 100 px up from the bottom centre.
     */
    public static void showToast(Context context, String text) {
        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 100);
        } else {
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 100);
            toast.setText(text);
        }

        toast.show();
    }

    @Override
    public final void requestExit() {
        JetFlyStart.exitRequested = true;
    }

    @Override
    public void onBackPressed() {
        // Chartboost gets the first chance at the back key; when it reports the press handled, the
        // default back action is skipped.
        if (Chartboost.onBackPressed())
            return;
        else
            super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        JetFlyStart.instance = this;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        this.sceneManager = new SceneManager(this);

        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();

        // The listener is set and initialize runs before Gdx.input is used, since libGDX assigns
        // Gdx.input during initialize.
        setGameEventListener(this.sceneManager);
        super.initialize(this.sceneManager,
                config);
        Gdx.input.setInputProcessor(this);
        this.gameView = new GameView(this);
        this.gameView.init();
        this.messageHandler = new MainHandler(this, getMainLooper());
        Achievements.initAchievements();

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.gameView != null)
            this.gameView.destroy();

        Chartboost.onDestroy(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (this.gameView != null)
            this.gameView.pause();

        Chartboost.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.gameView != null)
            this.gameView.resume();
        Chartboost.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        Chartboost.onStart(this);
        // Preloads an interstitial for the "Leaderboard" location on every start.
        Chartboost.cacheInterstitial("Leaderboard");
    }
}
