package com.bratevia.game.input;

/**
 * Consumer of queued touch events. GameLoopScreen keeps a slot for one; nothing fills it.
 */
public interface InputHandler {
}
