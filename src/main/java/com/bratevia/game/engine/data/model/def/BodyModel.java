package com.bratevia.game.engine.data.model.def;

import com.bratevia.game.engine.data.model.def.element.PhysicsProperties;

/**
 * A body: shape "box" (width x height pixels) or "circle" (diameter width), drawn with the region
 * spriteSheet when visible.
 */
public class BodyModel {
    public String name;
    public String type;
    public String shape;
    public float width;
    public float height;
    public boolean visible;
    public String spriteSheet;
    public PhysicsProperties physics;
}
