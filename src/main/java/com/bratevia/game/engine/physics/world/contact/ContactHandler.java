package com.bratevia.game.engine.physics.world.contact;

import com.bratevia.game.engine.collision.ContactData;

/**
 * Receives the contacts of a PhysicsWorld. With mode 0 nothing is reported; otherwise each
 * beginning contact is reported once for each of its two bodies. A false answer disables that
 * contact for the step.
 */
public abstract class ContactHandler {
    public int mode;

    public abstract boolean onContact(ContactData data);
}
