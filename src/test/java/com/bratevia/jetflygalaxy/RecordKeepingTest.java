/*
 * Checks that GameScreen.saveScore keeps one best distance per mode in the private file
 * PersonelHD. It writes only the field of the current gameMode, and only when distance beats
 * bestDistance. Also checks SceneManager's file helpers: a missing file reads as null, and a read
 * pads short content with NUL characters up to the requested length.
 */
package com.bratevia.jetflygalaxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bratevia.jetflygalaxy.game.GameScreen;
import com.bratevia.jetflygalaxy.game2.Achievements;
import com.bratevia.jetflygalaxy.game2.SceneManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The best distance per mode in the private file PersonelHD, and the file helpers it goes through. */
@RunWith(RobolectricTestRunner.class)
public class RecordKeepingTest {
    /**
     * Four 9-digit fields joined by underscores, one per mode from 0 to 3, each with a different
     * value so a wrong field shows.
     */
    private static final String RECORD = "000000011_000000022_000000033_000000044";

    @Test
    public void saveScoreKeepsTheModesBestOnly() throws Exception {
        Host host = new Host();
        GameScreen screen = new GameScreen(host.activity, false);
        // For each mode, a best of 1000 and a run of 1234 replace only that mode's field. For
        // example, mode 1 gives "000000011_000001234_000000033_000000044".
        for (int mode = 0; mode < 4; mode++) {
            Achievements.gameMode = mode;
            ReflectionHelpers.setField(screen, "scoreRecord", RECORD);
            ReflectionHelpers.setField(screen, "bestDistance", 1000);
            ReflectionHelpers.setField(screen, "distance", 1234);
            ReflectionHelpers.callInstanceMethod(screen, "saveScore");
            String[] expected = RECORD.split("_");
            expected[mode] = "000001234";
            assertEquals(String.join("_", expected), SceneManager.readFile(host.activity, "PersonelHD", 39));
        }
        SceneManager.writeFile(host.activity, "PersonelHD", RECORD);
        // gameMode is still 3 from the loop and bestDistance still 1000, so a run that only ties
        // the best leaves the file unchanged.
        ReflectionHelpers.setField(screen, "distance", 1000);
        ReflectionHelpers.callInstanceMethod(screen, "saveScore");
        assertEquals(RECORD, SceneManager.readFile(host.activity, "PersonelHD", 39));
        // gameMode is static, so it is put back to the value the other tests start from.
        Achievements.gameMode = 2;
    }

    @Test
    public void filesReadBackPaddedAndWritesReplace() {
        Host host = new Host();
        assertNull(SceneManager.readFile(host.activity, "Missing", 3));
        SceneManager.writeFile(host.activity, "Settings", "abcd");
        // The second write replaces the whole file, so the five-character read is "xy" followed by
        // three NUL characters.
        SceneManager.writeFile(host.activity, "Settings", "xy");
        assertEquals("xy\0\0\0", SceneManager.readFile(host.activity, "Settings", 5));
    }
}
