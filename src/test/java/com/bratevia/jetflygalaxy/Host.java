package com.bratevia.jetflygalaxy;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.bratevia.game.core.scene.layer.SpriteSource;
import com.bratevia.game.engine.entity.SpriteEntity;
import com.bratevia.game.engine.layer.text.TextLayer;
import com.bratevia.game.engine.manager.game.core.GameEngine;
import com.bratevia.jetflygalaxy.game.GameScreen;
import com.bratevia.jetflygalaxy.game2.SceneManager;
import com.bratevia.jetflygalaxy.sprite.SpriteManager;

import java.security.Permission;
import java.time.Duration;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part of a run: JetFlyStart under Robolectric on an 800x480 screen, a no-op GL, one
 * onDrawFrame per 1/60 s of Robolectric's clock with the main looper idled, touches as
 * MotionEvents on the libGDX view and the back key on the activity. What a player would see
 * (toasts, dialogs, started intents) is printed as it appears and kept in seen.
 */
final class Host {
    final ActivityController<JetFlyStart> controller;
    final JetFlyStart activity;
    final AndroidGraphics graphics;
    final StringBuilder seen = new StringBuilder();
    private final GL10 gl = NoopGL.gl10();
    private int toasts;
    private AlertDialog dialog;

    Host() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        controller = Robolectric.buildActivity(JetFlyStart.class).setup();
        activity = controller.get();
        graphics = (AndroidGraphics) activity.getGraphics();
        graphics.setGL20(NoopGL.gl20());
        ReflectionHelpers.setField(graphics, "lastFrameTime", ShadowSystem.nanoTime());
        graphics.onSurfaceChanged(gl, 800, 480);
    }

    void frames(int count) {
        for (int i = 0; i < count && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(16_666_667));
            graphics.onDrawFrame(gl);
            report();
        }
        shadowOf(Looper.getMainLooper()).idle();
        report();
    }

    /** Frames until the condition holds, at most max. */
    void framesUntil(java.util.function.BooleanSupplier condition, int max) {
        for (int i = 0; i < max && !condition.getAsBoolean(); i++) {
            frames(1);
        }
    }

    /** A finger down and up at screen pixels (y down), seen by libGDX on the next frame. */
    void tap(int x, int y) {
        View view = graphics.getView();
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    void back() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        report();
    }

    /** The current scene of the activity's SceneManager. */
    Object scene() {
        return ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "sceneManager"), "scene");
    }

    /** From the start to the menu with its intro played. */
    void toMenu() {
        frames(500);
        tap(400, 240);
        frames(20);
    }

    /** From the start into a game; returns the game. */
    GameScreen toGame() {
        toMenu();
        tap(514, 127);
        frames(45);
        return ReflectionHelpers.getField(scene(), "renderer");
    }

    /** Every engine layer's shown sprites and texts, a line each. */
    String dump() throws Exception {
        GameEngine.Camera camera = GameEngine.getInstance().getCamera();
        StringBuilder out = new StringBuilder("camera " + Math.round(camera.getX()) + " " + Math.round(camera.getY()) + " zoom " + camera.zoom + "\n");
        List<?> layers = ReflectionHelpers.getField(GameEngine.getInstance(), "layers");
        for (int i = 0; i < layers.size(); i++) {
            Object layer = layers.get(i);
            String head = "layer " + i + " " + layer.getClass().getSimpleName() + ": ";
            if (layer instanceof TextLayer) {
                for (TextLayer.Text text : ((TextLayer) layer).getTexts()) {
                    out.append(head).append("text '").append(text.text).append("' ").append(text.font).append('\n');
                }
                continue;
            }
            float[] b = layer instanceof SpriteManager ? ((SpriteManager) layer).getBounds() : new float[4];
            for (Object o : ((SpriteSource) layer).getVisibleSprites(b[0], b[1], b[2], b[3])) {
                SpriteEntity s = (SpriteEntity) o;
                if (s.visible) {
                    out.append(head).append(s.name).append(' ').append(s.texture).append(' ').append(Math.round(s.x))
                            .append(' ').append(Math.round(s.y)).append(" alpha ").append(s.alpha).append('\n');
                }
            }
        }
        return out.toString();
    }

    /**
     * What Android does once the activity finishes: pause, stop, destroy. libGDX's destroy waits
     * for a frame on the GL thread, which a second thread gives; the System.exit that ends
     * SceneManager.dispose is turned into an exception there and reported.
     */
    void close() throws InterruptedException {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("System.exit(" + status + ")");
            }
        });
        Thread glThread = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    graphics.onDrawFrame(gl);
                    Thread.sleep(5);
                } catch (SecurityException e) {
                    say("exit: " + e.getMessage());
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        glThread.start();
        try {
            controller.pause().stop().destroy();
        } finally {
            glThread.interrupt();
            glThread.join();
            System.setSecurityManager(null);
        }
        report();
    }

    String files() {
        return "PersonelHD=" + SceneManager.readFile(activity, "PersonelHD", 39) + "\nSettings=" + SceneManager.readFile(activity, "Settings", 3) + "\n";
    }

    private void report() {
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            say("toast: " + ShadowToast.getTextOfLatestToast());
        }
        AlertDialog latest = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        if (latest != null && latest != dialog) {
            dialog = latest;
            say("dialog: " + shadowOf(latest).getTitle() + " / " + shadowOf(latest).getMessage());
        }
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            say("intent: " + intent.getAction() + " " + intent.getDataString());
        }
    }

    private void say(String line) {
        System.out.println("[play] " + line);
        seen.append(line).append('\n');
    }
}
