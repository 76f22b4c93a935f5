package com.bratevia.game.engine.data.model.def.element;

/**
 * One placed body of a level: its body and sprite model names, centre in pixels, angle in degrees.
 */
public class SceneItem {
    public String bodyName;
    public String spriteName;
    public float x;
    public float y;
    public float angle;
}
