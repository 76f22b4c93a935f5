/*
 * Runs one session of a jetpack flight game on top of the GameEngine singleton. The constructor
 * creates every layer, registers them with the engine, prebuilds the reusable sprites and calls
 * initScene to populate a run. In full mode the host calls compute(touch) once per frame: it steps
 * the PhysicsWorld, handles touches, applies thrust and drains the power pools, and drives the
 * HUD, pause and result screens. In reduced mode update() only scrolls scenery and runs lightning.
 * Each scenery kind has a list whose spawn method chains a new sprite off the last one and whose
 * update method appends, trims and culls; restart() clears everything and reruns initScene.
 */
package com.bratevia.jetflygalaxy.game;

import android.content.Context;
import android.os.Message;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.bratevia.game.application.GameApplication;
import com.bratevia.game.engine.entity.ClickResult;
import com.bratevia.game.engine.entity.SpriteEntity;
import com.bratevia.game.engine.layer.text.TextLayer;
import com.bratevia.game.engine.layer.ui.UiLayer;
import com.bratevia.game.engine.manager.config.GameConfigHolder;
import com.bratevia.game.engine.manager.game.core.GameEngine;
import com.bratevia.game.engine.manager.resource.core.ResourceManager;
import com.bratevia.game.engine.manager.sound.core.SoundManager;
import com.bratevia.game.engine.world.animation.AnimationManager;
import com.bratevia.game.engine.physics.world.PhysicsWorld;
import com.bratevia.game.exception.GameException;
import com.bratevia.game.input.TouchEvent;
import com.bratevia.jetflygalaxy.JetFlyStart;
import com.bratevia.jetflygalaxy.R;
import com.bratevia.jetflygalaxy.level.contact.JetboyContactListener;
import com.bratevia.jetflygalaxy.level.hard.HardRopeBuilder;
import com.bratevia.jetflygalaxy.level.jetboy.JetboyRopeBuilder;
import com.bratevia.jetflygalaxy.level.rope.RopeBuilder;
import com.bratevia.jetflygalaxy.sprite.SpriteManager;
import com.bratevia.jetflygalaxy.game2.Achievements;
import com.bratevia.jetflygalaxy.game2.SceneManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class GameScreen {
	/**
	 * Texture suffixes for land and building variants; pickWeighted returns one of these, chosen
	 * with the weight at the same index in terrainWeights.
	 */
	private static final int[] TERRAIN_VARIANTS = {1, 2, 3, 4, 5};
	/**
	 * The weights must add up to exactly 100 because pickWeighted fills 100 slots and draws an
	 * index from 0 to 99; with these values variant 1 is picked 10% of the time and variant 5 30%.
	 */
	private static int[] terrainWeights = {10, 15, 20, 25, 30};
	/**
	 * True while a rope joins the lower arm to a land or flower point; while set, compute pulls
	 * with the rope instead of applying jet thrust, and lightning may break it.
	 */
	private boolean ropeAttached;
	/**
	 * Pause panel height, grown each paused frame from 4 until it snaps to 340; pauseMenuWidth
	 * follows it at 1.57 times the height.
	 */
	private float pauseMenuHeight;
	/**
	 * Result button size, grown from 0 to a final 128 by 49 once the result panel has landed;
	 * compute stops growing once the width equals 128.
	 */
	private float resultButtonWidth;
	private float resultButtonHeight;
	/**
	 * Seconds since a pause-menu entry was tapped; the selected action only runs once this passes
	 * 0.3, so the highlight is visible first.
	 */
	private float pauseActionTimer;
	/**
	 * Read by the host through shouldReturnToMenu; set by the result screen's menu button and,
	 * after its delay, by the pause menu's menu entry.
	 */
	private boolean returnToMenu;
	/**
	 * Makes the crash sound, shake and explosion run only on the first frame after the contact
	 * listener reports a crash.
	 */
	private boolean crashHandled;
	/**
	 * Set two seconds after a crash, when the score is saved; it freezes distance and lets the
	 * result panel slide in.
	 */
	private boolean finished;
	private boolean reservedFlag;
	/**
	 * Each flag lets its window of the adTimer cycle send one handler message; all three are
	 * cleared when the cycle restarts.
	 */
	private boolean firstAdMessageSent;
	/**
	 * Seconds of frame time that drive the periodic handler messages in compute; after passing 100
	 * it drops to -15, so one cycle lasts about 115 seconds.
	 */
	private float adTimer;
	private boolean thirdAdMessageSent;
	private boolean secondAdMessageSent;
	/**
	 * Set while thrust is being applied; cleared when total power reaches 0 or when a flash boost
	 * runs out.
	 */
	private boolean jetOn;
	/**
	 * Marks that the current thrust came from flashPower, so the jet turns off on the frame that
	 * pool empties.
	 */
	private boolean flashBoostActive;
	/**
	 * Routes compute to the pause-menu branch; physics, scenery and time do not advance while it
	 * is set.
	 */
	private boolean paused;
	private float pauseMenuWidth;
	/**
	 * Drawn from 1 to 100 in initScene. It selects heavy rain, rain, snow or clear weather and
	 * their music, and in updateSky low values shorten the gap between lightning strikes and raise
	 * the overdrive chance.
	 */
	private int weatherRoll;
	/**
	 * Selects the snowy texture variants for land, flowers and trees; it must be set before those
	 * lists are seeded.
	 */
	private boolean snowing;
	/**
	 * True from a touch on land or a flower until rope.extendRope reports the rope reached
	 * ropeTarget, at which point ropeAttached takes over.
	 */
	private boolean ropeShooting;
	private GameApplication application = null;
	/**
	 * Sprite layers for scenery from back to front; spawn methods only fill the lists, and the
	 * update methods are what add each sprite to its layer.
	 */
	private SpriteManager backLayer = null;
	private SpriteManager farLayer = null;
	private SpriteManager landLayer = null;
	private SpriteManager frontLayer = null;
	private UiLayer resultLayer = null;
	private UiLayer pauseLayer = null;
	private UiLayer hudLayer = null;
	private SpriteManager effectLayer = null;
	/**
	 * Plays named animations on sprites; compute asks it whether the overdrive and flame
	 * animations are still present.
	 */
	private AnimationManager animations = null;
	/**
	 * Null in reduced mode; every method that touches it needs fullGame to be true.
	 */
	private PhysicsWorld world = null;
	private TextLayer textLayer = null;
	/**
	 * Name suffix counters, one per scenery list. Layer calls such as move and remove take a
	 * sprite name, so each counter keeps names within its list distinct across a run.
	 */
	private int landCounter = 0;
	private int powerUpCounter = 0;
	private int buildingCounter = 0;
	private int backBuildingCounter = 0;
	private int cloudCounter = 0;
	private int highCloudCounter = 0;
	private int flowerCounter = 0;
	private int backFlowerCounter = 0;
	private int skyCloudCounter = 0;
	private int highPowerUpCounter = 0;
	private int firstReservedCounter = 0;
	private int secondReservedCounter = 0;
	private int thirdReservedCounter = 0;
	private int treeCounter = 0;
	private int topCloudCounter = 0;
	private int upperCloudCounter = 0;
	/**
	 * Builders for the rag-doll bodies and the hard rope; initScene calls their static build
	 * methods on the world.
	 */
	private JetboyRopeBuilder jetboyBuilder = null;
	private HardRopeBuilder hardRopeBuilder = null;
	/**
	 * Sprites of each scenery kind in left-to-right order; spawn methods chain new entries at the
	 * end and the update methods drop entries from the front.
	 */
	private List lands = null;
	private List buildings = null;
	private List backBuildings = null;
	private List powerUps = null;
	private List highPowerUps = null;
	private List upperClouds = null;
	private List clouds = null;
	private List highClouds = null;
	private List skyClouds = null;
	private List topClouds = null;
	private List flowers = null;
	private List backFlowers = null;
	private List trees = null;
	/**
	 * Total power shown on the HUD. Every pickup and bonus adds to it along with any matching pool
	 * below, and each thrust frame in auto-run removes 8; the jet stops when it reaches 0.
	 */
	private int power = 0;
	/**
	 * Sub-pools that pick thrust strength, steering ceiling, sounds, flame animation and HUD font.
	 * Precedence is flash or overdrive first, then low or ground boost, then nitrogen, then plain
	 * power, and only the leading pool drains.
	 */
	private int nitrogenPower = 0;
	private int flashPower = 0;
	private int lowPower = 0;
	private int groundBoostPower = 0;
	private int overdrivePower = 0;
	/**
	 * Rounded x of body1, the score shown and saved; it stops changing once finished is set.
	 */
	private int distance = 0;
	/**
	 * Advances a fixed 0.02 per call rather than real frame time, so 50 calls make one second
	 * here; the 15, 30 and 60 second limits of modes 0, 1 and 2 are measured in it.
	 */
	private float elapsedTime = 0.0F;
	/**
	 * Flame sprite behind the jetpack; compute removes it every frame and re-adds it only while
	 * thrusting in auto-run without a rope.
	 */
	private SpriteEntity jetEnd = null;
	private SpriteEntity timeIncrease = null;
	/**
	 * Full-screen sky images stacked vertically in screen space; updateSky scrolls and clamps
	 * them.
	 */
	private SpriteEntity background1 = null;
	private SpriteEntity background2 = null;
	/**
	 * HUD pause icon; its id p_id is what compute's HUD hit test looks for.
	 */
	private SpriteEntity pauseButton = null;
	/**
	 * Result panel that slides from y 660 to 235 when a run ends; its texture switches to the
	 * time-up image when the mode's limit is reached.
	 */
	private SpriteEntity resultPanel = null;
	/**
	 * The two auto-run icons share one centre and counter-rotate in compute while autoRun is on.
	 */
	private SpriteEntity autoRunCircle = null;
	private SpriteEntity autoRunCenter = null;
	private SpriteEntity flashBackground = null;
	/**
	 * Overlay sprite for the overdrive animation; compute keeps it beside body1 while the
	 * animation exists and removes it afterwards.
	 */
	private SpriteEntity overdrive = null;
	/**
	 * Particle sprites whose texture names a ParticleEffect in ResourceManager; compute and
	 * updateSky remove them from their layer once that effect reports complete.
	 */
	private SpriteEntity jetParticle = null;
	private SpriteEntity starParticle = null;
	private SpriteEntity bombParticle = null;
	private SpriteEntity flashParticle = null;
	private SpriteEntity rainParticle = null;
	/**
	 * Slot-to-value table reused by pickWeighted; it is cleared at the start of every call, so
	 * nothing carries between draws.
	 */
	private HashMap weightTable = null;
	/**
	 * Reports crash and ground contact from the physics world; compute reads isCrashed and
	 * isGrounded from it every frame.
	 */
	private JetboyContactListener contactListener = null;
	/**
	 * When false no thrust force is applied and no power drains; touching the corner around the
	 * auto-run icon toggles it.
	 */
	private boolean autoRun = true;
	/**
	 * Per-frame speed of the result panel slide; compute adds 15 to it each frame, so the slide
	 * accelerates.
	 */
	private int resultPanelSpeed = 2;
	private int resultButtonGrowth = 2;
	private int pauseMenuGrowth = 2;
	/**
	 * Id of the pause-menu button last tapped, kept until its delayed action runs; null when
	 * nothing is pending.
	 */
	private String selectedPauseAction = null;
	/**
	 * Best distance for the current game mode, parsed from scoreRecord in initScene; saveScore
	 * compares against it but does not raise it.
	 */
	private int bestDistance = 0;
	/**
	 * Seconds since a crash, counted up to 2 before the run is finished and the score saved.
	 */
	private float gameOverTimer = 0.0F;
	/**
	 * Four underscore-separated nine-digit distances, one per game mode 0 to 3, read from and
	 * written to the PersonelHD file through SceneManager.
	 */
	private String scoreRecord = null;
	/**
	 * Suffix shown after the HUD time, for example "/(30)" in mode 1; empty in mode 3 and any
	 * unknown mode.
	 */
	private String timeLimitLabel = "";
	/**
	 * Invisible sprite the camera follows; compute copies body1's position into it each frame, and
	 * its y also selects the zoom.
	 */
	private SpriteEntity cameraTarget = null;
	private float reservedTime = 0.0F;
	private int reservedCount = 0;
	/**
	 * elapsedTime at the last lightning start or end; updateSky compares the time since then with
	 * a freshly drawn interval.
	 */
	private float lastFlashTime = 0.0F;
	/**
	 * True while a lightning bolt is on screen; no new strike starts until it ends.
	 */
	private boolean flashing = false;
	/**
	 * Drives the white overlay's blink during a strike; rises 0.02 per updateSky call and wraps at
	 * 0.2.
	 */
	private float flashBlinkTimer = 0.0F;
	/**
	 * elapsedTime when the mine sound last played, used for its random repeat interval.
	 */
	private float lastMineSoundTime = 0.0F;
	private float reservedDelay = 0.0F;
	/**
	 * Seconds the jet particle has lingered after thrust stopped, a rope attached or auto-run was
	 * switched off.
	 */
	private float jetParticleTimer = 0.0F;
	/**
	 * World point the rope is extended toward, built from the touch position plus the camera
	 * position.
	 */
	private Vector2 ropeTarget = null;
	/**
	 * Selects the playable mode. When false the world, contact listener and rope builders stay
	 * null, so compute, restart and dispose, which use them, need it to be true.
	 */
	private boolean fullGame;
	/**
	 * Rope built on the world; replaced by a new RopeBuilder at every initScene in full mode.
	 */
	private RopeBuilder rope;

	/**
	 * Builds all layers and sprites once and ends with initScene, which relies on every field set
	 * before it. Throws GameException when a call made during scene setup throws one.
	 */
	public GameScreen(GameApplication application, boolean fullGame) throws GameException {
		this.application = application;
		this.fullGame = fullGame;
		textLayer = new TextLayer();
		backLayer = new SpriteManager();
		farLayer = new SpriteManager();
		this.landLayer = new SpriteManager();
		this.frontLayer = new SpriteManager();
		effectLayer = new SpriteManager();
		this.resultLayer = new UiLayer();
		pauseLayer = new UiLayer();
		hudLayer = new UiLayer();
		// Only full mode gets a physics world, sized from the width and height in the shared game
		// config.
		if (fullGame) {
			int width = GameConfigHolder.getInstance().getConfig().width;
			int density = GameConfigHolder.getInstance().getConfig().density;
			int height = GameConfigHolder.getInstance().getConfig().height;
			world = new PhysicsWorld(width, height);
		}
		// The animation manager is registered before GameEngine.reset() and the drawing layers
		// after it, in the sequence written here: back, far, land, front, world, effects, then
		// HUD, pause, result and text.
		animations = new AnimationManager();
		GameEngine.getInstance().addLayer(animations);
		GameEngine.getInstance().reset();
		GameEngine.getInstance().addLayer(backLayer);
		GameEngine.getInstance().addLayer(farLayer);
		GameEngine.getInstance().addLayer(this.landLayer);
		GameEngine.getInstance().addLayer(this.frontLayer);
		if (fullGame) {
			GameEngine.getInstance().addLayer(world);
		}
		GameEngine.getInstance().addLayer(effectLayer);
		// The HUD, pause, result and text layers are created in both modes but registered only in
		// full mode.
		if (fullGame) {
			GameEngine.getInstance().addLayer(hudLayer);
			GameEngine.getInstance().addLayer(pauseLayer);
			GameEngine.getInstance().addLayer(this.resultLayer);
			GameEngine.getInstance().addLayer(textLayer);
		}
		// Rope and contact helpers need the world, so they exist only in full mode.
		if (fullGame) {
			jetboyBuilder = new JetboyRopeBuilder();
			hardRopeBuilder = new HardRopeBuilder();
			rope = new RopeBuilder(world);
			contactListener = new JetboyContactListener(world);
		}
		// Collections are created once and reused; restart and initScene clear and refill them
		// instead of replacing them.
		weightTable = new HashMap<>();
		lands = new ArrayList<>();
		buildings = new ArrayList<>();
		backBuildings = new ArrayList<>();
		powerUps = new ArrayList<>();
		highPowerUps = new ArrayList<>();
		upperClouds = new ArrayList<>();
		clouds = new ArrayList<>();
		highClouds = new ArrayList<>();
		skyClouds = new ArrayList<>();
		topClouds = new ArrayList<>();
		flowers = new ArrayList<>();
		backFlowers = new ArrayList<>();
		trees = new ArrayList<>();
		// These sprites are created once; initScene and compute change their texture, position or
		// rotation per run or per frame and add them to layers as needed.
		overdrive = new SpriteEntity();
		overdrive.name = "overdrive";
		jetEnd = new SpriteEntity();
		jetEnd.width = 26.0F;
		jetEnd.height = 17.0F;
		jetEnd.name = "jetend";
		timeIncrease = new SpriteEntity();
		timeIncrease.width = 0.0F;
		timeIncrease.height = 0.0F;
		timeIncrease.name = "timeincrease_id";
		// Semi-transparent white overlay in screen space that updateSky adds and removes during a
		// strike to make the sky blink.
		flashBackground = new SpriteEntity();
		flashBackground.blend = true;
		flashBackground.name = "flashbg";
		flashBackground.alpha = 0.27F;
		flashBackground.texture = "game1_1024_white";
		flashBackground.x = 360.0F;
		flashBackground.y = 240.0F;
		flashBackground.width = 880.0F;
		flashBackground.height = 480.0F;
		flashBackground.worldSpace = false;
		flashBackground.parallaxX = 0.0F;
		flashBackground.parallaxY = 0.0F;
		// bg_1, 480 high centred at 240, spans y 0 to 480, and bg_2, 870 high centred at 905,
		// spans 470 to 1340, giving a 10 unit overlap; every later move keeps their centres 665
		// apart.
		background1 = new SpriteEntity();
		background1.name = "bg_1";
		background1.texture = "main1_1024_bg1";
		background1.width = 854.0F;
		background1.height = 480.0F;
		background1.x = 360.0F;
		background1.y = 240.0F;
		background1.parallaxX = 0.0F;
		background1.parallaxY = 0.0F;
		background1.worldSpace = false;
		background2 = new SpriteEntity();
		background2.name = "bg_2";
		background2.texture = "game1_1024_bg2";
		background2.width = 854.0F;
		background2.height = 870.0F;
		background2.x = 360.0F;
		background2.y = 905.0F;
		background2.parallaxX = 0.0F;
		background2.parallaxY = 0.0F;
		background2.worldSpace = false;
		pauseButton = new SpriteEntity();
		pauseButton.name = "p_id";
		pauseButton.texture = "main1_1024_pausebtn";
		pauseButton.width = 70.0F;
		pauseButton.height = 70.0F;
		// The engine's x offset divided by its x scale is subtracted, so the icon is placed 35
		// units in from the left after correcting for that offset; the auto-run icons below use
		// the same correction.
		pauseButton.x = 35.0F - GameEngine.getInstance().getOffsetX() / GameEngine.getInstance().getScaleX();
		pauseButton.y = 35.0F;
		pauseButton.parallaxX = 0.0F;
		pauseButton.parallaxY = 0.0F;
		pauseButton.worldSpace = false;
		// Starting at y 660 puts the panel outside the 0 to 480 view height until a run ends.
		resultPanel = new SpriteEntity();
		resultPanel.name = "s_id";
		resultPanel.texture = "game2_1024_result";
		resultPanel.width = 531.0F;
		resultPanel.height = 340.0F;
		resultPanel.x = 360.0F;
		resultPanel.y = 660.0F;
		resultPanel.parallaxX = 0.0F;
		resultPanel.parallaxY = 0.0F;
		resultPanel.worldSpace = false;
		autoRunCircle = new SpriteEntity();
		autoRunCircle.name = "autorun_circle";
		autoRunCircle.texture = "main1_1024_auto2";
		autoRunCircle.width = 50.0F;
		autoRunCircle.height = 50.0F;
		autoRunCircle.x = 40.0F - GameEngine.getInstance().getOffsetX() / GameEngine.getInstance().getScaleX();
		autoRunCircle.y = 440.0F;
		autoRunCircle.parallaxX = 0.0F;
		autoRunCircle.parallaxY = 0.0F;
		autoRunCircle.worldSpace = false;
		autoRunCenter = new SpriteEntity();
		autoRunCenter.name = "autorun_center";
		autoRunCenter.texture = "main1_1024_auto1";
		autoRunCenter.width = 37.0F;
		autoRunCenter.height = 37.0F;
		autoRunCenter.x = 40.0F - GameEngine.getInstance().getOffsetX() / GameEngine.getInstance().getScaleX();
		autoRunCenter.y = 440.0F;
		autoRunCenter.parallaxX = 0.0F;
		autoRunCenter.parallaxY = 0.0F;
		autoRunCenter.worldSpace = false;
		// Jet particle follows the jetpack nozzle while thrusting; compute swaps its texture to
		// match the leading power pool.
		jetParticle = new SpriteEntity();
		jetParticle.name = "jetpartical";
		jetParticle.texture = "jetpower";
		jetParticle.particle = true;
		// starParticle is reused for every pickup and bonus burst; its texture and position are
		// set before each start, and oneShot marks it as a burst.
		starParticle = new SpriteEntity();
		starParticle.name = "starpartical";
		starParticle.texture = "jetstar";
		starParticle.particle = true;
		starParticle.oneShot = true;
		// Explosion burst placed at body1's x on the first crash frame.
		bombParticle = new SpriteEntity();
		bombParticle.name = "bompatical";
		bombParticle.texture = "bom";
		bombParticle.particle = true;
		bombParticle.oneShot = true;
		flashParticle = new SpriteEntity();
		flashParticle.name = "flashpatical";
		flashParticle.texture = "flash";
		flashParticle.particle = true;
		flashParticle.parallaxX = 0.0F;
		flashParticle.parallaxY = 0.0F;
		// One sprite serves heavy rain, rain and snow; initScene picks the texture and adds it
		// only when the weather roll calls for it.
		rainParticle = new SpriteEntity();
		rainParticle.name = "rainpatical";
		rainParticle.texture = "bigrain";
		rainParticle.particle = true;
		rainParticle.parallaxX = 0.0F;
		rainParticle.parallaxY = 0.0F;
		rainParticle.x = 360.0F;
		rainParticle.y = 480.0F;
		// Reused for every rope shot so the target is written in place.
		ropeTarget = new Vector2();
		// Must run last, after every reused sprite and collection above exists.
		initScene(fullGame);
	}

	/**
	 * Starts a new run in place: resets achievement tracking so each can be marked again, removes
	 * all physics bodies, empties every scenery list, layer and animation, stops sounds and
	 * rebuilds through initScene. The lists must be empty first because each spawn method places
	 * its fixed first sprite only when its list is empty. A GameException from stopAll is printed
	 * and the restart continues; one from initScene is printed and leaves the scene partly built.
	 */
	private void restart() {
		try {
			Achievements.initAchievements();
			world.destroyBodies();
			animations.clear();
			lands.clear();
			buildings.clear();
			backBuildings.clear();
			clouds.clear();
			highClouds.clear();
			skyClouds.clear();
			powerUps.clear();
			highPowerUps.clear();
			flowers.clear();
			backFlowers.clear();
			trees.clear();
			topClouds.clear();
			upperClouds.clear();
			backLayer.clear();
			textLayer.clear();
			farLayer.clear();
			landLayer.clear();
			frontLayer.clear();
			effectLayer.clear();
			pauseLayer.clear();
			hudLayer.clear();
			resultLayer.clear();
			animations.clear();
			try {
				SoundManager.getInstance().stopAll();
			} catch (GameException e) {
				e.printStackTrace();
			}
			initScene(fullGame);
		} catch (GameException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each achievement is marked in Achievements.achievements at most once per run until
	 * Achievements.initAchievements(). The map must already hold a Boolean for every key checked here.
	 */
	private void checkAchievements() {
		// The distance goals depend on the mode: 10000 in mode 0, 22000 in mode 1, 46000 in mode 2
		// and 200000 in mode 3. Each block sends a message with what 8 and the achievement's
		// string resource id, unless the achievemrnt preferences already hold true under that
		// achievement's name.
		if (distance >= 10000 && Achievements.gameMode == 0
				&& !(Boolean) Achievements.achievements.get(JetFlyStart.instance.getString(R.string.achievement_10000_in_15s))) {
			// The preferences are only read here; the in-memory mark below is set whether or not a
			// message was sent, so this block is skipped for the rest of the run.
			if (!application.getSharedPreferences("achievemrnt", Context.MODE_PRIVATE)
					.getBoolean(JetFlyStart.instance.getString(R.string.achievement_10000_in_15s), false)) {
				Message message = new Message();
				message.what = 8;
				message.arg1 = R.string.achievement_10000_in_15s;
				((JetFlyStart) application).messageHandler.sendMessage(message);
			}
			Achievements.achievements.put(JetFlyStart.instance.getString(R.string.achievement_10000_in_15s), true);
		}
		if (distance >= 22000 && Achievements.gameMode == 1
				&& !(Boolean) Achievements.achievements.get(JetFlyStart.instance.getString(R.string.achievement_22000_in_30s))) {
			if (!application.getSharedPreferences("achievemrnt", Context.MODE_PRIVATE)
					.getBoolean(JetFlyStart.instance.getString(R.string.achievement_22000_in_30s), false)) {
				Message message = new Message();
				message.what = 8;
				message.arg1 = R.string.achievement_22000_in_30s;
				((JetFlyStart) application).messageHandler.sendMessage(message);
			}
			Achievements.achievements.put(JetFlyStart.instance.getString(R.string.achievement_22000_in_30s), true);
		}
		if (distance >= 46000 && Achievements.gameMode == 2
				&& !(Boolean) Achievements.achievements.get(JetFlyStart.instance.getString(R.string.achievement_46000_in_60s))) {
			if (!application.getSharedPreferences("achievemrnt", Context.MODE_PRIVATE)
					.getBoolean(JetFlyStart.instance.getString(R.string.achievement_46000_in_60s), false)) {
				Message message = new Message();
				message.what = 8;
				message.arg1 = R.string.achievement_46000_in_60s;
				((JetFlyStart) application).messageHandler.sendMessage(message);
			}
			Achievements.achievements.put(JetFlyStart.instance.getString(R.string.achievement_46000_in_60s), true);
		}
		if (distance >= 200000 && Achievements.gameMode == 3
				&& !(Boolean) Achievements.achievements.get(JetFlyStart.instance.getString(R.string.achievement_200000_in_free))) {
			if (!application.getSharedPreferences("achievemrnt", Context.MODE_PRIVATE)
					.getBoolean(JetFlyStart.instance.getString(R.string.achievement_200000_in_free), false)) {
				Message message = new Message();
				message.what = 8;
				message.arg1 = R.string.achievement_200000_in_free;
				((JetFlyStart) application).messageHandler.sendMessage(message);
			}
			Achievements.achievements.put(JetFlyStart.instance.getString(R.string.achievement_200000_in_free), true);
		}
		// The remaining blocks react to flags set during play, such as cloudCity when a rope is
		// shot at a flower, lightningClouds when the camera target reaches y 3800 and
		// chainIsBroken when lightning snaps the rope.
		if (Achievements.cloudCity
				&& !(Boolean) Achievements.achievements.get(JetFlyStart.instance.getString(R.string.achievement_cloud_city))) {
			if (!application.getSharedPreferences("achievemrnt", Context.MODE_PRIVATE)
					.getBoolean(JetFlyStart.instance.getString(R.string.achievement_cloud_city), false)) {
				Message message = new Message();
				message.what = 8;
				message.arg1 = R.string.achievement_cloud_city;
				((JetFlyStart) application).messageHandler.sendMessage(message);
			}
			Achievements.achievements.put(JetFlyStart.instance.getString(R.string.achievement_cloud_city), true);
		}
		if (Achievements.lightningClouds
				&& !(Boolean) Achievements.achievements.get(JetFlyStart.instance.getString(R.string.achievement_lightning_clouds))) {
			if (!application.getSharedPreferences("achievemrnt", Context.MODE_PRIVATE)
					.getBoolean(JetFlyStart.instance.getString(R.string.achievement_lightning_clouds), false)) {
				Message message = new Message();
				message.what = 8;
				message.arg1 = R.string.achievement_lightning_clouds;
				((JetFlyStart) application).messageHandler.sendMessage(message);
			}
			Achievements.achievements.put(JetFlyStart.instance.getString(R.string.achievement_lightning_clouds), true);
		}
		if (Achievements.overdrive
				&& !(Boolean) Achievements.achievements.get(JetFlyStart.instance.getString(R.string.achievement_overdrive))) {
			if (!application.getSharedPreferences("achievemrnt", Context.MODE_PRIVATE)
					.getBoolean(JetFlyStart.instance.getString(R.string.achievement_overdrive), false)) {
				Message message = new Message();
				message.what = 8;
				message.arg1 = R.string.achievement_overdrive;
				((JetFlyStart) application).messageHandler.sendMessage(message);
			}
			Achievements.achievements.put(JetFlyStart.instance.getString(R.string.achievement_overdrive), true);
		}
		if (Achievements.noPower
				&& !(Boolean) Achievements.achievements.get(JetFlyStart.instance.getString(R.string.achievement_no_power))) {
			if (!application.getSharedPreferences("achievemrnt", Context.MODE_PRIVATE)
					.getBoolean(JetFlyStart.instance.getString(R.string.achievement_no_power), false)) {
				Message message = new Message();
				message.what = 8;
				message.arg1 = R.string.achievement_no_power;
				((JetFlyStart) application).messageHandler.sendMessage(message);
			}
			Achievements.achievements.put(JetFlyStart.instance.getString(R.string.achievement_no_power), true);
		}
		if (Achievements.lowFlying
				&& !(Boolean) Achievements.achievements.get(JetFlyStart.instance.getString(R.string.achievement_lowflying))) {
			if (!application.getSharedPreferences("achievemrnt", Context.MODE_PRIVATE)
					.getBoolean(JetFlyStart.instance.getString(R.string.achievement_lowflying), false)) {
				Message message = new Message();
				message.what = 8;
				message.arg1 = R.string.achievement_lowflying;
				((JetFlyStart) application).messageHandler.sendMessage(message);
			}
			Achievements.achievements.put(JetFlyStart.instance.getString(R.string.achievement_lowflying), true);
		}
		if (Achievements.chainIsBroken
				&& !(Boolean) Achievements.achievements.get(JetFlyStart.instance.getString(R.string.achievement_the_chain_is_broken))) {
			if (!application.getSharedPreferences("achievemrnt", Context.MODE_PRIVATE)
					.getBoolean(JetFlyStart.instance.getString(R.string.achievement_the_chain_is_broken), false)) {
				Message message = new Message();
				message.what = 8;
				message.arg1 = R.string.achievement_the_chain_is_broken;
				((JetFlyStart) application).messageHandler.sendMessage(message);
			}
			Achievements.achievements.put(JetFlyStart.instance.getString(R.string.achievement_the_chain_is_broken), true);
		}
		if (Achievements.powerful
				&& !(Boolean) Achievements.achievements.get(JetFlyStart.instance.getString(R.string.achievement_powerful))) {
			if (!application.getSharedPreferences("achievemrnt", Context.MODE_PRIVATE)
					.getBoolean(JetFlyStart.instance.getString(R.string.achievement_powerful), false)) {
				Message message = new Message();
				message.what = 8;
				message.arg1 = R.string.achievement_powerful;
				((JetFlyStart) application).messageHandler.sendMessage(message);
			}
			Achievements.achievements.put(JetFlyStart.instance.getString(R.string.achievement_powerful), true);
		}
		if (Achievements.notDeadYet
				&& !(Boolean) Achievements.achievements.get(JetFlyStart.instance.getString(R.string.achievement_not_dead_yet))) {
			if (!application.getSharedPreferences("achievemrnt", Context.MODE_PRIVATE)
					.getBoolean(JetFlyStart.instance.getString(R.string.achievement_not_dead_yet), false)) {
				Message message = new Message();
				message.what = 8;
				message.arg1 = R.string.achievement_not_dead_yet;
				((JetFlyStart) application).messageHandler.sendMessage(message);
			}
			Achievements.achievements.put(JetFlyStart.instance.getString(R.string.achievement_not_dead_yet), true);
		}
		if (Achievements.fallenMan
				&& !(Boolean) Achievements.achievements.get(JetFlyStart.instance.getString(R.string.achievement_fallen_man))) {
			if (!application.getSharedPreferences("achievemrnt", Context.MODE_PRIVATE)
					.getBoolean(JetFlyStart.instance.getString(R.string.achievement_fallen_man), false)) {
				Message message = new Message();
				message.what = 8;
				message.arg1 = R.string.achievement_fallen_man;
				((JetFlyStart) application).messageHandler.sendMessage(message);
			}
			Achievements.achievements.put(JetFlyStart.instance.getString(R.string.achievement_fallen_man), true);
		}
	}

	// Fills a 100-slot table according to the weights and returns the value of a random slot.
	private int pickWeighted(int[] values, int[] weights) {
		weightTable.clear();
		// With weights {10, 15, 20, 25, 30} the loop fills slots 0-9 with the first value, 10-24
		// with the second, 25-44 with the third, 45-69 with the fourth and 70-99 with the fifth;
		// start is re-summed from scratch for each index.
		if (values.length == weights.length) {
			for (int index = 0; index < weights.length; index++) {
				int start = 0;
				for (int previous = 0; previous < index; previous++) {
					start += weights[previous];
				}
				for (int slot = start; slot < weights[index] + start; slot++) {
					weightTable.put(slot, values[index]);
				}
			}
			// The weights must cover every slot from 0 to 99: an unfilled slot makes get return
			// null, and unboxing that null throws NullPointerException.
			return (Integer) weightTable.get((int) (100.0 * Math.random()));
		}
		// -1 signals that the two arrays differ in length.
		return -1;
	}

	// Lightning, random power events and background scrolling.
	private void updateSky(float cameraSpeed) {
		// The interval is drawn again on every call, so a strike starts on the first call whose
		// elapsed gap beats that call's draw. Below y 1400 the base is 10 to 30 s, and 20 to 40 s
		// between 1400 and 3200; weather rolls up to 30 shorten both. Reduced mode uses 3 to 13 s.
		float flashInterval;
		if (fullGame) {
			if (world.getPosition("body1").y <= 1400.0F) {
				flashInterval = 20.0F * (float) Math.random() + 10.0F;
				if (weatherRoll <= 5) {
					flashInterval = 5.0F * (float) Math.random() + 5.0F;
				} else if (weatherRoll > 5 && weatherRoll <= 30) {
					flashInterval = (float) Math.random() * 10.0F + 10.0F;
				}
			} else if (world.getPosition("body1").y >= 3200.0F) {
				// Math.round(99r + 1) gives 1 only when r is below about 0.005, so roughly one
				// call in two hundred at this height gets an interval of 0 and strikes at once;
				// otherwise the gap is 2 to 102 s.
				flashInterval = Math.round(99.0F * (float) Math.random() + 1.0F) == 1 ? 0.0F
						: 100.0F * (float) Math.random() + 2.0F;
			} else {
				flashInterval = 20.0F * (float) Math.random() + 20.0F;
				if (weatherRoll <= 5) {
					flashInterval = 5.0F * (float) Math.random() + 10.0F;
				} else if (weatherRoll > 5 && weatherRoll <= 30) {
					flashInterval = (float) Math.random() * 10.0F + 15.0F;
				}
			}
		} else {
			flashInterval = (float) Math.random() * 10.0F + 3.0F;
		}
		if (fullGame) {
			// The mine sound repeats after 5 to 15 s, or 2 to 5 s at y 3200 and above; like the
			// strike interval it is redrawn on each call.
			float mineInterval = (float) Math.random() * 10.0F + 5.0F;
			float interval = world.getPosition("body1").y >= 3200.0F ? 3.0F * (float) Math.random() + 2.0F : mineInterval;
			if (elapsedTime - lastMineSoundTime >= interval) {
				try {
					SoundManager.getInstance().playSound("sound_mine");
					lastMineSoundTime = elapsedTime;
				} catch (GameException e) {
					e.printStackTrace();
				}
			}
		}
		// The strike particle leaves the back layer once its effect finishes; an exception here,
		// for example a missing effect, is ignored.
		try {
			if (backLayer.contains(flashParticle.name)
					&& ResourceManager.getInstance().getParticleEffect(flashParticle.texture).isComplete()) {
				backLayer.remove(flashParticle.name);
			}
		} catch (Exception e) {}
		// A strike draws bolt texture main2_1024_flash1 or 2 at a random x from 360 to 500, starts
		// the particle 150 to the right of it and plays the thunder sound.
		if (!flashing && elapsedTime - lastFlashTime >= flashInterval) {
			int variant = Math.round((float) Math.random() + 1.0F);
			int flashX = (int) (140.0 * Math.random() + 360.0);
			backLayer.addAt("flash", "main2_1024_flash" + variant, flashX);
			flashing = true;
			lastFlashTime = elapsedTime;
			try {
				flashParticle.x = flashX + 150;
				flashParticle.y = 220.0F;
				backLayer.add(flashParticle);
				ParticleEffect effect = ResourceManager.getInstance().getParticleEffect(flashParticle.texture);
				if (effect != null) {
					effect.start();
				}
				SoundManager.getInstance().playSound("sound_lightning");
			} catch (GameException e) {
				e.printStackTrace();
			}
			// Strikes touch power only while the jet is thrusting in auto-run and flashPower is
			// empty: an active overdrive gains 100 on both counters, otherwise one roll decides
			// between an overdrive burst and losing power.
			if (jetOn && autoRun) {
				if (flashPower <= 0) {
					if (overdrivePower > 0) {
						overdrivePower += 100;
						power += 100;
					} else {
						// chance runs from 1 to 100 and a value at or below the threshold grants
						// overdrive. With the default 25 about a quarter of strikes give
						// overdrive; weather rolls up to 5 raise the threshold to 80 and rolls 6
						// to 30 to 50.
						int chance = Math.round(99.0F * (float) Math.random() + 1.0F);
						int threshold = 25;
						if (weatherRoll <= 5) {
							threshold = 80;
						} else if (weatherRoll > 5 && weatherRoll <= 30) {
							threshold = 50;
						}
						if (chance > threshold) {
							// An active low or ground-boost pool shields against the loss.
							// Otherwise power and nitrogen are zeroed; flash, overdrive, low and
							// ground boost are already empty on this path, so nothing is left and
							// the next thrust frame turns the jet off.
							if (lowPower <= 0 && groundBoostPower <= 0) {
								nitrogenPower = 0;
								power = 0;
								Achievements.noPower = true;
							}
						} else {
							try {
								starParticle.texture = "flashstar";
								starParticle.x = world.getPosition("body1").x;
								starParticle.y = world.getPosition("body1").y;
								effectLayer.add(starParticle);
								ParticleEffect effect = ResourceManager.getInstance().getParticleEffect(starParticle.texture);
								if (effect != null) {
									effect.start();
								}
								effectLayer.add(overdrive);
							} catch (Exception e) {}
							try {
								animations.play(overdrive.name, "anim_overdrive");
								Achievements.overdrive = true;
							} catch (GameException e) {
								e.printStackTrace();
							}
							// The burst adds 2000 to both overdrivePower and power; the
							// anim_overdrive animation keeps the overlay sprite beside body1 in
							// compute until it ends.
							overdrivePower += 2000;
							power += 2000;
							try {
								SoundManager.getInstance().playSound("sound_jet3");
							} catch (GameException e) {
								e.printStackTrace();
							}
						}
					}
				}
			} else if (fullGame && !jetOn && autoRun && world.getPosition("body1").y >= 3200.0F) {
				// With the jet idle in auto-run at y 3200 or higher, a strike instead grants a
				// smaller overdrive of 800 to 1600, added to both counters.
				try {
					starParticle.texture = "flashstar";
					starParticle.x = world.getPosition("body1").x;
					starParticle.y = world.getPosition("body1").y;
					effectLayer.add(starParticle);
					ParticleEffect effect = ResourceManager.getInstance().getParticleEffect(starParticle.texture);
					if (effect != null) {
						effect.start();
					}
					effectLayer.add(overdrive);
				} catch (Exception e) {}
				effectLayer.add(overdrive);
				try {
					animations.play(overdrive.name, "anim_overdrive");
					Achievements.overdrive = true;
				} catch (GameException e) {
					e.printStackTrace();
				}
				int bonus = Math.round(800.0F * (float) Math.random() + 800.0F);
				overdrivePower += bonus;
				power = bonus + power;
			}
			// A strike while a rope is attached may snap it: low is 1 to 70000, roll is 1 to
			// 100000, and the rope breaks when roll falls in the 30001 values starting at low, so
			// about 30% of strikes break it.
			if (ropeAttached) {
				int low = (int) Math.round(Math.random() * 69999.0 + 1.0);
				int roll = (int) Math.round(Math.random() * 99999.0 + 1.0);
				if (roll >= low && roll <= low + 30000.002F) {
					rope.removeSegments();
					ropeAttached = false;
					Achievements.chainIsBroken = true;
				}
			}
		}
		// A bolt lasts 0.3 to 0.5 s of elapsedTime, redrawn each call; ending also resets
		// lastFlashTime so the next gap counts from the end of this strike.
		if (flashing && elapsedTime - lastFlashTime >= 0.2 * Math.random() + 0.3) {
			backLayer.remove("flash");
			backLayer.remove("flashbg");
			flashing = false;
			lastFlashTime = elapsedTime;
		} else if (flashing) {
			// While flashing the overlay is shown while the timer is below 0.1 and hidden from
			// 0.1; at 0.2 it wraps to 0, so at 0.02 per call the sky blinks about five calls on
			// and five off.
			if (flashBlinkTimer >= 0.1) {
				backLayer.remove("flashbg");
				if (flashBlinkTimer >= 0.2) {
					flashBlinkTimer = 0.0F;
				}
			} else {
				backLayer.add(flashBackground);
			}
			flashBlinkTimer = (float) (flashBlinkTimer + 0.02);
		}
		// Both backgrounds move by 0.27 of the camera's vertical step, only while the camera is at
		// or below y 2866; a camera step of 10 moves each by -2.7. The clamps keep bg_1 in -1100
		// to 240 and bg_2 in -435 to 905, both 1340 wide ranges, so the pair stays 665 apart at
		// either end.
		try {
			if (GameEngine.getInstance().getCamera().getY() <= 2866.0F) {
				backLayer.move("bg_1", 0.0F, -cameraSpeed * 0.27F);
				backLayer.move("bg_2", 0.0F, -cameraSpeed * 0.27F);
			}
			if (background1.y > 240.0F) {
				background1.y = 240.0F;
			}
			if (background1.y < -1100.0F) {
				background1.y = -1100.0F;
			}
			if (background2.y > 905.0F) {
				background2.y = 905.0F;
			}
			if (background2.y < -435.0F) {
				background2.y = -435.0F;
			}
		} catch (Exception e) {}
	}

	/**
	 * Prepares one run on top of empty lists and layers: loads the best score, points the camera
	 * at cameraTarget, builds the rag-doll joints and contact listener in full mode, resets all
	 * per-run counters and flags, rolls the weather and seeds each scenery list. Throws
	 * GameException when a file, physics or sound call it makes throws one.
	 */
	private void initScene(boolean full) throws GameException {
		// This default is replaced by whatever SceneManager.readFile returns.
		scoreRecord = "000000000_000000000_000000000_000000000";
		scoreRecord = SceneManager.readFile(application, "PersonelHD", 39);
		// Every run starts in auto-run with the spinning icon textures restored.
		autoRun = true;
		autoRunCircle.texture = "main1_1024_auto2";
		autoRunCenter.texture = "main1_1024_auto1";
		try {
			// The field at the current game mode's index becomes bestDistance; a missing field or
			// a non-number falls back to 0.
			bestDistance = Integer.parseInt(scoreRecord.split("_")[Achievements.gameMode]);
		} catch (Exception e) {
			bestDistance = 0;
		}
		// A fresh target sprite each run; the camera follows it by its name tag_body.
		cameraTarget = new SpriteEntity();
		cameraTarget.name = "tag_body";
		GameEngine.getInstance().getCamera().reset();
		GameEngine.getInstance().getCamera().follow(cameraTarget.name);
		// Full mode starts both backgrounds 165 below their construction heights, keeping them 665
		// apart, and enables camera movement.
		if (full) {
			background1.y = 75.0F;
			background2.y = 740.0F;
			GameEngine.getInstance().getCamera().enable();
		}
		// Reduced mode pins the camera target at 360, 240, the centre of the 720 by 480 view used
		// by the screen-space sprites.
		if (!full) {
			cameraTarget.x = 360.0F;
			cameraTarget.y = 240.0F;
		}
		animations.clear();
		if (full) {
			// The label mirrors the time limits that compute enforces: 15 s in mode 0, 30 in mode
			// 1, 60 in mode 2 and none in mode 3.
			switch (Achievements.gameMode) {
				case 0:
					timeLimitLabel = "/(15)";
					break;
				case 1:
					timeLimitLabel = "/(30)";
					break;
				case 2:
					timeLimitLabel = "/(60)";
					break;
				case 3:
					timeLimitLabel = "";
					break;
				default:
					timeLimitLabel = "";
					break;
			}
			// The bodies named head, body1, body2, thigh, calf, arm, lowerarm and jetequ must
			// exist after this build, because every getBody lookup below uses those names.
			JetboyRopeBuilder.build(world);
			// One RevoluteJointDef is reused for all joints: collideConnected stays false for
			// every one, and each joint sets its own limit fields before initialize, so no limit
			// carries over from the previous joint.
			RevoluteJointDef def = new RevoluteJointDef();
			def.collideConnected = false;
			def.enableLimit = true;
			def.lowerAngle = -(float) Math.toRadians(5.0);
			def.upperAngle = (float) Math.toRadians(5.0);
			Body head = world.getBody("head");
			Body upperBody = world.getBody("body1");
			// Anchors are offsets from body centres in physics units; the head joint may swing 5
			// degrees either way.
			float headAnchorX = head.getWorldCenter().x - 0.6F;
			float headAnchorY = head.getWorldCenter().y + 0.2F;
			def.initialize(head, upperBody, new Vector2(headAnchorX, headAnchorY));
			world.createJoint(def);
			def.enableLimit = true;
			// Zero-width limits lock the waist and hip joints, so those parts move as one.
			def.lowerAngle = -(float) Math.toRadians(0.0);
			def.upperAngle = (float) Math.toRadians(0.0);
			Body torso = world.getBody("body1");
			Body lowerBody = world.getBody("body2");
			float waistAnchorX = torso.getWorldCenter().x - 0.8F;
			float waistAnchorY = lowerBody.getWorldCenter().y;
			def.initialize(torso, lowerBody, new Vector2(waistAnchorX, waistAnchorY));
			world.createJoint(def);
			def.enableLimit = true;
			def.lowerAngle = -(float) Math.toRadians(0.0);
			def.upperAngle = (float) Math.toRadians(0.0);
			Body hip = world.getBody("body2");
			Body thigh = world.getBody("thigh");
			float hipAnchorX = thigh.getWorldCenter().x + 0.5F;
			float hipAnchorY = thigh.getWorldCenter().y;
			def.initialize(hip, thigh, new Vector2(hipAnchorX, hipAnchorY));
			world.createJoint(def);
			def.enableLimit = true;
			// The knee turns from -10 to 20 degrees.
			def.lowerAngle = -(float) Math.toRadians(10.0);
			def.upperAngle = (float) Math.toRadians(20.0);
			Body knee = world.getBody("thigh");
			Body calf = world.getBody("calf");
			float kneeAnchorX = calf.getWorldCenter().x + 0.8F;
			float kneeAnchorY = calf.getWorldCenter().y - 0.1F;
			def.initialize(knee, calf, new Vector2(kneeAnchorX, kneeAnchorY));
			world.createJoint(def);
			// With enableLimit false the shoulder swings freely, so the angle values set next do
			// not constrain it.
			def.enableLimit = false;
			def.lowerAngle = -(float) Math.toRadians(-80.0);
			def.upperAngle = (float) Math.toRadians(180.0);
			Body shoulder = world.getBody("body1");
			Body arm = world.getBody("arm");
			float shoulderAnchorX = arm.getWorldCenter().x - 0.4F;
			float shoulderAnchorY = arm.getWorldCenter().y - 0.1F;
			def.initialize(shoulder, arm, new Vector2(shoulderAnchorX, shoulderAnchorY));
			world.createJoint(def);
			def.enableLimit = true;
			// The elbow bends from -80 to 0 degrees, and the jetpack joint after it is locked to
			// body1 with a zero-width limit.
			def.lowerAngle = -(float) Math.toRadians(80.0);
			def.upperAngle = (float) Math.toRadians(0.0);
			Body elbow = world.getBody("arm");
			Body lowerArm = world.getBody("lowerarm");
			float elbowAnchorX = lowerArm.getWorldCenter().x - 0.9F;
			float elbowAnchorY = lowerArm.getWorldCenter().y;
			def.initialize(elbow, lowerArm, new Vector2(elbowAnchorX, elbowAnchorY));
			world.createJoint(def);
			def.enableLimit = true;
			def.lowerAngle = 0.0F;
			def.upperAngle = 0.0F;
			Body back = world.getBody("body1");
			Body jetPack = world.getBody("jetequ");
			float jetAnchorX = jetPack.getWorldCenter().x;
			float jetAnchorY = jetPack.getWorldCenter().y + 0.8F;
			def.initialize(back, jetPack, new Vector2(jetAnchorX, jetAnchorY));
			world.createJoint(def);
			// The hard rope is built after the body joints, and the RopeBuilder made in the
			// constructor is replaced by a new one for each run.
			HardRopeBuilder.build(this.world);
			rope = new RopeBuilder(this.world);
			// The listener is reset before being attached, and compute then reads isCrashed and
			// isGrounded from it every frame.
			contactListener.reset();
			this.world.setContactListener(contactListener);
		}
		if (full) {
			hudLayer.add(pauseButton);
			hudLayer.add(autoRunCircle);
			hudLayer.add(autoRunCenter);
			// Pause and result sizes return to their small starting values so the grow-in and
			// slide-in effects replay next time.
			pauseMenuWidth = 5.0F;
			pauseMenuHeight = 4.0F;
			pauseMenuGrowth = 2;
			resultPanelSpeed = 2;
			resultButtonGrowth = 2;
			resultPanel.texture = "game2_1024_result";
			resultPanel.y = 660.0F;
		}
		// Counters restart at 1 because each list's first sprite is named with suffix _0.
		distance = 0;
		elapsedTime = 0.0F;
		this.landCounter = 1;
		this.powerUpCounter = 1;
		this.buildingCounter = 1;
		this.backBuildingCounter = 1;
		this.cloudCounter = 1;
		this.highCloudCounter = 1;
		pauseActionTimer = 0.0F;
		this.flowerCounter = 1;
		this.backFlowerCounter = 1;
		this.skyCloudCounter = 1;
		this.highPowerUpCounter = 1;
		this.firstReservedCounter = 1;
		this.secondReservedCounter = 1;
		thirdReservedCounter = 1;
		treeCounter = 1;
		// Top clouds spawn in batches of three and the first batch uses the suffixes _0, _1 and
		// _2, so counting starts at 3.
		topCloudCounter = 3;
		upperCloudCounter = 1;
		// Every per-run flag and timer is cleared here; restart relies on this instead of
		// resetting them itself.
		snowing = false;
		finished = false;
		reservedTime = 0.0F;
		reservedCount = 0;
		reservedFlag = false;
		adTimer = 0.0F;
		firstAdMessageSent = false;
		thirdAdMessageSent = false;
		secondAdMessageSent = false;
		lastFlashTime = 0.0F;
		flashBlinkTimer = 0.0F;
		flashing = false;
		lastMineSoundTime = 0.0F;
		reservedDelay = 0.0F;
		jetParticleTimer = 0.0F;
		ropeShooting = false;
		ropeTarget.x = 0.0F;
		ropeTarget.y = 0.0F;
		// bg_2 is only added in full mode, where the camera can climb to it.
		backLayer.add(background1);
		if (full) {
			backLayer.add(background2);
		}
		landLayer.addTiled("ground", "main5_1024_ground", 33.0F, 16.0F, 1.0F);
		ropeAttached = false;
		jetOn = false;
		flashBoostActive = false;
		crashHandled = false;
		power = 0;
		nitrogenPower = 0;
		flashPower = 0;
		lowPower = 0;
		groundBoostPower = 0;
		overdrivePower = 0;
		weightTable.clear();
		if (full) {
			// Full-mode weather: rolls 1-3 give heavy rain, 4-15 rain, 16-25 snow, and the rest
			// clear sky, each with its music. Math.round makes 1 and 100 about half as likely as
			// other values.
			weatherRoll = (int) Math.round(Math.random() * 99.0 + 1.0);
			if (weatherRoll <= 3) {
				rainParticle.texture = "bigrain";
				effectLayer.add(rainParticle);
				SoundManager.getInstance().playMusic("music_bigrain");
			} else if (weatherRoll > 3 && weatherRoll <= 15) {
				rainParticle.texture = "rain";
				effectLayer.add(rainParticle);
				SoundManager.getInstance().playMusic("music_rain");
			} else if (weatherRoll > 15 && weatherRoll <= 25) {
				rainParticle.texture = "snow";
				effectLayer.add(rainParticle);
				snowing = true;
				Achievements.snowSeen = true;
				SoundManager.getInstance().playMusic("music_game");
			} else {
				SoundManager.getInstance().playMusic("music_game");
			}
		} else {
			// Reduced mode shows snow for rolls 11 to 20 and starts no music.
			weatherRoll = (int) Math.round(Math.random() * 99.0 + 1.0);
			if (weatherRoll > 10 && weatherRoll <= 20) {
				rainParticle.texture = "snow";
				effectLayer.add(rainParticle);
				snowing = true;
			}
		}
		// Seeding has to follow the weather roll, since land, flower and tree textures depend on
		// snowing. Four land pieces are chained from x -50.
		spawnLand();
		spawnLand();
		spawnLand();
		spawnLand();
		// The detailLevel gates here must match the ones in compute. Otherwise lists would be filled but
		// never updated, or updated but never filled.
		if (!full || full && Achievements.detailLevel != 2) {
			spawnBuilding();
			spawnBuilding();
			spawnBuilding();
		}
		if (!full || full && Achievements.detailLevel == 0) {
			spawnBackBuilding();
			spawnBackBuilding();
			spawnBackBuilding();
			spawnBackBuilding();
		}
		spawnCloud();
		spawnCloud();
		spawnCloud();
		if (Achievements.detailLevel != 2) {
			spawnHighCloud();
			spawnHighCloud();
			spawnHighCloud();
			spawnSkyCloud();
			spawnSkyCloud();
			spawnSkyCloud();
		}
		// Power-ups are seeded in both modes; the first low one is always main5_1024_p2 at 170,
		// 200, and the first high one sits at x 500.
		spawnPowerUp();
		spawnPowerUp();
		spawnPowerUp();
		spawnHighPowerUp();
		spawnHighPowerUp();
		spawnHighPowerUp();
		spawnHighPowerUp();
		spawnHighPowerUp();
		// Flowers are only needed in full mode, because only compute updates them and uses them as
		// rope targets.
		if (full) {
			spawnFlower();
			spawnFlower();
			spawnFlower();
			if (Achievements.detailLevel != 2) {
				spawnBackFlower();
				spawnBackFlower();
			}
		}
		spawnTree();
		spawnTree();
		spawnTree();
		spawnTree();
	}

	/**
	 * Keeps the tree row filled and trimmed, then re-adds, moves and culls each tree. A tree is
	 * spawned once the last tree's right edge is within 10 of the screen width. The oldest is
	 * dropped only when at least 11 exist and the eleventh has passed 300 left of the screen, so
	 * at most one leaves per call and ten stay behind.
	 */
	private void updateTrees(float offset) {
		try {
			if (trees.size() > 0) {
				SpriteEntity last = (SpriteEntity) trees.get(trees.size() - 1);
				if (last.width / 2.0F + last.screenX <= GameEngine.getInstance().getScreenWidth() + 10.0F) {
					spawnTree();
				}
				if (trees.size() > 10) {
					SpriteEntity old = (SpriteEntity) trees.get(10);
					if (old.width / 2.0F + old.screenX <= -300.0F && trees.size() > 0) {
						String name = ((SpriteEntity) trees.remove(0)).name;
						this.frontLayer.remove(name);
					}
				}
			}
		} catch (Exception e) {}
		// Each tree is added to the front layer on every call; it is marked visible only while its
		// screenX, widened by its radius on both sides, overlaps 0 to the screen width.
		for (int index = 0; index < trees.size(); index++) {
			SpriteEntity tree = (SpriteEntity) trees.get(index);
			this.frontLayer.add(tree);
			// offset is 0 from compute and -55 times deltaTime from update().
			this.frontLayer.move(tree.name, offset, 0.0F);
			try {
				if (!(tree.screenX + tree.radius < 0.0F)
						&& !(tree.screenX - tree.radius > GameEngine.getInstance().getScreenWidth())) {
					tree.visible = true;
				} else {
					tree.visible = false;
				}
			} catch (Exception e) {}
		}
	}

	/**
	 * Same pattern as updateTrees, but measured in world x against landLayer.getBounds(), with
	 * index 2 as the right limit for spawning and index 0 minus 300 as the line for dropping.
	 */
	private void updateLands(float offset) {
		if (lands.size() > 0) {
			SpriteEntity last = (SpriteEntity) lands.get(lands.size() - 1);
			if (last.width / 2.0F + last.x <= landLayer.getBounds()[2] + 10.0F) {
				spawnLand();
			}
			if (lands.size() > 10) {
				SpriteEntity old = (SpriteEntity) lands.get(10);
				if (old.width / 2.0F + old.x <= landLayer.getBounds()[0] - 300.0F && lands.size() > 0) {
					String name = ((SpriteEntity) lands.remove(0)).name;
					landLayer.remove(name);
				}
			}
		}
		for (int index = 0; index < lands.size(); index++) {
			SpriteEntity land = (SpriteEntity) lands.get(index);
			landLayer.add(land);
			landLayer.move(land.name, offset, 0.0F);
			try {
				if (!(land.screenX + land.radius < 0.0F)
						&& !(land.screenX - land.radius > GameEngine.getInstance().getScreenWidth())) {
					land.visible = true;
				} else {
					land.visible = false;
				}
			} catch (Exception e) {}
		}
	}

	/**
	 * Same trim and cull as updateLands against the front layer's bounds. Each power-up also spins
	 * 5 degrees per call, wrapping to 0 at 360. A collected one keeps alpha 0 and stays in the
	 * list until trimmed.
	 */
	private void updatePowerUps(float offset) {
		if (powerUps.size() > 0) {
			SpriteEntity last = (SpriteEntity) powerUps.get(powerUps.size() - 1);
			if (last.width / 2.0F + last.x <= this.frontLayer.getBounds()[2] + 10.0F) {
				spawnPowerUp();
			}
			if (powerUps.size() > 10) {
				SpriteEntity old = (SpriteEntity) powerUps.get(10);
				if (old.width / 2.0F + old.x <= this.frontLayer.getBounds()[0] - 300.0F && powerUps.size() > 0) {
					String name = ((SpriteEntity) powerUps.remove(0)).name;
					this.frontLayer.remove(name);
				}
			}
		}
		for (int index = 0; index < powerUps.size(); index++) {
			SpriteEntity powerUp = (SpriteEntity) powerUps.get(index);
			powerUp.rotation += 5.0F;
			if (powerUp.rotation >= 360.0F) {
				powerUp.rotation = 0.0F;
			}
			this.frontLayer.add(powerUp);
			this.frontLayer.move(powerUp.name, offset, 0.0F);
			try {
				if (!(powerUp.screenX + powerUp.radius < 0.0F)
						&& !(powerUp.screenX - powerUp.radius > GameEngine.getInstance().getScreenWidth())) {
					powerUp.visible = true;
				} else {
					powerUp.visible = false;
				}
			} catch (Exception e) {}
		}
	}

	public static void noOpStatic() {}

	/**
	 * Same as updatePowerUps, applied to the high-altitude list.
	 */
	private void updateHighPowerUps(float offset) {
		if (highPowerUps.size() > 0) {
			SpriteEntity last = (SpriteEntity) highPowerUps.get(highPowerUps.size() - 1);
			if (last.width / 2.0F + last.x <= this.frontLayer.getBounds()[2] + 10.0F) {
				spawnHighPowerUp();
			}
			if (highPowerUps.size() > 10) {
				SpriteEntity old = (SpriteEntity) highPowerUps.get(10);
				if (old.width / 2.0F + old.x <= this.frontLayer.getBounds()[0] - 300.0F && highPowerUps.size() > 0) {
					String name = ((SpriteEntity) highPowerUps.remove(0)).name;
					this.frontLayer.remove(name);
				}
			}
		}
		for (int index = 0; index < highPowerUps.size(); index++) {
			SpriteEntity powerUp = (SpriteEntity) highPowerUps.get(index);
			powerUp.rotation += 5.0F;
			if (powerUp.rotation >= 360.0F) {
				powerUp.rotation = 0.0F;
			}
			this.frontLayer.add(powerUp);
			this.frontLayer.move(powerUp.name, offset, 0.0F);
			try {
				if (!(powerUp.screenX + powerUp.radius < 0.0F)
						&& !(powerUp.screenX - powerUp.radius > GameEngine.getInstance().getScreenWidth())) {
					powerUp.visible = true;
				} else {
					powerUp.visible = false;
				}
			} catch (Exception e) {}
		}
	}

	public static void noOp() {}

	/**
	 * Far-layer buildings follow the tree pattern, comparing screenX with the screen width rather
	 * than x with layer bounds.
	 */
	private void updateBuildings(float offset) {
		try {
			if (buildings.size() > 0) {
				SpriteEntity last = (SpriteEntity) buildings.get(buildings.size() - 1);
				if (last.width / 2.0F + last.screenX <= GameEngine.getInstance().getScreenWidth() + 10.0F) {
					spawnBuilding();
				}
				if (buildings.size() > 10) {
					SpriteEntity old = (SpriteEntity) buildings.get(10);
					if (old.width / 2.0F + old.screenX <= -300.0F && buildings.size() > 0) {
						String name = ((SpriteEntity) buildings.remove(0)).name;
						farLayer.remove(name);
					}
				}
			}
		} catch (Exception e) {}
		for (int index = 0; index < buildings.size(); index++) {
			SpriteEntity building = (SpriteEntity) buildings.get(index);
			farLayer.add(building);
			farLayer.move(building.name, offset, 0.0F);
			try {
				if (!(building.screenX + building.radius < 0.0F)
						&& !(building.screenX - building.radius > GameEngine.getInstance().getScreenWidth())) {
					building.visible = true;
				} else {
					building.visible = false;
				}
			} catch (Exception e) {}
		}
	}

	/**
	 * Flowers follow the updateLands pattern in the land layer and are moved with a zero offset.
	 */
	private void updateFlowers() {
		if (flowers.size() > 0) {
			SpriteEntity last = (SpriteEntity) flowers.get(flowers.size() - 1);
			if (last.width / 2.0F + last.x <= landLayer.getBounds()[2] + 10.0F) {
				spawnFlower();
			}
			if (flowers.size() > 10) {
				SpriteEntity old = (SpriteEntity) flowers.get(10);
				if (old.width / 2.0F + old.x <= landLayer.getBounds()[0] - 300.0F && flowers.size() > 0) {
					String name = ((SpriteEntity) flowers.remove(0)).name;
					landLayer.remove(name);
				}
			}
		}
		for (int index = 0; index < flowers.size(); index++) {
			SpriteEntity flower = (SpriteEntity) flowers.get(index);
			landLayer.add(flower);
			landLayer.move(flower.name, 0.0F, 0.0F);
			try {
				if (!(flower.screenX + flower.radius < 0.0F)
						&& !(flower.screenX - flower.radius > GameEngine.getInstance().getScreenWidth())) {
					flower.visible = true;
				} else {
					flower.visible = false;
				}
			} catch (Exception e) {}
		}
	}

	/**
	 * Back-layer buildings use the screen-space tests of updateBuildings; update() scrolls them at
	 * -16 per second.
	 */
	private void updateBackBuildings(float offset) {
		try {
			if (backBuildings.size() > 0) {
				SpriteEntity last = (SpriteEntity) backBuildings.get(backBuildings.size() - 1);
				if (last.width / 2.0F + last.screenX <= GameEngine.getInstance().getScreenWidth() + 10.0F) {
					spawnBackBuilding();
				}
				if (backBuildings.size() > 10) {
					SpriteEntity old = (SpriteEntity) backBuildings.get(10);
					if (old.width / 2.0F + old.screenX <= -300.0F && backBuildings.size() > 0) {
						String name = ((SpriteEntity) backBuildings.remove(0)).name;
						backLayer.remove(name);
					}
				}
			}
		} catch (Exception e) {}
		for (int index = 0; index < backBuildings.size(); index++) {
			SpriteEntity building = (SpriteEntity) backBuildings.get(index);
			backLayer.add(building);
			backLayer.move(building.name, offset, 0.0F);
			try {
				if (!(building.screenX + building.radius < 0.0F)
						&& !(building.screenX - building.radius > GameEngine.getInstance().getScreenWidth())) {
					building.visible = true;
				} else {
					building.visible = false;
				}
			} catch (Exception e) {}
		}
	}

	/**
	 * Back flowers use the screen-space tests but drop the oldest once the eleventh passes 100
	 * left of the screen instead of 300.
	 */
	private void updateBackFlowers() {
		try {
			if (backFlowers.size() > 0) {
				SpriteEntity last = (SpriteEntity) backFlowers.get(backFlowers.size() - 1);
				if (last.width / 2.0F + last.screenX <= GameEngine.getInstance().getScreenWidth() + 10.0F) {
					spawnBackFlower();
				}
				if (backFlowers.size() > 10) {
					SpriteEntity old = (SpriteEntity) backFlowers.get(10);
					if (old.width / 2.0F + old.screenX <= -100.0F && backFlowers.size() > 0) {
						String name = ((SpriteEntity) backFlowers.remove(0)).name;
						backLayer.remove(name);
					}
				}
			}
		} catch (Exception e) {}
		for (int index = 0; index < backFlowers.size(); index++) {
			SpriteEntity flower = (SpriteEntity) backFlowers.get(index);
			backLayer.add(flower);
			backLayer.move(flower.name, 0.0F, 0.0F);
			try {
				if (!(flower.screenX + flower.radius < 0.0F)
						&& !(flower.screenX - flower.radius > GameEngine.getInstance().getScreenWidth())) {
					flower.visible = true;
				} else {
					flower.visible = false;
				}
			} catch (Exception e) {}
		}
	}

	/**
	 * Low clouds in the back layer, dropped when the eleventh passes 100 left of the screen;
	 * update() scrolls them at -8 per second.
	 */
	private void updateClouds(float offset) {
		try {
			if (clouds.size() > 0) {
				SpriteEntity last = (SpriteEntity) clouds.get(clouds.size() - 1);
				if (last.width / 2.0F + last.screenX <= GameEngine.getInstance().getScreenWidth() + 10.0F) {
					spawnCloud();
				}
				if (clouds.size() > 10) {
					SpriteEntity old = (SpriteEntity) clouds.get(10);
					if (old.width / 2.0F + old.screenX <= -100.0F && clouds.size() > 0) {
						String name = ((SpriteEntity) clouds.remove(0)).name;
						backLayer.remove(name);
					}
				}
			}
		} catch (Exception e) {}
		for (int index = 0; index < clouds.size(); index++) {
			SpriteEntity cloud = (SpriteEntity) clouds.get(index);
			backLayer.add(cloud);
			backLayer.move(cloud.name, offset, 0.0F);
			try {
				if (!(cloud.screenX + cloud.radius < 0.0F)
						&& !(cloud.screenX - cloud.radius > GameEngine.getInstance().getScreenWidth())) {
					cloud.visible = true;
				} else {
					cloud.visible = false;
				}
			} catch (Exception e) {}
		}
	}

	/**
	 * Unlike the capped lists, every leading cloud whose right edge has passed 100 left of the
	 * screen is dropped in the same call with no minimum kept; the loop stops at the first cloud
	 * still within range. New clouds arrive as a batch of three.
	 */
	private void updateTopClouds() {
		try {
			if (topClouds.size() > 0) {
				SpriteEntity last = (SpriteEntity) topClouds.get(topClouds.size() - 1);
				if (last.width / 2.0F + last.screenX <= GameEngine.getInstance().getScreenWidth() + 10.0F) {
					spawnTopClouds();
				}
				for (int checked = 0; checked < topClouds.size(); checked++) {
					SpriteEntity first = (SpriteEntity) topClouds.get(0);
					if (!(first.width / 2.0F + first.screenX <= -100.0F)) {
						break;
					}
					if (topClouds.size() > 0) {
						String name = ((SpriteEntity) topClouds.remove(0)).name;
						landLayer.remove(name);
					}
				}
			}
		} catch (Exception e) {}
		for (int index = 0; index < topClouds.size(); index++) {
			SpriteEntity cloud = (SpriteEntity) topClouds.get(index);
			landLayer.add(cloud);
			landLayer.move(cloud.name, 0.0F, 0.0F);
			try {
				if (!(cloud.screenX + cloud.radius < 0.0F)
						&& !(cloud.screenX - cloud.radius > GameEngine.getInstance().getScreenWidth())) {
					cloud.visible = true;
				} else {
					cloud.visible = false;
				}
			} catch (Exception e) {}
		}
	}

	/**
	 * Same as updateTopClouds for the single clouds in the front layer.
	 */
	private void updateUpperClouds() {
		try {
			if (upperClouds.size() > 0) {
				SpriteEntity last = (SpriteEntity) upperClouds.get(upperClouds.size() - 1);
				if (last.width / 2.0F + last.screenX <= GameEngine.getInstance().getScreenWidth() + 10.0F) {
					spawnUpperCloud();
				}
				for (int checked = 0; checked < upperClouds.size(); checked++) {
					SpriteEntity first = (SpriteEntity) upperClouds.get(0);
					if (!(first.width / 2.0F + first.screenX <= -100.0F)) {
						break;
					}
					if (upperClouds.size() > 0) {
						String name = ((SpriteEntity) upperClouds.remove(0)).name;
						this.frontLayer.remove(name);
					}
				}
			}
		} catch (Exception e) {}
		for (int index = 0; index < upperClouds.size(); index++) {
			SpriteEntity cloud = (SpriteEntity) upperClouds.get(index);
			this.frontLayer.add(cloud);
			this.frontLayer.move(cloud.name, 0.0F, 0.0F);
			try {
				if (!(cloud.screenX + cloud.radius < 0.0F)
						&& !(cloud.screenX - cloud.radius > GameEngine.getInstance().getScreenWidth())) {
					cloud.visible = true;
				} else {
					cloud.visible = false;
				}
			} catch (Exception e) {}
		}
	}

	/**
	 * High clouds in the back layer with the capped trim of updateClouds and no scrolling offset.
	 */
	private void updateHighClouds() {
		try {
			if (highClouds.size() > 0) {
				SpriteEntity last = (SpriteEntity) highClouds.get(highClouds.size() - 1);
				if (last.width / 2.0F + last.screenX <= GameEngine.getInstance().getScreenWidth() + 10.0F) {
					spawnHighCloud();
				}
				if (highClouds.size() > 10) {
					SpriteEntity old = (SpriteEntity) highClouds.get(10);
					if (old.width / 2.0F + old.screenX <= -100.0F && highClouds.size() > 0) {
						String name = ((SpriteEntity) highClouds.remove(0)).name;
						backLayer.remove(name);
					}
				}
			}
		} catch (Exception e) {}
		for (int index = 0; index < highClouds.size(); index++) {
			SpriteEntity cloud = (SpriteEntity) highClouds.get(index);
			backLayer.add(cloud);
			backLayer.move(cloud.name, 0.0F, 0.0F);
			try {
				if (!(cloud.screenX + cloud.radius < 0.0F)
						&& !(cloud.screenX - cloud.radius > GameEngine.getInstance().getScreenWidth())) {
					cloud.visible = true;
				} else {
					cloud.visible = false;
				}
			} catch (Exception e) {}
		}
	}

	/**
	 * Sky clouds live in the land layer, so removal and re-adding go through landLayer.
	 */
	private void updateSkyClouds() {
		try {
			if (skyClouds.size() > 0) {
				SpriteEntity last = (SpriteEntity) skyClouds.get(skyClouds.size() - 1);
				if (last.width / 2.0F + last.screenX <= GameEngine.getInstance().getScreenWidth() + 10.0F) {
					spawnSkyCloud();
				}
				if (skyClouds.size() > 10) {
					SpriteEntity old = (SpriteEntity) skyClouds.get(10);
					if (old.width / 2.0F + old.screenX <= -100.0F && skyClouds.size() > 0) {
						String name = ((SpriteEntity) skyClouds.remove(0)).name;
						landLayer.remove(name);
					}
				}
			}
		} catch (Exception e) {}
		for (int index = 0; index < skyClouds.size(); index++) {
			SpriteEntity cloud = (SpriteEntity) skyClouds.get(index);
			landLayer.add(cloud);
			landLayer.move(cloud.name, 0.0F, 0.0F);
			try {
				if (!(cloud.screenX + cloud.radius < 0.0F)
						&& !(cloud.screenX - cloud.radius > GameEngine.getInstance().getScreenWidth())) {
					cloud.visible = true;
				} else {
					cloud.visible = false;
				}
			} catch (Exception e) {}
		}
	}

	/**
	 * Appends three stacked clouds at base y, base + 100 and base + 200, base being 3600 to 3700,
	 * with textures main5_1024_c1 to c5 where the end values are half as likely. Returns -1 only
	 * when the last entry is null and 0 otherwise; a GameException from a size lookup is swallowed
	 * and the batch is not added.
	 */
	private int spawnTopClouds() {
		int variant = (int) Math.round(Math.random() * 4.0 + 1.0);
		int gap = (int) Math.round(100.0 * Math.random() + -70.0);
		try {
			int baseY = (int) Math.round(100.0 * Math.random() + 3600.0);
			if (topClouds.size() == 0) {
				SpriteEntity first = new SpriteEntity();
				first.name = "chy" + variant + "_0";
				first.texture = "main5_1024_c" + variant;
				int[] size = ResourceManager.getInstance().getTextureSize(first.texture);
				if (size != null) {
					first.width = size[0];
					first.height = size[1];
					// The first batch starts 10 past the camera x scaled by the same 0.1 used as
					// its parallaxX.
					first.x = 10.0F + GameEngine.getInstance().getCamera().getX() * 0.1F;
					first.y = baseY;
					first.parallaxX = 0.1F;
				}
				int secondVariant = (int) Math.round(Math.random() * 4.0 + 1.0);
				SpriteEntity second = new SpriteEntity();
				second.name = "chy" + secondVariant + "_1";
				second.texture = "main5_1024_c" + secondVariant;
				int[] secondSize = ResourceManager.getInstance().getTextureSize(second.texture);
				if (size != null) {
					second.width = secondSize[0];
					second.height = secondSize[1];
					second.x = 10.0F + GameEngine.getInstance().getCamera().getX() * 0.1F;
					second.y = baseY + 100;
					second.parallaxX = 0.1F;
				}
				int thirdVariant = (int) Math.round(Math.random() * 4.0 + 1.0);
				SpriteEntity third = new SpriteEntity();
				third.name = "chy" + thirdVariant + "_2";
				third.texture = "main5_1024_c" + thirdVariant;
				int[] thirdSize = ResourceManager.getInstance().getTextureSize(third.texture);
				if (size != null) {
					third.width = thirdSize[0];
					third.height = thirdSize[1];
					third.x = 10.0F + GameEngine.getInstance().getCamera().getX() * 0.1F;
					third.y = baseY + 200;
					third.parallaxX = 0.1F;
				}
				topClouds.add(first);
				topClouds.add(second);
				topClouds.add(third);
			} else {
				if (topClouds.size() <= 0) {
					return -1;
				}
				SpriteEntity last = (SpriteEntity) topClouds.get(topClouds.size() - 1);
				if (last == null) {
					return -1;
				}
				// All three clouds of a later batch share this start, gap past the last cloud's
				// right edge with gap from -70 to 30, so neighbours may overlap; each is then
				// centred by its own width.
				float start = last.width / 2.0F + last.x + gap;
				SpriteEntity first = new SpriteEntity();
				first.name = "chy" + variant + "_" + topCloudCounter++;
				first.texture = "main5_1024_c" + variant;
				int[] size = ResourceManager.getInstance().getTextureSize(first.texture);
				if (size != null) {
					first.width = size[0];
					first.height = size[1];
					first.x = first.width / 2.0F + start;
					first.y = baseY;
					first.parallaxX = 0.1F;
				}
				int secondVariant = (int) Math.round(Math.random() * 4.0 + 1.0);
				SpriteEntity second = new SpriteEntity();
				second.name = "chy" + secondVariant + "_" + topCloudCounter++;
				second.texture = "main5_1024_c" + secondVariant;
				int[] secondSize = ResourceManager.getInstance().getTextureSize(second.texture);
				if (size != null) {
					second.width = secondSize[0];
					second.height = secondSize[1];
					second.x = second.width / 2.0F + start;
					second.y = baseY + 100;
					second.parallaxX = 0.1F;
				}
				int thirdVariant = (int) Math.round(Math.random() * 4.0 + 1.0);
				SpriteEntity third = new SpriteEntity();
				third.name = "chy" + thirdVariant + "_" + topCloudCounter++;
				third.texture = "main5_1024_c" + thirdVariant;
				int[] thirdSize = ResourceManager.getInstance().getTextureSize(third.texture);
				if (size != null) {
					third.width = thirdSize[0];
					third.height = thirdSize[1];
					third.x = start + third.width / 2.0F;
					third.y = baseY + 200;
					third.parallaxX = 0.1F;
				}
				topClouds.add(first);
				topClouds.add(second);
				topClouds.add(third);
			}
		} catch (GameException e) {}
		return 0;
	}

	/**
	 * Adds one front-layer cloud at y 3400 to 3800. The first sits 10 past the camera x; later
	 * ones start gap, -70 to 30, past the last cloud's right edge. Returns 0 unless the last entry
	 * is null.
	 */
	private int spawnUpperCloud() {
		int variant = (int) Math.round(4.0 * Math.random() + 1.0);
		int gap = (int) Math.round(100.0 * Math.random() + -70.0);
		try {
			int baseY = (int) Math.round(400.0 * Math.random() + 3400.0);
			if (upperClouds.size() == 0) {
				SpriteEntity cloud = new SpriteEntity();
				cloud.name = "chy2" + variant + "_0";
				cloud.texture = "main5_1024_c" + variant;
				int[] size = ResourceManager.getInstance().getTextureSize(cloud.texture);
				if (size != null) {
					cloud.width = size[0];
					cloud.height = size[1];
					cloud.x = 10.0F + GameEngine.getInstance().getCamera().getX();
					cloud.y = baseY;
				}
				upperClouds.add(cloud);
			} else {
				if (upperClouds.size() <= 0) {
					return -1;
				}
				SpriteEntity last = (SpriteEntity) upperClouds.get(upperClouds.size() - 1);
				if (last == null) {
					return -1;
				}
				float start = last.width / 2.0F + last.x + gap;
				SpriteEntity cloud = new SpriteEntity();
				cloud.name = "chy2" + variant + "_" + upperCloudCounter++;
				cloud.texture = "main5_1024_c" + variant;
				int[] size = ResourceManager.getInstance().getTextureSize(cloud.texture);
				if (size != null) {
					cloud.width = size[0];
					cloud.height = size[1];
					cloud.x = start + cloud.width / 2.0F;
					cloud.y = baseY;
				}
				upperClouds.add(cloud);
			}
		} catch (GameException e) {}
		return 0;
	}

	/**
	 * Picks a weighted terrain variant and places the piece with its centre at half its height
	 * plus 25. In mode 3 the gap grows with distance: level is distance / 20000, raised to 1 when
	 * 0, so at distance 65000 the gap is 360 to 510 instead of the usual 120 to 270.
	 */
	private int spawnLand() {
		int variant = pickWeighted(TERRAIN_VARIANTS, terrainWeights);
		int gap;
		if (Achievements.gameMode == 3) {
			int level = distance / 20000;
			gap = (int) Math.round((level != 0 ? level : 1) * 120 + Math.random() * 150.0);
		} else {
			gap = (int) Math.round(Math.random() * 150.0 + 120.0);
		}
		try {
			if (lands.size() == 0) {
				SpriteEntity land = new SpriteEntity();
				land.name = "l" + variant + "_0";
				land.texture = "main4_1024_l" + variant;
				// Snowy runs switch to the main6 textures with a C suffix; size and position come
				// from whichever texture was chosen.
				if (snowing) {
					land.texture = "main6_1024_l" + variant + "C";
				}
				int[] size = ResourceManager.getInstance().getTextureSize(land.texture);
				if (size != null) {
					land.width = size[0];
					land.height = size[1];
					land.x = -50.0F;
					land.y = size[1] / 2 + 25;
				}
				lands.add(land);
			} else {
				if (lands.size() <= 0) {
					return -1;
				}
				SpriteEntity last = (SpriteEntity) lands.get(lands.size() - 1);
				if (last == null) {
					return -1;
				}
				// The new piece's left edge is gap past the previous right edge: last x 100, width
				// 200 and gap 150 give start 350, and a 180-wide piece is centred at 440.
				float start = last.width / 2.0F + last.x + gap;
				SpriteEntity land = new SpriteEntity();
				land.name = "l" + variant + "_" + landCounter++;
				land.texture = "main4_1024_l" + variant;
				if (snowing) {
					land.texture = "main6_1024_l" + variant + "C";
				}
				int[] size = ResourceManager.getInstance().getTextureSize(land.texture);
				if (size != null) {
					land.width = size[0];
					land.height = size[1];
					land.x = start + land.width / 2.0F;
					land.y = size[1] / 2 + 25;
				}
				lands.add(land);
			}
		} catch (GameException e) {}
		return 0;
	}

	/**
	 * Buildings chain from last.x + last.width, a full width rather than half, so the gap also
	 * grows with the previous building's width; their centre is half their height and parallax is
	 * 0.7.
	 */
	private int spawnBuilding() {
		int variant = pickWeighted(TERRAIN_VARIANTS, terrainWeights);
		try {
			int gap = (int) Math.round(100.0 * Math.random() + 220.0);
			if (buildings.size() == 0) {
				SpriteEntity building = new SpriteEntity();
				building.name = "bl" + variant + "_0";
				building.texture = "main4_1024_bl" + variant;
				int[] size = ResourceManager.getInstance().getTextureSize(building.texture);
				if (size != null) {
					building.width = size[0];
					building.height = size[1];
					building.x = -50.0F;
					building.y = size[1] / 2;
					building.parallaxX = 0.7F;
				}
				buildings.add(building);
			} else {
				if (buildings.size() <= 0) {
					return -1;
				}
				SpriteEntity last = (SpriteEntity) buildings.get(buildings.size() - 1);
				if (last == null) {
					return -1;
				}
				float start = last.width + last.x + gap;
				SpriteEntity building = new SpriteEntity();
				building.name = "bl" + variant + "_" + buildingCounter++;
				building.texture = "main4_1024_bl" + variant;
				int[] size = ResourceManager.getInstance().getTextureSize(building.texture);
				if (size != null) {
					building.width = size[0];
					building.height = size[1];
					building.x = start;
					building.y = size[1] / 2;
					building.parallaxX = 0.7F;
				}
				buildings.add(building);
			}
		} catch (GameException e) {}
		return 0;
	}

	/**
	 * Back buildings use the same chaining as spawnBuilding with a 180 to 280 gap and parallax
	 * 0.5.
	 */
	private int spawnBackBuilding() {
		int variant = pickWeighted(TERRAIN_VARIANTS, terrainWeights);
		try {
			int gap = (int) Math.round(100.0 * Math.random() + 180.0);
			if (backBuildings.size() == 0) {
				SpriteEntity building = new SpriteEntity();
				building.name = "b2l" + variant + "_0";
				building.texture = "main5_1024_b2l" + variant;
				int[] size = ResourceManager.getInstance().getTextureSize(building.texture);
				if (size != null) {
					building.width = size[0];
					building.height = size[1];
					building.x = -50.0F;
					building.y = size[1] / 2;
					building.parallaxX = 0.5F;
				}
				backBuildings.add(building);
			} else {
				if (backBuildings.size() <= 0) {
					return -1;
				}
				SpriteEntity last = (SpriteEntity) backBuildings.get(backBuildings.size() - 1);
				if (last == null) {
					return -1;
				}
				float start = last.width + last.x + gap;
				SpriteEntity building = new SpriteEntity();
				building.name = "b2l" + variant + "_" + backBuildingCounter++;
				building.texture = "main5_1024_b2l" + variant;
				int[] size = ResourceManager.getInstance().getTextureSize(building.texture);
				if (size != null) {
					building.width = size[0];
					building.height = size[1];
					building.x = start;
					building.y = size[1] / 2;
					building.parallaxX = 0.5F;
				}
				backBuildings.add(building);
			}
		} catch (GameException e) {}
		return 0;
	}

	/**
	 * roll runs from 1 to 21: 3, 4, 19 and 20 give type 3; 13 to 18 give 2; 8 to 12 leave 1; 5 to
	 * 7 give 6; 1, 2 and 21 give 5. Type 5 spawns at height 300 to 600 and the rest at 100 to
	 * 1400, 200 to 800 apart. compute pays out by the resulting texture main5_1024_p<type>.
	 */
	private int spawnPowerUp() {
		int type = 1;
		int roll = (int) Math.round(20.0 * Math.random() + 1.0);
		if (roll != 20 && roll != 19 && roll != 3 && roll != 4) {
			if (roll != 18 && roll != 17 && roll != 16 && roll != 15 && roll != 14 && roll != 13) {
				if (roll != 12 && roll != 11 && roll != 10 && roll != 9 && roll != 8) {
					if (roll != 7 && roll != 6 && roll != 5) {
						type = 5;
					} else {
						type = 6;
					}
				}
			} else {
				type = 2;
			}
		} else {
			type = 3;
		}
		int gap = (int) Math.round(600.0 * Math.random() + 200.0);
		int height = (int) Math.round(1300.0 * Math.random() + 100.0);
		if (type == 5) {
			height = (int) Math.round(Math.random() * 300.0 + 300.0);
		}
		try {
			if (powerUps.size() == 0) {
				SpriteEntity powerUp = new SpriteEntity();
				powerUp.name = "p2_0";
				powerUp.texture = "main5_1024_p2";
				int[] size = ResourceManager.getInstance().getTextureSize(powerUp.texture);
				if (size != null) {
					powerUp.width = size[0];
					powerUp.height = size[1];
					powerUp.x = 170.0F;
					powerUp.y = 200.0F;
				}
				powerUps.add(powerUp);
			} else {
				if (powerUps.size() <= 0) {
					return -1;
				}
				SpriteEntity last = (SpriteEntity) powerUps.get(powerUps.size() - 1);
				if (last == null) {
					return -1;
				}
				float start = last.width / 2.0F + last.x + gap;
				SpriteEntity powerUp = new SpriteEntity();
				powerUp.name = "p" + type + "_" + powerUpCounter++;
				powerUp.texture = "main5_1024_p" + type;
				int[] size = ResourceManager.getInstance().getTextureSize(powerUp.texture);
				if (size != null) {
					powerUp.width = size[0];
					powerUp.height = size[1];
					powerUp.x = start + powerUp.width / 2.0F;
					powerUp.y = height;
				}
				powerUps.add(powerUp);
			}
		} catch (GameException e) {}
		return 0;
	}

	/**
	 * roll runs from 1 to 17: 9 to 12 give type 3, 8 gives 1, 7 gives 6 and every other value type
	 * 4. These sit at y 2180 to 2980, 200 to 400 apart.
	 */
	private int spawnHighPowerUp() {
		int roll = (int) Math.round(16.0 * Math.random() + 1.0);
		int type;
		if (roll != 12 && roll != 11 && roll != 10 && roll != 9) {
			if (roll == 8) {
				type = 1;
			} else if (roll == 7) {
				type = 6;
			} else {
				type = 4;
			}
		} else {
			type = 3;
		}
		int gap = (int) Math.round(Math.random() * 200.0 + 200.0);
		try {
			int baseY = (int) Math.round(800.0 * Math.random() + 2180.0);
			if (highPowerUps.size() == 0) {
				SpriteEntity powerUp = new SpriteEntity();
				powerUp.name = "p2" + type + "_0";
				powerUp.texture = "main5_1024_p" + type;
				int[] size = ResourceManager.getInstance().getTextureSize(powerUp.texture);
				if (size != null) {
					powerUp.width = size[0];
					powerUp.height = size[1];
					powerUp.x = 500.0F;
					powerUp.y = baseY;
				}
				highPowerUps.add(powerUp);
			} else {
				if (highPowerUps.size() <= 0) {
					return -1;
				}
				SpriteEntity last = (SpriteEntity) highPowerUps.get(highPowerUps.size() - 1);
				if (last == null) {
					return -1;
				}
				float start = last.width / 2.0F + last.x + gap;
				SpriteEntity powerUp = new SpriteEntity();
				powerUp.name = "p2" + type + "_" + highPowerUpCounter++;
				powerUp.texture = "main5_1024_p" + type;
				int[] size = ResourceManager.getInstance().getTextureSize(powerUp.texture);
				if (size != null) {
					powerUp.width = size[0];
					powerUp.height = size[1];
					powerUp.x = start + powerUp.width / 2.0F;
					powerUp.y = baseY;
				}
				highPowerUps.add(powerUp);
			}
		} catch (GameException e) {}
		return 0;
	}

	/**
	 * Full mode places clouds at y 350 to 900 with gaps of 600 to 800; reduced mode uses y 300 to
	 * 520 and gaps of 300 to 450. Parallax is 0.2.
	 */
	private int spawnCloud() {
		int variant = (int) Math.round(4.0 * Math.random() + 1.0);
		int gap = (int) Math.round(200.0 * Math.random() + 600.0);
		int baseY = (int) Math.round(550.0 * Math.random() + 350.0);
		if (!fullGame) {
			gap = (int) Math.round(150.0 * Math.random() + 300.0);
			baseY = (int) Math.round(220.0 * Math.random() + 300.0);
		}
		try {
			if (clouds.size() == 0) {
				SpriteEntity cloud = new SpriteEntity();
				cloud.name = "c" + variant + "_0";
				cloud.texture = "main5_1024_c" + variant;
				int[] size = ResourceManager.getInstance().getTextureSize(cloud.texture);
				if (size != null) {
					cloud.width = size[0];
					cloud.height = size[1];
					cloud.x = 150.0F;
					cloud.y = baseY;
					cloud.parallaxX = 0.2F;
				}
				clouds.add(cloud);
			} else {
				if (clouds.size() <= 0) {
					return -1;
				}
				SpriteEntity last = (SpriteEntity) clouds.get(clouds.size() - 1);
				if (last == null) {
					return -1;
				}
				float start = last.width / 2.0F + last.x + gap;
				SpriteEntity cloud = new SpriteEntity();
				cloud.name = "c" + variant + "_" + cloudCounter++;
				cloud.texture = "main5_1024_c" + variant;
				int[] size = ResourceManager.getInstance().getTextureSize(cloud.texture);
				if (size != null) {
					cloud.width = size[0];
					cloud.height = size[1];
					cloud.x = start + cloud.width / 2.0F;
					cloud.y = baseY;
					cloud.parallaxX = 0.2F;
				}
				clouds.add(cloud);
			}
		} catch (GameException e) {}
		return 0;
	}

	/**
	 * High clouds sit at y 950 to 1700 with gaps of 100 to 250 and parallax 0.1.
	 */
	private int spawnHighCloud() {
		int variant = (int) Math.round(4.0 * Math.random() + 1.0);
		int gap = (int) Math.round(150.0 * Math.random() + 100.0);
		try {
			int baseY = (int) Math.round(750.0 * Math.random() + 950.0);
			if (highClouds.size() == 0) {
				SpriteEntity cloud = new SpriteEntity();
				cloud.name = "c2" + variant + "_0";
				cloud.texture = "main5_1024_c" + variant;
				int[] size = ResourceManager.getInstance().getTextureSize(cloud.texture);
				if (size != null) {
					cloud.width = size[0];
					cloud.height = size[1];
					cloud.x = 150.0F;
					cloud.y = baseY;
					cloud.parallaxX = 0.1F;
				}
				highClouds.add(cloud);
			} else {
				if (highClouds.size() <= 0) {
					return -1;
				}
				SpriteEntity last = (SpriteEntity) highClouds.get(highClouds.size() - 1);
				if (last == null) {
					return -1;
				}
				float start = last.width / 2.0F + last.x + gap;
				SpriteEntity cloud = new SpriteEntity();
				cloud.name = "c2" + variant + "_" + highCloudCounter++;
				cloud.texture = "main5_1024_c" + variant;
				int[] size = ResourceManager.getInstance().getTextureSize(cloud.texture);
				if (size != null) {
					cloud.width = size[0];
					cloud.height = size[1];
					cloud.x = start + cloud.width / 2.0F;
					cloud.y = baseY;
					cloud.parallaxX = 0.1F;
				}
				highClouds.add(cloud);
			}
		} catch (GameException e) {}
		return 0;
	}

	/**
	 * Sky clouds sit at y 2200 to 3100 with gaps of 260 to 360 and parallax 0.1.
	 */
	private int spawnSkyCloud() {
		int variant = (int) Math.round(4.0 * Math.random() + 1.0);
		int gap = (int) Math.round(100.0 * Math.random() + 260.0);
		try {
			int baseY = (int) Math.round(900.0 * Math.random() + 2200.0);
			if (skyClouds.size() == 0) {
				SpriteEntity cloud = new SpriteEntity();
				cloud.name = "c3" + variant + "_0";
				cloud.texture = "main5_1024_c" + variant;
				int[] size = ResourceManager.getInstance().getTextureSize(cloud.texture);
				if (size != null) {
					cloud.width = size[0];
					cloud.height = size[1];
					cloud.x = 150.0F;
					cloud.y = baseY;
					cloud.parallaxX = 0.1F;
				}
				skyClouds.add(cloud);
			} else {
				if (skyClouds.size() <= 0) {
					return -1;
				}
				SpriteEntity last = (SpriteEntity) skyClouds.get(skyClouds.size() - 1);
				if (last == null) {
					return -1;
				}
				float start = last.width / 2.0F + last.x + gap;
				SpriteEntity cloud = new SpriteEntity();
				cloud.name = "c3" + variant + "_" + skyCloudCounter++;
				cloud.texture = "main5_1024_c" + variant;
				int[] size = ResourceManager.getInstance().getTextureSize(cloud.texture);
				if (size != null) {
					cloud.width = size[0];
					cloud.height = size[1];
					cloud.x = start + cloud.width / 2.0F;
					cloud.y = baseY;
					cloud.parallaxX = 0.1F;
				}
				skyClouds.add(cloud);
			}
		} catch (GameException e) {}
		return 0;
	}

	/**
	 * Picks variant 1 or 2 and stands the flower on a base of 2200 to 2400, its centre raised by
	 * half its height; snowy runs use the main6 textures. compute's rope hit boxes expect these
	 * flower textures.
	 */
	private int spawnFlower() {
		int variant = (int) Math.round(Math.random() * 1.0 + 1.0);
		int gap = (int) Math.round(150.0 * Math.random() + 350.0);
		try {
			int baseY = (int) Math.round(200.0 * Math.random() + 2200.0);
			if (flowers.size() == 0) {
				SpriteEntity flower = new SpriteEntity();
				flower.name = "fl" + variant + "_0";
				flower.texture = "game2_1024_fl" + variant;
				if (snowing) {
					flower.texture = "main6_1024_fl" + variant + "C";
				}
				int[] size = ResourceManager.getInstance().getTextureSize(flower.texture);
				if (size != null) {
					flower.width = size[0];
					flower.height = size[1];
					flower.x = -50.0F;
					flower.y = size[1] / 2 + baseY;
				}
				flowers.add(flower);
			} else {
				if (flowers.size() <= 0) {
					return -1;
				}
				SpriteEntity last = (SpriteEntity) flowers.get(flowers.size() - 1);
				if (last == null) {
					return -1;
				}
				float start = last.width / 2.0F + last.x + gap;
				SpriteEntity flower = new SpriteEntity();
				flower.name = "fl" + variant + "_" + flowerCounter++;
				flower.texture = "game2_1024_fl" + variant;
				if (snowing) {
					flower.texture = "main6_1024_fl" + variant + "C";
				}
				int[] size = ResourceManager.getInstance().getTextureSize(flower.texture);
				if (size != null) {
					flower.width = size[0];
					flower.height = size[1];
					flower.x = start + flower.width / 2.0F;
					flower.y = size[1] / 2 + baseY;
				}
				flowers.add(flower);
			}
		} catch (GameException e) {}
		return 0;
	}

	/**
	 * Back flowers use the same heights with gaps of 400 to 550, parallax 0.5, and no snowy
	 * variant.
	 */
	private int spawnBackFlower() {
		int variant = (int) Math.round(Math.random() * 1.0 + 1.0);
		int gap = (int) Math.round(150.0 * Math.random() + 400.0);
		try {
			int baseY = (int) Math.round(200.0 * Math.random() + 2200.0);
			if (backFlowers.size() == 0) {
				SpriteEntity flower = new SpriteEntity();
				flower.name = "bfl" + variant + "_0";
				flower.texture = "main1_1024_bfl" + variant;
				int[] size = ResourceManager.getInstance().getTextureSize(flower.texture);
				if (size != null) {
					flower.width = size[0];
					flower.height = size[1];
					flower.x = -50.0F;
					flower.y = size[1] / 2 + baseY;
					flower.parallaxX = 0.5F;
				}
				backFlowers.add(flower);
			} else {
				if (backFlowers.size() <= 0) {
					return -1;
				}
				SpriteEntity last = (SpriteEntity) backFlowers.get(backFlowers.size() - 1);
				if (last == null) {
					return -1;
				}
				float start = last.width / 2.0F + last.x + gap;
				SpriteEntity flower = new SpriteEntity();
				flower.name = "bfl" + variant + "_" + backFlowerCounter++;
				flower.texture = "main1_1024_bfl" + variant;
				int[] size = ResourceManager.getInstance().getTextureSize(flower.texture);
				if (size != null) {
					flower.width = size[0];
					flower.height = size[1];
					flower.x = start + flower.width / 2.0F;
					flower.y = size[1] / 2 + baseY;
					flower.parallaxX = 0.5F;
				}
				backFlowers.add(flower);
			}
		} catch (GameException e) {}
		return 0;
	}

	/**
	 * Trees stand at y 51 with parallax 1.2 and chain from last.x + last.width. When snowing, the
	 * first tree is snowy for rolls of 3 or more, about 83% of the time, and later trees for rolls
	 * of 5 or more, about 61%.
	 */
	private int spawnTree() {
		try {
			int gap = (int) Math.round(250.0 * Math.random() + 200.0);
			if (trees.size() == 0) {
				SpriteEntity tree = new SpriteEntity();
				tree.name = "tree_0";
				tree.texture = "main5_1024_tree";
				if (snowing && Math.round(Math.random() * 9.0 + 1.0) >= 3) {
					tree.texture = "main5_1024_treeC";
				}
				int[] size = ResourceManager.getInstance().getTextureSize(tree.texture);
				if (size != null) {
					tree.width = size[0];
					tree.height = size[1];
					tree.x = -50.0F;
					tree.y = 51.0F;
					tree.parallaxX = 1.2F;
				}
				trees.add(tree);
			} else {
				if (trees.size() <= 0) {
					return -1;
				}
				SpriteEntity last = (SpriteEntity) trees.get(trees.size() - 1);
				if (last == null) {
					return -1;
				}
				float start = last.width + last.x + gap;
				SpriteEntity tree = new SpriteEntity();
				tree.name = "bl_" + treeCounter++;
				tree.texture = "main5_1024_tree";
				if (snowing && Math.round(Math.random() * 9.0 + 1.0) >= 5) {
					tree.texture = "main5_1024_treeC";
				}
				int[] size = ResourceManager.getInstance().getTextureSize(tree.texture);
				if (size != null) {
					tree.width = size[0];
					tree.height = size[1];
					tree.x = start;
					tree.y = 51.0F;
					tree.parallaxX = 1.2F;
				}
				trees.add(tree);
			}
		} catch (GameException e) {}
		return 0;
	}

	// Stores the distance as a zero-padded field of the per-mode record string when it beats the best one.
	private void saveScore() {
		if (distance > bestDistance) {
			// Padding to nine digits keeps the field width fixed: 12345 becomes 000012345.
			String padded = String.valueOf(distance);
			int length = padded.length();
			for (int index = 0; index < 9 - length; index++) {
				padded = "0" + padded;
			}
			// scoreRecord must hold at least four "_"-separated fields, one per gameMode value. Modes
			// outside 0..3 leave the record unchanged but still save it.
			String first = scoreRecord.split("_")[0];
			String second = scoreRecord.split("_")[1];
			String third = scoreRecord.split("_")[2];
			String fourth = scoreRecord.split("_")[3];
			switch (Achievements.gameMode) {
				case 0:
					scoreRecord = padded + "_" + second + "_" + third + "_" + fourth;
					break;
				case 1:
					scoreRecord = first + "_" + padded + "_" + third + "_" + fourth;
					break;
				case 2:
					scoreRecord = first + "_" + second + "_" + padded + "_" + fourth;
					break;
				case 3:
					scoreRecord = first + "_" + second + "_" + third + "_" + padded;
					break;
				default:
					break;
			}
			// bestDistance is not updated here, so every later call in the same run that still
			// beats it writes the file again.
			SceneManager.writeFile(application, "PersonelHD", scoreRecord);
		}
	}

	/**
	 * Scenery-only frame used in reduced mode: runs lightning and scrolls each list at its own
	 * speed, with no physics, input or render call.
	 */
	public final void update() {
		float deltaTime = Gdx.graphics.getDeltaTime();
		// Frames of 0.08 s or longer count as 0.02 s, so a stall does not jump the scenery.
		if (deltaTime >= 0.08F) {
			deltaTime = 0.02F;
		}
		elapsedTime = 0.02F + elapsedTime;
		try {
			// updateSky receives 0, so the backgrounds stay put while lightning still runs.
			updateSky(0.0F);
			// Speeds in units per second grow toward the front: clouds 8, back buildings 16,
			// buildings 24, land and power-ups 40, trees 55; at 0.02 s a land piece moves 0.8.
			updateClouds(-8.0F * deltaTime);
			updateBackBuildings(-16.0F * deltaTime);
			updateBuildings(-24.0F * deltaTime);
			updateLands(-40.0F * deltaTime);
			updatePowerUps(-40.0F * deltaTime);
			updateHighPowerUps(-40.0F * deltaTime);
			updateTrees(deltaTime * -55.0F);
		} catch (Exception e) {}
	}

	/**
	 * One full-mode frame. After the message timer and any outside pause request it takes one
	 * branch: live play while not crashed and within the mode's time, the result screen otherwise,
	 * or the pause menu while paused. Each branch renders and returns; any exception is printed
	 * and the rest of that frame is skipped.
	 */
	public final void compute(TouchEvent touch) {
		try {
			float deltaTime = Gdx.graphics.getDeltaTime();
			// Periodic notifications to the activity's message handler while playing.
			adTimer += deltaTime;
			// Windows of 20 to 28, 28 to 80 and 80 to 100 seconds each send at most one message,
			// guarded by its flag; past 100 the flags clear and the timer drops to -15.
			if (adTimer > 20.0F && adTimer <= 28.0F) {
				if (!firstAdMessageSent) {
					if (Achievements.gameMode == 2 || Achievements.gameMode == 3) {
						((JetFlyStart) application).messageHandler.sendEmptyMessage(2);
					}
					firstAdMessageSent = true;
				}
			} else if (adTimer > 28.0F && adTimer <= 80.0F) {
				if (!secondAdMessageSent) {
					// Message 1 is held back while paused or crashed, but the flag is still set,
					// so that window sends nothing in this cycle.
					if (!paused && !contactListener.isCrashed()) {
						((JetFlyStart) application).messageHandler.sendEmptyMessage(1);
					}
					secondAdMessageSent = true;
				}
			} else if (adTimer > 80.0F && adTimer <= 100.0F) {
				if (!thirdAdMessageSent) {
					((JetFlyStart) application).messageHandler.sendEmptyMessage(2);
					thirdAdMessageSent = true;
				}
			} else if (adTimer > 100.0F) {
				if (!paused && !contactListener.isCrashed()) {
					((JetFlyStart) application).messageHandler.sendEmptyMessage(1);
				}
				firstAdMessageSent = false;
				thirdAdMessageSent = false;
				secondAdMessageSent = false;
				adTimer = -15.0F;
			}
			// A pause requested from outside only takes effect during live play: never after a
			// crash, and never once mode 0 reaches 15 s, mode 1 30 s or mode 2 60 s. Message 17
			// goes out only when not already paused.
			if (((JetFlyStart) application).pauseRequested && !contactListener.isCrashed()
					&& (Achievements.gameMode != 0 || !(elapsedTime >= 15.0F))
					&& (Achievements.gameMode != 1 || !(elapsedTime >= 30.0F))
					&& (Achievements.gameMode != 2 || !(elapsedTime >= 60.0F))) {
				SoundManager.getInstance().playSound("sound_click");
				if (!paused) {
					((JetFlyStart) application).messageHandler.sendEmptyMessage(17);
				}
				paused = true;
				((JetFlyStart) application).pauseRequested = false;
			}
			if (!paused) {
				elapsedTime += 0.02F;
				// Bodies of the jetboy group whose screen y is at most 50 get solid fixtures;
				// every body above that line sets the head's fixtures to sensors, so the head's
				// final state depends on the bodies processed after it.
				for (Body body : world.getBodies("jetboy")) {
					if (world.toScreen(body.getWorldCenter().x, body.getWorldCenter().y).y <= 50.0F) {
						for (Fixture fixture : body.getFixtureList()) {
							fixture.setSensor(false);
						}
						continue;
					}
					for (Fixture fixture : world.getBody("head").getFixtureList()) {
						fixture.setSensor(true);
					}
				}
				Vector2 position = world.getPosition("body1");
				cameraTarget.x = position.x;
				cameraTarget.y = position.y;
				// Once finished is set, distance keeps the value that saveScore stored.
				if (!finished) {
					distance = Math.round(position.x);
				}
				// The camera's vertical step feeds updateSky, and this scenery block runs in both
				// live play and the result screen.
				updateSky(GameEngine.getInstance().getCamera().getDeltaY());
				updateClouds(0.0F);
				// Detail level 2 drops high clouds, sky clouds, buildings and back flowers, and
				// only level 0 keeps back buildings.
				if (Achievements.detailLevel != 2) {
					updateHighClouds();
					updateSkyClouds();
				}
				updateTopClouds();
				updateUpperClouds();
				if (Achievements.detailLevel == 0) {
					updateBackBuildings(0.0F);
				}
				if (Achievements.detailLevel != 2) {
					updateBuildings(0.0F);
				}
				updateLands(0.0F);
				updateFlowers();
				if (Achievements.detailLevel != 2) {
					updateBackFlowers();
				}
				updatePowerUps(0.0F);
				updateHighPowerUps(0.0F);
				updateTrees(0.0F);
				Vector2 bodyPosition = world.getPosition("body1");
				// Top clouds exist only while body1 is at y 3150 or higher and upper clouds from
				// 3000; below that they are removed, and on entering those heights six spawn calls
				// create 18 top clouds and 6 upper ones.
				if (!(bodyPosition.y >= 3150.0F)) {
					for (int index = 0; index < topClouds.size(); index++) {
						SpriteEntity cloud = (SpriteEntity) topClouds.get(index);
						landLayer.remove(cloud.name);
					}
					topClouds.clear();
				} else if (topClouds.size() == 0) {
					spawnTopClouds();
					spawnTopClouds();
					spawnTopClouds();
					spawnTopClouds();
					spawnTopClouds();
					spawnTopClouds();
				}
				if (!(bodyPosition.y >= 3000.0F)) {
					for (int index = 0; index < upperClouds.size(); index++) {
						SpriteEntity cloud = (SpriteEntity) upperClouds.get(index);
						this.frontLayer.remove(cloud.name);
					}
					upperClouds.clear();
				} else if (upperClouds.size() == 0) {
					spawnUpperCloud();
					spawnUpperCloud();
					spawnUpperCloud();
					spawnUpperCloud();
					spawnUpperCloud();
					spawnUpperCloud();
				}
				// Live play lasts until the contact listener reports a crash or the mode's time
				// limit is reached; mode 3 has no limit.
				if (!contactListener.isCrashed() && (Achievements.gameMode != 0 || !(elapsedTime >= 15.0F))
						&& (Achievements.gameMode != 1 || !(elapsedTime >= 30.0F))
						&& (Achievements.gameMode != 2 || !(elapsedTime >= 60.0F))) {
					if (autoRun) {
						autoRunCircle.rotation = autoRunCircle.rotation + 5.0F;
						if (autoRunCircle.rotation >= 360.0F) {
							autoRunCircle.rotation = 0.0F;
						}
						autoRunCenter.rotation = autoRunCenter.rotation + -5.0F;
						if (autoRunCenter.rotation <= -360.0F) {
							autoRunCenter.rotation = 0.0F;
						}
					}
					// Only the press event is handled; the pause icon is hit-tested first, and
					// pausing returns at once without stepping physics or rendering this frame.
					if (touch != null && touch.pressed) {
						float touchX = touch.x;
						float touchY = touch.y;
						ArrayList hits = hudLayer.hitTest(touchX, touchY);
						if (hits.size() > 0) {
							boolean pauseTapped = false;
							for (Object hit : hits) {
								if (((ClickResult) hit).id.equals("p_id")) {
									pauseTapped = true;
									break;
								}
							}
							if (pauseTapped) {
								SoundManager.getInstance().playSound("sound_click");
								paused = true;
								((JetFlyStart) application).messageHandler.sendEmptyMessage(17);
								return;
							}
						}
						// Touches with x within 40 past the auto-run icon and y no lower than 40
						// below it toggle auto-run. Switching off stops the flame animation and
						// returns before the physics step; switching on plays the leading pool's
						// jet sound, or sound_click2 with a rope attached or no power.
						if (touchX <= autoRunCircle.x + 40.0F && touchY >= autoRunCircle.y - 40.0F) {
							if (autoRun) {
								animations.stop(jetEnd.name);
								jetEnd.texture = null;
								autoRun = false;
								jetParticleTimer = 0.0F;
								return;
							}
							if (!ropeAttached) {
								if (flashPower <= 0 && overdrivePower <= 0) {
									if (lowPower <= 0 && groundBoostPower <= 0) {
										if (nitrogenPower > 0) {
											SoundManager.getInstance().playSound("sound_jet2");
										} else if (power > 0) {
											SoundManager.getInstance().playSound("sound_jet");
										} else {
											SoundManager.getInstance().playSound("sound_click2");
										}
									} else {
										SoundManager.getInstance().playSound("sound_jet4");
									}
								} else {
									SoundManager.getInstance().playSound("sound_jet3");
								}
							} else {
								SoundManager.getInstance().playSound("sound_click2");
							}
							autoRun = true;
							return;
						}
						// Rope shots need no attached rope and either an idle jet or auto-run off.
						// Land hit boxes are each piece's full bounds relative to the camera,
						// flowers use narrower fixed x extents, and a flower hit also sets
						// cloudCity. Both loops run, so a flower hit overwrites a land target from
						// the same touch.
						if (!ropeAttached && (autoRun && !jetOn || !autoRun)) {
							for (int index = 0; index < lands.size(); index++) {
								SpriteEntity land = (SpriteEntity) lands.get(index);
								float left = land.x - land.width / 2.0F - GameEngine.getInstance().getCamera().getX();
								float right = land.width + left;
								float top = land.y + land.height / 2.0F - GameEngine.getInstance().getCamera().getY();
								float bottom = top - land.height;
								if (touchX >= left && touchX <= right && touchY >= bottom && touchY <= top) {
									SoundManager.getInstance().playSound("sound_connect");
									ropeShooting = true;
									ropeTarget.x = GameEngine.getInstance().getCamera().getX() + touchX;
									ropeTarget.y = GameEngine.getInstance().getCamera().getY() + touchY;
									jetParticleTimer = 0.0F;
									break;
								}
							}
							for (int index = 0; index < flowers.size(); index++) {
								SpriteEntity flower = (SpriteEntity) flowers.get(index);
								float left = flower.x - 63.0F - GameEngine.getInstance().getCamera().getX();
								float right = flower.x + 73.0F - GameEngine.getInstance().getCamera().getX();
								if (flower.texture.equals("game2_1024_fl1")) {
									left = flower.x - 68.0F - GameEngine.getInstance().getCamera().getX();
									right = flower.x + 57.0F - GameEngine.getInstance().getCamera().getX();
								}
								float top = flower.y + flower.height / 2.0F - GameEngine.getInstance().getCamera().getY();
								float bottom = top - flower.height;
								if (touchX >= left && touchX <= right && touchY >= bottom && touchY <= top) {
									SoundManager.getInstance().playSound("sound_connect");
									ropeShooting = true;
									ropeTarget.x = GameEngine.getInstance().getCamera().getX() + touchX;
									ropeTarget.y = GameEngine.getInstance().getCamera().getY() + touchY;
									jetParticleTimer = 0.0F;
									Achievements.cloudCity = true;
									break;
								}
							}
						} else if (ropeAttached) {
							// Any other press while a rope is attached releases it.
							rope.removeSegments();
							ropeAttached = false;
						}
					}
					// extendRope is retried every frame until it reports the rope reached the
					// target, and only then does the rope start pulling.
					if (ropeShooting && rope.extendRope(world.getBody("lowerarm"), ropeTarget)) {
						ropeAttached = true;
						ropeShooting = false;
					}
					Vector2 current = world.getPosition("body1");
					cameraTarget.x = current.x;
					cameraTarget.y = current.y;
					if (cameraTarget.y >= 3800.0F) {
						Achievements.lightningClouds = true;
					}
					// Zoom falls from 1 at y 500 to 0.85 at y 2000, then to 0.8 at y 4000, and
					// stays 0.8 above; at y 1250 it is about 0.925. The clamps guard against float
					// drift at the ends.
					if (cameraTarget.y >= 500.0F && cameraTarget.y <= 2000.0F) {
						GameEngine.getInstance().getCamera().zoom = 1.0F - (cameraTarget.y - 500.0F) * 9.999998e-05F;
						if (GameEngine.getInstance().getCamera().zoom <= 0.85F) {
							GameEngine.getInstance().getCamera().zoom = 0.85F;
						}
						if (GameEngine.getInstance().getCamera().zoom >= 1.0F) {
							GameEngine.getInstance().getCamera().zoom = 1.0F;
						}
					} else if (cameraTarget.y < 500.0F) {
						GameEngine.getInstance().getCamera().zoom = 1.0F;
					} else if (cameraTarget.y > 2000.0F && cameraTarget.y <= 4000.0F) {
						GameEngine.getInstance().getCamera().zoom = 0.85F - (cameraTarget.y - 2000.0F) * 2.5000007e-05F;
						if (GameEngine.getInstance().getCamera().zoom <= 0.8F) {
							GameEngine.getInstance().getCamera().zoom = 0.8F;
						}
						if (GameEngine.getInstance().getCamera().zoom >= 0.85F) {
							GameEngine.getInstance().getCamera().zoom = 0.85F;
						}
					} else {
						GameEngine.getInstance().getCamera().zoom = 0.8F;
					}
					// The world steps before this frame's rope or thrust force is applied below,
					// so those forces take effect on the next step.
					world.step();
					animations.update(deltaTime);
					GameEngine.getInstance().focus(cameraTarget);
					// A pickup within 73 of body1 is collected once, alpha 0 marking it taken.
					// Rewards: p2 gives 800, p3 1800 nitrogen, p6 900 low, p5 1000 flash and any
					// other texture 400, each amount also added to power.
					for (SpriteEntity powerUp : (List<SpriteEntity>) powerUps) {
						if (Math.pow(Math.pow(powerUp.x - current.x, 2.0) + Math.pow(powerUp.y - current.y, 2.0), 0.5) < 73.0
								&& powerUp.alpha != 0.0F) {
							powerUp.alpha = 0.0F;
							if (powerUp.texture.equals("main5_1024_p2")) {
								SoundManager.getInstance().playSound("sound_eat");
								power += 800;
								starParticle.texture = "jetstar";
							} else if (powerUp.texture.equals("main5_1024_p3")) {
								if (jetOn && autoRun) {
									SoundManager.getInstance().playSound("sound_jet2");
								} else {
									SoundManager.getInstance().playSound("sound_eat2");
								}
								nitrogenPower += 1800;
								power += 1800;
								starParticle.texture = "nitrongenstar";
							} else if (powerUp.texture.equals("main5_1024_p6")) {
								if (jetOn && autoRun) {
									SoundManager.getInstance().playSound("sound_jet4");
								} else {
									SoundManager.getInstance().playSound("sound_eat2");
								}
								lowPower += 900;
								power += 900;
								starParticle.texture = "lowstar";
							} else if (powerUp.texture.equals("main5_1024_p5")) {
								if (jetOn && autoRun) {
									SoundManager.getInstance().playSound("sound_jet3");
								} else {
									SoundManager.getInstance().playSound("sound_eat2");
								}
								flashPower += 1000;
								power += 1000;
								starParticle.texture = "flashstar";
							} else {
								SoundManager.getInstance().playSound("sound_eat");
								power += 400;
								starParticle.texture = "jetstar";
							}
							starParticle.x = powerUp.x;
							starParticle.y = powerUp.y;
							effectLayer.add(starParticle);
							ParticleEffect effect = ResourceManager.getInstance().getParticleEffect(starParticle.texture);
							if (effect != null) {
								effect.start();
							}
						}
					}
					// High pickups pay less: p1 gives 400, p3 700 nitrogen, p6 900 low, and
					// anything else 300 to power plus 300 to nitrogen.
					for (SpriteEntity powerUp : (List<SpriteEntity>) highPowerUps) {
						if (Math.pow(Math.pow(powerUp.x - current.x, 2.0) + Math.pow(powerUp.y - current.y, 2.0), 0.5) < 73.0
								&& powerUp.alpha != 0.0F) {
							powerUp.alpha = 0.0F;
							if (powerUp.texture.equals("main5_1024_p1")) {
								SoundManager.getInstance().playSound("sound_eat");
								power += 400;
								starParticle.texture = "jetstar";
							} else if (powerUp.texture.equals("main5_1024_p3")) {
								SoundManager.getInstance().playSound("sound_eat2");
								nitrogenPower += 700;
								power += 700;
								starParticle.texture = "nitrongenstar";
							} else if (powerUp.texture.equals("main5_1024_p6")) {
								if (jetOn && autoRun) {
									SoundManager.getInstance().playSound("sound_jet4");
								} else {
									SoundManager.getInstance().playSound("sound_eat2");
								}
								lowPower += 900;
								power += 900;
								starParticle.texture = "lowstar";
							} else {
								SoundManager.getInstance().playSound("sound_eat2");
								power += 300;
								nitrogenPower += 300;
								starParticle.texture = "nitrongenstar";
							}
							starParticle.x = powerUp.x;
							starParticle.y = powerUp.y;
							effectLayer.add(starParticle);
							ParticleEffect effect = ResourceManager.getInstance().getParticleEffect(starParticle.texture);
							if (effect != null) {
								effect.start();
							}
						}
					}
					// The flame is removed every frame and re-added only by the thrust code below,
					// so it vanishes on the first frame without thrust.
					effectLayer.remove(jetEnd.name);
					// After thrust stops, a rope attaches or auto-run is turned off, the jet
					// particle lingers 1 s if the jet is off and 0.3 s otherwise before it is
					// removed.
					if (effectLayer.contains(jetParticle.name) && (!jetOn || ropeAttached || !autoRun)) {
						jetParticleTimer += deltaTime;
						if (jetParticleTimer > (!jetOn ? 1.0F : 0.3F)) {
							jetParticleTimer = 0.0F;
							effectLayer.remove(jetParticle.name);
						}
					}
					// One-shot bursts are removed once their effect reports complete.
					if (effectLayer.contains(bombParticle.name)
							&& ResourceManager.getInstance().getParticleEffect(bombParticle.texture).isComplete()) {
						effectLayer.remove(bombParticle.name);
					}
					if (effectLayer.contains(starParticle.name)
							&& ResourceManager.getInstance().getParticleEffect(starParticle.texture).isComplete()) {
						effectLayer.remove(starParticle.name);
					}
					// The overdrive overlay trails body1 by 110 right and 25 up while its
					// animation exists.
					if (animations.getAnimation(overdrive.name) != null) {
						overdrive.x = current.x + 110.0F;
						overdrive.y = current.y + 25.0F;
					} else {
						effectLayer.remove(overdrive.name);
					}
					// With a rope attached, lowerarm receives a force built from the rope tip's
					// coordinates instead of any jet thrust.
					if (ropeAttached) {
						Vector2 tip = rope.getTip();
						if (tip != null) {
							world.applyForce("lowerarm", tip.x, tip.y);
						}
					} else if (jetOn || power > 0 && GameEngine.getInstance().getCamera().getDeltaY() <= 0.0F) {
						// The jet starts when power is available and the camera is not moving up;
						// the start sound follows pool precedence and plays only in auto-run.
						if (!jetOn && power > 0 && GameEngine.getInstance().getCamera().getDeltaY() <= 0.0F && autoRun) {
							if (flashPower <= 0 && overdrivePower <= 0) {
								if (lowPower <= 0 && groundBoostPower <= 0) {
									if (nitrogenPower > 0) {
										SoundManager.getInstance().playSound("sound_jet2");
									} else {
										SoundManager.getInstance().playSound("sound_jet");
									}
								} else {
									SoundManager.getInstance().playSound("sound_jet4");
								}
							} else {
								SoundManager.getInstance().playSound("sound_jet3");
							}
						}
						jetOn = true;
						float angle = world.getBody("jetequ").getAngle();
						// The flame and particle sit 32 units behind the jetpack centre along its
						// angle, raised by 3; at angle 0 that is 32 to the left.
						jetEnd.x = world.getPosition("jetequ").x - 32.0F * (float) Math.cos(-angle);
						jetEnd.y = world.getPosition("jetequ").y - 32.0F * (float) Math.sin(-angle) + 3.0F;
						jetEnd.rotation = (float) Math.toDegrees(angle);
						jetParticle.x = world.getPosition("jetequ").x - 32.0F * (float) Math.cos(-angle);
						jetParticle.y = world.getPosition("jetequ").y - 32.0F * (float) Math.sin(-angle) + 3.0F;
						jetParticle.rotation = (float) (Math.toDegrees(angle) % 360.0);
						if (!ropeAttached && autoRun) {
							effectLayer.add(jetParticle);
							effectLayer.add(jetEnd);
						}
						float direction;
						// Flash aims straight up. Otherwise the angle is 90 - h * 90 / ceiling
						// degrees up to the ceiling and ceiling * 90 / h - 90 above it: with
						// ceiling 1300, h 650 gives 45 and h 2600 gives -45, steering body1 toward
						// the ceiling. Overdrive uses 4100, since 369000 is 4100 times 90.
						if (flashPower > 0) {
							direction = (float) Math.toRadians(90.0);
							flashBoostActive = true;
						} else if (overdrivePower > 0) {
							float height = current.y;
							direction = height <= 4100.0F ? (float) Math.toRadians(90.0F - height * 90.0F / 4100.0F)
									: (float) Math.toRadians(369000.0F / height - 90.0F);
							Math.round(100.0 * Math.random() + 3800.0);
						} else {
							float height = current.y;
							int ceiling = 1300;
							if (lowPower > 0) {
								ceiling = 280;
							} else if (groundBoostPower > 0) {
								ceiling = 4000;
							} else if (nitrogenPower > 0) {
								ceiling = 3100;
							}
							if (height <= ceiling) {
								direction = (float) Math.toRadians(90.0F - height * 90.0F / ceiling);
							} else {
								direction = (float) Math.toRadians(ceiling * 90.0F / height - 90.0F);
							}
						}
						// Thrust scales with frame time and later checks override earlier ones, so
						// ground boost's 9000 wins over overdrive's 15000 when both are active; at
						// 0.016 s the base 8000 gives 128.
						float thrust = 8000.0F * Gdx.graphics.getDeltaTime();
						if (nitrogenPower > 0) {
							thrust = 10000.0F * Gdx.graphics.getDeltaTime();
						}
						if (flashPower > 0) {
							thrust = 15000.0F * Gdx.graphics.getDeltaTime();
						}
						if (overdrivePower > 0) {
							thrust = 15000.0F * Gdx.graphics.getDeltaTime();
						}
						if (groundBoostPower > 0) {
							thrust = 9000.0F * Gdx.graphics.getDeltaTime();
						}
						// Without auto-run no force is applied and no power drains, even though
						// jetOn is already set.
						if (autoRun) {
							world.applyForce("head", (float) Math.cos(direction) * thrust, thrust * (float) Math.sin(direction));
							String animation = "anim_jetpower";
							jetParticle.texture = "jetpower";
							if (flashPower <= 0 && overdrivePower <= 0) {
								if (lowPower <= 0 && groundBoostPower <= 0) {
									if (nitrogenPower > 0) {
										animation = "anim_nitrongen";
										jetParticle.texture = "nitrongen";
									}
								} else {
									animation = "anim_lowpower";
									jetParticle.texture = "lowpower";
								}
							} else {
								animation = "anim_flashpower";
								jetParticle.texture = "flashpower";
							}
							if (animations.getAnimation(jetEnd.name) == null) {
								animations.play(jetEnd.name, animation);
							}
							// powerful is marked above 4000 power, and notDeadYet when thrusting
							// with power while the listener reports ground contact.
							if (power > 4000) {
								Achievements.powerful = true;
							}
							if (power > 0 && contactListener.isGrounded()) {
								Achievements.notDeadYet = true;
							}
							// Each thrust frame costs 8 from power and 8 from the leading pool; a
							// 1800 nitrogen pickup lasts 225 frames. When power reaches 0 the jet
							// turns off.
							power -= 8;
							if (power <= 0) {
								power = 0;
								jetOn = false;
								jetParticleTimer = 0.0F;
							}
							if (flashPower <= 0 && overdrivePower <= 0) {
								if (lowPower <= 0 && groundBoostPower <= 0) {
									if (nitrogenPower > 0) {
										nitrogenPower -= 8;
										if (nitrogenPower <= 0) {
											nitrogenPower = 0;
										}
									}
								} else if (lowPower > 0) {
									if (cameraTarget.y >= 3000.0F) {
										Achievements.fallenMan = true;
									} else if (cameraTarget.y <= 280.0F) {
										Achievements.lowFlying = true;
									}
									lowPower -= 8;
									if (lowPower <= 0) {
										lowPower = 0;
										// When lowPower runs out with body1 at y 320 or lower, a
										// 200 ground boost follows and steers toward the 4000
										// ceiling.
										if (current.y <= 320.0F) {
											groundBoostPower = 200;
											power += 200;
										}
									}
								} else if (groundBoostPower > 0) {
									groundBoostPower -= 8;
									if (groundBoostPower <= 0) {
										groundBoostPower = 0;
									}
								}
							} else {
								// Flash and overdrive drain together; when flash empties after a
								// flash-driven thrust, the jet switches off.
								flashPower -= 8;
								if (flashPower <= 0) {
									flashPower = 0;
									if (flashBoostActive) {
										jetOn = false;
										flashBoostActive = false;
										jetParticleTimer = 0.0F;
									}
								}
								overdrivePower -= 8;
								if (overdrivePower <= 0) {
									overdrivePower = 0;
								}
							}
						}
					}
					// The HUD power font follows the same pool precedence as thrust and sounds.
					String font = "game_info_font1";
					if (flashPower <= 0 && overdrivePower <= 0) {
						if (lowPower <= 0 && groundBoostPower <= 0) {
							if (nitrogenPower > 0) {
								font = "game_info_font3";
							} else if (power > 0) {
								font = "game_info_font2";
							}
						} else {
							font = "game_info_font6";
						}
					} else {
						font = "game_info_font4";
					}
					// Right-side HUD text adds the engine offset over scale, mirroring the
					// left-edge correction of the HUD icons.
					textLayer.setText("jetpower", font, "Power  " + power, null,
							580.0F + GameEngine.getInstance().getOffsetX() / GameEngine.getInstance().getScaleX(),
							42.0F + GameEngine.getInstance().getOffsetY() / GameEngine.getInstance().getScaleY());
					textLayer.setText("jetPHdistance", "game_info_font1", "Farest  " + bestDistance, null,
							550.0F + GameEngine.getInstance().getOffsetX() / GameEngine.getInstance().getScaleX(),
							462.0F - GameEngine.getInstance().getOffsetY() / GameEngine.getInstance().getScaleY());
					textLayer.setText("jetdistance", "game_info_font1", "Distance  " + distance, null,
							550.0F + GameEngine.getInstance().getOffsetX() / GameEngine.getInstance().getScaleX(),
							432.0F - GameEngine.getInstance().getOffsetY() / GameEngine.getInstance().getScaleY());
					textLayer.setText("jettime", "game_info_font1", "Time  " + Math.round(elapsedTime) + timeLimitLabel, null,
							570.0F + GameEngine.getInstance().getOffsetX() / GameEngine.getInstance().getScaleX(),
							402.0F - GameEngine.getInstance().getOffsetY() / GameEngine.getInstance().getScaleY());
					if (Achievements.fpsMode == 0) {
						textLayer.setText("jetfps", "game_info_font1", "FPS " + Gdx.graphics.getFramesPerSecond(), null,
								17.0F - GameEngine.getInstance().getOffsetX() / GameEngine.getInstance().getScaleX(),
								402.0F - GameEngine.getInstance().getOffsetY() / GameEngine.getInstance().getScaleY());
					}
					// Achievements are checked after every live frame, then the frame renders.
					checkAchievements();
					GameEngine.getInstance().render();
					return;
				}
				((JetFlyStart) application).pauseRequested = false;
				// Message 2 is sent on every frame while the panel is still at its start height,
				// including the two seconds between a crash and the slide.
				if (resultPanel.y == 660.0F) {
					((JetFlyStart) application).messageHandler.sendEmptyMessage(2);
				}
				// The crash effects run once: sound, camera shake and an explosion at body1's x
				// and y 50.
				if (contactListener.isCrashed()) {
					if (!crashHandled) {
						SoundManager.getInstance().playSound("sound_over");
						crashHandled = true;
						GameEngine.getInstance().getCamera().shake();
						bombParticle.x = bodyPosition.x;
						bombParticle.y = 50.0F;
						effectLayer.add(bombParticle);
						ParticleEffect effect = ResourceManager.getInstance().getParticleEffect(bombParticle.texture);
						if (effect != null) {
							effect.start();
						}
					}
					// Two seconds after the crash the run is finished and the score saved;
					// distance stops changing from then on.
					if (!finished) {
						gameOverTimer += deltaTime;
						if (gameOverTimer >= 2.0F) {
							gameOverTimer = 0.0F;
							finished = true;
							saveScore();
						}
					}
				}
				if (ropeAttached) {
					rope.removeSegments();
				}
				effectLayer.remove(jetEnd.name);
				if (effectLayer.contains(jetParticle.name) && (!jetOn || ropeAttached || !autoRun)) {
					jetParticleTimer += deltaTime;
					if (jetParticleTimer > (!jetOn ? 1.0F : 0.3F)) {
						jetParticleTimer = 0.0F;
						effectLayer.remove(jetParticle.name);
					}
				}
				if (effectLayer.contains(bombParticle.name)
						&& ResourceManager.getInstance().getParticleEffect(bombParticle.texture).isComplete()) {
					effectLayer.remove(bombParticle.name);
				}
				if (effectLayer.contains(starParticle.name)
						&& ResourceManager.getInstance().getParticleEffect(starParticle.texture).isComplete()) {
					effectLayer.remove(starParticle.name);
				}
				// Reaching the time limit swaps the panel to the time-up image, which starts the
				// slide without a crash.
				if (Achievements.gameMode == 0 && elapsedTime >= 15.0F
						|| Achievements.gameMode == 1 && elapsedTime >= 30.0F
						|| Achievements.gameMode == 2 && elapsedTime >= 60.0F) {
					resultPanel.texture = "game2_1024_timeup";
				}
				// The slide speed grows by 15 each frame, so from 660 the panel reaches 643, 611,
				// 564, 502, 425, 333, 226 and 104, then snaps to 235 after eight frames, when the
				// HUD is cleared and the time shown is capped at the mode's limit.
				if (resultPanel.y != 235.0F && (resultPanel.texture.equals("game2_1024_timeup") || finished)) {
					resultPanelSpeed = (int) (resultPanelSpeed + 15.0F);
					resultPanel.y -= resultPanelSpeed;
					if (resultPanel.y < 215.0F) {
						resultPanel.y = 235.0F;
						textLayer.remove("jetPHdistance");
						textLayer.remove("jetdistance");
						textLayer.remove("jettime");
						textLayer.remove("jetpower");
						if (Achievements.gameMode == 0 && elapsedTime >= 15.0F) {
							elapsedTime = 15.0F;
						}
						if (Achievements.gameMode == 1 && elapsedTime >= 30.0F) {
							elapsedTime = 30.0F;
						}
						if (Achievements.gameMode == 2 && elapsedTime >= 60.0F) {
							elapsedTime = 60.0F;
						}
						textLayer.setText("result_time", "game_info_font5", "" + Math.round(elapsedTime), null, 430.0F, 280.0F);
					}
				} else if (resultPanel.y != 235.0F) {
					// While the panel waits after a crash the HUD keeps updating.
					String font = "game_info_font1";
					if (flashPower <= 0 && overdrivePower <= 0) {
						if (lowPower <= 0 && groundBoostPower <= 0) {
							if (nitrogenPower > 0) {
								font = "game_info_font3";
							} else if (power > 0) {
								font = "game_info_font2";
							}
						} else {
							font = "game_info_font6";
						}
					} else {
						font = "game_info_font4";
					}
					textLayer.setText("jetpower", font, "Power  " + power, null,
							580.0F + GameEngine.getInstance().getOffsetX() / GameEngine.getInstance().getScaleX(),
							42.0F + GameEngine.getInstance().getOffsetY() / GameEngine.getInstance().getScaleY());
					textLayer.setText("jetPHdistance", "game_info_font1", "Farest  " + bestDistance, null,
							550.0F + GameEngine.getInstance().getOffsetX() / GameEngine.getInstance().getScaleX(),
							462.0F - GameEngine.getInstance().getOffsetY() / GameEngine.getInstance().getScaleY());
					textLayer.setText("jetdistance", "game_info_font1", "Distance  " + distance, null,
							550.0F + GameEngine.getInstance().getOffsetX() / GameEngine.getInstance().getScaleX(),
							432.0F - GameEngine.getInstance().getOffsetY() / GameEngine.getInstance().getScaleY());
					textLayer.setText("jettime", "game_info_font1", "Time  " + Math.round(elapsedTime) + timeLimitLabel, null,
							570.0F + GameEngine.getInstance().getOffsetX() / GameEngine.getInstance().getScaleX(),
							402.0F - GameEngine.getInstance().getOffsetY() / GameEngine.getInstance().getScaleY());
				}
				// The panel is re-added each frame so it shows as soon as it starts moving.
				this.resultLayer.add(resultPanel);
				// Once landed, buttons grow: growth rises by one each frame and height by growth,
				// giving 3, 7, 12, 18, 25, 33, 42, 52 and 63, then snapping to 128 by 49; width is
				// 2.6 times height until then.
				if (resultPanel.y == 235.0F) {
					textLayer.setText("result_distance", "game_info_font5", "" + distance, null, 430.0F, 220.0F);
					if (resultButtonWidth != 128.0F) {
						resultButtonGrowth++;
						resultButtonHeight += resultButtonGrowth;
						resultButtonWidth = resultButtonHeight * 2.6F;
						if (resultButtonHeight > 58.0F) {
							resultButtonHeight = 49.0F;
							resultButtonWidth = 128.0F;
						}
					}
					this.resultLayer.setButton("menu_menu_id", "main1_1024_r_menu", resultButtonWidth, resultButtonHeight, 223.0F, 124.0F);
					this.resultLayer.setButton("menu_replay_id", "main1_1024_r_replay", resultButtonWidth, resultButtonHeight, 365.0F, 124.0F);
					this.resultLayer.setButton("menu_submit_id", "main1_1024_r_submit", resultButtonWidth, resultButtonHeight, 507.0F, 124.0F);
				}
				// Same zoom curve as live play, except 0.68 above y 4000.
				if (cameraTarget.y >= 500.0F && cameraTarget.y <= 2000.0F) {
					GameEngine.getInstance().getCamera().zoom = 1.0F - (cameraTarget.y - 500.0F) * 9.999998e-05F;
					if (GameEngine.getInstance().getCamera().zoom <= 0.85F) {
						GameEngine.getInstance().getCamera().zoom = 0.85F;
					}
					if (GameEngine.getInstance().getCamera().zoom >= 1.0F) {
						GameEngine.getInstance().getCamera().zoom = 1.0F;
					}
				} else if (cameraTarget.y < 500.0F) {
					GameEngine.getInstance().getCamera().zoom = 1.0F;
				} else if (cameraTarget.y > 2000.0F && cameraTarget.y <= 4000.0F) {
					GameEngine.getInstance().getCamera().zoom = 0.85F - (cameraTarget.y - 2000.0F) * 2.5000007e-05F;
					if (GameEngine.getInstance().getCamera().zoom <= 0.8F) {
						GameEngine.getInstance().getCamera().zoom = 0.8F;
					}
					if (GameEngine.getInstance().getCamera().zoom >= 0.85F) {
						GameEngine.getInstance().getCamera().zoom = 0.85F;
					}
				} else {
					GameEngine.getInstance().getCamera().zoom = 0.68F;
				}
				world.step();
				animations.update(deltaTime);
				GameEngine.getInstance().focus(cameraTarget);
				// Result buttons respond only once the panel has landed; every choice saves the
				// score first.
				if (touch != null && touch.pressed && resultPanel.y == 235.0F) {
					ArrayList hits = this.resultLayer.hitTest(touch.x, touch.y);
					if (hits.size() > 0) {
						for (Object hit : hits) {
							ClickResult button = (ClickResult) hit;
							// Menu clears the result layer and sets returnToMenu for the host to
							// read.
							if (button.id.equals("menu_menu_id")) {
								SoundManager.getInstance().playSound("sound_click");
								saveScore();
								this.resultLayer.clear();
								returnToMenu = true;
								((JetFlyStart) application).messageHandler.sendEmptyMessage(2);
								break;
							}
							// Replay resets the button sizes so they grow in again, then restart
							// rebuilds the run in place.
							if (button.id.equals("menu_replay_id")) {
								SoundManager.getInstance().playSound("sound_click");
								saveScore();
								this.resultLayer.clear();
								resultButtonHeight = 0.0F;
								resultButtonWidth = 0.0F;
								restart();
								((JetFlyStart) application).messageHandler.sendEmptyMessage(1);
								break;
							}
							// Submit stores the distance in Achievements.scoreToSubmit before
							// sending message 3; the result screen stays up and its buttons grow
							// in again.
							if (button.id.equals("menu_submit_id")) {
								SoundManager.getInstance().playSound("sound_click");
								saveScore();
								resultButtonHeight = 0.0F;
								resultButtonWidth = 0.0F;
								Achievements.scoreToSubmit = distance;
								((JetFlyStart) application).messageHandler.sendEmptyMessage(3);
								break;
							}
						}
					}
				}
				// In fpsMode 0 the frame rate stays on screen here as well.
				if (Achievements.fpsMode == 0) {
					textLayer.setText("jetfps", "game_info_font1", "FPS " + Gdx.graphics.getFramesPerSecond(), null,
							17.0F - GameEngine.getInstance().getOffsetX() / GameEngine.getInstance().getScaleX(),
							402.0F - GameEngine.getInstance().getOffsetY() / GameEngine.getInstance().getScaleY());
				}
				// A camera shake still running is stopped before this frame renders.
				if (GameEngine.getInstance().getCamera().isShaking()) {
					GameEngine.getInstance().getCamera().stopShaking();
				}
				GameEngine.getInstance().render();
				return;
			}
			// While paused the flame and jet particle are removed and nothing else moves.
			effectLayer.remove(jetEnd.name);
			effectLayer.remove(jetParticle.name);
			// The panel grows with growth rising by 15 per frame: height goes 21, 53, 100, 162,
			// 239, 331, 438, and at 390 or more snaps to 340 by 533. The layer is rebuilt each
			// growing frame.
			if (pauseMenuHeight != 340.0F) {
				pauseMenuGrowth += 15;
				pauseMenuHeight += pauseMenuGrowth;
				pauseMenuWidth = pauseMenuHeight * 1.57F;
				if (pauseMenuHeight >= 390.0F) {
					pauseMenuHeight = 340.0F;
					pauseMenuWidth = 533.0F;
				}
				pauseLayer.clear();
				pauseLayer.setImage("pause_id", !SoundManager.getInstance().isSoundOn() ? "main1_1024_pause_mute" : "game2_1024_pause_umute",
						pauseMenuWidth, pauseMenuHeight, 360.0F, 235.0F);
				// These four buttons have no texture until tapped, serving as hit areas over the
				// panel image.
				pauseLayer.setButton("pause_backgame_id", null, 166.0F, 35.0F, 361.0F, 268.5F);
				pauseLayer.setButton("pause_restart_id", null, 166.0F, 35.0F, 361.0F, 214.5F);
				pauseLayer.setButton("pause_sound_id", null, 166.0F, 35.0F, 367.0F, 162.5F);
				pauseLayer.setButton("pause_tomenu_id", null, 166.0F, 35.0F, 366.0F, 117.5F);
			}
			// A tap highlights the entry and stores it; the action itself waits for the 0.3 s
			// delay below.
			if (touch != null && touch.pressed) {
				ArrayList hits = pauseLayer.hitTest(touch.x, touch.y);
				if (hits.size() > 0) {
					for (Object hit : hits) {
						ClickResult button = (ClickResult) hit;
						if (button.id.equals("pause_backgame_id")) {
							SoundManager.getInstance().playSound("sound_click");
							pauseLayer.setImage("pause_menubg_id", "main1_1024_p_selectbg", 234.0F, 104.0F, 361.0F, 268.5F);
							pauseLayer.setButton("pause_backgame_id", "main1_1024_p_return", 166.0F, 35.0F, 361.0F, 268.5F);
							selectedPauseAction = button.id;
							pauseActionTimer = 0.0F;
							break;
						}
						if (button.id.equals("pause_restart_id")) {
							SoundManager.getInstance().playSound("sound_click");
							pauseLayer.setImage("pause_menubg_id", "main1_1024_p_selectbg", 234.0F, 104.0F, 361.0F, 214.5F);
							pauseLayer.setButton("pause_restart_id", "main1_1024_p_replay", 166.0F, 35.0F, 361.0F, 214.5F);
							selectedPauseAction = button.id;
							pauseActionTimer = 0.0F;
							break;
						}
						// The sound entry swaps both images to the state the toggle will produce,
						// before the toggle runs.
						if (button.id.equals("pause_sound_id")) {
							SoundManager.getInstance().playSound("sound_click");
							returnToMenu = false;
							pauseLayer.setImage("pause_id",
									!SoundManager.getInstance().isSoundOn() ? "game2_1024_pause_umute" : "main1_1024_pause_mute",
									pauseMenuWidth, pauseMenuHeight, 360.0F, 235.0F);
							pauseLayer.setImage("pause_menubg_id", "main1_1024_p_selectbg", 234.0F, 104.0F, 367.0F, 162.5F);
							pauseLayer.setButton("pause_sound_id",
									!SoundManager.getInstance().isSoundOn() ? "main1_1024_p_umute" : "main1_1024_p_mute",
									166.0F, 35.0F, 367.0F, 162.5F);
							selectedPauseAction = button.id;
							pauseActionTimer = 0.0F;
							break;
						}
						if (button.id.equals("pause_tomenu_id")) {
							SoundManager.getInstance().playSound("sound_click");
							returnToMenu = false;
							pauseLayer.setImage("pause_menubg_id", "main1_1024_p_selectbg", 234.0F, 104.0F, 366.0F, 117.5F);
							pauseLayer.setButton("pause_tomenu_id", "main1_1024_p_menu", 166.0F, 35.0F, 366.0F, 117.5F);
							selectedPauseAction = button.id;
							pauseActionTimer = 0.0F;
							break;
						}
					}
				}
			}
			// Rendering before the pending action lets the highlight show during the delay.
			GameEngine.getInstance().render();
			// Resuming restores the pause panel's small starting size so it grows in next time.
			if (selectedPauseAction != null && selectedPauseAction.equals("pause_backgame_id")) {
				pauseActionTimer += deltaTime;
				if (pauseActionTimer > 0.3) {
					pauseActionTimer = 0.0F;
					paused = false;
					pauseMenuHeight = 4.0F;
					pauseMenuWidth = 5.0F;
					pauseMenuGrowth = 2;
					selectedPauseAction = null;
					pauseLayer.clear();
					((JetFlyStart) application).messageHandler.sendEmptyMessage(1);
				}
			} else if (selectedPauseAction != null && selectedPauseAction.equals("pause_restart_id")) {
				// saveScore runs on every frame of the delay, before restart resets distance.
				saveScore();
				pauseActionTimer += deltaTime;
				if (pauseActionTimer > 0.3) {
					pauseActionTimer = 0.0F;
					paused = false;
					pauseMenuHeight = 4.0F;
					pauseMenuWidth = 5.0F;
					pauseMenuGrowth = 2;
					restart();
					selectedPauseAction = null;
					pauseLayer.clear();
					((JetFlyStart) application).messageHandler.sendEmptyMessage(1);
				}
			} else if (selectedPauseAction != null && selectedPauseAction.equals("pause_sound_id")) {
				// After the delay the sound toggle flips sound and music together and restarts the
				// music chosen by weatherRoll, with snow and clear sky sharing music_game.
				pauseActionTimer += deltaTime;
				if (pauseActionTimer > 0.3) {
					pauseActionTimer = 0.0F;
					if (!SoundManager.getInstance().isSoundOn()) {
						SoundManager.getInstance().setSoundOn(true);
						SoundManager.getInstance().setMusicOn(true);
						SoundManager.getInstance().stopAll();
						if (weatherRoll <= 3) {
							SoundManager.getInstance().playMusic("music_bigrain");
						} else if (weatherRoll > 3 && weatherRoll <= 15) {
							SoundManager.getInstance().playMusic("music_rain");
						} else {
							SoundManager.getInstance().playMusic("music_game");
						}
					} else {
						SoundManager.getInstance().setSoundOn(false);
						SoundManager.getInstance().setMusicOn(false);
						SoundManager.getInstance().stopAll();
					}
					selectedPauseAction = null;
				}
			} else if (selectedPauseAction != null && selectedPauseAction.equals("pause_tomenu_id")) {
				// saveScore runs on every frame of the delay; afterwards returnToMenu is set and
				// the menu stays open while the host reacts.
				saveScore();
				pauseActionTimer += deltaTime;
				if (pauseActionTimer > 0.3) {
					pauseActionTimer = 0.0F;
					returnToMenu = true;
					selectedPauseAction = null;
					((JetFlyStart) application).messageHandler.sendEmptyMessage(2);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Read by the host; true after the result screen's menu button or the pause menu's menu entry.
	 */
	public final boolean shouldReturnToMenu() {
		return returnToMenu;
	}

	/**
	 * Full-mode teardown: resets achievement tracking, empties every layer and list, destroys and
	 * disposes the physics world and stops all sounds.
	 */
	public final void dispose() {
		Achievements.initAchievements();
		backLayer.clear();
		textLayer.clear();
		farLayer.clear();
		landLayer.clear();
		frontLayer.clear();
		effectLayer.clear();
		pauseLayer.clear();
		hudLayer.clear();
		resultLayer.clear();
		animations.clear();
		lands.clear();
		buildings.clear();
		backBuildings.clear();
		clouds.clear();
		highClouds.clear();
		skyClouds.clear();
		powerUps.clear();
		highPowerUps.clear();
		flowers.clear();
		backFlowers.clear();
		topClouds.clear();
		upperClouds.clear();
		trees.clear();
		world.destroyBodies();
		world.dispose();
		try {
			SoundManager.getInstance().stopAll();
		} catch (GameException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Empties all layers, the animations and the scenery lists except trees, top clouds and upper
	 * clouds; the physics world and sounds are left as they are.
	 */
	public final void clear() {
		backLayer.clear();
		textLayer.clear();
		farLayer.clear();
		landLayer.clear();
		frontLayer.clear();
		effectLayer.clear();
		pauseLayer.clear();
		hudLayer.clear();
		resultLayer.clear();
		animations.clear();
		lands.clear();
		buildings.clear();
		backBuildings.clear();
		clouds.clear();
		highClouds.clear();
		skyClouds.clear();
		powerUps.clear();
		highPowerUps.clear();
		flowers.clear();
		backFlowers.clear();
	}
}
