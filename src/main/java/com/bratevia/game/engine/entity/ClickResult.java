package com.bratevia.game.engine.entity;

/**
 * What a hit test found: the id of the sprite under the touch.
 */
public class ClickResult {
    public String id;

    public ClickResult(String id) {
        this.id = id;
    }
}
