/*
 * Shows a splash logo that fades in, holds and fades out, then swaps it for a full-screen loading
 * image. On the next frame it loads every configured texture, region, animation, sound and music,
 * and reads or creates the save and settings files. It then defines the menu and background
 * regions, fades out the loading image, frees its texture and marks itself finished. The boolean
 * flags drive a per-frame state machine in onInit. The constructor resets the GameEngine and
 * registers the sprite layer that onInit renders.
 */
package com.bratevia.jetflygalaxy.screen;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.bratevia.game.engine.entity.SpriteEntity;
import com.bratevia.game.engine.manager.game.core.GameEngine;
import com.bratevia.game.engine.manager.resource.core.ResourceManager;
import com.bratevia.game.engine.manager.config.GameConfigHolder;
import com.bratevia.game.framework.manager.config.entry.ConfigEntry;
import com.bratevia.game.engine.manager.sound.core.SoundManager;
import com.bratevia.game.exception.GameException;
import com.bratevia.game.listener.GameEventListener;
import com.bratevia.game.application.GameApplication;
import com.bratevia.jetflygalaxy.JetFlyStart;
import com.bratevia.jetflygalaxy.game2.Achievements;
import com.bratevia.jetflygalaxy.game2.SceneManager;
import com.bratevia.jetflygalaxy.sprite.SpriteManager;

import java.io.IOException;

public final class LoadScreen implements GameEventListener {
    private SpriteManager spriteManager;
    private GameApplication app;
    /**
     * Holds both the logo and the loading image; it is disposed once the loading image has faded
     * out.
     */
    private Texture loadingTexture;
    /**
     * logoTime adds up seconds while the logo is fully visible.
     */
    private float screenWidth, screenHeight, logoTime;
    /**
     * fadingOut, fadeDone and swapped step the intro through fade-in, hold, fade-out and swap.
     * intro is cleared once the loading image is shown, resourcesLoaded once loading succeeded,
     * and finished ends the screen.
     */
    private boolean fadingOut, fadeDone, swapped, finished, intro, resourcesLoaded;
    private SpriteEntity iconActor;
    private SpriteEntity loadingActor;

    public LoadScreen(GameApplication parApp, int screenWidth, int screenHeight) {
        this.spriteManager = null;
        this.app = null;
        this.loadingTexture = null;
        this.screenWidth = 0;
        this.screenHeight = 0;
        this.fadingOut = false;
        this.fadeDone = false;
        this.swapped = false;
        this.iconActor = null;
        this.loadingActor = null;
        this.finished = false;
        this.intro = true;
        this.resourcesLoaded = false;
        try {
            this.app = parApp;
            this.screenWidth = screenWidth;
            this.screenHeight = screenHeight;

            this.spriteManager = new SpriteManager();

            // The engine is reset before the layer is added, so this sprite layer is what render
            // draws during loading.
            GameEngine.getInstance().reset();
            GameEngine.getInstance().addLayer(this.spriteManager);
            this.loadingTexture = new Texture(Gdx.files.internal("data/load/load_1024.png"),
                    Pixmap.Format.RGBA8888, false);
            // The logo sits at the right edge of the texture, since x 855 plus width 169 reaches
            // 1024. The loading image fills the 854 by 480 area at the origin.
            TextureRegion logo = new TextureRegion(this.loadingTexture, 855, 0, 169, 84);
            TextureRegion load = new TextureRegion(this.loadingTexture, 0, 0, 854, 480);
            // Registered under the names the actors' texture fields use, and removed again at the
            // end of onInit.
            ResourceManager.getInstance().putRegion("load_1024_bratevia", logo);
            ResourceManager.getInstance().putRegion("load_1024_load", load);
            this.iconActor = new SpriteEntity();
            this.iconActor.name = "bratevia_id";
            this.iconActor.texture = "load_1024_bratevia";
            this.iconActor.width = 169f;
            this.iconActor.height = 84f;
            // Both actors use the same position, so the loading image later takes the logo's
            // place.
            this.iconActor.x = 360f;
            this.iconActor.y = 240f;
            this.iconActor.parallaxX = 0f;
            this.iconActor.parallaxY = 0f;
            // The logo starts invisible and fades in during the first frames of onInit.
            this.iconActor.alpha = 0f;
            this.loadingActor = new SpriteEntity();
            this.loadingActor.name = "load_id";
            this.loadingActor.texture = "load_1024_load";
            this.loadingActor.width = 854f;
            this.loadingActor.height = 480f;
            this.loadingActor.x = 360f;
            this.loadingActor.y = 240f;
            this.loadingActor.parallaxX = 0f;
            this.loadingActor.parallaxY = 0f;

            // Only the logo is added now; the loading image is added when the intro swaps.
            this.spriteManager.add(this.iconActor);
        } catch (Exception e) {
            	Log.d("jdoe",e.getMessage());
        }
    }

    @Override
    public final boolean isFinished() {
        return this.finished;
    }

    @Override
    public final void onInit() {
        // Each call is one frame. The blocks below are checked in order within the same frame, so
        // one frame can pass through several of them.
        if (this.intro) {
            // Fade-out at 0.03 per frame, so from 1 the alpha reaches 0 after 34 frames. The clamp
            // to 0 makes the exact comparison that follows succeed.
            if (fadingOut && !swapped && !fadeDone) {
                this.iconActor.alpha -= 0.03f;
                if (this.iconActor.alpha <= 0f) {
                    this.iconActor.alpha = 0f;
                }
                if (this.iconActor.alpha == 0f) {
                    fadeDone = true;
                    fadingOut = false;
                }
            }
            // Fade-in and hold, run while nothing else has started. Alpha grows 0.01 per frame,
            // about 100 frames from 0, and is clamped so the equality test below holds once it
            // reaches 1.
            if (!fadingOut && !swapped && !fadeDone) {
                if (this.iconActor.alpha < 1f) {
                    this.iconActor.alpha += 0.01f;
                }
                if (this.iconActor.alpha >= 1f) {
                    this.iconActor.alpha = 1f;
                }
                if (this.iconActor.alpha == 1) {
                    // logoTime is still 0 only on the first fully shown frame, so message 17 goes
                    // to the app's handler once.
                    if (this.logoTime == 0f) {
                        ((JetFlyStart) this.app).messageHandler.sendEmptyMessage(17);
                    }
                    // Holds the fully shown logo for 5 seconds of frames, so the render thread
                    // goes on. The fade-out starts on the frame after.
                    this.logoTime += Gdx.graphics.getDeltaTime();
                    if (this.logoTime >= 5f) {
                        fadingOut = true;
                    }
                }
            }
            // Reached in the same frame the fade-out hits 0, because this block comes after the
            // fade-out block. It marks the swap and clears fadeDone so the next block also runs in
            // that frame.
            if (!fadingOut && !swapped && fadeDone) {
                swapped = true;
                fadeDone = false;
            }
            // Swaps the logo for the loading image and leaves the intro, so the following frame
            // goes to the loading branch.
            if (!fadingOut && swapped && !fadeDone) {
                this.spriteManager.clear();
                this.spriteManager.add(this.loadingActor);
                intro = false;
            }
            try {
                // Render failures are only printed, so the intro keeps advancing.
                GameEngine.getInstance().render();
            } catch (GameException gex) {
                gex.printStackTrace();
            }
        } else if (!this.resourcesLoaded) {
            // If a GameException or IOException escapes, resourcesLoaded stays false and the whole
            // sequence runs again on the next frame.
            try {
                GameConfigHolder.getInstance().load();
                // Five separate passes over the config entries. The textures of every entry load
                // before any entry's regions and animations, and sounds and music come last.
                for (ConfigEntry entry : GameConfigHolder.getInstance().getEntries().values()) {
                    ResourceManager.getInstance().loadTextures(entry.textures);
                }
                for (ConfigEntry entry : GameConfigHolder.getInstance().getEntries().values()) {
                    ResourceManager.getInstance().loadRegions(entry.regions);
                }
                for (ConfigEntry entry : GameConfigHolder.getInstance().getEntries().values()) {
                    ResourceManager.getInstance().loadAnimations(entry.animations);
                }
                for (ConfigEntry entry : GameConfigHolder.getInstance().getEntries().values()) {
                    SoundManager.getInstance().loadSounds(entry.sounds);
                }
                for (ConfigEntry entry : GameConfigHolder.getInstance().getEntries().values()) {
                    SoundManager.getInstance().loadMusic(entry.music);
                }
                /******* FILE LOAD ***************************************/
                // 39 equals the length of the default written below, and 3 matches the length of
                // "201".
                String data = SceneManager.readFile(app, "PersonelHD",39);
                // When readFile returns null, a default is written so later reads find a value.
                if (data == null)
                 SceneManager.writeFile(app,"PersonelHD", "000000000_000000000_000000000_000000000");
                data =  SceneManager.readFile(app, "Settings",3);
                if(data == null)
                    SceneManager.writeFile(app,"Settings", "201");
                else {
                    // One digit per mode: "201" gives gameMode 2, detailLevel 0, fpsMode 1. On first run the
                    // file is only written, so the modes keep their current values.
                    Achievements.gameMode = Integer.parseInt(data.substring(0,1));
                    Achievements.detailLevel = Integer.parseInt(data.substring(1,2));
                    // substring(2) takes everything after the second character, so a longer value
                    // would go entirely into fpsMode.
                    Achievements.fpsMode = Integer.parseInt(data.substring(2));
                }

                /******* BACKGROUND & MENUS *******************************/
                ResourceManager.getInstance().defineRegion("main1_1024","bg1",0,0,854,480);
                ResourceManager.getInstance().defineRegion("main2_1024","flash1",0,0,854,480);
                // The second region of each pair starts at y 481, one row below the 480-pixel-high
                // region above it.
                ResourceManager.getInstance().defineRegion("main2_1024","flash2",0,481,854,480);
                ResourceManager.getInstance().defineRegion("main3_1024","teach1",0,0,854,480);
                ResourceManager.getInstance().defineRegion("main3_1024","teach2",0,481,854,480);

                ResourceManager.getInstance().defineRegion("main5_1024","settingbg",0,0,590,376);
                ResourceManager.getInstance().defineRegion("main5_1024","title",591,0,187,84);
                ResourceManager.getInstance().defineRegion("main5_1024","setting_selectbg",778,0,154,52);

                ResourceManager.getInstance().defineRegion("main5_1024","start",591,84,164,53);
                ResourceManager.getInstance().defineRegion("main5_1024","option",591,137,164,53);
                ResourceManager.getInstance().defineRegion("main5_1024","signin",591,190,164,53);
                ResourceManager.getInstance().defineRegion("main5_1024","help",591,243,164,53);
                ResourceManager.getInstance().defineRegion("main5_1024","more",591,296,164,53);
                ResourceManager.getInstance().defineRegion("main5_1024","share",932,0,75,75);
                ResourceManager.getInstance().defineRegion("main5_1024","leader",949,634,53,42);
                ResourceManager.getInstance().defineRegion("main5_1024","achieve",877,709,53,42);
                ResourceManager.getInstance().defineRegion("main5_1024","googleplus",763,215,37,60);

                // l5 is 113 pixels wide and spans the full 1024 height of its texture.
                ResourceManager.getInstance().defineRegion("main4_1024","l5",0,0,113,1024);
                ResourceManager.getInstance().defineRegion("main4_1024","l4",114,0,155,969);
                ResourceManager.getInstance().defineRegion("main4_1024","l3",270,0,124,798);
                ResourceManager.getInstance().defineRegion("main4_1024","l2",395,0,119,712);
                ResourceManager.getInstance().defineRegion("main4_1024","l1",515,0,190,404);

                ResourceManager.getInstance().defineRegion("main6_1024","l5C",288,0,113,1024);
                ResourceManager.getInstance().defineRegion("main6_1024","l4C",128,14,158,969);
                ResourceManager.getInstance().defineRegion("main6_1024","l3C",1,2,124,798);
                ResourceManager.getInstance().defineRegion("main6_1024","l2C",596,14,119,729);
                ResourceManager.getInstance().defineRegion("main6_1024","l1C",403,14,190,404);

                ResourceManager.getInstance().defineRegion("main6_1024","fl1C",718,498,304,513);
                ResourceManager.getInstance().defineRegion("main6_1024","fl2C",723,2,299,410);

                ResourceManager.getInstance().defineRegion("main4_1024","bl5",708,0,89,823);
                ResourceManager.getInstance().defineRegion("main4_1024","bl4",799,0,123,778);
                ResourceManager.getInstance().defineRegion("main4_1024","bl3",924,0,100,645);
                ResourceManager.getInstance().defineRegion("main4_1024","bl2",609,446,94,578);
                ResourceManager.getInstance().defineRegion("main4_1024","bl1",400,721,143,305);

                ResourceManager.getInstance().defineRegion("main5_1024","b2l5",0,377,63,582);
                ResourceManager.getInstance().defineRegion("main5_1024","b2l4",64,377,82,519);
                ResourceManager.getInstance().defineRegion("main5_1024","b2l3",147,377,68,438);
                ResourceManager.getInstance().defineRegion("main5_1024","b2l2",216,377,66,405);
                ResourceManager.getInstance().defineRegion("main5_1024","b2l1",283,377,95,202);

                ResourceManager.getInstance().defineRegion("main5_1024","c2",385,377,337,208);
                ResourceManager.getInstance().defineRegion("main5_1024","c1",740,460,239,147);
                ResourceManager.getInstance().defineRegion("main5_1024","c3",740,615,151,79);
                ResourceManager.getInstance().defineRegion("main5_1024","c4",740,377,243,75);
                ResourceManager.getInstance().defineRegion("main5_1024","c5",385,600,339,207);

                ResourceManager.getInstance().defineRegion("main5_1024","p1",810,155,52,50);
                ResourceManager.getInstance().defineRegion("main5_1024","p2",755,85,66,65);
                ResourceManager.getInstance().defineRegion("main5_1024","p3",825,85,68,65);
                ResourceManager.getInstance().defineRegion("main5_1024","p4",755,155,52,51);
                ResourceManager.getInstance().defineRegion("main5_1024","p5",900,85,66,65);
                ResourceManager.getInstance().defineRegion("main5_1024","p6",870,156,66,65);
                ResourceManager.getInstance().defineRegion("main5_1024","tree",972,85,49,60);
                ResourceManager.getInstance().defineRegion("main5_1024","treeC",949,700,49,60);
                ResourceManager.getInstance().defineRegion("main5_1024","ground",0,991,854,33);
                ResourceManager.getInstance().defineRegion("game1_1024","white",0,900,32,32);

                // A collection is requested after the bulk load, before the fade begins.
                System.gc();
                // The check below is a separate if, so the loading image starts fading in this
                // same frame.
                this.resourcesLoaded = true;
            } catch (GameException gex) {
                android.util.Log.d(gex.tag, gex.message);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (this.resourcesLoaded) {
            try {
                // Fade out the loading screen, then release its texture
                this.loadingActor.alpha -= 0.03f;
                if (this.loadingActor.alpha <= 0)this.loadingActor.alpha = 0;
                if (this.loadingActor.alpha == 0) {
                    // Once invisible, the sprite is removed before its texture is disposed. Then
                    // the two region names are dropped, so nothing refers to the freed texture.
                    this.spriteManager.clear();
                    this.loadingTexture.dispose();                       
                    try {
                        ResourceManager.getInstance().removeRegion("load_1024_bratevia");
                        ResourceManager.getInstance().removeRegion("load_1024_load");
                    } catch (GameException gex) {
                        gex.printStackTrace();
                    }
                    System.gc();
                    // The 300 ms sleep blocks the calling thread once before the screen reports
                    // finished.
                    Thread.sleep(300);
                    this.finished = true;
                }
                // render runs on every frame of the fade, including the last one with the layer
                // already cleared.
                GameEngine.getInstance().render();

            } catch (Exception ex) {
            }
        }
    }

    @Override
    public final void onDispose() {
        // Nothing is freed here; the loading texture was disposed at the end of onInit.
        android.util.Log.d("GameLoad", "dispose");
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onResume() {
    }

    @Override
    public final boolean onTouchDown(int x, int y) {
        // Touches are ignored during loading, though the method still returns true.
        return true;
    }

    @Override
    public final boolean onTouchUp(int x, int y) {
        return true;
    }

}
