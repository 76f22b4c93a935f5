/*
 * Checks TextSizeUtil.getTextScale under three screen sizes set through GameEngine.init: listed
 * font names give their point size over 160, a Float registered in fontScales is used as is, and
 * anything else gives 1.
 */
package com.bratevia.jetflygalaxy;

import static org.junit.Assert.assertEquals;

import com.bratevia.game.engine.manager.game.core.GameEngine;
import com.bratevia.game.util.TextSizeUtil;

import org.junit.Test;

/** Font scale: the listed point size over 160, or the registered scale, enlarged only by a screen scale above 1. */
public class TextScaleTest {
    private static final String LISTED = "ty_all18 90 ty_all20 100 ty_all22 110 ty_all24 120 ty_all26 130 ty_all28 140"
            + " all_cardnames 120 all_cardnames40 200 all_carddes 110 all_insnames 140 all_stagenames 140"
            + " all_skillnames 110 all_skillnames35 175 all_skilldes 110 all_tasknames 130 all_taskdes 120"
            + " all_zhanzhennames 140 all_zhanzhendes 130 all_mailtitle 130 all_mailbody 130 all_medalname 120"
            + " all_medalcon 110 all_medaleff 110 db_all22 110 db_all24 120 db_all26 130 db_all28 140 feedbackinfo 130";

    @Test
    public void scales() {
        // Equal design and screen sizes keep the screen scale at 1, so table values apply
        // unchanged, e.g. 100/160 = 0.625.
        GameEngine.init(720, 480, 720, 480);
        String[] pairs = LISTED.split(" ");
        for (int i = 0; i < pairs.length; i += 2) {
            assertEquals(pairs[i], Float.parseFloat(pairs[i + 1]) / 160f, TextSizeUtil.getTextScale(pairs[i]), 1e-6f);
        }
        TextSizeUtil.fontScales.put("registered", 2f);
        // A String value is not taken as a scale, so "broken" falls back to 1 like an unlisted
        // name.
        TextSizeUtil.fontScales.put("broken", "2");
        assertEquals(2f, TextSizeUtil.getTextScale("registered"), 0);
        assertEquals(1f, TextSizeUtil.getTextScale("broken"), 0);
        assertEquals(1f, TextSizeUtil.getTextScale("unlisted"), 0);

        // 1080 by 720 is 1.5 times 720 by 480: 0.625*1.5 = 0.9375 and 2*1.5 = 3; at half size
        // 0.625 stays, since a screen scale below 1 is not applied.
        GameEngine.init(720, 480, 1080, 720);
        assertEquals(0.9375f, TextSizeUtil.getTextScale("ty_all20"), 1e-6f);
        assertEquals(3f, TextSizeUtil.getTextScale("registered"), 1e-6f);
        GameEngine.init(720, 480, 360, 240);
        assertEquals(0.625f, TextSizeUtil.getTextScale("ty_all20"), 1e-6f);
    }
}
