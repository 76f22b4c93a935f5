/*
 * Plain JUnit tests of GameEngine.init's uniform scale and centring offsets for a 720×480 design,
 * and of SceneManager's mapping from screen touches to design coordinates. A Recorder set as the
 * scene by reflection keeps the last touch it received. It can also be made to throw, to show that
 * touchDown and touchUp still return true when the scene fails.
 */
package com.bratevia.jetflygalaxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bratevia.game.engine.manager.game.core.GameEngine;
import com.bratevia.game.exception.GameException;
import com.bratevia.game.listener.GameEventListener;
import com.bratevia.jetflygalaxy.game2.SceneManager;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** GameEngine's uniform scale with letterbox offsets, and SceneManager's screen-to-design touch mapping. */
public class ScalingTouchTest {
    /** Records the last touch; throws a GameException when asked to. */
    static final class Recorder implements GameEventListener {
        /**
         * The last touch received, as "down X Y" or "up X Y".
         */
        String last;
        boolean fail;

        public void onInit() {
        }

        public void onPause() {
        }

        public void onResume() {
        }

        public void onDispose() {
        }

        public boolean onTouchDown(int x, int y) {
            return touch("down " + x + " " + y);
        }

        public boolean onTouchUp(int x, int y) {
            return touch("up " + x + " " + y);
        }

        public boolean isFinished() {
            return false;
        }

        /**
         * Returns false on purpose, so any true from SceneManager comes from the manager itself
         * and not the scene.
         */
        private boolean touch(String what) {
            if (fail) {
                Recorder.<RuntimeException>sneak(new GameException("scene", "touch"));
            }
            last = what;
            return false;
        }

        /**
         * The cast to E is erased at run time, so a checked GameException leaves methods that
         * declare no exceptions.
         */
        @SuppressWarnings("unchecked")
        private static <E extends Throwable> void sneak(Throwable t) throws E {
            throw (E) t;
        }
    }

    @Test
    public void initGivesOneScaleAndCentringOffsets() throws GameException {
        // {screen w, h, scale, offsetX, offsetY} for the 720x480 design
        float[][] cases = {{800, 480, 1, 40, 0}, {1280, 720, 1.5f, 100, 0}, {1080, 960, 1.5f, 0, 120}, {720, 600, 1, 0, 60}};
        // The cases fit scale = min(w / 720, h / 480), with each offset half the leftover space.
        // For example, 1280×720 gives min(1.78, 1.5) = 1.5 and offsetX (1280 − 1080) / 2 = 100.
        for (float[] c : cases) {
            GameEngine.init(720, 480, (int) c[0], (int) c[1]);
            GameEngine engine = GameEngine.getInstance();
            assertEquals(c[2], engine.getScaleX(), 1e-5f);
            assertEquals(c[2], engine.getScaleY(), 1e-5f);
            assertEquals(c[3], engine.getOffsetX(), 1e-4f);
            assertEquals(c[4], engine.getOffsetY(), 1e-4f);
        }
    }

    @Test
    public void touchesReachTheSceneInDesignCoordinates() {
        SceneManager manager = new SceneManager(null);
        // With no scene set, both touch calls return false.
        assertFalse(manager.touchDown(10, 10));
        assertFalse(manager.touchUp(10, 10));
        Recorder scene = new Recorder();
        ReflectionHelpers.setField(manager, "scene", scene);
        // {screen w, h, touch x, y}: each lands on design point (100, 400)
        int[][] cases = {{800, 480, 140, 80}, {720, 600, 100, 140}, {1280, 720, 250, 120}, {1080, 960, 150, 240}};
        for (int[] c : cases) {
            GameEngine.init(720, 480, c[0], c[1]);
            // The y flip uses this static height, so it has to match the size passed to init.
            SceneManager.screenHeight = c[1];
            assertTrue(manager.touchDown(c[2], c[3]));
            assertEquals("down 100 400", scene.last);
            assertTrue(manager.touchUp(c[2], c[3]));
            assertEquals("up 100 400", scene.last);
        }
        scene.fail = true;
        // Even when the scene throws GameException, both calls still report true.
        assertTrue(manager.touchDown(1, 1));
        assertTrue(manager.touchUp(1, 1));
    }
}
