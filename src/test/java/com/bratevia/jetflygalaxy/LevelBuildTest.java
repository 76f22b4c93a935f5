/*
 * Checks that the two rope builders read level "1" from ModelManager's shared level map. The
 * jetboy builder adds eight "jetboy" bodies with the head at (188.5, 250), while the hard builder
 * adds one body under the empty name. Both builders return false once that level is gone.
 */
package com.bratevia.jetflygalaxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.bratevia.game.engine.data.model.ModelManager;
import com.bratevia.game.engine.data.model.def.LevelModel;
import com.bratevia.game.engine.physics.world.PhysicsWorld;
import com.bratevia.jetflygalaxy.level.hard.HardRopeBuilder;
import com.bratevia.jetflygalaxy.level.jetboy.JetboyRopeBuilder;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The level builders create level "1"'s bodies of their own type, and fail without that level. */
@RunWith(RobolectricTestRunner.class)
public class LevelBuildTest {
    @Test
    public void buildersCreateTheirBodiesOfLevelOne() throws Exception {
        // The Host is built only for its setup, and the instance itself is never used.
        new Host();
        PhysicsWorld world = new PhysicsWorld(2000000, 10000);
        assertTrue(JetboyRopeBuilder.build(world));
        assertEquals(8, world.getBodies("jetboy").size());
        assertEquals(new Vector2(188.5f, 250), world.getPosition("head"));
        PhysicsWorld hardWorld = new PhysicsWorld(2000000, 10000);
        assertTrue(HardRopeBuilder.build(hardWorld));
        assertEquals(1, hardWorld.getBodies("").size());

        Map<String, LevelModel> levels = ModelManager.getInstance().getLevels();
        // The live map is edited, so the finally block puts level "1" back even if an assertion
        // fails, keeping it for later tests in the same run.
        LevelModel one = levels.remove("1");
        try {
            assertFalse(JetboyRopeBuilder.build(new PhysicsWorld(2000000, 10000)));
            assertFalse(HardRopeBuilder.build(new PhysicsWorld(2000000, 10000)));
        } finally {
            levels.put("1", one);
        }
    }
}
