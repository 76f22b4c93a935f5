/*
 * Draws each frame for a singleton set up by init. render works out the camera's view in world
 * units, asks each SpriteSource layer for its sprites in that view and draws them, and draws each
 * TextLayer in its place among the layers. The fade overlay is drawn last. Design units map to
 * screen pixels through one scale and letterbox offsets, fixed when the engine is built. Callers
 * move the camera through focus. An added AnimationManager can replace a sprite's texture with its
 * current frame. While the static paused flag is set, render draws nothing.
 */
package com.bratevia.game.engine.manager.game.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.bratevia.game.core.scene.layer.SpriteSource;
import com.bratevia.game.engine.entity.SpriteEntity;
import com.bratevia.game.engine.layer.text.TextLayer;
import com.bratevia.game.engine.manager.resource.core.ResourceManager;
import com.bratevia.game.engine.world.animation.AnimationManager;
import com.bratevia.game.exception.GameException;

import java.util.ArrayList;

/**
 * Draws the scene: the layers in the order they were added, through the camera, scaled
 * uniformly from the design size to the screen and centred with letterbox offsets (screen
 * pixels). Then the fade overlay.
 */
public final class GameEngine {
    /**
     * The view into the world: x and y are the world point at the design origin (bottom left),
     * zoom scales world-space sprites about it. A disabled camera stays at the origin.
     */
    public static final class Camera {
        /**
         * Only used while the camera is enabled; render treats a disabled camera's zoom as 1.
         */
        public float zoom = 1f;
        private float x;
        private float y;
        private float deltaY;
        private boolean enabled;
        private boolean shaking;
        private String target;

        public void reset() {
            x = 0f;
            y = 0f;
            deltaY = 0f;
            zoom = 1f;
            enabled = false;
            shaking = false;
            target = null;
        }

        public void enable() {
            enabled = true;
        }

        /** Only the sprite of this name moves the camera in focus(). */
        public void follow(String name) {
            target = name;
        }

        public float getX() {
            return enabled ? x : 0f;
        }

        public float getY() {
            return enabled ? y : 0f;
        }

        /** How far the camera rose on the last focus. */
        public float getDeltaY() {
            return deltaY;
        }

        public void shake() {
            shaking = true;
        }

        public boolean isShaking() {
            return shaking;
        }

        public void stopShaking() {
            shaking = false;
        }
    }

    private static final float FADE_SECONDS = 0.5f;
    private static GameEngine instance;
    private static boolean paused;
    private final int screenWidth;
    private final int screenHeight;
    private final float scale;
    private final float offsetX;
    private final float offsetY;
    private final Camera camera = new Camera();
    private final ArrayList<Object> layers = new ArrayList<>();
    private AnimationManager animations;
    private SpriteBatch batch;
    private Texture white;
    private float fade;
    private int fadeDirection;

    private GameEngine(float designWidth, float designHeight, int screenWidth, int screenHeight) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        // The same scale is used on both axes, so the design aspect ratio is kept. For example,
        // design 800x480 on a 1280x800 screen gives scale min(1.6, 1.667) = 1.6, offsetX (1280 -
        // 1280) / 2 = 0 and offsetY (800 - 768) / 2 = 16.
        this.scale = Math.min(screenWidth / designWidth, screenHeight / designHeight);
        this.offsetX = (screenWidth - designWidth * scale) / 2f;
        this.offsetY = (screenHeight - designHeight * scale) / 2f;
    }

    /** A new engine starts unpaused. */
    public static void init(float designWidth, float designHeight, int screenWidth, int screenHeight) {
        paused = false;
        instance = new GameEngine(designWidth, designHeight, screenWidth, screenHeight);
    }

    public static GameEngine getInstance() throws GameException {
        if (instance == null) {
            throw new GameException("GameEngine", "not initialised");
        }
        return instance;
    }

    /** Nothing is drawn between pause and resume. */
    public static void pause() {
        paused = true;
    }

    public static void resume() {
        paused = false;
    }

    public float getScaleX() {
        return scale;
    }

    public float getScaleY() {
        return scale;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public Camera getCamera() {
        return camera;
    }

    /**
     * Adds a SpriteSource or TextLayer on top of the others. An AnimationManager is not drawn: it
     * supplies the frames of the sprites it animates, and reset() keeps it.
     */
    public void addLayer(Object layer) {
        if (layer instanceof AnimationManager) {
            animations = (AnimationManager) layer;
        } else {
            layers.add(layer);
        }
    }

    public void clear() {
        layers.clear();
    }

    /** A new scene: no layers, camera at rest, no fade. */
    public void reset() {
        clear();
        camera.reset();
        fade = 0f;
        fadeDirection = 0;
    }

    /** Puts the camera on the followed sprite, a third in from the left, the ground kept in view. */
    public void focus(SpriteEntity entity) {
        // With no target set, any sprite passed in moves the camera, so the last one focused in a
        // frame wins.
        if (!camera.enabled || camera.target != null && !camera.target.equals(entity.name)) {
            return;
        }
        // A sprite at (500, 300) puts the camera at (300, 60). A sprite at y 100 leaves the
        // camera's y at 0.
        float x = entity.x - 200f;
        float y = Math.max(0f, entity.y - 240f);
        // The shake moves x both ways but y only upward, so y never drops below the zero floor set
        // just above.
        if (camera.shaking) {
            x += MathUtils.random(-8f, 8f);
            y += MathUtils.random(0f, 8f);
        }
        // deltaY must be taken before y is overwritten, and it includes any shake offset.
        camera.deltaY = y - camera.y;
        camera.x = x;
        camera.y = y;
    }

    /** Black overlay from clear to full; when it is full it lifts. */
    public void fadeOut() {
        fade = 0f;
        fadeDirection = 1;
    }

    /** Black overlay from full to clear. */
    public void fadeIn() {
        fade = 1f;
        fadeDirection = -1;
    }

    public boolean isFadingOut() {
        return fadeDirection == 1;
    }

    public boolean isFadingIn() {
        return fadeDirection == -1;
    }

    public void render() throws GameException {
        if (paused) {
            return;
        }
        // delta is capped at 0.1 s, so one long frame cannot push the fade or the particle effects
        // far ahead.
        float delta = Math.min(Gdx.graphics.getDeltaTime(), 0.1f);
        // The batch and the 1x1 white texture are made on the first render, when libGDX's GL
        // context exists. The white texture is stretched over the screen for the fade.
        if (batch == null) {
            batch = new SpriteBatch();
            Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
            pixmap.setColor(Color.WHITE);
            pixmap.fill();
            white = new Texture(pixmap);
            pixmap.dispose();
        }
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // The projection is in raw screen pixels; draw applies all design scaling and offsets
        // itself.
        batch.getProjectionMatrix().setToOrtho2D(0f, 0f, screenWidth, screenHeight);
        batch.begin();
        float zoom = camera.enabled ? camera.zoom : 1f;
        // The view reaches past the design area into the letterbox bars. Example: scale 1.6,
        // offsetY 16, zoom 1 and camera y 60 give bottom 60 - 10 = 50 and top 60 + 784 / 1.6 =
        // 550.
        float left = camera.getX() - offsetX / scale / zoom;
        float bottom = camera.getY() - offsetY / scale / zoom;
        float right = camera.getX() + (screenWidth - offsetX) / scale / zoom;
        float top = camera.getY() + (screenHeight - offsetY) / scale / zoom;
        ResourceManager resources = ResourceManager.getInstance();
        for (Object layer : layers) {
            // Each layer must be either a TextLayer or a SpriteSource; any other object fails the
            // cast below.
            if (layer instanceof TextLayer) {
                drawTexts((TextLayer) layer, resources);
                continue;
            }
            for (SpriteEntity sprite : ((SpriteSource) layer).getVisibleSprites(left, bottom, right, top)) {
                draw(sprite, zoom, delta, resources);
            }
        }
        // Each frame moves the fade by delta / 0.5 s, so at delta 0.1 it steps 0.2 per frame.
        // clamp returns the exact bound, so the checks against 0 and 1 do match. A fade-out draws
        // full black for one frame, then resets to 0, so the overlay lifts on the next frame.
        if (fadeDirection != 0) {
            fade = MathUtils.clamp(fade + fadeDirection * delta / FADE_SECONDS, 0f, 1f);
            batch.setColor(0f, 0f, 0f, fade);
            batch.draw(white, 0f, 0f, screenWidth, screenHeight);
            if (fade == 0f || fade == 1f) {
                fade = 0f;
                fadeDirection = 0;
            }
        }
        batch.setColor(Color.WHITE);
        batch.end();
    }

    private void draw(SpriteEntity sprite, float zoom, float delta, ResourceManager resources) throws GameException {
        // A current animation frame takes the place of the sprite's texture; without one, the
        // texture is used.
        String frame = animations == null ? null : animations.getFrame(sprite.name);
        TextureRegion region = resources.getRegion(frame != null ? frame : sprite.texture);
        // A width or height of 0 means the region's own pixel size is used.
        float width = sprite.width == 0f && region != null ? region.getRegionWidth() : sprite.width;
        float height = sprite.height == 0f && region != null ? region.getRegionHeight() : sprite.height;
        // World-space sprites are scaled by zoom as well; screen-space sprites only by the design
        // scale.
        float size = scale * (sprite.worldSpace ? zoom : 1f);
        // Parallax scales only the camera offset. Example: x 400, camera x 300, parallaxX 0.5,
        // zoom 1, scale 1.6 and offsetX 0 give 1.6 * (400 - 150) = 400 px.
        float x = offsetX + scale * (sprite.worldSpace ? (sprite.x - camera.getX() * sprite.parallaxX) * zoom : sprite.x);
        float y = offsetY + scale * (sprite.worldSpace ? (sprite.y - camera.getY() * sprite.parallaxY) * zoom : sprite.y);
        // screenX and radius are written before the cull check, so hidden and off-screen sprites
        // also get fresh values.
        sprite.screenX = x;
        sprite.radius = (float) Math.hypot(width, height) / 2f * size;
        // The cull test compares a circle of half the diagonal with the screen edges. Particles
        // are culled only on the horizontal axis.
        if (!sprite.visible || sprite.alpha <= 0f || x + sprite.radius < 0f || x - sprite.radius > screenWidth
                || y + sprite.radius < 0f && !sprite.particle || y - sprite.radius > screenHeight && !sprite.particle) {
            return;
        }
        // Additive blending is switched on only for this sprite and set back to normal alpha
        // blending after it is drawn.
        if (sprite.blend) {
            batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
        }
        batch.setColor(1f, 1f, 1f, sprite.alpha);
        if (sprite.particle) {
            ParticleEffect effect = resources.getParticleEffect(sprite.texture);
            if (effect != null) {
                // Called on every frame while oneShot is set.
                if (sprite.oneShot) {
                    effect.allowCompletion();
                }
                effect.setPosition(x, y);
                // This reads ResourceManager's pause flag, not the engine's. Engine pause skips
                // render entirely, while resource pause keeps drawing effects but freezes them.
                effect.update(ResourceManager.isPaused() ? 0f : delta);
                effect.draw(batch);
            }
        } else if (region != null) {
            float w = width * size;
            float h = height * size;
            // The origin is the centre, so rotation turns about the centre, and a scaleX of -1
            // mirrors the sprite in place.
            batch.draw(region, x - w / 2f, y - h / 2f, w / 2f, h / 2f, w, h, sprite.flipped ? -1f : 1f, 1f, sprite.rotation);
        }
        if (sprite.blend) {
            batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        }
    }

    private void drawTexts(TextLayer layer, ResourceManager resources) throws GameException {
        for (TextLayer.Text text : layer.getTexts()) {
            BitmapFont font = resources.getFont(text.font);
            if (font == null) {
                continue;
            }
            // Fonts are cached and shared, so the text's colour is applied only for this draw and
            // the font's own colour is put back afterwards. Each draw sets the font scale to the
            // design scale.
            Color own = font.getColor().cpy();
            if (text.color != null) {
                font.setColor(text.color);
            }
            font.getData().setScale(scale);
            font.draw(batch, text.text, offsetX + text.x * scale, offsetY + text.y * scale);
            font.setColor(own);
        }
    }

    /** Frees the drawing resources and forgets the engine. */
    public void release() {
        // The batch and the white texture only exist after a render, so releasing before any
        // render disposes nothing.
        if (batch != null) {
            batch.dispose();
            white.dispose();
        }
        layers.clear();
        // The static paused flag is left as it is here; init clears it.
        instance = null;
    }
}
