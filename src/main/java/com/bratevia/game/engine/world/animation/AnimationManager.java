package com.bratevia.game.engine.world.animation;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.bratevia.game.engine.manager.resource.core.ResourceManager;
import com.bratevia.game.exception.GameException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Runs the config's frame animations once each on sprites named here; while one runs, the engine
 * draws its frame in place of the sprite's texture.
 */
public class AnimationManager {
    private static final class Running {
        final Animation<String> animation;
        float time;

        Running(Animation<String> animation) {
            this.animation = animation;
        }
    }

    private final Map<String, Running> running = new HashMap<>();

    public void play(String sprite, String animation) throws GameException {
        Animation<String> found = ResourceManager.getInstance().getAnimation(animation);
        if (found == null) {
            throw new GameException("AnimationManager", "unknown animation " + animation);
        }
        running.put(sprite, new Running(found));
    }

    public void stop(String sprite) {
        running.remove(sprite);
    }

    /** Advances every animation; finished ones end. */
    public void update(float delta) {
        Iterator<Running> it = running.values().iterator();
        while (it.hasNext()) {
            Running run = it.next();
            run.time += delta;
            if (run.animation.isAnimationFinished(run.time)) {
                it.remove();
            }
        }
    }

    /** The animation running on that sprite, or null. */
    public Animation<String> getAnimation(String sprite) {
        Running run = running.get(sprite);
        return run == null ? null : run.animation;
    }

    public String getFrame(String sprite) {
        Running run = running.get(sprite);
        return run == null ? null : run.animation.getKeyFrame(run.time);
    }

    public void clear() {
        running.clear();
    }
}
