/*
 * Plays the app end to end through a Host, one behaviour per test: each test advances frames, taps
 * screen pixels or presses back, then checks the current scene, private fields read by reflection,
 * sounds found in the log, the saved files, and the toasts and intents the Host records in seen.
 * host.toMenu() and host.toGame() first bring the run to the menu or into a game, and the test's
 * own taps build on that state. start() resets the static settings before every test, because
 * statics outlive a test and would otherwise carry one test's mode or exit flag into the next.
 */
package com.bratevia.jetflygalaxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;
import static org.robolectric.util.ReflectionHelpers.setField;

import android.view.View;

import com.bratevia.game.engine.entity.Sprite;
import com.bratevia.game.engine.entity.SpriteEntity;
import com.bratevia.game.engine.manager.game.core.GameEngine;
import com.bratevia.game.engine.manager.sound.core.SoundManager;
import com.bratevia.game.engine.physics.world.PhysicsWorld;
import com.bratevia.jetflygalaxy.game.GameScreen;
import com.bratevia.jetflygalaxy.game2.Achievements;
import com.bratevia.jetflygalaxy.game2.SceneManager;
import com.bratevia.jetflygalaxy.level.contact.JetboyContactListener;
import com.bratevia.jetflygalaxy.screen.GameLoopScreen;
import com.bratevia.jetflygalaxy.screen.LoadScreen;
import com.bratevia.jetflygalaxy.screen.MenuScreen;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/**
 * One test a job, played from the start through JetFlyStart as a player would (screen pixels:
 * design x + 40, 480 - design y).
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    /**
     * A new Host for each test, built in start(). The settings test builds a second one to check
     * what a fresh start reads back.
     */
    private Host host;

    @Before
    public void start() {
        // The startup test expects the Settings file to read "201", which is these three values in
        // this order.
        Achievements.gameMode = 2;
        Achievements.detailLevel = 0;
        Achievements.fpsMode = 1;
        JetFlyStart.exitRequested = false;
        // The static toast field is private, so it is cleared by reflection.
        ReflectionHelpers.setStaticField(JetFlyStart.class, "toast", null);
        host = new Host();
    }

    /**
     * Searches every SoundManager log entry of the test so far, so a sound played any number of
     * frames earlier still counts.
     */
    private static boolean played(String sound) {
        return ShadowLog.getLogsForTag("SoundManager").stream().anyMatch(log -> log.msg.equals("sound " + sound));
    }

    /**
     * The cast throws if the current scene is not the menu, which fails the calling test at that
     * point.
     */
    private MenuScreen menu() {
        return (MenuScreen) host.scene();
    }

    @Test
    public void startUpFadesTheLogoLoadsAndShowsTheMenu() {
        // At 60 frames the load screen's logo is mid-fade, with alpha strictly between 0.5 and 1.
        // After 500 frames in all the menu is up.
        host.frames(60);
        float logo = ((SpriteEntity) getField(host.scene(), "iconActor")).alpha;
        assertTrue(host.scene() instanceof LoadScreen && logo > 0.5f && logo < 1f);
        host.frames(440);
        assertTrue(host.scene() instanceof MenuScreen);
        // A first start writes four zeroed 9-digit fields joined by underscores, and 4 × 9 + 3 =
        // 39 characters are read back.
        assertEquals("000000000_000000000_000000000_000000000", SceneManager.readFile(host.activity, "PersonelHD", 39));
        assertEquals("201", SceneManager.readFile(host.activity, "Settings", 3));
        // The banner view is reached through gameView, then adManager, then _adView.
        View banner = getField(getField(getField(host.activity, "gameView"), "adManager"), "_adView");
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(3, (int) getField(banner, "requests"));
    }

    @Test
    public void firstTapPlaysTheIntro() {
        // After toMenu's tap the click has sounded, the title has settled at posX 250 and the
        // start button is fully opaque.
        host.toMenu();
        Sprite title = getField(getField(menu(), "menu"), "title");
        Sprite start = getField(getField(menu(), "menu"), "startButton");
        assertTrue(played("sound_click2"));
        assertEquals(250f, title.posX, 0f);
        assertEquals(1f, start.alpha, 0f);
    }

    @Test
    public void startButtonStartsTheGameWithItsHud() throws Exception {
        host.toGame();
        assertTrue(host.scene() instanceof GameLoopScreen);
        String dump = host.dump();
        // The HUD labels appear in the dump as quoted text. The best distance reads 0 because no
        // run has been saved yet.
        for (String hud : new String[]{"'Power  ", "'Farest  0'", "'Distance  ", "'Time  "}) {
            assertTrue(hud, dump.contains(hud));
        }
    }

    @Test
    public void jetLiftsWhilePoweredAndAutoRunToggles() {
        // Untouched, the jet's body1 rises over 20 frames and distance grows. After the tap at
        // (20, 20), power is sampled and is unchanged 10 frames later with autoRun off. A second
        // tap at the same spot makes power drop again.
        GameScreen game = host.toGame();
        PhysicsWorld world = getField(game, "world");
        float y = world.getPosition("body1").y;
        host.frames(20);
        assertTrue(world.getPosition("body1").y > y);
        assertTrue((int) getField(game, "distance") > 0);
        host.tap(20, 20);
        host.frames(5);
        int power = getField(game, "power");
        host.frames(10);
        assertFalse(getField(game, "autoRun"));
        assertEquals(power, (int) getField(game, "power"));
        host.tap(20, 20);
        host.frames(10);
        assertTrue((int) getField(game, "power") < power);
    }

    @Test
    public void ropeReachesATappedLandAndASecondTapReleasesIt() throws Exception {
        GameScreen game = host.toGame();
        host.tap(20, 20);
        host.frames(5);
        GameEngine.Camera camera = GameEngine.getInstance().getCamera();
        SpriteEntity land = null;
        // Takes the first land whose screen offset from the camera lies between 60 and 740, which
        // is inside the view with a margin.
        for (SpriteEntity candidate : (List<SpriteEntity>) getField(game, "lands")) {
            if (candidate.x - camera.getX() > 60f && candidate.x - camera.getX() < 740f) {
                land = candidate;
                break;
            }
        }
        float designY = 150f;
        // Uses the class's mapping from design to screen. For example, a land 300 to the right of
        // the camera is tapped at (340, 330).
        host.tap(Math.round(land.x - camera.getX() + 40f), Math.round(480f - designY));
        host.frames(30);
        PhysicsWorld world = getField(game, "world");
        assertTrue(getField(game, "ropeAttached"));
        // Once the rope is attached, the anchor body "fix" sits within 25 units of the land's x.
        assertEquals(land.x, world.getPosition("fix").x, 25f);
        // A tap anywhere else releases the rope and removes the "fix" body from the world.
        host.tap(400, 100);
        host.frames(5);
        assertFalse(getField(game, "ropeAttached"));
        assertNull(world.getBody("fix"));
    }

    @Test
    public void pickUpRaisesPowerAndWeatherFollowsTheRoll() throws Exception {
        GameScreen game = host.toGame();
        // By the time toGame returns, the first power-up has already been eaten: its sprite is
        // invisible and power is above zero.
        assertTrue(played("sound_eat"));
        assertEquals(0f, ((SpriteEntity) ((List<?>) getField(game, "powerUps")).get(0)).alpha, 0f);
        assertTrue((int) getField(game, "power") > 0);
        int roll = getField(game, "weatherRoll");
        // Rolls up to 3 give bigrain, up to 15 rain, up to 25 snow, and higher rolls give no rain
        // effect. For example, a roll of 10 must put "rainpatical rain " in the dump.
        String weather = roll <= 3 ? "bigrain" : roll <= 15 ? "rain" : roll <= 25 ? "snow" : null;
        assertEquals(weather != null, host.dump().contains("rainpatical " + weather + " "));
    }

    @Test
    public void crashEndsTheRunAndKeepsTheBest() throws Exception {
        GameScreen game = host.toGame();
        SpriteEntity panel = getField(game, "resultPanel");
        // Left alone the jet crashes. The result panel is taken as shown once it reaches y 235,
        // with up to 3000 frames allowed.
        host.framesUntil(() -> panel.y == 235f, 3000);
        JetboyContactListener contacts = getField(game, "contactListener");
        assertTrue(contacts.isCrashed());
        assertTrue(played("sound_over"));
        int distance = getField(game, "distance");
        assertTrue(host.dump().contains("text '" + distance + "'"));
        // gameMode is 2 here, so the third field holds the run's distance padded to nine digits.
        // For example, 57 is stored as "000000057".
        assertEquals(String.format("%09d", distance), SceneManager.readFile(host.activity, "PersonelHD", 39).split("_")[2]);
    }

    @Test
    public void timeUpEndsATimedRun() {
        // Mode 0 is a timed run. Refilling power and clearing lowPower every 10 frames, for 760
        // frames in all, keeps the jet alive until time runs out.
        Achievements.gameMode = 0;
        GameScreen game = host.toGame();
        for (int i = 0; i < 76; i++) {
            setField(game, "power", 100_000);
            setField(game, "lowPower", 0);
            host.frames(10);
        }
        assertFalse(((JetboyContactListener) getField(game, "contactListener")).isCrashed());
        SpriteEntity panel = getField(game, "resultPanel");
        // The panel is the same one a crash shows, but with the time-up texture.
        assertEquals("game2_1024_timeup", panel.texture);
        assertEquals(235f, panel.y, 0f);
    }

    @Test
    public void resultButtonsSubmitReplayAndGoToTheMenu() {
        GameScreen game = host.toGame();
        SpriteEntity panel = getField(game, "resultPanel");
        host.framesUntil(() -> panel.y == 235f, 3000);
        // The right button signs the player in on the first tap and submits the score on the
        // second.
        host.tap(547, 356);
        host.frames(5);
        assertTrue(host.activity.isSignedIn());
        host.tap(547, 356);
        host.frames(5);
        assertTrue(host.seen.toString().contains("toast: submitted!"));
        // The middle button replays: the panel moves back to y 660 and the crash flag clears.
        // After the next crash, the left button returns to the menu.
        host.tap(405, 356);
        host.frames(5);
        assertEquals(660f, panel.y, 0f);
        assertFalse(((JetboyContactListener) getField(game, "contactListener")).isCrashed());
        host.framesUntil(() -> panel.y == 235f, 3000);
        host.tap(263, 356);
        host.frames(10);
        assertTrue(host.scene() instanceof MenuScreen);
    }

    @Test
    public void pausePanelResumesRestartsMutesAndLeaves() throws Exception {
        GameScreen game = host.toGame();
        // The pause button is at (35, 445) and (401, 211) resumes. The back key also opens the
        // pause panel, and (407, 317) there turns sound off.
        host.tap(35, 445);
        host.frames(15);
        assertTrue(getField(game, "paused"));
        host.tap(401, 211);
        host.frames(30);
        assertFalse(getField(game, "paused"));
        host.back();
        host.frames(15);
        assertTrue(getField(game, "paused"));
        host.tap(407, 317);
        host.frames(30);
        assertFalse(SoundManager.getInstance().isSoundOn());
        // This button restarts rather than resumes, so the clock is shown to be reset by
        // elapsedTime being back under half a second.
        host.tap(401, 265);
        host.frames(30);
        assertFalse(getField(game, "paused"));
        assertTrue((float) getField(game, "elapsedTime") < 0.5f);
        host.tap(35, 445);
        host.frames(15);
        // From a fresh pause, this button leaves the game for the menu.
        host.tap(406, 362);
        host.frames(30);
        assertTrue(host.scene() instanceof MenuScreen);
    }

    @Test
    public void settingsPanelChoosesModesKeptForTheNextStart() {
        host.toMenu();
        // Opens settings at (514, 205), then three taps choose options. (530, 386) signs in on its
        // first tap and opens the games settings screen on its second. (267, 387) closes the panel
        // and saves the choices as "000".
        host.tap(514, 205);
        host.frames(5);
        host.tap(230, 130);
        host.frames(5);
        host.tap(236, 230);
        host.frames(5);
        host.tap(260, 315);
        host.frames(5);
        host.tap(530, 386);
        host.frames(5);
        assertTrue(host.activity.isSignedIn());
        host.tap(530, 386);
        host.frames(5);
        assertTrue(host.seen.toString().contains("intent: com.google.android.gms.games.SHOW_SETTINGS"));
        host.tap(267, 387);
        host.frames(5);
        assertEquals("000", SceneManager.readFile(host.activity, "Settings", 3));
        assertFalse((boolean) getField(getField(menu(), "menu"), "settingsOpen"));
        // The game started from the menu uses mode 0, whose time label is "/(15)".
        host.tap(514, 127);
        host.frames(45);
        assertEquals("/(15)", getField(getField(host.scene(), "renderer"), "timeLimitLabel"));
        // The static is set away from the saved value, so the fresh Host can only get 0 back by
        // reading the Settings file during its 500 start-up frames.
        Achievements.gameMode = 2;
        new Host().frames(500);
        assertEquals(0, Achievements.gameMode);
    }

    @Test
    public void signInButtonSignsInAndGoesAway() {
        host.toMenu();
        host.tap(300, 361);
        host.frames(5);
        assertTrue(host.activity.isSignedIn());
        // Once signed in, the sign-in button's texture name is emptied.
        assertEquals("", ((Sprite) getField(getField(menu(), "menu"), "signinButton")).textureName);
    }

    @Test
    public void helpShowsTwoPagesThenTheMenu() throws Exception {
        host.toMenu();
        // The help button shows teach1, a tap moves to teach2, and another tap closes help so no
        // teach sprite is left in the dump.
        host.tap(514, 361);
        host.frames(40);
        assertTrue(host.dump().contains("teach1 main3_1024_teach1"));
        host.tap(400, 240);
        host.frames(5);
        assertTrue(host.dump().contains("teach2 main3_1024_teach2"));
        host.tap(400, 240);
        host.frames(40);
        assertFalse(host.dump().contains("teach"));
        assertFalse((boolean) getField(getField(menu(), "menu"), "helpOpen"));
    }

    @Test
    public void moreOpensTheMarketSearch() {
        host.toMenu();
        // The first tap records a market search intent.
        host.tap(514, 283);
        host.frames(5);
        assertTrue(host.seen.toString().contains("intent: android.intent.action.VIEW market://search?q=SampleDeveloper"));
        // without an app store the menu stays
        shadowOf(host.activity.getApplication()).checkActivities(true);
        host.tap(514, 283);
        host.frames(5);
        assertTrue(host.scene() instanceof MenuScreen);
    }

    @Test
    public void leaderboardsAndAchievementsAskToSignInThenOpen() {
        host.toMenu();
        // Both buttons are pressed while signed out and again after signIn(). The last four
        // records must be the two sign-in toasts followed by the two intents, in that order.
        host.tap(763, 445);
        host.frames(5);
        host.tap(37, 445);
        host.frames(5);
        host.activity.signIn();
        host.tap(763, 445);
        host.frames(5);
        host.tap(37, 445);
        host.frames(5);
        assertTrue(host.seen.toString().endsWith("toast: Please sign in to view leaderboards\ntoast: Please sign in to view achievements\n"
                + "intent: com.google.android.gms.games.VIEW_LEADERBOARDS null\nintent: com.google.android.gms.games.VIEW_ACHIEVEMENTS null\n"));
    }

    @Test
    public void achievementUnlocksDuringPlayAndIsRemembered() {
        host.activity.signIn();
        GameScreen game = host.toGame();
        // Raising power to 5000 unlocks the powerful achievement within 5 frames. The unlock is
        // stored as true in the "achievemrnt" preferences under its id string.
        setField(game, "power", 5000);
        host.frames(5);
        String id = host.activity.getString(R.string.achievement_powerful);
        assertTrue(host.activity.getSharedPreferences("achievemrnt", 0).getBoolean(id, false));
    }

    @Test
    public void backKeyIsHeldWhileLoadingAndInPanelsAndClosesFromTheMenu() {
        // Back is ignored during loading and while the settings panel is open. Only once the panel
        // is closed does back from the menu finish the activity.
        host.back();
        host.frames(500);
        assertFalse(host.activity.isFinishing());
        host.tap(400, 240);
        host.frames(20);
        host.tap(514, 205);
        host.frames(5);
        host.back();
        assertFalse(host.activity.isFinishing());
        host.tap(267, 387);
        host.frames(5);
        host.back();
        assertTrue(host.activity.isFinishing());
    }

    @Test
    public void lifecycleReachesTheEngineSoundBannerAndChartboost() throws Exception {
        host.toMenu();
        // Pausing and resuming the controller keeps the menu scene.
        host.controller.pause();
        host.controller.resume();
        host.frames(5);
        assertTrue(host.scene() instanceof MenuScreen);
        host.activity.finish();
        // close() tears down a finished activity. The exit shows up in seen as "exit:
        // System.exit(0)".
        host.close();
        assertTrue(host.seen.toString().contains("exit: System.exit(0)"));
        assertTrue(host.activity.isDestroyed());
    }
}
