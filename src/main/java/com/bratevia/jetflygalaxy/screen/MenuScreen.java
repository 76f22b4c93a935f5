/*
 * Drives the main menu. Touch-down and touch-up callbacks queue TouchEvents in a synchronized
 * list. Each onInit call passes the oldest one, or null when none is waiting, to MainMenu.update.
 * The screen is finished once the menu reports it was handled, and getSelectedId then tells the
 * caller which entry was chosen.
 */
package com.bratevia.jetflygalaxy.screen;

import com.bratevia.game.application.GameApplication;
import com.bratevia.game.input.TouchEvent;
import com.bratevia.game.exception.GameException;
import com.bratevia.game.listener.GameEventListener;
import com.bratevia.jetflygalaxy.menu.MainMenu;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class MenuScreen implements GameEventListener {
    MainMenu menu;
    List commands;

    public MenuScreen(GameApplication parApp) throws GameException {
        this.menu = null;
        this.commands = null;
        android.util.Log.d("GameMenu", "new GameMenu");
        this.commands = Collections.synchronizedList(new LinkedList());
        this.menu = new MainMenu(parApp);
        // The menu is initialised here so it is ready before the first onInit frame.
        this.menu.init();
    }

    @Override
    public final boolean isFinished() {
        return this.menu.isHandled();
    }

    @Override
    public final void onInit() {
        // At most one event per frame is removed from the front, so touches are handled in the
        // order they arrived.
        TouchEvent touchEvent = this.commands.size() > 0
                ? (TouchEvent) this.commands.remove(0)
                : null;
        this.menu.update(touchEvent);
    }

    @Override
    public final void onDispose() {
        android.util.Log.d("GameMenu", "dispose");
        this.menu.dispose();
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onResume() {
    }

    public final String getSelectedId() {
        // Delegates to the menu; read it after isFinished turns true to learn which entry ended
        // the menu.
        return this.menu.getSelectedId();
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
