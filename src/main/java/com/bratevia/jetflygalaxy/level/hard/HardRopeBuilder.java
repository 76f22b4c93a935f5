package com.bratevia.jetflygalaxy.level.hard;

import android.util.Log;

import com.bratevia.game.engine.data.model.ModelManager;
import com.bratevia.game.engine.data.model.def.BodyModel;
import com.bratevia.game.engine.data.model.def.LevelModel;
import com.bratevia.game.engine.data.model.def.SpriteModel;
import com.bratevia.game.engine.data.model.def.element.SceneItem;
import com.bratevia.game.engine.physics.world.PhysicsWorld;
import com.bratevia.game.exception.GameException;

import java.util.ArrayList;

/**
 * Creates the bodies of the first level whose type contains "hard"
 */
public final class HardRopeBuilder {

    /**
     * Creates the bodies
     *
     * @param game Game instance
     * @return TRUE if the level was found, otherwise FALSE
     */
    public static boolean build(PhysicsWorld game) {
        try {
            // The level stored under key "1" is always used, whatever its type.
            LevelModel data = (LevelModel) ModelManager.getInstance().getLevels().get(String.valueOf(1));

            if (data != null) {
                // The level is loaded by name before its items are resolved against the body and
                // sprite maps.
                ModelManager.getInstance().loadLevel(data.name);

                for (SceneItem joint : (ArrayList<SceneItem>) data.items) {
                    BodyModel bA = null;
                    SpriteModel sA = null;

                    // Items with no bodyName, or naming an unknown body, are skipped.
                    if (joint.bodyName != null && ModelManager.getInstance().getBodies().get(joint.bodyName) != null) {
                        bA = ((BodyModel) ModelManager.getInstance().getBodies().get(joint.bodyName));

                        // Only bodies whose type contains "hard" are created; type must be
                        // non-null.
                        if (bA.type.indexOf("hard") != -1) {
                            // A sprite is optional; createItem gets null when it is missing or
                            // unknown.
                            if (joint.spriteName != null && ModelManager.getInstance().getSprites().get(joint.spriteName) != null) {
                                sA = ((SpriteModel) ModelManager.getInstance().getSprites().get(joint.spriteName));
                            }

                            game.createItem(bA, joint, sA);
                        }
                    }
                }

                // True even when no item matched.
                return true;
            } else {
                return false;
            }
        } catch (GameException e) {
            // A GameException is logged and the method returns false.
            Log.e(e.tag, e.message);
        }

        return false;
    }
}
