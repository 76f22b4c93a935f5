package com.bratevia.game.core.input;

import android.view.KeyEvent;

/**
 * What GameApplication hands the touches (screen pixels, y down) and the back key to.
 */
public interface InputListener {
    boolean touchDown(int x, int y);

    boolean touchUp(int x, int y);

    /** True when the key was used; false lets it go on to the activity. */
    boolean onBackPressed(int keyCode, KeyEvent event);
}
