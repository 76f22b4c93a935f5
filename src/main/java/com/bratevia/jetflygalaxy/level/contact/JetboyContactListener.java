package com.bratevia.jetflygalaxy.level.contact;

import com.bratevia.game.engine.collision.ContactData;
import com.bratevia.game.engine.physics.world.PhysicsWorld;
import com.bratevia.game.engine.physics.world.contact.ContactHandler;

/**
 * Specific contact listener for jet player
 */
public final class JetboyContactListener extends ContactHandler {

    private boolean bodyTouched;
    private boolean legTouched;
    private PhysicsWorld world = null;

    /**
     * Constructor
     *
     * @param world World holding the player's bodies
     */
    public JetboyContactListener(PhysicsWorld world) {
        this.world = world;
        mode = 1;
    }

    /**
     * Gets flag indicating whether a player's body part other than the legs has touched the ground
     *
     * @return TRUE if body has made contact, otherwise FALSE
     */
    public final boolean isCrashed() {
        return bodyTouched;
    }

    /**
     * Event handler for contact made
     */
    @Override
    public final boolean onContact(ContactData data) {
        // Both otherType and type must be non-null, since equals and indexOf are called on them.
        // Only ground contacts of a part whose type contains "jetboy" count.
        if (data.otherType.equals("ground") && data.type.indexOf("jetboy") != -1) {
            // Every counted ground contact detaches that part's joints before the flag is set.
            world.removeJoints(data.name);

            // Only "thigh" and "calf" count as legs; any other part name sets bodyTouched.
            if (data.name.equals("thigh") || data.name.equals("calf")) {
                legTouched = true;
            } else {
                bodyTouched = true;
            }
        }

        // True is returned for every contact, including ones ignored here.
        return true;
    }

    /**
     * Gets flag indicating whether player's legs have touched the ground
     *
     * @return TRUE if legs have made contact, otherwise FALSE
     */
    public final boolean isGrounded() {
        return legTouched;
    }

    /**
     * Resets contact flags
     */
    public final void reset() {
        // Flags stay set across contacts until this clears both.
        bodyTouched = false;
        legTouched = false;
    }
}
