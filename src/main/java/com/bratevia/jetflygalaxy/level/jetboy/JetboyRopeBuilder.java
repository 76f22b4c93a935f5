/*
 * Adds to the physics world the scene items of the level stored under key "1" whose body model
 * type contains "jetboy". It reads level, body and sprite definitions from the shared ModelManager
 * instance and loads the level by name before creating items.
 */
package com.bratevia.jetflygalaxy.level.jetboy;

import android.util.Log;

import com.bratevia.game.engine.data.model.ModelManager;
import com.bratevia.game.engine.data.model.def.BodyModel;
import com.bratevia.game.engine.data.model.def.LevelModel;
import com.bratevia.game.engine.data.model.def.SpriteModel;
import com.bratevia.game.engine.data.model.def.element.SceneItem;
import com.bratevia.game.engine.physics.world.PhysicsWorld;
import com.bratevia.game.exception.GameException;

/**
 * Creates the bodies of the first level whose type contains "jetboy"
 */
public final class JetboyRopeBuilder {

    /**
     * Creates the bodies
     *
     * @param world Physics world
     * @return TRUE if the level was found, otherwise FALSE
     */
    public static boolean build(PhysicsWorld world) {
        try {
            LevelModel data = ModelManager.getInstance().getLevels().get(String.valueOf(1));

            // With no level under key "1", the method returns false and creates nothing.
            if (data != null) {
                ModelManager.getInstance().loadLevel(data.name);

                for (SceneItem item : data.items) {
                    BodyModel bodyModel = null;
                    SpriteModel spriteModel = null;

                    // Items without a body name, or whose name maps to no body model, are ignored.
                    if (item.bodyName != null && ModelManager.getInstance().getBodies().get(item.bodyName) != null) {
                        bodyModel = ModelManager.getInstance().getBodies().get(item.bodyName);

                        if (bodyModel.type.indexOf("jetboy") != -1) {
                            // The sprite is optional; without a known sprite name, spriteModel
                            // stays null.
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
            // A GameException stops the loop and gives false, though earlier items may already
            // exist in the world.
            Log.e(e.tag, e.message);
        }

        return false;
    }
}
