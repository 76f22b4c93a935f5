package com.bratevia.game.exception;

/**
 * Engine failure with the log tag it should be reported under.
 */
public class GameException extends Exception {
    public final String tag;
    public final String message;

    public GameException(String tag, String message) {
        super(message);
        this.tag = tag;
        this.message = message;
    }
}
