/*
 * Checks how JetboyContactListener classifies ground contacts. Each case drops two jointed boxes
 * onto a fresh PhysicsWorld floor for two simulated seconds, then reads the crashed and grounded
 * flags and the dropped part's remaining joint count.
 */
package com.bratevia.jetflygalaxy;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.bratevia.game.engine.data.model.def.BodyModel;
import com.bratevia.game.engine.data.model.def.element.PhysicsProperties;
import com.bratevia.game.engine.physics.world.PhysicsWorld;
import com.bratevia.game.exception.GameException;
import com.bratevia.jetflygalaxy.level.contact.JetboyContactListener;

import org.junit.Test;

/** Which ground contacts count as a crash or a landing, and that a counted contact frees the part. */
public class ContactRulesTest {
    /**
     * Makes a 20x20 pixel dynamic box centred at (x, 100). With RATIO 20 its bottom, at 90 pixels,
     * sits 60 pixels (three Box2D units) above the floor top at 30.
     */
    private static void body(PhysicsWorld world, String name, String type, float x) throws GameException {
        BodyModel m = new BodyModel();
        m.name = name;
        m.type = type;
        m.shape = "box";
        m.width = 20;
        m.height = 20;
        m.physics = new PhysicsProperties();
        m.physics.bodyType = "dynamic";
        m.physics.density = 1;
        m.physics.active = true;
        world.createBody(m, x, 100);
    }

    /** Drops the part jointed to a partner beside it; "crashed grounded joints-left-on-the-part". */
    private static String drop(String name, String type, String partner, String partnerType, boolean resetAfter) throws GameException {
        // A new world for each drop means every case starts with no earlier bodies, joints or
        // flags.
        PhysicsWorld world = new PhysicsWorld(2000, 1000);
        JetboyContactListener listener = new JetboyContactListener(world);
        world.setContactListener(listener);
        body(world, name, type, 100);
        // The partner's centre is 25 pixels to the right, which leaves a 5 pixel gap, so both
        // boxes reach the floor.
        body(world, partner, partnerType, 125);
        Body part = world.getBody(name);
        RevoluteJointDef joint = new RevoluteJointDef();
        joint.initialize(part, world.getBody(partner), part.getWorldCenter());
        world.createJoint(joint);
        // 120 steps of 1/60 s make two seconds, well over the roughly 0.8 s a three-unit fall
        // takes under gravity 10.
        for (int i = 0; i < 120; i++) {
            world.step();
        }
        if (resetAfter) {
            listener.reset();
        }
        // A joint count of 0 shows that a counted contact freed the part; 1 shows that the joint
        // stayed.
        String result = listener.isCrashed() + " " + listener.isGrounded() + " " + part.getJointList().size;
        world.dispose();
        return result;
    }

    @Test
    public void groundContactsByPart() throws GameException {
        assertEquals("true false 0", drop("body1", "jetboy", "p", "rock", false));
        assertEquals("false true 0", drop("thigh", "jetboy", "p", "rock", false));
        assertEquals("false true 0", drop("calf", "jetboy_leg", "p", "rock", false));
        // A rock-typed part touching ground counts as neither crash nor landing, and it keeps its
        // joint.
        assertEquals("false false 1", drop("body1", "rock", "p", "rock", false));
        assertEquals("true true 0", drop("head", "jetboy", "calf", "jetboy", false));
        // reset clears both flags after the head crashes and the calf lands, but the joint removed
        // during the drop stays gone.
        assertEquals("false false 0", drop("head", "jetboy", "calf", "jetboy", true));
    }
}
