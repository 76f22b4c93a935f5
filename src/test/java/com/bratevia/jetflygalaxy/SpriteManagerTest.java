/*
 * Checks SpriteManager by reading SpriteEntity fields directly: re-adding a name updates the
 * stored object rather than adding another, move skips axes that sit far out, addAt and addTiled
 * build full-width sprites, and getVisibleSprites records its arguments as bounds. Calling it with
 * all zeros here simply reads back every sprite in insertion order.
 */
package com.bratevia.jetflygalaxy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bratevia.game.engine.entity.SpriteEntity;
import com.bratevia.jetflygalaxy.sprite.SpriteManager;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** SpriteManager's layer rules: update in place, move with the frozen-axis limit, the full-width helpers, bounds. */
public class SpriteManagerTest {
    private static SpriteEntity sprite(String name, String texture, float x, float y) {
        SpriteEntity s = new SpriteEntity();
        s.name = name;
        s.texture = texture;
        s.x = x;
        s.y = y;
        s.width = 10;
        s.height = 20;
        return s;
    }

    /** name texture x y width height parallaxX parallaxY flipped */
    private static String state(SpriteEntity s) {
        // One string per sprite lets a single assertEquals compare every field at once.
        return s.name + " " + s.texture + " " + s.x + " " + s.y + " " + s.width + " " + s.height + " " + s.parallaxX + " " + s.parallaxY + " " + s.flipped;
    }

    @Test
    public void addUpdatesInPlaceAndMoveSkipsFarAxes() {
        SpriteManager layer = new SpriteManager();
        SpriteEntity stored = sprite("a", "t1", 1, 2);
        stored.flipped = true;
        layer.add(stored);
        SpriteEntity update = sprite("a", "t2", 5, 6);
        update.width = 7;
        update.height = 8;
        update.parallaxX = 0.5f;
        update.parallaxY = 0.25f;
        // The second add of "a" copies texture, position, size and parallax into the first object
        // but keeps its flipped flag true.
        layer.add(update);
        List<?> all = layer.getVisibleSprites(0, 0, 0, 0);
        assertEquals(1, all.size());
        assertSame(stored, all.get(0));
        assertEquals("a t2 5.0 6.0 7.0 8.0 0.5 0.25 true", state(stored));

        // Moves add the deltas: 5+10=15 and 6-3=3.
        layer.move("a", 10, -3);
        assertEquals(15, stored.x, 0);
        assertEquals(3, stored.y, 0);
        // At x 100000 the x shift is skipped while y still moves 3+10=13; at y 100001 y stays
        // while x moves 0+10=10.
        stored.x = 100000;
        layer.move("a", 10, 10);
        assertEquals(100000, stored.x, 0);
        assertEquals(13, stored.y, 0);
        stored.x = 0;
        stored.y = 100001;
        layer.move("a", 10, 10);
        assertEquals(10, stored.x, 0);
        assertEquals(100001, stored.y, 0);
    }

    @Test
    public void fullWidthSpritesOrderBoundsAndClear() {
        SpriteManager layer = new SpriteManager();
        // addAt places the sprite at the given x, with y 240, size 854 by 480, zero parallax and
        // not flipped.
        layer.addAt("bg", "t1", 300);
        SpriteEntity bg = (SpriteEntity) layer.getVisibleSprites(0, 0, 0, 0).get(0);
        assertEquals("bg t1 300.0 240.0 854.0 480.0 0.0 0.0 false", state(bg));
        bg.flipped = true;
        bg.parallaxX = 1;
        // Re-adding by name also resets flipped and parallaxX to those defaults.
        layer.addAt("bg", "t2", 200);
        assertEquals("bg t2 200.0 240.0 854.0 480.0 0.0 0.0 false", state(bg));

        layer.add(sprite("s", "t", 0, 0));
        // addTiled takes height, then y, then parallaxY, with x fixed at 360 and width 854; index
        // 2 holds because bg, s, tile stay in insertion order.
        layer.addTiled("tile", "t3", 100, 50, 0.5f);
        SpriteEntity tile = (SpriteEntity) layer.getVisibleSprites(0, 0, 0, 0).get(2);
        assertEquals("tile t3 360.0 50.0 854.0 100.0 0.0 0.5 false", state(tile));
        tile.flipped = true;
        tile.x = 0;
        // The x set to 0 is put back to 360, yet flipped stays true.
        layer.addTiled("tile", "t4", 60, 70, 0.25f);
        assertEquals("tile t4 360.0 70.0 854.0 60.0 0.0 0.25 true", state(tile));

        // Bounds are the last getVisibleSprites arguments; after a later call with 5 to 8, clear
        // resets them to zeros.
        List<?> all = layer.getVisibleSprites(1, 2, 3, 4);
        assertEquals(Arrays.asList("bg", "s", "tile"), Arrays.asList(((SpriteEntity) all.get(0)).name, ((SpriteEntity) all.get(1)).name, ((SpriteEntity) all.get(2)).name));
        assertArrayEquals(new float[]{1, 2, 3, 4}, layer.getBounds(), 0);
        layer.clear();
        assertTrue(layer.getVisibleSprites(0, 0, 0, 0).isEmpty());
        layer.getVisibleSprites(5, 6, 7, 8);
        layer.clear();
        assertArrayEquals(new float[4], layer.getBounds(), 0);
    }
}
