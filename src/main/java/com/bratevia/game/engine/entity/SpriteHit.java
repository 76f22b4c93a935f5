package com.bratevia.game.engine.entity;

/**
 * A hit on a menu sprite (SpriteLayer.getSpritesAt).
 */
public class SpriteHit extends ClickResult {
    public SpriteHit(String id) {
        super(id);
    }
}
