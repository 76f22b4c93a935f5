/*
 * Loads every texture that the game config names, defines a region on each of two textures, and
 * then checks how ResourceManager handles an unloaded texture. The texture's map entry and regions
 * go, while other textures' regions stay. addRegion loads the texture back with the new region's
 * size. Removing an unknown region throws GameException, and unknown particle effects and fonts
 * come back null while configured ones are found.
 */
package com.bratevia.jetflygalaxy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.bratevia.game.engine.manager.config.GameConfigHolder;
import com.bratevia.game.engine.manager.resource.core.ResourceManager;
import com.bratevia.game.exception.GameException;
import com.bratevia.game.framework.manager.config.entry.ConfigEntry;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** A dropped texture loses only its own regions and comes back with the next addRegion; effects and fonts come from the config. */
@RunWith(RobolectricTestRunner.class)
public class ResourceReloadTest {
    @Test
    public void unloadAndReload() throws Exception {
        new Host();
        // The config must be loaded before its entries' texture lists can be read.
        GameConfigHolder.getInstance().load();
        ResourceManager resources = ResourceManager.getInstance();
        for (ConfigEntry entry : GameConfigHolder.getInstance().getEntries().values()) {
            resources.loadTextures(entry.textures);
        }
        // Regions are looked up by texture name, an underscore and the region name. The last two
        // numbers come back as the region's size.
        resources.defineRegion("main1_1024", "probe", 0, 0, 10, 20);
        resources.defineRegion("main2_1024", "other", 0, 0, 30, 40);
        Map<String, ?> textures = ReflectionHelpers.getField(resources, "textures");

        resources.unloadTexture("main1_1024");
        assertNull(resources.getTextureSize("main1_1024_probe"));
        assertNull(textures.get("main1_1024"));
        assertArrayEquals(new int[]{30, 40}, resources.getTextureSize("main2_1024_other"));
        // This call both reloads the dropped texture and defines the region again, now 11 by 21.
        resources.addRegion("main1_1024", "probe", 1, 2, 11, 21);
        assertNotNull(textures.get("main1_1024"));
        assertArrayEquals(new int[]{11, 21}, resources.getTextureSize("main1_1024_probe"));

        try {
            resources.removeRegion("main1_1024_unknown");
            fail("no GameException");
        } catch (GameException expected) {
        }
        assertNull(resources.getParticleEffect("unknown"));
        assertNotNull(resources.getParticleEffect("bom"));
        assertNull(resources.getFont("unknown"));
        assertNotNull(resources.getFont("game_info_font1"));
    }
}
