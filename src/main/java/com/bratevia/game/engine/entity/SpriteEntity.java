package com.bratevia.game.engine.entity;

/**
 * One drawable thing in a layer. x and y are the centre in design units; texture names a region
 * ("<texture>_<region>") or, for a particle, an effect. Parallax 0 pins an axis to the screen,
 * and worldSpace false ignores the camera altogether.
 */
public class SpriteEntity {
    public String name;
    public String texture;
    public float x;
    public float y;
    public float width;
    public float height;
    public float alpha = 1f;
    public float rotation;
    public float parallaxX = 1f;
    public float parallaxY = 1f;
    public boolean worldSpace = true;
    public boolean visible = true;
    public boolean flipped;
    /** Drawn additively. */
    public boolean blend;
    /** texture names a particle effect. */
    public boolean particle;
    /** The effect is let run out instead of looping. */
    public boolean oneShot;
    /** Set by the engine on each render: centre x and half diagonal, in screen pixels. */
    public float screenX;
    public float radius;
}
