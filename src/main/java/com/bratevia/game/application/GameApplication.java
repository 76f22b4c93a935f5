package com.bratevia.game.application;

import android.view.KeyEvent;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.bratevia.game.core.input.InputListener;
import com.google.android.gms.games.GamesClient;

/**
 * The libGDX activity the game runs in. libGDX hands it the touches (it is the input processor),
 * which go on to the InputListener, and the back key reaches that listener before the activity.
 * It also owns the Play games client.
 */
public abstract class GameApplication extends AndroidApplication implements InputProcessor {
    public boolean inMenu;
    public boolean inGame;
    public boolean pauseRequested;
    private InputListener listener;
    private GamesClient gamesClient;

    public void setGameEventListener(InputListener listener) {
        this.listener = listener;
    }

    /** What a libGDX exit request, or a finished sign-in, does in this game. */
    public abstract void requestExit();

    @Override
    public void exit() {
        requestExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (listener != null && listener.onBackPressed(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public GamesClient getGamesClient() {
        if (gamesClient == null) {
            gamesClient = new GamesClient(this);
        }
        return gamesClient;
    }

    public boolean isSignedIn() {
        return gamesClient != null && gamesClient.isConnected();
    }

    public void signIn() {
        getGamesClient().connect();
        if (isSignedIn()) {
            requestExit();
        }
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return listener != null && listener.touchDown(screenX, screenY);
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return listener != null && listener.touchUp(screenX, screenY);
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }
}
