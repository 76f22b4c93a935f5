package com.bratevia.game.engine.data.model.def.element;

/**
 * A body's physics: bodyType "static", "dynamic" or "kinematic"; bodies sharing a negative
 * groupIndex never collide with each other; linearDamping slows a moving body (air drag).
 */
public class PhysicsProperties {
    public String bodyType;
    public float density;
    public float friction;
    public float restitution;
    public int groupIndex;
    public boolean active;
    public float linearDamping;
}
