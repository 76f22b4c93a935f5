/*
 * Runs the in-game frame loop. Touch-down and touch-up callbacks each build a TouchEvent and
 * append it to a synchronized queue. Each onInit call takes at most one queued event, or null when
 * the queue is empty, and passes it to GameScreen.compute. The screen reports itself finished when
 * the GameScreen asks to return to the menu, and disposal is handed to the GameScreen.
 */
package com.bratevia.jetflygalaxy.screen;

import com.bratevia.game.input.InputHandler;
import com.bratevia.game.application.GameApplication;
import com.bratevia.game.input.TouchEvent;
import com.bratevia.game.exception.GameException;
import com.bratevia.game.listener.GameEventListener;
import com.bratevia.jetflygalaxy.game.GameScreen;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class GameLoopScreen implements GameEventListener {
    GameScreen renderer = null;
    List commands = null;
    InputHandler inputHandler = null;

    public GameLoopScreen(GameApplication parApp) throws GameException {
        this.renderer = null;
        this.commands = null;
        this.inputHandler = null;
        android.util.Log.d("GameLoop", "new GameLoop");
        // A synchronized list, so appends from the touch callbacks and removals in onInit do not
        // corrupt the list if they run on different threads.
        this.commands = Collections.synchronizedList(new LinkedList());
        this.renderer = new GameScreen(parApp, true);
    }

    @Override
    public final boolean isFinished() {
        return this.renderer.shouldReturnToMenu();
    }

    @Override
    public final void onInit() {
        // Only the oldest event is taken per frame, so a burst of touches is replayed over the
        // following frames in arrival order.
        TouchEvent touchEvent = this.commands.size() > 0
                ? (TouchEvent) this.commands.remove(0)
                : null;
        this.renderer.compute(touchEvent);
    }

    @Override
    public final void onDispose() {
        this.renderer.dispose();
        android.util.Log.d("GameLoop", "dispose");
    }

    @Override
    public final void onPause() {
        GameScreen.noOpStatic();
    }

    @Override
    public final void onResume() {
        GameScreen.noOp();
    }

    @Override
    public final boolean onTouchDown(int x, int y) {
        TouchEvent event = new TouchEvent();
        event.pressed = true;
        event.up = false;
        event.moved = false;
        event.x = x;
        event.y = y;
        this.commands.add(event);
        return true;
    }

    @Override
    public final boolean onTouchUp(int x, int y) {
        TouchEvent event = new TouchEvent();
        event.up = true;
        event.pressed = false;
        event.moved = false;
        event.x = x;
        event.y = y;
        this.commands.add(event);
        return true;
    }

}
