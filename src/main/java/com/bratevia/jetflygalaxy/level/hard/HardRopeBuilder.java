/*
 * Adds to the physics world the scene items of the level stored under key "1" whose body model
 * type contains "hard". Level, body and sprite definitions all come from the shared ModelManager
 * instance, and the level is loaded by name before its items are walked.
 */
package com.bratevia.jetflygalaxy.level.hard;

import android.util.Log;

import com.bratevia.game.engine.data.model.ModelManager;
import com.bratevia.game.engine.data.model.def.BodyModel;
import com.bratevia.game.engine.data.model.def.LevelModel;
import com.bratevia.game.engine.data.model.def.SpriteModel;
import com.bratevia.game.engine.data.model.def.element.SceneItem;
import com.bratevia.game.engine.physics.world.PhysicsWorld;
import com.bratevia.game.exception.GameException;

/**
 * Creates the bodies of the first level whose type contains "hard"
 */
public final class HardRopeBuilder {

    /**
     * Creates the bodies
     *
     * @param world Physics world
     * @return TRUE if the level was found, otherwise FALSE
     */
    public static boolean build(PhysicsWorld world) {
        try {
            // A missing level entry leads straight to the false result, leaving the world
            // untouched.
            LevelModel data = ModelManager.getInstance().getLevels().get(String.valueOf(1));

            if (data != null) {
                ModelManager.getInstance().loadLevel(data.name);

                for (SceneItem item : data.items) {
                    BodyModel bodyModel = null;
                    SpriteModel spriteModel = null;

                    // Items with no body name, or a name with no body model, are skipped.
                    if (item.bodyName != null && ModelManager.getInstance().getBodies().get(item.bodyName) != null) {
                        bodyModel = ModelManager.getInstance().getBodies().get(item.bodyName);

                        if (bodyModel.type.indexOf("hard") != -1) {
                            // A missing or unknown sprite leaves spriteModel null; the body is
                            // still created.
                            if (item.spriteName != null && ModelManager.getInstance().getSprites().get(item.spriteName) != null) {
                                spriteModel = ModelManager.getInstance().getSprites().get(item.spriteName);
                            }

                            world.createItem(bodyModel, item, spriteModel);
                        }
                    }
                }

                return true;
            } else {
                return false;
            }
        } catch (GameException e) {
            // Any GameException ends the loop and yields false, even if some items were already
            // created.
            Log.e(e.tag, e.message);
        }

        return false;
    }
}
