package com.bratevia.jetflygalaxy.level.rope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.bratevia.game.engine.data.model.def.BodyModel;
import com.bratevia.game.engine.data.model.def.element.PhysicsProperties;
import com.bratevia.game.engine.physics.world.PhysicsWorld;

import java.util.ArrayList;

import org.junit.Test;

/** The rope grows link by link to its target, fixes there, aims through getTip and is removed whole. */
public class RopeBuilderTest {
    private final PhysicsWorld world = new PhysicsWorld(2000, 1000);
    private final RopeBuilder rope = new RopeBuilder(world);

    /** Extends until linked; returns the calls that answered false before it. */
    private int reach(Body start, Vector2 target) {
        int misses = 0;
        while (!rope.extendRope(start, target)) {
            assertTrue("never linked", ++misses < 50);
        }
        return misses;
    }

    /** The tip after a rope to target, or null; the rope is removed again. */
    private Vector2 tipTowards(Body start, Vector2 target) {
        reach(start, target);
        Vector2 tip = rope.getTip();
        tip = tip == null ? null : new Vector2(tip);
        rope.removeSegments();
        return tip;
    }

    @Test
    public void growsToTheTargetAndIsRemovedWhole() throws Exception {
        BodyModel m = new BodyModel();
        m.name = "start";
        m.type = "anchor";
        m.shape = "box";
        m.width = 20;
        m.height = 20;
        m.physics = new PhysicsProperties();
        m.physics.bodyType = "static";
        m.physics.active = true;
        world.createBody(m, 400, 300);
        Body start = world.getBody("start");
        Vector2 target = new Vector2(200, 100);

        assertTrue(reach(start, target) > 0);
        ArrayList<String> names = new ArrayList<>(rope.segments);
        assertEquals("fix", names.get(names.size() - 1));
        Body fix = world.getBody("fix");
        Body last = world.getBody(names.get(names.size() - 2));
        assertEquals(BodyDef.BodyType.StaticBody, fix.getType());
        assertEquals(target, world.getPosition("fix"));
        // links stop at the first one within 1 unit of the target
        for (int i = 0; i < names.size() - 1; i++) {
            float distance = world.getBody(names.get(i)).getWorldCenter().dst(world.toWorld(target.x, target.y));
            assertTrue(names.get(i), i == names.size() - 2 ? distance < 1f : distance >= 1f);
        }
        assertEquals(1, fix.getJointList().size);
        assertSame(last, fix.getJointList().first().other);

        // first link above and right of the last: the aim from vertical
        Vector2 toBase = world.getBody(names.get(0)).getWorldCenter().cpy().sub(fix.getWorldCenter());
        double a = Math.atan(toBase.x / toBase.y);
        Vector2 tip = rope.getTip();
        assertEquals(800 * Math.sin(a), tip.x, 1e-3);
        assertEquals(600 * Math.cos(a), tip.y, 1e-3);

        rope.removeSegments();
        for (String name : names) {
            assertNull(name, world.getBody(name));
        }
        assertNull(rope.getTip());
        // the last link is right of the first; nearly vertical (about 2 deg); nearly flat (about 85 deg)
        assertNull(tipTowards(start, new Vector2(600, 100)));
        assertNull(tipTowards(start, new Vector2(410, 0)));
        assertNull(tipTowards(start, new Vector2(200, 280)));

        // a rope cleared on its way starts again 1.1 units from the start body
        assertFalse(rope.extendRope(start, new Vector2(1400, 300)));
        rope.removeSegments();
        rope.extendRope(start, target);
        assertEquals(1.1f, world.getBody(rope.segments.get(0)).getWorldCenter().dst(start.getWorldCenter()), 1e-3);
    }
}
