package com.bratevia.game.engine.data.model.def;

/**
 * A named sprite and the region ("<texture>_<region>") it draws.
 */
public class SpriteModel {
    public String name;
    public String texture;
}
