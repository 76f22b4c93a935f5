/*
 * Drives the game as a libGDX ApplicationListener. create sizes the screen and initializes the
 * config, engine, resource and sound managers, and render then runs one scene at a time: the
 * loading scene, then the menu, then the game loop, then back to the menu. Touch and back-key
 * input is routed to the current scene, and touch points are mapped into design coordinates with
 * the engine's offsets and scales. pause, resume and dispose pass lifecycle events on to the
 * managers and the scene, and the disposed flag stops pause and dispose once teardown has run.
 * readFile and writeFile are static helpers for small files in app-private storage.
 */
package com.bratevia.jetflygalaxy.game2;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.bratevia.game.application.GameApplication;
import com.bratevia.game.core.input.InputListener;
import com.bratevia.game.engine.manager.config.GameConfigHolder;
import com.bratevia.game.engine.manager.game.core.GameEngine;
import com.bratevia.game.engine.manager.resource.core.ResourceManager;
import com.bratevia.game.engine.manager.sound.core.SoundManager;
import com.bratevia.game.exception.GameException;
import com.bratevia.game.listener.GameEventListener;
import com.bratevia.game.util.TextSizeUtil;
import com.bratevia.jetflygalaxy.JetFlyStart;
import com.bratevia.jetflygalaxy.screen.GameLoopScreen;
import com.bratevia.jetflygalaxy.screen.LoadScreen;
import com.bratevia.jetflygalaxy.screen.MenuScreen;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public final class SceneManager implements ApplicationListener, InputListener {
    /**
     * Set in create to the display size in pixels, swapped so the width is the larger side. Read
     * by the touch handlers and passed to the loading scene.
     */
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Set to 1 when a game starts from the menu.
     */
    private int stage;
    /**
     * The current scene. It is null until the first render, which creates the loading scene.
     */
    private GameEventListener scene = null;
    private GameApplication application = null;
    /**
     * Set by the first dispose call. After that, pause and dispose do nothing.
     */
    private boolean disposed = false;

    /**
     * Only stores the application; the screen size and managers are set up later in create.
     */
    public SceneManager(GameApplication gameApplication) {
        this.application = gameApplication;
    }

    public static String readFile(GameApplication application, String fileName, int length) {
        String content = null;
        char[] buffer = new char[length];
        if (!application.getFileStreamPath(fileName).exists()) {
            return null;
        }
        FileInputStream fileInputStream = null;
        InputStreamReader inputStreamReader = null;
        try {
            fileInputStream = application.openFileInput(fileName);
            inputStreamReader = new InputStreamReader(fileInputStream);
            inputStreamReader.read(buffer);
            content = new String(buffer);
            Log.d("ReadSettings", fileName + ":" + content);
            try {
                inputStreamReader.close();
                fileInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            try {
                // Both are null when opening failed.
                if (inputStreamReader != null) inputStreamReader.close();
                if (fileInputStream != null) fileInputStream.close();
            } catch (IOException e3) {
                e3.printStackTrace();
            }
        } catch (Throwable throwable) {
            // Only throwables that are not Exceptions reach this branch, and they propagate to the
            // caller after the close attempt.
            try {
                inputStreamReader.close();
                fileInputStream.close();
            } catch (IOException e4) {
                e4.printStackTrace();
            }
            throw throwable;
        }
        return content;
    }

    /**
     * Context.MODE_PRIVATE replaces existing content rather than appending to it.
     * Exceptions are printed and not passed to the caller.
     */
    public static void writeFile(GameApplication application, String fileName, String content) {
        OutputStreamWriter outputStreamWriter = null;
        FileOutputStream fileOutputStream = null;
        try {
            // Creates the file first if it is missing. Any exception from here to the write lands
            // in the catch below and is only printed.
            File fileStreamPath = application.getFileStreamPath(fileName);
            if (!fileStreamPath.exists()) {
                fileStreamPath.createNewFile();
            }
            fileOutputStream = application.openFileOutput(fileName, Context.MODE_PRIVATE);
            outputStreamWriter = new OutputStreamWriter(fileOutputStream);
            outputStreamWriter.write(content);
            // Pushes the writer's buffered chars into the file stream before both are closed.
            outputStreamWriter.flush();
            try {
                outputStreamWriter.close();
                fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            try {
                // Both are null when creating or opening the file failed.
                if (outputStreamWriter != null) outputStreamWriter.close();
                if (fileOutputStream != null) fileOutputStream.close();
            } catch (IOException e3) {
                e3.printStackTrace();
            }
        } catch (Throwable throwable) {
            // As in readFile, throwables that are not Exceptions are rethrown after the close
            // attempt.
            try {
                outputStreamWriter.close();
                fileOutputStream.close();
            } catch (IOException e4) {
                e4.printStackTrace();
            }
            throw throwable;
        }
    }

    /**
     * Returns false only when no scene exists yet. Once a scene is present, the touch counts as
     * handled even if the scene throws a GameException. The point is converted using the screen
     * height, the engine offset is subtracted and the result is divided by the scale: with offsetX
     * 0, scaleX 1.5 and p.x 300, the scene gets x 200. Only scaleX chooses the branch, so when
     * scaleX is 1 neither axis is divided.
     */
    @Override
    public boolean touchDown(int x, int y) {
        if (scene != null) {
            PointF p = TextSizeUtil.toPointF(x, y, screenHeight);
            try {
                // Map screen coordinates into the scaled design space
                if (GameEngine.getInstance().getScaleX() != 1) {
                    scene.onTouchDown((int) ((p.x - GameEngine.getInstance().getOffsetX()) / GameEngine.getInstance().getScaleX()), (int) ((p.y - GameEngine.getInstance().getOffsetY()) / GameEngine.getInstance().getScaleY()));
                    return true;
                }
                scene.onTouchDown((int) (p.x - GameEngine.getInstance().getOffsetX()), (int) (p.y - GameEngine.getInstance().getOffsetY()));
                return true;
            } catch (GameException e) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same mapping and return rules as touchDown, delivered to onTouchUp.
     */
    @Override
    public boolean touchUp(int x, int y) {
        if (scene != null) {
            PointF p = TextSizeUtil.toPointF(x, y, screenHeight);
            try {
                // Map screen coordinates into the scaled design space
                if (GameEngine.getInstance().getScaleX() != 1) {
                    scene.onTouchUp((int) ((p.x - GameEngine.getInstance().getOffsetX()) / GameEngine.getInstance().getScaleX()), (int) ((p.y - GameEngine.getInstance().getOffsetY()) / GameEngine.getInstance().getScaleY()));
                    return true;
                }
                scene.onTouchUp((int) (p.x - GameEngine.getInstance().getOffsetX()), (int) (p.y - GameEngine.getInstance().getOffsetY()));
                return true;
            } catch (GameException e) {
                return true;
            }
        }
        return false;
    }

    /**
     * Acts only on the first back-key event, so a held key with a repeat count above zero is
     * ignored. The result then depends on the application's inMenu and inGame flags.
     */
    @Override
    public boolean onBackPressed(int keyCode, KeyEvent keyEvent) {
        if (keyCode != KeyEvent.KEYCODE_BACK || keyEvent.getRepeatCount() != 0) {
            return false;
        }
        // Neither flag set, as while the loading scene runs: the key is consumed with no action.
        if (!application.inMenu && !application.inGame) {
            return true;
        }
        // In the game only: requests a pause through the shared flag and consumes the key.
        if (!application.inMenu && application.inGame) {
            application.pauseRequested = true;
            return true;
        } else if (!application.inMenu || application.inGame) {
            return false;
        } else {
            // In the menu only: runs a GC, posts message 16 to the application's handler and
            // leaves the key unconsumed.
            System.gc();
            ((JetFlyStart) application).messageHandler.sendEmptyMessage(16);
            return false;
        }
    }

    /**
     * Only logs. The sizes come from display metrics in create, not from these arguments.
     */
    @Override
    public void resize(int width, int height) {
        Log.d("GamingScenes", "surfaceChanged");
    }

    @Override
    public void create() {
        Log.d("JetFly", "surfaceCreated " + Gdx.graphics.getWidth() + " " + Gdx.graphics.getHeight());
        // The stored size comes from the window manager's display metrics; the Gdx.graphics size
        // above is only logged.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        application.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        // Always treat the screen as landscape
        if (screenWidth < screenHeight) {
            int width = screenWidth;
            screenWidth = screenHeight;
            screenHeight = width;
        }
        // The order matters. The engine is built from the config's design size and the screen
        // size, and the resource manager takes the scales the engine computed, so each step needs
        // the one before it. A GameException stops the remaining steps and is only printed.
        try {
            GameConfigHolder.load(application, "scripts/configs", "config1");
            GameEngine.init(GameConfigHolder.getInstance().getConfig().designWidth, GameConfigHolder.getInstance().getConfig().designHeight, screenWidth, screenHeight);
            ResourceManager.init(application.getApplication(), GameEngine.getInstance().getScaleX(), GameEngine.getInstance().getScaleY());
            SoundManager.init(application);
        } catch (GameException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called every frame. The current scene's onInit runs each frame, and nothing more happens
     * until isFinished reports true. Once the scene is finished, it is disposed and its successor
     * is chosen by its type.
     */
    @Override
    public void render() {
        // First frame only: starts with the loading scene and clears both flags, so the back key
        // is consumed with no action.
        if (scene == null) {
            scene = new LoadScreen(application, screenWidth, screenHeight);
            application.inMenu = false;
            application.inGame = false;
        }
        scene.onInit();
        if (!scene.isFinished()) {
            return;
        }
        scene.onDispose();
        try {
            // Loading finished: switches to the menu, sets the menu flag and posts message 2 to
            // the application's handler.
            if (scene instanceof LoadScreen) {
                scene = new MenuScreen(application);
                application.inMenu = true;
                application.inGame = false;
                ((JetFlyStart) application).messageHandler.sendEmptyMessage(2);
            } else if (scene instanceof MenuScreen) {
                // If a finished menu has an empty id, the method returns before any switch, so the
                // same menu stays current and the next frame repeats onInit, isFinished and
                // onDispose on it. Ids other than main5_1024_start also leave the menu in place,
                // but they do reach System.gc.
                String selectedId = ((MenuScreen) scene).getSelectedId();
                if (selectedId.equals("")) {
                    return;
                }
                // Starting a game: the main3_1024 texture is unloaded, and named regions are
                // registered on the main1_1024, game1_1024, game2_1024 and main5_1024 atlases,
                // each by atlas name, region name and four integers.
                if (selectedId.equals("main5_1024_start")) {
                    stage = 1;
                    ResourceManager.getInstance().unloadTexture("main3_1024");
                    ResourceManager.getInstance().addRegion("main1_1024", "p_return", 855, 0, 166, 35);
                    ResourceManager.getInstance().addRegion("main1_1024", "p_replay", 855, 36, 166, 35);
                    ResourceManager.getInstance().addRegion("main1_1024", "p_menu", 855, 73, 166, 35);
                    ResourceManager.getInstance().addRegion("main1_1024", "p_mute", 855, 109, 166, 35);
                    ResourceManager.getInstance().addRegion("main1_1024", "p_umute", 855, 145, 166, 35);
                    ResourceManager.getInstance().addRegion("main1_1024", "r_menu", 855, 182, 128, 49);
                    ResourceManager.getInstance().addRegion("main1_1024", "r_replay", 855, 235, 128, 49);
                    ResourceManager.getInstance().addRegion("main1_1024", "r_submit", 855, 290, 128, 49);
                    ResourceManager.getInstance().addRegion("main1_1024", "pausebtn", 855, 350, 70, 70);
                    ResourceManager.getInstance().addRegion("main1_1024", "auto1", 936, 350, 37, 37);
                    ResourceManager.getInstance().addRegion("main1_1024", "auto2", 936, 396, 50, 50);
                    ResourceManager.getInstance().addRegion("main1_1024", "overdrive", 855, 455, 119, 21);
                    ResourceManager.getInstance().addRegion("main1_1024", "pause_mute", 0, 481, 533, 340);
                    ResourceManager.getInstance().addRegion("main1_1024", "p_selectbg", 534, 481, 234, 104);
                    ResourceManager.getInstance().addRegion("main1_1024", "head", 0, 830, 16, 16);
                    ResourceManager.getInstance().addRegion("main1_1024", "body1", 0, 852, 21, 17);
                    ResourceManager.getInstance().addRegion("main1_1024", "body2", 0, 877, 15, 16);
                    ResourceManager.getInstance().addRegion("main1_1024", "arm", 0, 904, 22, 14);
                    ResourceManager.getInstance().addRegion("main1_1024", "lowerarm", 0, 928, 31, 12);
                    ResourceManager.getInstance().addRegion("main1_1024", "calf", 0, 948, 29, 13);
                    ResourceManager.getInstance().addRegion("main1_1024", "thigh", 0, 971, 30, 16);
                    ResourceManager.getInstance().addRegion("main1_1024", "jetequ", 0, 994, 38, 17);
                    ResourceManager.getInstance().addRegion("main1_1024", "flashpower1", 612, 595, 26, 17);
                    ResourceManager.getInstance().addRegion("main1_1024", "flashpower2", 648, 595, 26, 17);
                    ResourceManager.getInstance().addRegion("main1_1024", "flashpower3", 684, 595, 26, 17);
                    ResourceManager.getInstance().addRegion("main1_1024", "flashpower4", 720, 595, 26, 17);
                    ResourceManager.getInstance().addRegion("main1_1024", "jetpower1", 612, 625, 26, 17);
                    ResourceManager.getInstance().addRegion("main1_1024", "jetpower2", 648, 625, 26, 17);
                    ResourceManager.getInstance().addRegion("main1_1024", "jetpower3", 684, 625, 26, 17);
                    ResourceManager.getInstance().addRegion("main1_1024", "jetpower4", 720, 625, 26, 17);
                    ResourceManager.getInstance().addRegion("main1_1024", "nitrongenpower1", 612, 655, 26, 17);
                    ResourceManager.getInstance().addRegion("main1_1024", "nitrongenpower2", 648, 655, 26, 17);
                    ResourceManager.getInstance().addRegion("main1_1024", "nitrongenpower3", 684, 655, 26, 17);
                    ResourceManager.getInstance().addRegion("main1_1024", "nitrongenpower4", 720, 655, 26, 17);
                    ResourceManager.getInstance().addRegion("main1_1024", "lowpower1", 612, 690, 26, 17);
                    ResourceManager.getInstance().addRegion("main1_1024", "lowpower2", 648, 690, 26, 17);
                    ResourceManager.getInstance().addRegion("main1_1024", "lowpower3", 684, 690, 26, 17);
                    ResourceManager.getInstance().addRegion("main1_1024", "lowpower4", 720, 690, 26, 17);
                    ResourceManager.getInstance().addRegion("game1_1024", "bg2", 0, 0, 854, 868);
                    ResourceManager.getInstance().addRegion("game1_1024", "white", 0, 900, 32, 32);
                    ResourceManager.getInstance().addRegion("game2_1024", "pause_umute", 0, 0, 533, 340);
                    ResourceManager.getInstance().addRegion("game2_1024", "result", 0, 341, 531, 340);
                    ResourceManager.getInstance().addRegion("game2_1024", "timeup", 0, 682, 531, 340);
                    ResourceManager.getInstance().addRegion("game2_1024", "fl1", 535, 0, 333, 508);
                    ResourceManager.getInstance().addRegion("game2_1024", "fl2", 535, 540, 299, 398);
                    ResourceManager.getInstance().addRegion("main1_1024", "bfl1", 786, 520, 238, 373);
                    ResourceManager.getInstance().addRegion("main1_1024", "bfl2", 551, 722, 221, 302);
                    ResourceManager.getInstance().addRegion("main5_1024", "ropesheet", 956, 176, 10, 4);
                    // The game scene is built after the regions are registered. The thread then
                    // sleeps 100 ms before the flags switch to in-game.
                    scene = new GameLoopScreen(application);
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    application.inMenu = false;
                    application.inGame = true;
                }
            } else if (scene instanceof GameLoopScreen) {
                ResourceManager.getInstance().unloadTexture("game1_1024");
                ResourceManager.getInstance().unloadTexture("game2_1024");
                ResourceManager.getInstance().addRegion("main3_1024", "teach1", 0, 0, 854, 480);
                ResourceManager.getInstance().addRegion("main3_1024", "teach2", 0, 481, 854, 480);
                scene = new MenuScreen(application);
                application.inMenu = true;
                application.inGame = false;
            }
            System.gc();
        } catch (GameException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Skipped entirely once dispose has run. Pauses the engine, resources and sound, then the
     * scene, and finishes with a GC. A GameException is printed.
     */
    @Override
    public void pause() {
        try {
            Log.d("JetFly", "surfacePause");
            if (!disposed) {
                GameConfigHolder.getInstance();
                GameEngine.getInstance();
                GameEngine.pause();
                ResourceManager.getInstance();
                ResourceManager.pause();
                SoundManager.getInstance().pause();
                if (scene != null) {
                    scene.onPause();
                }
                System.gc();
            }
        } catch (GameException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike pause, this is not guarded by the disposed flag. SoundManager.resume is skipped while
     * the loading scene is current. A GameException is logged with its tag and message, and the
     * method returns before the scene's onResume.
     */
    @Override
    public void resume() {
        Log.d("JetFly", "surfaceResume");
        try {
            GameConfigHolder.getInstance();
            GameEngine.getInstance();
            GameEngine.resume();
            ResourceManager.getInstance();
            ResourceManager.resume();
            if (scene != null && ((scene instanceof MenuScreen) || (scene instanceof GameLoopScreen))) {
                SoundManager.getInstance().resume();
            }
        } catch (GameException e) {
            Log.e(e.tag, e.message);
            return;
        }
        if (scene != null) {
            scene.onResume();
        }
        Log.d("JetFly", "surfaceResume2");
    }

    /**
     * Runs at most once: the flag is set first, so a second call or a later pause does nothing.
     * Resources are cleared, then the config, engine, resources and sound are released in that
     * order, and the process ends with Gdx.app.exit followed by System.exit(0). A GameException
     * from any step is logged and skips the rest, including both exit calls.
     */
    @Override
    public void dispose() {
        Log.d("JetFly", "surfaceDispose");
        try {
            if (!disposed) {
                disposed = true;
                ResourceManager.getInstance().clear();
                GameConfigHolder.getInstance().release();
                GameEngine.getInstance().release();
                ResourceManager.getInstance().release();
                SoundManager.getInstance().release();
                Gdx.app.exit();
                System.exit(0);
            }
        } catch (GameException e) {
            Log.e(e.tag, e.message);
        }
    }
}
