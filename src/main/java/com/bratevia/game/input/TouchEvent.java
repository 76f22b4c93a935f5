package com.bratevia.game.input;

/**
 * A touch in design coordinates, queued by the screens for the next frame.
 */
public class TouchEvent {
    public boolean pressed;
    public boolean up;
    public boolean moved;
    public int x;
    public int y;
}
