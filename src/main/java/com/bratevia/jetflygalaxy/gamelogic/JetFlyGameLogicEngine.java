/*
 * Runs one scene of a side-scrolling jetpack game on top of a physics engine and several layered
 * sprite engines registered with the shared DrawEngine. The constructor builds and registers the
 * engines, then init places the body and camera, reads the saved best distance and seeds every
 * scenery list; restart clears everything and calls init again. During play the caller runs step
 * each frame, and stepForBegin in scenery-only mode. step advances physics, moves the camera after
 * the body, scrolls each scenery list by the camera shift with its own parallax, then handles
 * pickups, thrust, rope, HUD, pause menu and result screen. Scenery lists stay ordered left to
 * right and are recycled from the head once an item leaves the left side.
 */
package com.bratevia.jetflygalaxy.gamelogic;

import android.util.Log;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.bratevia.game.application.GameApplication;
import com.bratevia.game.engines.advanceengine.info.InfoEngine;
import com.bratevia.game.engines.advanceengine.menu.MenuEngine;
import com.bratevia.game.engines.baseengine.animationfilter.AnimationFilterEngine;
import com.bratevia.game.engines.baseengine.physics.PhysicsEngine;
import com.bratevia.game.engines.entries.DrawItem;
import com.bratevia.game.engines.entries.EventItem;
import com.bratevia.game.engines.singletonengine.draw.canvas.DrawEngine;
import com.bratevia.game.engines.singletonengine.script.ScriptsEngine;
import com.bratevia.game.engines.singletonengine.sound.SoundEngine;
import com.bratevia.game.events.KeyEvent;
import com.bratevia.game.events.SensorEvent;
import com.bratevia.game.events.TouchEvent;
import com.bratevia.game.exception.GameException;
import com.bratevia.jetflygalaxy.JetFlyStart;
import com.bratevia.jetflygalaxy.background.JetFlyBackgroundEngine;
import com.bratevia.jetflygalaxy.gamelogic.eventhandle.JetBoyCrashHandle;
import com.bratevia.jetflygalaxy.gamelogic.ground.Ground;
import com.bratevia.jetflygalaxy.gamelogic.jetboy.Jetboy;
import com.bratevia.jetflygalaxy.gamelogic.rope.Rope;
import com.bratevia.jetflygalaxy.gamescenes.GamingScenes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class JetFlyGameLogicEngine
{
	
	/**
	 * Set true when the player leaves for the menu from the result or pause screen; the caller
	 * reads it through isOver.
	 */
	private boolean mIsOver;
	
	/**
	 * True while the rope holds the arm to a building; while set, thrust is skipped and any touch
	 * outside the pause button releases the rope.
	 */
	private boolean mIsConnect;
	
	private GameApplication mApp = null;
	
	/**
	 * True while thrust is firing; it stays on until mPower runs out, and only the frame it turns
	 * on plays the start sound.
	 */
	private boolean mIsJet;
	
	/**
	 * Farthest layer: sky background, lightning, back2 buildings, the first and second cloud lists
	 * and back sky buildings.
	 */
	private JetFlyBackgroundEngine mBackgroundEngine1 = null;
	
	private JetFlyBackgroundEngine mBackgroundEngine2 = null;
	
	/**
	 * Layer for bg2, the ground strip, front buildings, sky buildings and the third cloud list.
	 */
	private JetFlyBackgroundEngine mBackgroundEngine3 = null;
	
	/**
	 * Layer for both pickup lists and the trees.
	 */
	private JetFlyBackgroundEngine mBackgroundEngine4 = null;
	
	/**
	 * Holds the result panel and its menu, replay and submit buttons.
	 */
	private MenuEngine mMenuEngine = null;
	
	/**
	 * Holds the pause panel and its hit regions, rebuilt while the panel grows.
	 */
	private MenuEngine mMenuEngineForpause = null;
	
	private MenuEngine mMenuEngineGaming = null;
	
	/**
	 * Draws only the thrust flame mPowerDI, which step removes every live frame and adds back
	 * while thrusting.
	 */
	private JetFlyBackgroundEngine mJetEngine = null;
	
	private AnimationFilterEngine mAnimationFileterEngine = null;
	
	/**
	 * Created only in play mode and null otherwise, so only play-mode paths may touch it.
	 */
	private PhysicsEngine mPhysicsEngine = null;
	
	/**
	 * Holds HUD and result texts keyed by string ids such as jetpower or result_time.
	 */
	private InfoEngine mInfoengine = null;
	
	/**
	 * Id counters, one per scenery list, appended to each new item's id so ids within a layer stay
	 * distinct; init sets them to 1 because the first item of a list uses suffix 0.
	 */
	private int realBuildingIdSeq = 0;
	
	private int powerIdSeq = 0;
	
	private int backBuildingIdSeq = 0;
	
	private int back2BuildingIdSeq = 0;
	
	private int cloudIdSeq = 0;
	
	private int cloud2IdSeq = 0;
	
	private int skyBuildingIdSeq = 0;
	
	private int backSkyBuildingIdSeq = 0;
	
	private int cloud3IdSeq = 0;
	
	private int power2IdSeq = 0;
	
	private int spareSeq1 = 0;
	
	private int spareSeq2 = 0;
	
	private int spareSeq3 = 0;
	
	private int treeIdSeq = 0;
	
	/**
	 * Building kinds drawn by getKindByRate; kind k selects sprite l<k>, bl<k> or b2l<k> depending
	 * on the list.
	 */
	private static final int[] ALL_REALBUILDING_KINDS = { 1, 2, 3, 4, 5 };
	
	/**
	 * Weights for the kinds above, out of 100 draws: kind 1 gets 10, kind 5 gets 30.
	 */
	private static int[] ALL_REALBUILDING_KINDS_RATES = { 10, 15, 20, 25, 30 };
	
	/**
	 * Camera offset in world units: an item's screen position is its world position minus this,
	 * and step turns a touch point into a world point by adding it.
	 */
	private Vector2 mOffset = new Vector2(0.0F, 0.0F);
	
	/**
	 * Body position of the previous frame; a coordinate of exactly 0 marks it as unset, so the
	 * first frame after init gives zero speed.
	 */
	private Vector2 preP = new Vector2(0.0F, 0.0F);
	
	private Vector2 curP = new Vector2(0.0F, 0.0F);
	
	/**
	 * Negated sum of the camera's x shifts; step clamps each shift so it never ends above 0 after
	 * a move, which keeps the camera from scrolling left of its start.
	 */
	private float mMovedX = 0.0F;
	
	/**
	 * Negated sum of the camera's y shifts, started by init at 300 minus the body height; it
	 * equals the ground strip's vertical scroll, so every birth method adds it to place new items
	 * on the scrolled ground.
	 */
	private float mMovedY = 0.0F;
	
	private Jetboy mJetboy = null;
	
	/**
	 * While true, step runs only the pause-menu branch; physics, scenery and the clock stand
	 * still.
	 */
	private boolean mIsPause;
	
	private Ground mGround = null;
	
	/**
	 * Each scenery list is ordered by x, because every new item is placed right of the last one,
	 * and only the head is ever removed.
	 */
	private List<DrawItem> m_list_realBuildings = null;
	
	private List<DrawItem> m_list_backBuildings = null;
	
	private List<DrawItem> m_list_back2Buildings = null;
	
	private List<DrawItem> m_list_realPower = null;
	
	private List<DrawItem> m_list_realPower2 = null;
	
	private List<DrawItem> m_list_clound = null;
	
	private List<DrawItem> m_list_clound2 = null;
	
	private List<DrawItem> m_list_clound3 = null;
	
	private List<DrawItem> m_list_skyBuildings = null;
	
	private List<DrawItem> m_list_backskyBuildings = null;
	
	private List<DrawItem> m_list_tree = null;
	
	/**
	 * Thrust fuel: pickups add to it and each thrust frame takes 8.
	 */
	private int mPower = 0;
	
	private int mCoin = 0;
	
	/**
	 * While above 0, thrust uses the larger impulse, the higher height cap and the nitrogen flame
	 * animation.
	 */
	private int mNitrogen = 0;
	
	/**
	 * Rounded world x of body1; it stops changing once mStopSetpDistance is set.
	 */
	private int mDistance = 0;
	
	/**
	 * Game clock raised by a fixed 0.02 per step rather than by frame time, so 50 steps count as
	 * 1; it drives time limits, lightning timing and the time HUD.
	 */
	private float mTime = 0.0F;
	
	/**
	 * Thrust flame sprite, 26 by 17, placed each thrust frame behind the jetequ body.
	 */
	private DrawItem mPowerDI = null;
	
	private DrawItem mBackgroundDI = null;
	
	private DrawItem mgoroundDI = null;
	
	/**
	 * In-game pause button, the only item in mMenuEngineGaming.
	 */
	private DrawItem PauseDrawItem = null;
	
	/**
	 * Result panel; its CenterY doubles as state: 450 means the slide has not begun and 235 means
	 * it has ended, which lets the buttons appear.
	 */
	private DrawItem SuccessDrawItem = null;
	
	/**
	 * Current pause panel size; a height of 340 marks the panel as fully open and stops the grow
	 * animation.
	 */
	private float pauseWidth;
	
	private float pauseHeight;
	
	/**
	 * Frame time since a pause item was pressed; the pressed action runs once it passes 0.3.
	 */
	private float pauseTimer;
	
	private boolean mIsAdShow;
	
	/**
	 * Frame-time counter for the handler message cycle at the top of step; reset to -15 after
	 * passing 100.
	 */
	private float mAdTime;
	
	/**
	 * Latches so each window of that message cycle sends its message only once per cycle.
	 */
	private boolean mIsFTS;
	
	private boolean mIsFTH;
	
	/**
	 * Result button size, grown each frame up to 128 by 49.
	 */
	private float btnWidth;
	
	private float btnHeight;
	
	/**
	 * Lookup table rebuilt by every getKindByRate call, mapping 0 to 99 to a kind.
	 */
	private HashMap<Integer, Integer> result = null;
	
	/**
	 * Physics contact listener; once its isIsDie flag is true the live path ends and the result
	 * screen starts.
	 */
	private JetBoyCrashHandle mCrashHandle = null;
	
	/**
	 * Per-frame growth steps for the result slide, result buttons and pause panel; each frame adds
	 * a fixed amount to its step, so the motion speeds up until the target is snapped in. init
	 * resets all three to 2.
	 */
	private int accS = 2;
	
	private int accB = 2;
	
	private int accP = 2;
	
	/**
	 * Pause item waiting out its 0.3 delay before its action runs; null when none is pending.
	 */
	private String mMenuClicked = null;
	
	/**
	 * Best distance saved for the current game mode, read in init; updatePersonelHD compares
	 * against it but leaves it unchanged until init reads the settings again.
	 */
	private int mPersonelHD = 0;
	
	/**
	 * Counts 0.02 per step after death; at 5, that is after 250 steps, distance freezes and the
	 * best is saved.
	 */
	private float mDieTime = 0.0F;
	
	/**
	 * Saved best distances for game modes 0 to 3 as four 9-digit fields joined by underscores,
	 * indexed by game mode.
	 */
	private String mStrPHD = null;
	
	/**
	 * Suffix shown after the time HUD, such as /(15); empty for modes without a limit.
	 */
	private String mGameModeTime = "";
	
	/**
	 * mTime when the last lightning started or ended; the wait for the next flash is measured from
	 * it.
	 */
	private float mFlashTime = 0.0F;
	
	private boolean mIsFlashing = false;
	
	/**
	 * Counter that blinks the flashbg overlay while a flash lasts.
	 */
	private float mFlashbgTime = 0.0F;
	
	/**
	 * mTime when sound_mine last played.
	 */
	private float mMineTime = 0.0F;
	
	/**
	 * Play-mode flag from the constructor; false builds only the scrolling scenery, with no
	 * physics, body, menus or HUD.
	 */
	private boolean mIsGaming;
	
	private Rope mRope;
	
	/**
	 * Gap ranges in world units for the first cloud list in play mode: 600 to 800 to the right of
	 * the last cloud, and a height of 350 to 900.
	 */
	private static final int CLOUD_MIN_DISTANCE_X = 600;
	
	private static final int CLOUD_MAX_DISTANCE_X = 800;
	
	private static final int CLOUD_MIN_DISTANCE_Y = 350;
	
	private static final int CLOUD_MAX_DISTANCE_Y = 900;
	
	// Sprite sizes (width, height) keyed by resource id
	private static final HashMap<String, Vector2> mObjSize = new HashMap();
	
	/**
	 * Set when the death delay ends so that distance and the saved best stop changing.
	 */
	private boolean mStopSetpDistance;
	
	/**
	 * Makes sound_over play only once per run.
	 */
	private boolean diesound;
	
	/**
	 * Builds all engines, registers them with the shared DrawEngine and sets up the fixed sprites,
	 * then calls init. Without isGaming there is no physics engine, body, ground, rope, menu or
	 * HUD, so only the scenery layers are registered.
	 */
	public JetFlyGameLogicEngine(GameApplication app, boolean isGaming)
	throws GameException
	{
		mApp = app;
		mIsGaming = isGaming;
		
		mInfoengine = new InfoEngine();
		
		mBackgroundEngine1 = new JetFlyBackgroundEngine();
		mBackgroundEngine2 = new JetFlyBackgroundEngine();
		mBackgroundEngine3 = new JetFlyBackgroundEngine();
		mBackgroundEngine4 = new JetFlyBackgroundEngine();
		mJetEngine = new JetFlyBackgroundEngine();
		mMenuEngine = new MenuEngine();
		mMenuEngineForpause = new MenuEngine();
		mMenuEngineGaming = new MenuEngine();
		if (isGaming)
		{
			mPhysicsEngine = new PhysicsEngine(ScriptsEngine.getInstance()
					.getGameConfig().FPS, ScriptsEngine.getInstance()
					.getGameConfig().WorldWidth, ScriptsEngine.getInstance()
					.getGameConfig().WorldHeight);
		}
		mAnimationFileterEngine = new AnimationFilterEngine();
		
		DrawEngine.getInstance().RegisterFilterEngine(mAnimationFileterEngine);
		// Drops base engines registered earlier before this scene registers its own layers in the
		// order below.
		DrawEngine.getInstance().ClearBaseEngine();
		DrawEngine.getInstance().RegisterBaseEngine(mBackgroundEngine1);
		DrawEngine.getInstance().RegisterBaseEngine(mBackgroundEngine2);
		DrawEngine.getInstance().RegisterBaseEngine(mBackgroundEngine3);
		DrawEngine.getInstance().RegisterBaseEngine(mBackgroundEngine4);
		if (isGaming)
		{
			DrawEngine.getInstance().RegisterBaseEngine(mPhysicsEngine);
		}
		DrawEngine.getInstance().RegisterBaseEngine(mJetEngine);
		if (isGaming)
		{
			DrawEngine.getInstance().RegisterBaseEngine(mMenuEngineGaming);
			DrawEngine.getInstance().RegisterBaseEngine(mMenuEngineForpause);
			DrawEngine.getInstance().RegisterBaseEngine(mMenuEngine);
			DrawEngine.getInstance().RegisterBaseEngine(mInfoengine);
		}
		
		// The camera starts at the origin; init then moves mOffset so the body lands at screen
		// height 300.
		DrawEngine.getInstance().setOffset(0, 0);
		if (isGaming)
		{
			mJetboy = new Jetboy();
			mGround = new Ground();
			mRope = new Rope(mPhysicsEngine);
		}
		
		result = new HashMap();
		
		// Receives the physics engine even when it is null in scenery-only mode; init attaches it
		// as contact listener only in play mode.
		mCrashHandle = new JetBoyCrashHandle(mPhysicsEngine);
		
		mOffset = new Vector2(0.0F, 0.0F);
		preP = new Vector2(0.0F, 0.0F);
		curP = new Vector2(0.0F, 0.0F);
		m_list_realBuildings = new ArrayList();
		m_list_backBuildings = new ArrayList();
		m_list_back2Buildings = new ArrayList();
		m_list_realPower = new ArrayList();
		m_list_realPower2 = new ArrayList();
		m_list_clound = new ArrayList();
		m_list_clound2 = new ArrayList();
		m_list_clound3 = new ArrayList();
		m_list_skyBuildings = new ArrayList();
		m_list_backskyBuildings = new ArrayList();
		m_list_tree = new ArrayList();
		// Only size and id are set here; step sets the flame's position, angle and frame animation
		// each thrust frame.
		mPowerDI = new DrawItem();
		mPowerDI.Width = 26.0F;
		mPowerDI.Height = 17.0F;
		
		mPowerDI.Id = "jetend";
		
		mBackgroundDI = new DrawItem();
		// The sky background, 854 by 1340, registered as bg_1 in init and moved by stepBackground
		// at 0.3 of the vertical shift.
		mBackgroundDI.Id = "bg_1";
		mBackgroundDI.ResourceId = "bgg";
		mBackgroundDI.Width = 854.0F;
		mBackgroundDI.Height = 1340.0F;
		
		mBackgroundDI.CenterX = 360.0F;
		mBackgroundDI.CenterY = 670.0F;
		
		PauseDrawItem = new DrawItem();
		PauseDrawItem.Id = "p_id";
		PauseDrawItem.ResourceId = "gaming_p";
		PauseDrawItem.Width = 70.0F;
		PauseDrawItem.Height = 70.0F;
		// With width 70 and center 35 the button's left edge sits at x 0; subtracting the scale
		// offset divided by the scale moves it left by the same amount the HUD texts add on the
		// right side.
		PauseDrawItem.CenterX = (35.0F - DrawEngine.getInstance()
				.getScaleOffsetX() / DrawEngine.getInstance().getScaleX());
		PauseDrawItem.CenterY = 35.0F;
		
		SuccessDrawItem = new DrawItem();
		SuccessDrawItem.Id = "s_id";
		SuccessDrawItem.ResourceId = "result_menubg";
		SuccessDrawItem.Width = 531.0F;
		SuccessDrawItem.Height = 340.0F;
		SuccessDrawItem.CenterX = 360.0F;
		// Starts at 450 and slides down to 235 on the result screen.
		SuccessDrawItem.CenterY = 450.0F;
		
		init(isGaming);
	}
	
	/**
	 * Resets every per-run value and rebuilds the scene; called by the constructor and by restart
	 * after all engines and lists are cleared. The body must exist before mMovedY is read from
	 * body1, and mMovedY must be set before the birth methods run because each new item is offset
	 * by it.
	 */
	private void init(boolean isGaming)
	throws GameException
	{
		mStrPHD = "000000000_000000000_000000000_000000000";
		mStrPHD = GamingScenes.ReadSettings(mApp, "PersonelHD", 39);
		try
		{
			// Picks the field of the current game mode; any parse or index failure leaves the best
			// at 0. Example: a stored 000001234_000000000_000000000_000000000 in mode 0 gives
			// 1234.
			mPersonelHD = Integer.parseInt(mStrPHD
					.split("_")[GamingScenes.UserData.gamemode]);
			Log.d("rrrrrrr", "dd " + mPersonelHD);
		}
		catch (Exception e)
		{
			mPersonelHD = 0;
		}
		if (isGaming)
		{
			// Time-limit suffix for the HUD: modes 0, 1 and 2 end after 15, 30 and 60 mTime units,
			// other modes have no limit.
			switch (GamingScenes.UserData.gamemode)
			{
				case 0:
					mGameModeTime = "/(15)";
					break;
				case 1:
					mGameModeTime = "/(30)";
					break;
				case 2:
					mGameModeTime = "/(60)";
					break;
				case 3:
					mGameModeTime = "";
					break;
				default:
					mGameModeTime = "";
			}
			// Creates body, joint, ground and rope anew, and resets the crash listener so the new
			// run starts alive.
			mJetboy.createBody(1, mPhysicsEngine);
			mJetboy.createJoint(1, mPhysicsEngine);
			mGround.createGound(1, mPhysicsEngine);
			mRope = new Rope(mPhysicsEngine);
			mCrashHandle.reset();
			mPhysicsEngine.setListener(mCrashHandle);
		}
		if (isGaming)
		{
			// The pause button is added each run because restart resets mMenuEngineGaming; the
			// pause panel starts at 5 by 4 and the result panel at 450.
			mMenuEngineGaming.addMenuToDraw(PauseDrawItem);
			pauseWidth = 5.0F;
			pauseHeight = 4.0F;
			accP = 2;
			accS = (accB = accP);
			SuccessDrawItem.ResourceId = "result_menubg";
			SuccessDrawItem.CenterY = 450.0F;
		}
		mOffset.x = 0.0F;
		mOffset.y = 0.0F;
		preP.x = 0.0F;
		preP.y = 0.0F;
		curP.x = 0.0F;
		curP.y = 0.0F;
		
		mMovedX = 0.0F;
		mMovedY = 0.0F;
		mDistance = 0;
		mTime = 0.0F;
		
		realBuildingIdSeq = 1;
		powerIdSeq = 1;
		backBuildingIdSeq = 1;
		back2BuildingIdSeq = 1;
		cloudIdSeq = 1;
		cloud2IdSeq = 1;
		pauseTimer = 0.0F;
		skyBuildingIdSeq = 1;
		backSkyBuildingIdSeq = 1;
		cloud3IdSeq = 1;
		power2IdSeq = 1;
		spareSeq1 = 1;
		spareSeq2 = 1;
		spareSeq3 = 1;
		treeIdSeq = 1;
		mAdTime = 0.0F;
		mIsAdShow = false;
		mIsFTS = false;
		mIsFTH = false;
		mFlashTime = 0.0F;
		mFlashbgTime = 0.0F;
		mIsFlashing = false;
		mMineTime = 0.0F;
		if (isGaming)
		{
			// Puts body1 at screen height 300: with body1 at world y 400, mMovedY becomes -100 and
			// mOffset.y 100, so 400 minus 100 gives 300.
			mMovedY = (300.0F - this.mPhysicsEngine.getWorldCenter("body1").y);
			mOffset.y -= mMovedY;
		}
		mBackgroundDI.CenterY = 670.0F;
		// The background moves at 0.3 of the vertical shift and is clamped to -190 through 670;
		// with mMovedY -100 it sits at 640.
		mBackgroundDI.CenterY += 0.3F * mMovedY;
		if (mBackgroundDI.CenterY < -190.0F)
		{
			mBackgroundDI.CenterY = -190.0F;
		}
		if (mBackgroundDI.CenterY > 670.0F)
		{
			mBackgroundDI.CenterY = 670.0F;
		}
		mBackgroundEngine1.addToDrawList(mBackgroundDI);
		
		// bg2 and ground get the same mMovedY shift that every birth method adds, so items spawned
		// later line up with ground that has already scrolled.
		mBackgroundEngine3
		.addToDrawList("bg2", "bg2", 854, 240, 360.0F, 120.0F + mMovedY);
		mBackgroundEngine3
		.addToDrawList("ground", "ground", 854, 33, 360.0F, 16.0F + mMovedY);
		
		mIsConnect = false;
		mIsJet = false;
		diesound = false;
		mStopSetpDistance = false;
		mDieTime = 0.0F;
		mPower = 0;
		mNitrogen = 0;
		mCoin = 0;
		result.clear();
		// Seeds each list; the step methods read the first item of every list they scroll, so a
		// list is only stepped in the same mode and detail cases in which it is seeded here.
		birthOneRealBuilding();
		birthOneRealBuilding();
		birthOneRealBuilding();
		birthOneRealBuilding();
		// Detail setting 2 skips back buildings, second cloud lists and back sky buildings; only
		// detail 0 also adds the back2 buildings. Scenery-only mode always gets both back rows.
		if ((!isGaming)
				|| ((isGaming) && (GamingScenes.UserData.detail != 2)))
		{
			birthOneBackBuilding();
			birthOneBackBuilding();
			birthOneBackBuilding();
		}
		if ((!isGaming)
				|| ((isGaming) && (GamingScenes.UserData.detail == 0)))
		{
			birthOneBack2Building();
			birthOneBack2Building();
			birthOneBack2Building();
			birthOneBack2Building();
		}
		birthOneClound();
		birthOneClound();
		birthOneClound();
		if ((isGaming) && (GamingScenes.UserData.detail != 2))
		{
			birthOneClound2();
			birthOneClound2();
			birthOneClound2();
			birthOneClound3();
			birthOneClound3();
			birthOneClound3();
		}
		// Three pickups near the ground and five in the high band are seeded in every mode.
		birthOnePower();
		birthOnePower();
		birthOnePower();
		birthOnePower2();
		birthOnePower2();
		birthOnePower2();
		birthOnePower2();
		birthOnePower2();
		if (isGaming)
		{
			birthOneSkyBuilding();
			birthOneSkyBuilding();
			birthOneSkyBuilding();
			if (GamingScenes.UserData.detail != 2)
			{
				birthOneBackSkyBuilding();
				birthOneBackSkyBuilding();
			}
		}
		birthOneTree();
		birthOneTree();
		birthOneTree();
		birthOneTree();
	}
	
	public boolean isOver()
	{
		return mIsOver;
	}
	
	public void pause()
	{
		
	}
	
	public void resume()
	{
		
	}
	
	public void Dispose()
	{
		// Empties every layer and scenery list and, in play mode, resets and disposes the physics
		// engine; nothing refills the lists, so neither step method may run afterwards, as both
		// read each list's first item.
		mBackgroundEngine1.Reset();
		mInfoengine.Reset();
		mBackgroundEngine2.Reset();
		mBackgroundEngine3.Reset();
		mBackgroundEngine4.Reset();
		mJetEngine.Reset();
		mMenuEngineForpause.Reset();
		mMenuEngineGaming.Reset();
		mAnimationFileterEngine.Reset();
		m_list_realBuildings.clear();
		m_list_backBuildings.clear();
		m_list_back2Buildings.clear();
		m_list_clound.clear();
		m_list_clound2.clear();
		m_list_clound3.clear();
		m_list_realPower.clear();
		m_list_realPower2.clear();
		m_list_skyBuildings.clear();
		m_list_backskyBuildings.clear();
		m_list_tree.clear();
		if (this.mIsGaming)
		{
			mPhysicsEngine.Reset();
			mPhysicsEngine.Dispose();
		}
	}
	
	public int getScore()
	{
		return 0;
	}
	
	/**
	 * Scenery-only frame: raises mTime by 0.02 and scrolls the layers left by 40 units per second
	 * of frame time, with no camera, physics or input. Each layer scales this again: with a 0.02 s
	 * frame, front buildings move 0.8, back buildings 0.48, clouds 0.16, and trees 48 times 0.02
	 * times 1.2, about 1.15. Lightning still runs through stepBackground.
	 */
	public void stepForBegin()
	{
		float timego = this.mApp.getCanvasGraphic().getDeltaTime();
		this.mTime += 0.02F;
		stepBackground(-40.0F * timego, 0.0F);
		stepClound(-40.0F * timego, 0.0F);
		stepBack2Building(-40.0F * timego, 0.0F);
		stepBackBuilding(-40.0F * timego, 0.0F);
		stepRealBuilding(-40.0F * timego, 0.0F);
		stepPower(-40.0F * timego, 0.0F);
		stepTree(-48.0F * timego, 0.0F);
	}
	
	/**
	 * Runs one play frame. Unpaused, it steps physics, moves the camera and scrolls the scenery,
	 * then takes either the live path (pickups, thrust or rope, touches, HUD) or the end path
	 * (result slide and buttons); each path draws and returns. Paused, it grows the pause panel,
	 * takes clicks, draws, and runs a pressed action after 0.3 s. Any exception is caught, which
	 * skips the rest of that frame.
	 */
	public void step(TouchEvent te, SensorEvent se, KeyEvent ke)
	{
		try
		{
			float timego = this.mApp.getCanvasGraphic().getDeltaTime();
			// Periodic ad show/hide cycle driven through the activity handler
			this.mAdTime += timego;
			// Windows in frame-time seconds: 20 to 28 sends 2 once, only in modes 2 and 3; 28 to
			// 80 sends 1 once unless paused or dead; 80 to 100 sends 2 once; past 100 sends 1
			// under the same guard, clears the latches and restarts at -15, so the next window at
			// 20 comes 35 s later.
			if ((this.mAdTime > 20.0F) && (this.mAdTime <= 28.0F))
			{
				if (!this.mIsAdShow)
				{
					if ((GamingScenes.UserData.gamemode == 2)
							|| (GamingScenes.UserData.gamemode == 3))
					{
						((JetFlyStart) this.mApp).myHandler.sendEmptyMessage(2);
					}
					this.mIsAdShow = true;
				}
			}
			else if ((this.mAdTime > 28.0F) && (this.mAdTime <= 80.0F))
			{
				if (!this.mIsFTH)
				{
					if ((!this.mIsPause) && (!this.mCrashHandle.isIsDie()))
					{
						((JetFlyStart) this.mApp).myHandler.sendEmptyMessage(1);
					}
					this.mIsFTH = true;
				}
			}
			else if ((this.mAdTime > 80.0F) && (this.mAdTime <= 100.0F))
			{
				if (!this.mIsFTS)
				{
					((JetFlyStart) this.mApp).myHandler.sendEmptyMessage(2);
					this.mIsFTS = true;
				}
			}
			else if (this.mAdTime > 100.0F)
			{
				if ((!this.mIsPause) && (!this.mCrashHandle.isIsDie()))
				{
					((JetFlyStart) this.mApp).myHandler.sendEmptyMessage(1);
				}
				this.mIsAdShow = false;
				this.mIsFTS = false;
				this.mIsFTH = false;
				this.mAdTime = -15.0F;
			}
			if (!this.mIsPause)
			{
				this.mTime += 0.02F;
				// Physics runs before anything reads body positions, so all later reads see this
				// frame's state.
				this.mPhysicsEngine.Step(this.mOffset);
				this.mAnimationFileterEngine.Step(timego);
				// For each body of type jetboy, a world center at height 50 or below makes all its
				// fixtures solid; above that, the fixtures of the body with id head are made
				// sensors.
				for (Body b : this.mPhysicsEngine.queryBodyByType("jetboy"))
				{
					if (this.mPhysicsEngine.getWorldCenter(b.getWorldCenter()).y <= 50.0F)
					{
						for (Fixture f : b.getFixtureList())
						{
							f.setSensor(false);
						}
					}
					else
					{
						for (Fixture f : this.mPhysicsEngine.getBodyByID("head").getFixtureList())
						{
							f.setSensor(true);
						}
					}
				}
				Vector2 body_wc = this.mPhysicsEngine.getWorldCenter("body1");
				// On the first frame preP takes the current position, so the speed is 0; after
				// that it takes last frame's curP.
				if (this.preP.x == 0.0F)
				{
					this.preP.x = body_wc.x;
				}
				else
				{
					this.preP.x = this.curP.x;
				}
				if (this.preP.y == 0.0F)
				{
					this.preP.y = body_wc.y;
				}
				else
				{
					this.preP.y = this.curP.y;
				}
				this.curP.x = body_wc.x;
				this.curP.y = body_wc.y;
				// Body displacement this frame in world units, used as the wanted camera shift and
				// then overwritten with the shift actually applied.
				float speedX = this.curP.x - this.preP.x;
				float speedY = this.curP.y - this.preP.y;
				// Vertically the camera stays put while mMovedY is 0 or more and the body either
				// moves down or is below half the screen height; otherwise it follows. A follow
				// that would push mMovedY above 0 is cut to land on 0: mMovedY -5 with speedY -10
				// gives 5, so the shift becomes -5 and mMovedY ends at 0.
				if (((this.mMovedY >= 0.0F)
						&& (this.curP.y < ScriptsEngine.getInstance()
								.getGameConfig().ResolutionY / 2)
								&& (speedY >= 0.0F))
								|| ((this.mMovedY >= 0.0F) && (speedY < 0.0F)))
				{
					this.mOffset.y += 0.0F;
					speedY = 0.0F;
				}
				else
				{
					if (this.mMovedY - speedY > 0.0F)
					{
						speedY = this.mMovedY;
					}
					this.mOffset.y += speedY;
				}
				// Same rule for x: with mMovedX at 0, the camera starts following only once the
				// body's world x passes half the screen width moving right, and it can scroll back
				// left only as far as its start.
				if (((this.mMovedX >= 0.0F)
						&& (this.curP.x < ScriptsEngine.getInstance()
								.getGameConfig().ResolutionX / 2)
								&& (speedX >= 0.0F))
								|| ((this.mMovedX >= 0.0F) && (speedX < 0.0F)))
				{
					this.mOffset.x += 0.0F;
					speedX = 0.0F;
				}
				else
				{
					if (this.mMovedX - speedX > 0.0F)
					{
						speedX = this.mMovedX;
					}
					this.mOffset.x += speedX;
				}
				// Keeps both totals equal to the negated camera shift so far, which the birth
				// methods use to place new items.
				this.mMovedX += -speedX;
				this.mMovedY += -speedY;
				if (!this.mStopSetpDistance)
				{
					this.mDistance = Math.round(body_wc.x);
				}
				// Each layer moves by minus the camera shift; x is scaled per layer for parallax,
				// from 0.1 for the far clouds up to 1.2 for trees, while y is applied in full
				// except for the sky background at 0.3.
				stepBackground(-speedX, -speedY);
				stepClound(-speedX, -speedY);
				if (GamingScenes.UserData.detail != 2)
				{
					stepClound2(-speedX, -speedY);
					stepClound3(-speedX, -speedY);
				}
				if (GamingScenes.UserData.detail == 0)
				{
					stepBack2Building(-speedX, -speedY);
				}
				if (GamingScenes.UserData.detail != 2)
				{
					stepBackBuilding(-speedX, -speedY);
				}
				stepRealBuilding(-speedX, -speedY);
				
				stepSkyBuilding(-speedX, -speedY);
				if (GamingScenes.UserData.detail != 2)
				{
					stepBackSkyBuilding(-speedX, -speedY);
				}
				stepPower(-speedX, -speedY);
				stepPower2(-speedX, -speedY);
				stepTree(-speedX, -speedY);
				// The live path runs while the body is alive and mTime is under the limit of modes
				// 0, 1 and 2 (15, 30, 60); mode 3 ends only on death.
				if ((!this.mCrashHandle.isIsDie())
						&& ((GamingScenes.UserData.gamemode != 0) || ((GamingScenes.UserData.gamemode == 0) && (this.mTime < 15.0F)))
						&& ((GamingScenes.UserData.gamemode != 1) || ((GamingScenes.UserData.gamemode == 1) && (this.mTime < 30.0F)))
						&& ((GamingScenes.UserData.gamemode != 2) || ((GamingScenes.UserData.gamemode == 2) && (this.mTime < 60.0F))))
				{
					Vector2 body = this.mPhysicsEngine.getWorldCenter("body1");
					for (DrawItem di : this.m_list_realPower)
					{
						// The body's screen position is its world center minus mOffset; an item
						// within 73 of it that is still visible is collected. Setting
						// AlphaForCanvas to 0 hides it and keeps it from counting again, while it
						// keeps scrolling until recycled.
						if ((Math.pow(Math.pow(di.CenterX - (
								body.x - this.mOffset.x), 2.0D)
								+ Math.pow(di.CenterY - (
										body.y - this.mOffset.y), 2.0D), 0.5D) >= 73.0D)
										|| (di.AlphaForCanvas == 0))
						{
							continue;
						}
						di.AlphaForCanvas = 0;
						// In the low list power2 gives 800 power, power3 gives 1800 power and 1800
						// nitrogen, anything else 400; the pickup sound plays only while thrust is
						// already on.
						if (di.ResourceId.equals("power2"))
						{
							if (this.mIsJet)
							{
								SoundEngine.getInstance().playSound(
										"sound_eat");
							}
							this.mPower += 800;
						}
						else if (di.ResourceId.equals("power3"))
						{
							if (this.mIsJet)
							{
								SoundEngine.getInstance().playSound(
										"sound_jet2");
							}
							this.mNitrogen += 1800;
							this.mPower += 1800;
						}
						else
						{
							if (this.mIsJet)
							{
								SoundEngine.getInstance().playSound(
										"sound_eat");
							}
							this.mPower += 400;
						}
					}
					
					for (DrawItem di : this.m_list_realPower2)
					{
						if ((Math.pow(Math.pow(di.CenterX - (
								body.x - this.mOffset.x), 2.0D)
								+ Math.pow(di.CenterY - (
										body.y - this.mOffset.y), 2.0D), 0.5D) >= 73.0D)
										|| (di.AlphaForCanvas == 0))
						{
							continue;
						}
						di.AlphaForCanvas = 0;
						// In the high list power1 gives 400 power, power3 gives 700 power and 700
						// nitrogen, anything else 300 of each.
						if (di.ResourceId.equals("power1"))
						{
							if (this.mIsJet)
							{
								SoundEngine.getInstance().playSound(
										"sound_eat");
							}
							this.mPower += 400;
						}
						else if (di.ResourceId.equals("power3"))
						{
							if (this.mIsJet)
							{
								SoundEngine.getInstance().playSound(
										"sound_eat2");
							}
							this.mNitrogen += 700;
							this.mPower += 700;
						}
						else
						{
							if (this.mIsJet)
							{
								SoundEngine.getInstance().playSound(
										"sound_eat2");
							}
							this.mPower += 300;
							this.mNitrogen += 300;
						}
					}
					// The flame leaves the layer every live frame and is added back below only
					// while thrusting.
					this.mJetEngine.remove(this.mPowerDI.Id);
					if (this.mIsConnect)
					{
						// isNeedForce returns null when no pull is applied; otherwise the lower
						// arm gets the full impulse and the calf a third of it, but only while the
						// calf still has a joint.
						Vector2 force = this.mRope.isNeedForce();
						if (force != null)
						{
							if (this.mPhysicsEngine.getBodyByID("calf")
									.getJointList().size() > 0)
							{
								this.mPhysicsEngine.applyimpulseById("calf",
										force.x / 3.0F, force.y / 3.0F);
							}
							this.mPhysicsEngine.applyimpulseById("lowerarm", force.x, force.y);
						}
					}
					else if ((this.mIsJet)
							|| (
									(this.mPower > 0)
									&& (speedY <= 0.0F)))
					{
						// Here speedY is the camera shift applied this frame, not the raw body
						// speed, so thrust starts with power left and the camera not moving up,
						// then keeps running while power lasts. The start sound plays only on the
						// frame thrust turns on, sound_jet2 if nitrogen is left.
						if (!this.mIsJet)
						{
							if (this.mPower > 0)
							{
								if (speedY <= 0.0F)
								{
									if (this.mNitrogen > 0)
									{
										SoundEngine.getInstance()
										.playSound("sound_jet2");
									}
									else
									{
										SoundEngine.getInstance()
										.playSound("sound_jet");
									}
								}
							}
						}
						this.mIsJet = true;
						float angle = this.mPhysicsEngine.getBodyByID("jetequ")
								.getAngle();
						// Places the flame 32 units behind jetequ along its angle, in screen
						// space, plus 3 in y; mOffset already holds this frame's shift, so
						// subtracting mOffset minus the shift uses last frame's offset.
						this.mPowerDI.CenterX = (
								this.mPhysicsEngine.getWorldCenter("jetequ").x
								- (this.mOffset.x - speedX) - 32.0F * (float) Math
								.cos(-angle));
						this.mPowerDI.CenterY = (
								this.mPhysicsEngine.getWorldCenter("jetequ").y
								- (this.mOffset.y - speedY) - 32.0F * (float) Math
								.sin(-angle) + 3.0F);
						this.mPowerDI.Angle = angle;
						this.mJetEngine.addToDrawList(this.mPowerDI);
						// Thrust tilts from vertical to horizontal as the height approaches the cap
						float jety = body.y;
						// Example: body at height 700 with the 1400 cap gives 45 degrees, so base
						// 200 yields an impulse of about 141 by 141; at height 0 it is 0 by 200
						// straight up, at or above the cap 200 by 0. Nitrogen raises the cap to
						// 3100 and the base to 400.
						int maxhight = 1400;
						if (this.mNitrogen > 0)
						{
							maxhight = 3100;
						}
						if (jety > maxhight)
						{
							jety = maxhight;
						}
						float jeta = (float) Math.toRadians(90.0F - 90.0F
								* jety / maxhight);
						int impulseBase = 200;
						if (this.mNitrogen > 0)
						{
							impulseBase = 400;
						}
						this.mPhysicsEngine.applyimpulseById("head", impulseBase
								* (float) Math
								.cos(jeta), impulseBase
								* (float) Math
								.sin(jeta));
						// The flame animation is registered only when none exists for the flame
						// id, so its kind follows the nitrogen state at registration time.
						if (this.mAnimationFileterEngine
								.queryAnimationByItem(this.mPowerDI.Id) == null)
						{
							this.mAnimationFileterEngine.registFrameAnimation(
									this.mPowerDI.Id, this.mNitrogen > 0 ?
											"anim_nitrongen" :
												"anim_jetpower");
						}
						// An 800 pickup lasts 100 thrust frames; reaching 0 turns thrust off until
						// the start condition holds again, while nitrogen is just floored at 0.
						this.mPower -= 8;
						if (this.mPower <= 0)
						{
							this.mPower = 0;
							this.mIsJet = false;
						}
						this.mNitrogen -= 8;
						if (this.mNitrogen <= 0)
						{
							this.mNitrogen = 0;
						}
					}
					// Touches go first to the pause button, which pauses and returns at once;
					// otherwise a free arm tries to grab a building and a connected arm lets go.
					if ((te != null) && (te.IsTouchDown))
					{
						float x = te.TouchX;
						float y = te.TouchY;
						ArrayList<EventItem> events = this.mMenuEngineGaming
								.QueryItems(x, y, 0.0F, 0.0F);
						if (events.size() > 0)
						{
							Iterator<EventItem> iterator = events.iterator();
							while (iterator.hasNext())
							{
								EventItem event = iterator.next();
								if (event.id.equals("p_id"))
								{
									SoundEngine.getInstance().playSound(
											"sound_click");
									this.mIsPause = true;
									((JetFlyStart) this.mApp).myHandler.sendEmptyMessage(2);
									return;
								}
							}
						}
						// Touch points are in screen space like the item rectangles, and the rope
						// anchor is the touch plus mOffset, a world point. Both building lists are
						// searched, each loop stopping at its first hit.
						if (!this.mIsConnect)
						{
							int i = 0;
							DrawItem di;
							float left;
							float right;
							float top;
							float bottom;
							while (i < this.m_list_realBuildings.size())
							{
								di = this.m_list_realBuildings.get(i);
								left = di.CenterX - di.Width / 2.0F;
								right = left + di.Width;
								top = di.CenterY + di.Height / 2.0F;
								bottom = top - di.Height;
								if ((x >= left) && (x <= right) && (y >= bottom)
										&& (y <= top))
								{
									SoundEngine.getInstance().playSound(
											"sound_connect");
									this.mRope.Connect(this.mPhysicsEngine
											.getBodyByID("lowerarm"),
											new Vector2(this.mOffset.x + x,
													this.mOffset.y + y));
									this.mIsConnect = true;
									break;
								}
								i++;
							}
							i = 0;
							while (i < this.m_list_skyBuildings.size())
							{
								di = this.m_list_skyBuildings.get(i);
								// Sky buildings only count in a band around the center: 63 left to
								// 73 right, or 68 left to 57 right for fl1, over the full height.
								// Example: fl2 centered at 500 accepts x from 437 to 573.
								left = di.CenterX - 63.0F;
								right = di.CenterX + 73.0F;
								if (di.ResourceId.equals("fl1"))
								{
									left = di.CenterX - 68.0F;
									right = di.CenterX + 57.0F;
								}

								top = di.CenterY + di.Height / 2.0F;
								bottom = top - di.Height;
								if ((x >= left) && (x <= right) && (y >= bottom)
										&& (y <= top))
								{
									SoundEngine.getInstance().playSound(
											"sound_connect");
									this.mRope.Connect(this.mPhysicsEngine
											.getBodyByID("lowerarm"),
											new Vector2(this.mOffset.x + x,
													this.mOffset.y + y));
									this.mIsConnect = true;
									break;
								}
								i++;
							}
						}
						else
						{
							// A second touch anywhere off the pause button releases the rope.
							this.mRope.destroyRope();
							this.mIsConnect = false;
						}
					}
					// HUD positions add the scale offset divided by the scale to a fixed base, so
					// the texts shift with the same adjustment in every frame.
					this.mInfoengine.setInfoText("jetpower",
							"game_info_font", "Power  " + this.mPower, -1,
							610.0F + DrawEngine.getInstance()
							.getScaleOffsetX() / DrawEngine
							.getInstance()
							.getScaleX(), 460.0F + DrawEngine
							.getInstance().getScaleOffsetY() / DrawEngine
							.getInstance().getScaleY());
					
					this.mInfoengine.setInfoText("jetPHdistance",
							"game_info_font", "Farest  " + this.mPersonelHD,
							-1,
							550.0F + DrawEngine.getInstance()
							.getScaleOffsetX() / DrawEngine
							.getInstance()
							.getScaleX(), 40.0F + DrawEngine
							.getInstance().getScaleOffsetY() / DrawEngine
							.getInstance().getScaleY());
					
					this.mInfoengine.setInfoText("jetdistance",
							"game_info_font", "Distance  " + this.mDistance,
							-1,
							550.0F + DrawEngine.getInstance()
							.getScaleOffsetX() / DrawEngine
							.getInstance()
							.getScaleX(), 70.0F + DrawEngine
							.getInstance().getScaleOffsetY() / DrawEngine
							.getInstance().getScaleY());
					
					this.mInfoengine.setInfoText("jettime",
							"game_info_font",
							"Time  " + Math.round(this.mTime)
							+ this.mGameModeTime, -1,
							570.0F + DrawEngine.getInstance()
							.getScaleOffsetX() / DrawEngine
							.getInstance()
							.getScaleX(), 100.0F + DrawEngine
							.getInstance().getScaleOffsetY() / DrawEngine
							.getInstance().getScaleY());
					// The FPS text appears only when the fps setting is 0.
					if (GamingScenes.UserData.fps == 0)
					{
						this.mInfoengine.setInfoText(
								"jetfps",
								"game_info_font",
								"FPS "
										+ this.mApp.getCanvasGraphic()
										.getFPS(), -1, 20.0F - DrawEngine
										.getInstance().getScaleOffsetX() / DrawEngine
										.getInstance().getScaleX(), 40.0F
										+ DrawEngine.getInstance()
										.getScaleOffsetY() / DrawEngine
										.getInstance()
										.getScaleY());
					}
					DrawEngine.getInstance().Draw(
							this.mApp.getCanvasGraphic().getCanvas());
					return;
				}
				else
				{
					// The panel stays at 450 only until the first slide step, so message 2 goes
					// out on the first end frame.
					if (this.SuccessDrawItem.CenterY == 450.0F)
					{
						((JetFlyStart) this.mApp).myHandler.sendEmptyMessage(2);
					}
					if ((this.mCrashHandle.isIsDie()) && (!this.diesound))
					{
						SoundEngine.getInstance().playSound("sound_over");
						this.diesound = true;
					}
					// Physics keeps running after death, so distance keeps updating until the
					// 250-step delay ends; then it freezes and the best is saved once.
					if ((this.mCrashHandle.isIsDie()) && (!this.mStopSetpDistance))
					{
						this.mDieTime += 0.02F;
						if (this.mDieTime >= 5.0D)
						{
							this.mDieTime = 0.0F;
							this.mStopSetpDistance = true;
							updatePersonelHD();
						}
					}
					// Any rope is released as soon as the run ends.
					if (this.mIsConnect)
					{
						this.mRope.destroyRope();
					}
					this.mJetEngine.remove(this.mPowerDI.Id);
					// A time-up ends with the timeup_menubg panel; a death keeps result_menubg.
					if (((GamingScenes.UserData.gamemode == 0) && (this.mTime >= 15.0F))
							|| ((GamingScenes.UserData.gamemode == 1) && (this.mTime >= 30.0F))
							|| ((GamingScenes.UserData.gamemode == 2) && (this.mTime >= 60.0F)))
					{
						this.SuccessDrawItem.ResourceId = "timeup_menubg";
					}
					if (this.SuccessDrawItem.CenterY != 235.0F)
					{
						// The slide step grows by 3 each frame: 5, 8, 11 and so on; after 11
						// frames the panel is at 230, the 12th would reach 192, below 215, so it
						// snaps to 235 and the HUD texts make way for the result time.
						this.accS += 3;
						this.SuccessDrawItem.CenterY -= this.accS;
						if (this.SuccessDrawItem.CenterY < 215.0F)
						{
							this.SuccessDrawItem.CenterY = 235.0F;
							this.mInfoengine.removeInfoText("jetPHdistance");
							this.mInfoengine.removeInfoText("jetdistance");
							this.mInfoengine.removeInfoText("jettime");
							this.mInfoengine.removeInfoText("jetpower");
							// Caps the shown time at the mode limit, since mTime may pass it by
							// one step before the end path starts.
							if ((GamingScenes.UserData.gamemode == 0)
									&& (this.mTime >= 15.0F))
							{
								this.mTime = 15.0F;
							}
							if ((GamingScenes.UserData.gamemode == 1)
									&& (this.mTime >= 30.0F))
							{
								this.mTime = 30.0F;
							}
							if ((GamingScenes.UserData.gamemode == 2)
									&& (this.mTime >= 60.0F))
							{
								this.mTime = 60.0F;
							}
							this.mInfoengine.setInfoText(
									"result_time",
									"game_result_font",
									"" + Math.round(this.mTime), -1, 460.0F, 213.0F);
						}
					}
					// Added every end frame so the panel follows the CenterY changes made above.
					this.mMenuEngine.addMenuBackImage(this.SuccessDrawItem);
					
					if (this.SuccessDrawItem.CenterY == 235.0F)
					{
						this.mInfoengine.setInfoText("result_distance",
								"game_result_font", this.mDistance + "", -1,
								460.0F, 273.0F);
						// Buttons grow 3, 4, 5 and more per frame with width 2.6 times height;
						// heights run 3, 7, 12 up to 63 on the 9th frame, which passes 58 and
						// snaps the size to 128 by 49.
						if (this.btnWidth != 128.0F)
						{
							this.accB++;
							this.btnHeight += this.accB;
							this.btnWidth = (this.btnHeight * 2.6F);
							if (this.btnHeight > 58.0F)
							{
								this.btnHeight = 49.0F;
								this.btnWidth = 128.0F;
							}
						}
						this.mMenuEngine.addMenuToDraw("menu_menu_id", "menu_menu",
								this.btnWidth, this.btnHeight, 223.0F, 124.0F);
						
						this.mMenuEngine.addMenuToDraw("menu_replay_id",
								"menu_replay", this.btnWidth, this.btnHeight, 365.0F, 124.0F);
						
						this.mMenuEngine.addMenuToDraw("menu_submit_id",
								"menu_submit", this.btnWidth, this.btnHeight, 507.0F, 124.0F);
					}
					// Buttons react only once the panel has reached 235. Each choice saves the
					// best first; replay and submit also clear the button size so the grow
					// animation runs again next time.
					if ((te != null) && (te.IsTouchDown)
							&& (this.SuccessDrawItem.CenterY == 235.0F))
					{
						ArrayList<EventItem> events = this.mMenuEngine
								.QueryItems(te.TouchX, te.TouchY, 0.0F, 0.0F);
						if (events.size() > 0)
						{
							Iterator<EventItem> iterator = events.iterator();
							while (iterator.hasNext())
							{
								EventItem event = iterator.next();
								if (event.id.equals("menu_menu_id"))
								{
									SoundEngine.getInstance().playSound(
											"sound_click");
									updatePersonelHD();
									this.mMenuEngine.Reset();
									// mIsOver tells the caller to leave; the result menu is
									// emptied first.
									this.mIsOver = true;
									((JetFlyStart) this.mApp).myHandler.sendEmptyMessage(2);
									break;
								}
								if (event.id.equals("menu_replay_id"))
								{
									SoundEngine.getInstance().playSound(
											"sound_click");
									updatePersonelHD();
									this.mMenuEngine.Reset();
									this.btnHeight = (this.btnWidth = 0.0F);
									restart();
									((JetFlyStart) this.mApp).myHandler.sendEmptyMessage(1);
									break;
								}
								if (!event.id.equals("menu_submit_id")) continue;
								SoundEngine.getInstance().playSound(
										"sound_click");
								updatePersonelHD();
								this.btnHeight = (this.btnWidth = 0.0F);

								// The distance to submit goes into shared user data before message
								// 3 is sent.
								GamingScenes.UserData.submitResult = this.mDistance;
								((JetFlyStart) this.mApp).myHandler.sendEmptyMessage(3);
								break;
							}
						}
					}
					if (GamingScenes.UserData.fps == 0)
					{
						this.mInfoengine.setInfoText("jetfps",
								"game_info_font", "FPS "
								+ this.mApp.getCanvasGraphic().getFPS(),
								-1, 20.0F - DrawEngine.getInstance()
								.getScaleOffsetX()
								/ DrawEngine.getInstance().getScaleX(),
								40.0F + DrawEngine.getInstance().getScaleOffsetY()
								/ DrawEngine.getInstance().getScaleY());
					}
					DrawEngine.getInstance().Draw(
							this.mApp.getCanvasGraphic().getCanvas());
					return;
				}
			}
			else
			{
				// Panel growth steps are 7, 12, 17 and so on, giving heights 11, 23, 40 up to 356;
				// the 12th frame reaches 418, past 390, so the size snaps to 533 by 340, with
				// width 1.57 times height meanwhile.
				if (this.pauseHeight != 340.0F)
				{
					this.accP += 5;
					this.pauseHeight += this.accP;
					this.pauseWidth = (this.pauseHeight * 1.57F);
					if (this.pauseHeight >= 390.0F)
					{
						this.pauseHeight = 340.0F;
						this.pauseWidth = 533.0F;
					}
					// The panel image follows the current mute state; the four hit regions have no
					// image and only catch touches.
					this.mMenuEngineForpause.Reset();
					this.mMenuEngineForpause.addMenuBackImage("pause_id",
							SoundEngine.getInstance().isMute() ?
									"pause_mute" : "pause_umute", this.pauseWidth,
									this.pauseHeight, 360.0F, 235.0F);
					
					this.mMenuEngineForpause.addMenuToDraw("pause_backgame_id", null,
							166.0F, 35.0F, 361.0F, 268.5F);
					
					this.mMenuEngineForpause.addMenuToDraw("pause_restart_id", null,
							166.0F, 35.0F, 361.0F, 214.5F);
					
					this.mMenuEngineForpause.addMenuToDraw("pause_sound_id", null,
							166.0F, 35.0F, 367.0F, 162.5F);
					
					this.mMenuEngineForpause.addMenuToDraw("pause_tomenu_id", null,
							166.0F, 35.0F, 366.0F, 117.5F);
				}
				if ((te != null) && (te.IsTouchDown))
				{
					ArrayList<EventItem> events = this.mMenuEngineForpause
							.QueryItems(te.TouchX, te.TouchY, 0.0F, 0.0F);
					if (events.size() > 0)
					{
						Iterator<EventItem> iterator = events.iterator();
						while (iterator.hasNext())
						{
							EventItem event = iterator.next();
							// A press draws a highlight and the pressed image, records the item
							// and restarts the delay timer; the action itself runs below once 0.3
							// s have passed, so the highlight is seen first.
							if (event.id.equals("pause_backgame_id"))
							{
								SoundEngine.getInstance().playSound(
										"sound_click");
								this.mMenuEngineForpause.addMenuBackImage("pause_menubg_id",
										"pause_menubg", 234.0F, 104.0F, 361.0F,
										268.5F);

								this.mMenuEngineForpause.addMenuToDraw("pause_backgame_id",
										"pause_backgame", 166.0F, 35.0F, 361.0F,
										268.5F);

								this.mMenuClicked = event.id;
								this.pauseTimer = 0.0F;
								break;
							}
							if (event.id.equals("pause_restart_id"))
							{
								SoundEngine.getInstance().playSound(
										"sound_click");
								this.mMenuEngineForpause.addMenuBackImage("pause_menubg_id",
										"pause_menubg", 234.0F, 104.0F, 361.0F,
										214.5F);

								this.mMenuEngineForpause.addMenuToDraw("pause_restart_id",
										"pause_restart", 166.0F, 35.0F, 361.0F,
										214.5F);

								this.mMenuClicked = event.id;
								this.pauseTimer = 0.0F;
								break;
							}
							if (event.id.equals("pause_sound_id"))
							{
								SoundEngine.getInstance().playSound(
										"sound_click");
								this.mIsOver = false;
								// The panel image flips to the opposite of the current mute state
								// at once, because the mute toggle itself waits for the delay.
								this.mMenuEngineForpause.addMenuBackImage("pause_id",
										SoundEngine.getInstance()
										.isMute() ? "pause_umute" : "pause_mute",
												this.pauseWidth, this.pauseHeight, 360.0F,
												235.0F);

								this.mMenuEngineForpause.addMenuBackImage("pause_menubg_id",
										"pause_menubg", 234.0F, 104.0F, 367.0F,
										162.5F);

								this.mMenuEngineForpause.addMenuToDraw("pause_sound_id",
										SoundEngine.getInstance().isMute() ?
												"pause_soundumute" : "pause_soundmute", 166.0F,
												35.0F, 367.0F, 162.5F);

								this.mMenuClicked = event.id;
								this.pauseTimer = 0.0F;
								break;
							}
							if (!event.id.equals("pause_tomenu_id")) continue;
							SoundEngine.getInstance().playSound("sound_click");
							this.mIsOver = false;
							this.mMenuEngineForpause.addMenuBackImage("pause_menubg_id",
									"pause_menubg", 234.0F, 104.0F, 366.0F, 117.5F);

							this.mMenuEngineForpause.addMenuToDraw("pause_tomenu_id",
									"pause_tomenu", 166.0F, 35.0F, 366.0F, 117.5F);

							this.mMenuClicked = event.id;
							this.pauseTimer = 0.0F;
							break;
						}
					}
				}
				DrawEngine.getInstance().Draw(this.mApp.getCanvasGraphic().getCanvas());
				// Resuming restores the start size and growth step so the panel grows again on the
				// next pause.
				if ((this.mMenuClicked != null) && (this.mMenuClicked.equals("pause_backgame_id")))
				{
					this.pauseTimer += timego;
					if (this.pauseTimer > 0.3D)
					{
						this.pauseTimer = 0.0F;
						this.mIsPause = false;
						this.pauseHeight = 4.0F;
						this.pauseWidth = 5.0F;
						this.accP = 2;
						this.mMenuClicked = null;
						this.mMenuEngineForpause.Reset();
						((JetFlyStart) this.mApp).myHandler.sendEmptyMessage(1);
					}
				}
				else if ((this.mMenuClicked != null) && (this.mMenuClicked.equals("pause_restart_id")))
				{
					// Saving runs on each frame of the delay, and restart then rebuilds the run
					// through init.
					updatePersonelHD();
					this.pauseTimer += timego;
					if (this.pauseTimer > 0.3D)
					{
						this.pauseTimer = 0.0F;
						this.mIsPause = false;
						this.pauseHeight = 4.0F;
						this.pauseWidth = 5.0F;
						this.accP = 2;
						
						restart();
						this.mMenuClicked = null;
						this.mMenuEngineForpause.Reset();
						((JetFlyStart) this.mApp).myHandler.sendEmptyMessage(1);
					}
				}
				else if ((this.mMenuClicked != null) && (this.mMenuClicked.equals("pause_sound_id")))
				{
					this.pauseTimer += timego;
					if (this.pauseTimer > 0.3D)
					{
						this.pauseTimer = 0.0F;
						// Only this action leaves the game paused and the panel open; it just
						// clears the pending item.
						if (SoundEngine.getInstance().isMute())
						{
							SoundEngine.getInstance().uMute();
						}
						else
						{
							SoundEngine.getInstance().Mute();
						}
						this.mMenuClicked = null;
					}
				}
				else if ((this.mMenuClicked != null) && (this.mMenuClicked.equals("pause_tomenu_id")))
				{
					// Sets mIsOver after the delay so the caller leaves for the menu; the best is
					// saved on each delay frame.
					updatePersonelHD();
					this.pauseTimer += timego;
					if (this.pauseTimer > 0.3D)
					{
						this.pauseTimer = 0.0F;
						this.mIsOver = true;
						this.mMenuClicked = null;
						((JetFlyStart) this.mApp).myHandler.sendEmptyMessage(2);
					}
				}
			}
		}
		catch (Exception e)
		{
		}
	}
	
	/**
	 * Runs lightning, the mine sound and the vertical movement of the sky background, bg2 and
	 * ground strip. Times come from mTime, and the random limits are drawn afresh each call.
	 */
	private void stepBackground(float sx, float sy)
	{
		float tt;
		if (this.mIsGaming)
		{
			// The wait before the next flash is 10 to 30 below height 1400 and 20 to 40 above; in
			// scenery-only mode it is 3 to 13.
			if (this.mPhysicsEngine.getWorldCenter("body1").y <= 1400.0F)
			{
				tt = 20.0F * (float) Math.random() + 10.0F;
			}
			else
			{
				tt = 20.0F * (float) Math.random() + 20.0F;
			}
		}
		else
		{
			tt = 10.0F * (float) Math.random() + 3.0F;
		}
		if (this.mIsGaming)
		{
			// The limit of 5 to 15 is redrawn every call, so the sound plays at the first call
			// where the time since the last one beats that frame's draw.
			float mt = 10.0F * (float) Math.random() + 5.0F;
			if (this.mTime - this.mMineTime >= mt)
			{
				try
				{
					SoundEngine.getInstance().playSound("sound_mine");
					this.mMineTime = this.mTime;
				}
				catch (GameException e)
				{
					e.printStackTrace();
				}
			}
		}
		if ((!this.mIsFlashing) && (this.mTime - this.mFlashTime >= tt))
		{
			// round(1 + r) gives 1 or 2, each about half the time, choosing flash1 or flash2 at an
			// x from 360 to 500.
			int kind = Math.round(1.0F + (float) Math.random());
			this.mBackgroundEngine1
			.addToDrawList("flash", "flash" + kind, 854, 480, (int) (360.0D + 140.0D * Math
					.random()), 240.0F);

			this.mIsFlashing = true;
			this.mFlashTime = this.mTime;
			try
			{
				SoundEngine.getInstance().playSound("sound_lighting");
			}
			catch (GameException e)
			{
				e.printStackTrace();
			}
			// A strike empties power and nitrogen while thrusting and drops the rope; thrust then
			// stops on the next thrust frame, when power drops below 0 and is reset.
			if (this.mIsJet)
			{
				this.mPower = 0;
				this.mNitrogen = 0;
			}
			if (this.mIsConnect)
			{
				this.mRope.destroyRope();
				this.mIsConnect = false;
			}
		}
		// A flash lasts 0.3 to 0.8, drawn each call; the end also restarts the wait for the next
		// flash.
		if ((this.mIsFlashing) && (this.mTime - this.mFlashTime >= 0.3D + 0.5D * Math.random()))
		{
			this.mBackgroundEngine1.remove("flash");
			this.mBackgroundEngine1.remove("flashbg");
			this.mIsFlashing = false;
			this.mFlashTime = this.mTime;
		}
		else if (this.mIsFlashing)
		{
			// The counter rises 0.02 per call: the overlay is added below 0.1, removed from 0.1
			// and the counter resets at 0.2, so it blinks about 5 calls on and 5 off.
			if (this.mFlashbgTime >= 0.1D)
			{
				this.mBackgroundEngine1.remove("flashbg");
				if (this.mFlashbgTime >= 0.2D)
				{
					this.mFlashbgTime = 0.0F;
				}
			}
			else
			{
				this.mBackgroundEngine1.addToDrawList("flashbg", "flashbg", 854, 480, 360.0F, 240.0F);
			}
			this.mFlashbgTime = ((float) (this.mFlashbgTime + 0.02D));
		}
		this.mBackgroundEngine1.moveBySpeed("bg_1", 0.0F, 0.3F * sy);
		// Clamps the bg_1 item to the same range init uses, -190 to 670.
		if (this.mBackgroundDI.CenterY < -190.0F)
		{
			this.mBackgroundDI.CenterY = -190.0F;
		}
		if (this.mBackgroundDI.CenterY > 670.0F)
		{
			this.mBackgroundDI.CenterY = 670.0F;
		}
		this.mBackgroundEngine3.moveBySpeed("ground", 0.0F, sy);
		this.mBackgroundEngine3.moveBySpeed("bg2", 0.0F, sy);
	}
	
	/**
	 * Hands each item to layer 3 again and moves it by the given speed; then, once the first
	 * item's right edge is at x -167 or less, appends a new item on the right and drops the head.
	 * At most one item is recycled per call, and the list must not be empty because item 0 is
	 * read.
	 */
	private void stepRealBuilding(float sx, float sy)
	{
		for (int i = 0; i < this.m_list_realBuildings.size(); i++)
		{
			DrawItem di = this.m_list_realBuildings.get(i);
			this.mBackgroundEngine3.addToDrawList(di);
			this.mBackgroundEngine3.moveBySpeed(di.Id, sx, sy);
		}
		float firstBuilding_X = this.m_list_realBuildings.get(0).CenterX;
		float firstBuildingHWidth = this.m_list_realBuildings.get(0).Width / 2.0F;
		if (firstBuilding_X + firstBuildingHWidth <= -167.0F)
		{
			birthOneRealBuilding();
			removeOneRealBuilding();
		}
	}
	
	/**
	 * Same scheme as stepRealBuilding, with sky buildings on layer 3 at full speed.
	 */
	private void stepSkyBuilding(float sx, float sy)
	{
		for (int i = 0; i < this.m_list_skyBuildings.size(); i++)
		{
			DrawItem di = this.m_list_skyBuildings.get(i);
			this.mBackgroundEngine3.addToDrawList(di);
			this.mBackgroundEngine3.moveBySpeed(di.Id, sx, sy);
		}
		float firstBuilding_X = this.m_list_skyBuildings.get(0).CenterX;
		float firstBuildingHWidth = this.m_list_skyBuildings.get(0).Width / 2.0F;
		if (firstBuilding_X + firstBuildingHWidth <= -167.0F)
		{
			birthOneSkyBuilding();
			removeOneSkyBuilding();
		}
	}
	
	/**
	 * Same scheme on layer 1 with x scaled by 0.5.
	 */
	private void stepBackSkyBuilding(float sx, float sy)
	{
		for (int i = 0; i < this.m_list_backskyBuildings.size(); i++)
		{
			DrawItem di = this.m_list_backskyBuildings.get(i);
			this.mBackgroundEngine1.addToDrawList(di);
			this.mBackgroundEngine1.moveBySpeed(di.Id, 0.5F * sx, sy);
		}
		float firstBuilding_X = this.m_list_backskyBuildings.get(0).CenterX;
		float firstBuildingHWidth = this.m_list_backskyBuildings.get(0).Width / 2.0F;
		if (firstBuilding_X + firstBuildingHWidth <= -167.0F)
		{
			birthOneBackSkyBuilding();
			removeOneBackSkyBuilding();
		}
	}
	
	/**
	 * Spins each pickup 5 degrees per call, back to 0 at 360, so one turn takes 72 calls;
	 * recycling follows stepRealBuilding on layer 4.
	 */
	private void stepPower(float sx, float sy)
	{
		for (int i = 0; i < this.m_list_realPower.size(); i++)
		{
			DrawItem di = this.m_list_realPower.get(i);
			di.Angle += (float) Math.toRadians(5.0D);
			if (Math.toDegrees(di.Angle) >= 360.0D)
			{
				di.Angle = 0.0F;
			}
			this.mBackgroundEngine4.addToDrawList(di);
			this.mBackgroundEngine4.moveBySpeed(di.Id, sx, sy);
		}
		float firstBuilding_X = this.m_list_realPower.get(0).CenterX;
		float firstBuildingHWidth = this.m_list_realPower.get(0).Width / 2.0F;
		if (firstBuilding_X + firstBuildingHWidth <= -167.0F)
		{
			birthOnePower();
			removeOnePower();
		}
	}
	
	/**
	 * Same as stepPower for the high pickup list.
	 */
	private void stepPower2(float sx, float sy)
	{
		for (int i = 0; i < this.m_list_realPower2.size(); i++)
		{
			DrawItem di = this.m_list_realPower2.get(i);
			di.Angle += (float) Math.toRadians(5.0D);
			if (Math.toDegrees(di.Angle) >= 360.0D)
			{
				di.Angle = 0.0F;
			}
			this.mBackgroundEngine4.addToDrawList(di);
			this.mBackgroundEngine4.moveBySpeed(di.Id, sx, sy);
		}
		float firstBuilding_X = this.m_list_realPower2.get(0).CenterX;
		float firstBuildingHWidth = this.m_list_realPower2.get(0).Width / 2.0F;
		if (firstBuilding_X + firstBuildingHWidth <= -167.0F)
		{
			birthOnePower2();
			removeOnePower2();
		}
	}
	
	/**
	 * Same scheme on layer 2 with x scaled by 0.6.
	 */
	private void stepBackBuilding(float sx, float sy)
	{
		for (int i = 0; i < this.m_list_backBuildings.size(); i++)
		{
			DrawItem di = this.m_list_backBuildings.get(i);
			this.mBackgroundEngine2.addToDrawList(di);
			this.mBackgroundEngine2.moveBySpeed(di.Id, 0.6F * sx, sy);
		}
		float firstBuilding_X = this.m_list_backBuildings.get(0).CenterX;
		float firstBuildingHWidth = this.m_list_backBuildings.get(0).Width / 2.0F;
		if (firstBuilding_X + firstBuildingHWidth <= -167.0F)
		{
			birthOneBackBuilding();
			removeOneBackBuilding();
		}
	}
	
	/**
	 * Same scheme on layer 1 with x scaled by 0.4.
	 */
	private void stepBack2Building(float sx, float sy)
	{
		for (int i = 0; i < this.m_list_back2Buildings.size(); i++)
		{
			DrawItem di = this.m_list_back2Buildings.get(i);
			this.mBackgroundEngine1.addToDrawList(di);
			this.mBackgroundEngine1.moveBySpeed(di.Id, 0.4F * sx, sy);
		}
		float firstBuilding_X = this.m_list_back2Buildings.get(0).CenterX;
		float firstBuildingHWidth = this.m_list_back2Buildings.get(0).Width / 2.0F;
		if (firstBuilding_X + firstBuildingHWidth <= -167.0F)
		{
			birthOneBack2Building();
			removeOneBack2Building();
		}
	}
	
	/**
	 * Same scheme on layer 1 with x scaled by 0.2.
	 */
	private void stepClound(float sx, float sy)
	{
		for (int i = 0; i < this.m_list_clound.size(); i++)
		{
			DrawItem di = this.m_list_clound.get(i);
			this.mBackgroundEngine1.addToDrawList(di);
			this.mBackgroundEngine1.moveBySpeed(di.Id, 0.2F * sx, sy);
		}
		float firstBuilding_X = this.m_list_clound.get(0).CenterX;
		float firstBuildingHWidth = this.m_list_clound.get(0).Width / 2.0F;
		if (firstBuilding_X + firstBuildingHWidth <= -167.0F)
		{
			birthOneClound();
			removeOneClound();
		}
	}
	
	/**
	 * Same scheme on layer 1 with x scaled by 0.1.
	 */
	private void stepClound2(float sx, float sy)
	{
		for (int i = 0; i < this.m_list_clound2.size(); i++)
		{
			DrawItem di = this.m_list_clound2.get(i);
			this.mBackgroundEngine1.addToDrawList(di);
			this.mBackgroundEngine1.moveBySpeed(di.Id, 0.1F * sx, sy);
		}
		float firstBuilding_X = this.m_list_clound2.get(0).CenterX;
		float firstBuildingHWidth = this.m_list_clound2.get(0).Width / 2.0F;
		if (firstBuilding_X + firstBuildingHWidth <= -167.0F)
		{
			birthOneClound2();
			removeOneClound2();
		}
	}
	
	/**
	 * Same scheme on layer 3 with x scaled by 0.1.
	 */
	private void stepClound3(float sx, float sy)
	{
		for (int i = 0; i < this.m_list_clound3.size(); i++)
		{
			DrawItem di = this.m_list_clound3.get(i);
			this.mBackgroundEngine3.addToDrawList(di);
			this.mBackgroundEngine3.moveBySpeed(di.Id, 0.1F * sx, sy);
		}
		float firstBuilding_X = this.m_list_clound3.get(0).CenterX;
		float firstBuildingHWidth = this.m_list_clound3.get(0).Width / 2.0F;
		if (firstBuilding_X + firstBuildingHWidth <= -167.0F)
		{
			birthOneClound3();
			removeOneClound3();
		}
	}
	
	/**
	 * Same scheme on layer 4 with x scaled by 1.2, so trees pass faster than the front buildings.
	 */
	private void stepTree(float sx, float sy)
	{
		for (int i = 0; i < this.m_list_tree.size(); i++)
		{
			DrawItem di = this.m_list_tree.get(i);
			this.mBackgroundEngine4.addToDrawList(di);
			this.mBackgroundEngine4.moveBySpeed(di.Id, 1.2F * sx, sy);
		}
		float firstBuilding_X = this.m_list_tree.get(0).CenterX;
		float firstBuildingHWidth = this.m_list_tree.get(0).Width / 2.0F;
		if (firstBuilding_X + firstBuildingHWidth <= -167.0F)
		{
			birthOneTree();
			removeOneTree();
		}
	}
	
	/**
	 * Appends one front building of a weighted random kind with its bottom edge at 25 plus
	 * mMovedY. The first one is centered at x -50; later ones start a random gap to the right of
	 * the last one's right edge. Returns 0, or -1 when no last item exists.
	 */
	private int birthOneRealBuilding()
	{
		int kind = getKindByRate(ALL_REALBUILDING_KINDS, ALL_REALBUILDING_KINDS_RATES);
		int distance;

		if (GamingScenes.UserData.gamemode == 3)
		{
			// In mode 3 the gap grows with distance: mDistance 45000 gives ra 2 and a gap of 240
			// to 390; below 40000 ra is 1, as in the other modes, giving 120 to 270.
			int ra = this.mDistance / 20000;
			if (ra == 0)
			{
				ra = 1;
			}
			distance = (int) Math.round(ra * 120 + 150.0D * Math.random());
		}
		else
		{
			distance = (int) Math.round(120.0D + 150.0D * Math.random());
		}
		if (this.m_list_realBuildings.size() == 0)
		{
			DrawItem newBuilding = new DrawItem();
			newBuilding.Id = ("l" + kind + "_" + 0);
			newBuilding.ResourceId = ("l" + kind);
			Vector2 bp = mObjSize.get(newBuilding.ResourceId);
			if (bp != null)
			{
				newBuilding.Width = bp.x;
				newBuilding.Height = bp.y;

				newBuilding.CenterX = -50.0F;
				newBuilding.CenterY = (bp.y / 2.0F + 25.0F + this.mMovedY);
			}
			this.m_list_realBuildings.add(newBuilding);
		}
		else
		{
			if (this.m_list_realBuildings.size() <= 0)
			{
				return -1;
			}
			DrawItem lastBuilding = this.m_list_realBuildings.get(this.m_list_realBuildings.size() - 1);
			if (lastBuilding == null)
			{
				return -1;
			}
			// Example: last building l1 centered at -50 with width 190 ends at 45; a gap of 200
			// puts the left edge at 245, so a new l2 of width 119 is centered at 304.5.
			float x = lastBuilding.CenterX + lastBuilding.Width / 2.0F + distance;
			DrawItem newBuilding = new DrawItem();
			newBuilding.Id = ("l" + kind + "_" + this.realBuildingIdSeq++);
			newBuilding.ResourceId = ("l" + kind);
			Vector2 bp = mObjSize.get(newBuilding.ResourceId);
			if (bp != null)
			{
				newBuilding.Width = bp.x;
				newBuilding.Height = bp.y;

				newBuilding.CenterX = (newBuilding.Width / 2.0F + x);
				newBuilding.CenterY = (bp.y / 2.0F + 25.0F + this.mMovedY);
			}
			this.m_list_realBuildings.add(newBuilding);
		}
		return 0;
	}

	/**
	 * Back buildings use a gap of 220 to 320 measured from the last center plus a full width, and
	 * the new center goes straight at that x. Example: last bl1 at -50 with width 143 and a gap of
	 * 250 gives a new center at 343.
	 */
	private int birthOneBackBuilding()
	{
		int kind = getKindByRate(ALL_REALBUILDING_KINDS,
				ALL_REALBUILDING_KINDS_RATES);
		int distance = (int) Math.round(220.0D + 100.0D * Math.random());
		if (this.m_list_backBuildings.size() == 0)
		{
			DrawItem newBuilding = new DrawItem();
			newBuilding.Id = ("bl" + kind + "_" + 0);
			newBuilding.ResourceId = ("bl" + kind);
			Vector2 bp = mObjSize.get(newBuilding.ResourceId);
			if (bp != null)
			{
				newBuilding.Width = bp.x;
				newBuilding.Height = bp.y;

				newBuilding.CenterX = -50.0F;
				newBuilding.CenterY = (bp.y / 2.0F + this.mMovedY);
			}
			this.m_list_backBuildings.add(newBuilding);
		}
		else
		{
			if (this.m_list_backBuildings.size() <= 0)
			{
				return -1;
			}
			DrawItem lastBuilding = this.m_list_backBuildings.get(this.m_list_backBuildings.size() - 1);
			if (lastBuilding == null)
			{
				return -1;
			}
			float x = lastBuilding.CenterX + lastBuilding.Width + distance;
			DrawItem newBuilding = new DrawItem();
			newBuilding.Id = ("bl" + kind + "_" + this.backBuildingIdSeq++);
			newBuilding.ResourceId = ("bl" + kind);
			Vector2 bp = mObjSize.get(newBuilding.ResourceId);
			if (bp != null)
			{
				newBuilding.Width = bp.x;
				newBuilding.Height = bp.y;

				newBuilding.CenterX = x;
				newBuilding.CenterY = (bp.y / 2.0F + this.mMovedY);
			}
			this.m_list_backBuildings.add(newBuilding);
		}
		return 0;
	}
	
	/**
	 * Same placement as the back row, with a gap of 180 to 280 and b2l sprites.
	 */
	private int birthOneBack2Building()
	{
		int kind = getKindByRate(ALL_REALBUILDING_KINDS,
				ALL_REALBUILDING_KINDS_RATES);
		int distance = (int) Math.round(180.0D + 100.0D * Math.random());
		if (this.m_list_back2Buildings.size() == 0)
		{
			DrawItem newBuilding = new DrawItem();
			newBuilding.Id = ("b2l" + kind + "_" + 0);
			newBuilding.ResourceId = ("b2l" + kind);
			Vector2 bp = mObjSize.get(newBuilding.ResourceId);
			if (bp != null)
			{
				newBuilding.Width = bp.x;
				newBuilding.Height = bp.y;

				newBuilding.CenterX = -50.0F;
				newBuilding.CenterY = (bp.y / 2.0F + this.mMovedY);
			}
			this.m_list_back2Buildings.add(newBuilding);
		}
		else
		{
			if (this.m_list_back2Buildings.size() <= 0)
			{
				return -1;
			}
			DrawItem lastBuilding = this.m_list_back2Buildings.get(this.m_list_back2Buildings.size() - 1);
			if (lastBuilding == null)
			{
				return -1;
			}
			float x = lastBuilding.CenterX + lastBuilding.Width + distance;
			DrawItem newBuilding = new DrawItem();
			newBuilding.Id = ("b2l" + kind + "_" + this.back2BuildingIdSeq++);
			newBuilding.ResourceId = ("b2l" + kind);
			Vector2 bp = mObjSize.get(newBuilding.ResourceId);
			if (bp != null)
			{
				newBuilding.Width = bp.x;
				newBuilding.Height = bp.y;
				
				newBuilding.CenterX = x;
				newBuilding.CenterY = (bp.y / 2.0F + this.mMovedY);
			}
			this.m_list_back2Buildings.add(newBuilding);
		}
		return 0;
	}
	
	/**
	 * round(11r + 1) gives 1 to 12 with both ends at half weight; 10 to 12 become power3 (about 23
	 * percent), 6 to 9 power2 (about 36 percent), the rest power1 (about 41 percent). The first
	 * pickup sits at 500 by 500; later ones come 200 to 800 after the last one's right edge, at a
	 * height of 100 to 1400.
	 */
	private int birthOnePower()
	{
		int kind = (int) Math.round(11.0D * Math.random() + 1.0D);
		if ((kind == 12) || (kind == 11) || (kind == 10))
		{
			kind = 3;
		}
		else if ((kind == 9) || (kind == 8) || (kind == 7) || (kind == 6))
		{
			kind = 2;
		}
		else
		{
			kind = 1;
		}
		int distanceX = (int) Math.round(200.0D + 600.0D * Math.random());
		int distanceY = (int) Math.round(100.0D + 1300.0D * Math.random());
		if (this.m_list_realPower.size() == 0)
		{
			DrawItem newPower = new DrawItem();
			newPower.Id = ("p" + kind + "_" + 0);
			newPower.ResourceId = ("power" + kind);
			Vector2 bp = mObjSize.get(newPower.ResourceId);
			if (bp != null)
			{
				newPower.Width = bp.x;
				newPower.Height = bp.y;

				newPower.CenterX = 500.0F;
				newPower.CenterY = (500.0F + this.mMovedY);
			}
			this.m_list_realPower.add(newPower);
		}
		else
		{
			if (this.m_list_realPower.size() <= 0)
			{
				return -1;
			}
			DrawItem lastBuilding = this.m_list_realPower.get(this.m_list_realPower.size() - 1);
			if (lastBuilding == null)
			{
				return -1;
			}
			float x = lastBuilding.CenterX + lastBuilding.Width / 2.0F + distanceX;
			DrawItem newPower = new DrawItem();
			newPower.Id = ("p" + kind + "_" + this.powerIdSeq++);
			newPower.ResourceId = ("power" + kind);
			Vector2 bp = mObjSize.get(newPower.ResourceId);
			if (bp != null)
			{
				newPower.Width = bp.x;
				newPower.Height = bp.y;

				newPower.CenterX = (newPower.Width / 2.0F + x);
				newPower.CenterY = (distanceY + this.mMovedY);
			}
			this.m_list_realPower.add(newPower);
		}
		return 0;
	}

	/**
	 * Here 9 to 12 become power3 (about 32 percent), 8 becomes power1 (about 9 percent), the rest
	 * power4 (about 59 percent). Items are 200 to 400 apart, at a height of 2180 to 2980, and the
	 * first one is centered at x 500.
	 */
	private int birthOnePower2()
	{
		int kind = (int) Math.round(11.0D * Math.random() + 1.0D);
		if ((kind == 12) || (kind == 11) || (kind == 10) || (kind == 9))
		{
			kind = 3;
		}
		else if (kind == 8)
		{
			kind = 1;
		}
		else
		{
			kind = 4;
		}
		int distanceX = (int) Math.round(200.0D + 200.0D * Math.random());
		int distanceY = (int) Math.round(2180.0D + 800.0D * Math.random());
		if (this.m_list_realPower2.size() == 0)
		{
			DrawItem newPower = new DrawItem();
			newPower.Id = ("p2" + kind + "_" + 0);
			newPower.ResourceId = ("power" + kind);
			Vector2 bp = mObjSize.get(newPower.ResourceId);
			if (bp != null)
			{
				newPower.Width = bp.x;
				newPower.Height = bp.y;

				newPower.CenterX = 500.0F;
				newPower.CenterY = (distanceY + this.mMovedY);
			}
			this.m_list_realPower2.add(newPower);
		}
		else
		{
			if (this.m_list_realPower2.size() <= 0)
			{
				return -1;
			}
			DrawItem lastBuilding = this.m_list_realPower2.get(this.m_list_realPower2.size() - 1);
			if (lastBuilding == null)
			{
				return -1;
			}
			float x = lastBuilding.CenterX + lastBuilding.Width / 2.0F + distanceX;
			DrawItem newPower = new DrawItem();
			newPower.Id = ("p2" + kind + "_" + this.power2IdSeq++);
			newPower.ResourceId = ("power" + kind);
			Vector2 bp = mObjSize.get(newPower.ResourceId);
			if (bp != null)
			{
				newPower.Width = bp.x;
				newPower.Height = bp.y;

				newPower.CenterX = (newPower.Width / 2.0F + x);
				newPower.CenterY = (distanceY + this.mMovedY);
			}
			this.m_list_realPower2.add(newPower);
		}
		return 0;
	}
	
	/**
	 * round(4r + 1) picks c1 to c5, with c1 and c5 at half weight. Scenery-only mode uses tighter
	 * gaps of 300 to 450 and heights of 300 to 520 instead of the cloud constants; the first cloud
	 * is centered at x 150.
	 */
	private int birthOneClound()
	{
		int kind = (int) Math.round(4.0D * Math.random() + 1.0D);
		int distancex = (int) Math
				.round(CLOUD_MIN_DISTANCE_X + (CLOUD_MAX_DISTANCE_X - CLOUD_MIN_DISTANCE_X) * Math.random());
		int distancey = (int) Math.round(CLOUD_MIN_DISTANCE_Y
				+ (CLOUD_MAX_DISTANCE_Y - CLOUD_MIN_DISTANCE_Y) * Math.random());
		if (!this.mIsGaming)
		{
			distancex = (int) Math.round(300.0D + 150.0D * Math
					.random());

			distancey = (int) Math.round(300.0D + 220.0D * Math
					.random());
		}
		if (this.m_list_clound.size() == 0)
		{
			DrawItem newBuilding = new DrawItem();
			newBuilding.Id = ("c" + kind + "_" + 0);
			newBuilding.ResourceId = ("c" + kind);
			Vector2 bp = mObjSize.get(newBuilding.ResourceId);
			if (bp != null)
			{
				newBuilding.Width = bp.x;
				newBuilding.Height = bp.y;

				newBuilding.CenterX = 150.0F;
				newBuilding.CenterY = (distancey + this.mMovedY);
			}
			this.m_list_clound.add(newBuilding);
		}
		else
		{
			if (this.m_list_clound.size() <= 0)
			{
				return -1;
			}
			DrawItem lastBuilding = this.m_list_clound.get(this.m_list_clound.size() - 1);
			if (lastBuilding == null)
			{
				return -1;
			}
			float x = lastBuilding.CenterX + lastBuilding.Width / 2.0F + distancex;
			DrawItem newBuilding = new DrawItem();
			newBuilding.Id = ("c" + kind + "_" + this.cloudIdSeq++);
			newBuilding.ResourceId = ("c" + kind);
			Vector2 bp = mObjSize.get(newBuilding.ResourceId);
			if (bp != null)
			{
				newBuilding.Width = bp.x;
				newBuilding.Height = bp.y;

				newBuilding.CenterX = (newBuilding.Width / 2.0F + x);
				newBuilding.CenterY = (distancey + this.mMovedY);
			}
			this.m_list_clound.add(newBuilding);
		}
		return 0;
	}
	
	/**
	 * Uses the same c sprites with c2 ids so they do not clash with the first cloud list; gaps are
	 * 100 to 250 and heights 950 to 1700.
	 */
	private int birthOneClound2()
	{
		int kind = (int) Math.round(4.0D * Math.random() + 1.0D);
		int distancex = (int) Math
				.round(100.0D + 150.0D * Math.random());
		int distancey = (int) Math.round(950.0D + 750.0D * Math
				.random());
		if (this.m_list_clound2.size() == 0)
		{
			DrawItem newBuilding = new DrawItem();
			newBuilding.Id = ("c2" + kind + "_" + 0);
			newBuilding.ResourceId = ("c" + kind);
			Vector2 bp = mObjSize.get(newBuilding.ResourceId);
			if (bp != null)
			{
				newBuilding.Width = bp.x;
				newBuilding.Height = bp.y;

				newBuilding.CenterX = 150.0F;
				newBuilding.CenterY = (distancey + this.mMovedY);
			}
			this.m_list_clound2.add(newBuilding);
		}
		else
		{
			if (this.m_list_clound2.size() <= 0)
			{
				return -1;
			}
			DrawItem lastBuilding = this.m_list_clound2.get(this.m_list_clound2.size() - 1);
			if (lastBuilding == null)
			{
				return -1;
			}
			float x = lastBuilding.CenterX + lastBuilding.Width / 2.0F + distancex;
			DrawItem newBuilding = new DrawItem();
			newBuilding.Id = ("c2" + kind + "_" + this.cloud2IdSeq++);
			newBuilding.ResourceId = ("c" + kind);
			Vector2 bp = mObjSize.get(newBuilding.ResourceId);
			if (bp != null)
			{
				newBuilding.Width = bp.x;
				newBuilding.Height = bp.y;

				newBuilding.CenterX = (newBuilding.Width / 2.0F + x);
				newBuilding.CenterY = (distancey + this.mMovedY);
			}
			this.m_list_clound2.add(newBuilding);
		}
		return 0;
	}
	
	/**
	 * Far high clouds with c3 ids: gaps of 260 to 360 and heights of 2200 to 3100.
	 */
	private int birthOneClound3()
	{
		int kind = (int) Math.round(4.0D * Math.random() + 1.0D);
		int distancex = (int) Math.round(260.0D + 100.0D * Math.random());
		int distancey = (int) Math.round(2200.0D + 900.0D * Math.random());
		if (this.m_list_clound3.size() == 0)
		{
			DrawItem newBuilding = new DrawItem();
			newBuilding.Id = ("c3" + kind + "_" + 0);
			newBuilding.ResourceId = ("c" + kind);
			Vector2 bp = mObjSize.get(newBuilding.ResourceId);
			if (bp != null)
			{
				newBuilding.Width = bp.x;
				newBuilding.Height = bp.y;

				newBuilding.CenterX = 150.0F;
				newBuilding.CenterY = (distancey + this.mMovedY);
			}
			this.m_list_clound3.add(newBuilding);
		}
		else
		{
			if (this.m_list_clound3.size() <= 0)
			{
				return -1;
			}
			DrawItem lastBuilding = this.m_list_clound3.get(this.m_list_clound3.size() - 1);
			if (lastBuilding == null)
			{
				return -1;
			}
			float x = lastBuilding.CenterX + lastBuilding.Width / 2.0F + distancex;
			DrawItem newBuilding = new DrawItem();
			newBuilding.Id = ("c3" + kind + "_" + this.cloud3IdSeq++);
			newBuilding.ResourceId = ("c" + kind);
			Vector2 bp = mObjSize.get(newBuilding.ResourceId);
			if (bp != null)
			{
				newBuilding.Width = bp.x;
				newBuilding.Height = bp.y;

				newBuilding.CenterX = (newBuilding.Width / 2.0F + x);
				newBuilding.CenterY = (distancey + this.mMovedY);
			}
			this.m_list_clound3.add(newBuilding);
		}
		return 0;
	}
	
	/**
	 * Picks fl1 or fl2 about equally; the bottom edge sits 2200 to 2400 above the ground line plus
	 * mMovedY, and gaps run 350 to 500.
	 */
	private int birthOneSkyBuilding()
	{
		int kind = (int) Math.round(1.0D * Math.random() + 1.0D);
		int distance = (int) Math.round(350.0D + 150.0D * Math.random());
		int hight = (int) Math.round(2200.0D + 200.0D * Math.random());
		if (this.m_list_skyBuildings.size() == 0)
		{
			DrawItem newBuilding = new DrawItem();
			newBuilding.Id = ("fl" + kind + "_" + 0);
			newBuilding.ResourceId = ("fl" + kind);
			Vector2 bp = mObjSize.get(newBuilding.ResourceId);
			if (bp != null)
			{
				newBuilding.Width = bp.x;
				newBuilding.Height = bp.y;

				newBuilding.CenterX = -50.0F;
				newBuilding.CenterY = (bp.y / 2.0F + hight + this.mMovedY);
			}
			this.m_list_skyBuildings.add(newBuilding);
		}
		else
		{
			if (this.m_list_skyBuildings.size() <= 0)
			{
				return -1;
			}
			DrawItem lastBuilding = this.m_list_skyBuildings.get(this.m_list_skyBuildings.size() - 1);
			if (lastBuilding == null)
			{
				return -1;
			}
			float x = lastBuilding.CenterX + lastBuilding.Width / 2.0F + distance;
			DrawItem newBuilding = new DrawItem();
			newBuilding.Id = ("fl" + kind + "_" + this.skyBuildingIdSeq++);
			newBuilding.ResourceId = ("fl" + kind);
			Vector2 bp = mObjSize.get(newBuilding.ResourceId);
			if (bp != null)
			{
				newBuilding.Width = bp.x;
				newBuilding.Height = bp.y;

				newBuilding.CenterX = (newBuilding.Width / 2.0F + x);
				newBuilding.CenterY = (bp.y / 2.0F + hight + this.mMovedY);
			}
			this.m_list_skyBuildings.add(newBuilding);
		}
		return 0;
	}
	
	/**
	 * Same as the sky buildings with bfl sprites and gaps of 400 to 550.
	 */
	private int birthOneBackSkyBuilding()
	{
		int kind = (int) Math.round(1.0D * Math.random() + 1.0D);
		int distance = (int) Math.round(400.0D + 150.0D * Math.random());
		int hight = (int) Math.round(2200.0D + 200.0D * Math.random());
		if (this.m_list_backskyBuildings.size() == 0)
		{
			DrawItem newBuilding = new DrawItem();
			newBuilding.Id = ("bfl" + kind + "_" + 0);
			newBuilding.ResourceId = ("bfl" + kind);
			Vector2 bp = mObjSize.get(newBuilding.ResourceId);
			if (bp != null)
			{
				newBuilding.Width = bp.x;
				newBuilding.Height = bp.y;
				
				newBuilding.CenterX = -50.0F;
				newBuilding.CenterY = (bp.y / 2.0F + hight + this.mMovedY);
			}
			this.m_list_backskyBuildings.add(newBuilding);
		}
		else
		{
			if (this.m_list_backskyBuildings.size() <= 0)
			{
				return -1;
			}
			DrawItem lastBuilding = this.m_list_backskyBuildings.get(this.m_list_backskyBuildings.size() - 1);
			if (lastBuilding == null)
			{
				return -1;
			}
			float x = lastBuilding.CenterX + lastBuilding.Width / 2.0F + distance;
			DrawItem newBuilding = new DrawItem();
			newBuilding.Id = ("bfl" + kind + "_" + this.backSkyBuildingIdSeq++);
			newBuilding.ResourceId = ("bfl" + kind);
			Vector2 bp = mObjSize.get(newBuilding.ResourceId);
			if (bp != null)
			{
				newBuilding.Width = bp.x;
				newBuilding.Height = bp.y;
				
				newBuilding.CenterX = (newBuilding.Width / 2.0F + x);
				newBuilding.CenterY = (bp.y / 2.0F + hight + this.mMovedY);
			}
			this.m_list_backskyBuildings.add(newBuilding);
		}
		return 0;
	}
	
	/**
	 * Trees share one sprite, 200 to 450 apart, centered at height 51 plus mMovedY.
	 */
	private int birthOneTree()
	{
		int distancex = (int) Math.round(200.0D + 250.0D * Math.random());
		int distancey = 51;
		
		if (this.m_list_tree.size() == 0)
		{
			DrawItem newBuilding = new DrawItem();
			newBuilding.Id = ("tree_" + 0);
			newBuilding.ResourceId = ("tree");
			Vector2 bp = mObjSize.get(newBuilding.ResourceId);
			if (bp != null)
			{
				newBuilding.Width = bp.x;
				newBuilding.Height = bp.y;
				
				newBuilding.CenterX = -50.0F;
				newBuilding.CenterY = (distancey + this.mMovedY);
			}
			this.m_list_tree.add(newBuilding);
		}
		else
		{
			if (this.m_list_tree.size() <= 0)
			{
				return -1;
			}
			DrawItem lastBuilding = this.m_list_tree.get(this.m_list_tree.size() - 1);
			if (lastBuilding == null)
			{
				return -1;
			}
			float x = lastBuilding.CenterX + lastBuilding.Width / 2.0F + distancex;
			DrawItem newBuilding = new DrawItem();
			newBuilding.Id = ("tree_" + this.treeIdSeq++);
			newBuilding.ResourceId = ("tree");
			Vector2 bp = mObjSize.get(newBuilding.ResourceId);
			if (bp != null)
			{
				newBuilding.Width = bp.x;
				newBuilding.Height = bp.y;
				
				newBuilding.CenterX = (newBuilding.Width / 2.0F + x);
				newBuilding.CenterY = (distancey + this.mMovedY);
			}
			this.m_list_tree.add(newBuilding);
		}
		return 0;
	}
	
	/**
	 * Drops the head of the list and the item with the same id from its layer; returns -1 if the
	 * list was empty.
	 */
	private int removeOneRealBuilding()
	{
		if (this.m_list_realBuildings.size() > 0)
		{
			String id = this.m_list_realBuildings.remove(0).Id;
			this.mBackgroundEngine3.remove(id);
			return 0;
		}
		return -1;
	}

	private int removeOnePower()
	{
		if (this.m_list_realPower.size() > 0)
		{
			String id = this.m_list_realPower.remove(0).Id;
			this.mBackgroundEngine4.remove(id);
			return 0;
		}
		return -1;
	}
	
	private int removeOnePower2()
	{
		if (this.m_list_realPower2.size() > 0)
		{
			String id = this.m_list_realPower2.remove(0).Id;
			this.mBackgroundEngine4.remove(id);
			return 0;
		}
		return -1;
	}
	
	private int removeOneBackBuilding()
	{
		if (this.m_list_backBuildings.size() > 0)
		{
			String id = this.m_list_backBuildings.remove(0).Id;
			this.mBackgroundEngine2.remove(id);
			return 0;
		}
		return -1;
	}
	
	private int removeOneBack2Building()
	{
		if (this.m_list_back2Buildings.size() > 0)
		{
			String id = this.m_list_back2Buildings.remove(0).Id;
			this.mBackgroundEngine1.remove(id);
			return 0;
		}
		return -1;
	}
	
	private int removeOneClound()
	{
		if (this.m_list_clound.size() > 0)
		{
			String id = this.m_list_clound.remove(0).Id;
			this.mBackgroundEngine1.remove(id);
			return 0;
		}
		return -1;
	}
	
	private int removeOneClound2()
	{
		if (this.m_list_clound2.size() > 0)
		{
			String id = this.m_list_clound2.remove(0).Id;
			this.mBackgroundEngine1.remove(id);
			return 0;
		}
		return -1;
	}
	
	private int removeOneClound3()
	{
		if (this.m_list_clound3.size() > 0)
		{
			String id = this.m_list_clound3.remove(0).Id;
			this.mBackgroundEngine3.remove(id);
			return 0;
		}
		return -1;
	}
	
	private int removeOneSkyBuilding()
	{
		if (this.m_list_skyBuildings.size() > 0)
		{
			String id = this.m_list_skyBuildings.remove(0).Id;
			this.mBackgroundEngine3.remove(id);
			return 0;
		}
		return -1;
	}
	
	private int removeOneBackSkyBuilding()
	{
		if (this.m_list_backskyBuildings.size() > 0)
		{
			String id = this.m_list_backskyBuildings.remove(0).Id;
			this.mBackgroundEngine1.remove(id);
			return 0;
		}
		return -1;
	}
	
	private int removeOneTree()
	{
		if (this.m_list_tree.size() > 0)
		{
			String id = this.m_list_tree.remove(0).Id;
			this.mBackgroundEngine4.remove(id);
			return 0;
		}
		return -1;
	}
	
	// Weighted random pick: rates are percentages summing to 100
	private int getKindByRate(int[] kinds, int[] rates)
	{
		// Fills the table so that each kind covers as many slots as its rate, then reads slot 0 to
		// 99. With the default rates slots 0 to 9 give kind 1, 10 to 24 kind 2, 25 to 44 kind 3,
		// 45 to 69 kind 4 and 70 to 99 kind 5, so r of 0.5 gives slot 50 and kind 4. The lookup
		// relies on the rates covering all of 0 to 99.
		this.result.clear();
		if (kinds.length != rates.length)
		{
			return -1;
		}
		for (int i = 0; i < rates.length; i++)
		{
			int min = 0;
			for (int k = 0; k < i; k++)
			{
				min += rates[k];
			}
			for (int j = min; j < min + rates[i]; j++)
			{
				this.result.put(j, kinds[i]);
			}
		}
		return this.result.get((int) (100.0D * Math.random())).intValue();
	}
	
	/**
	 * Saves the distance when it beats the best read in init, by rewriting only the current mode's
	 * field of the four-field string and writing the whole string back.
	 */
	private void updatePersonelHD()
	{
		if (this.mDistance > this.mPersonelHD)
		{
			String str_0 = this.mStrPHD.split("_")[0];
			String str_1 = this.mStrPHD.split("_")[1];
			String str_2 = this.mStrPHD.split("_")[2];
			String str_3 = this.mStrPHD.split("_")[3];
			String distance = String.valueOf(this.mDistance);
			
			int len = distance.length();
			// Left-pads to 9 digits: 1234 becomes 000001234, so every field keeps the same width.
			for (int i = 0; i < 9 - len; i++)
			{
				distance = 0 + distance;
			}
			switch (GamingScenes.UserData.gamemode)
			{
				case 0:
					this.mStrPHD = (distance + "_" + str_1 + "_" + str_2 + "_" + str_3);
					break;
				case 1:
					this.mStrPHD = (str_0 + "_" + distance + "_" + str_2 + "_" + str_3);
					break;
				case 2:
					this.mStrPHD = (str_0 + "_" + str_1 + "_" + distance + "_" + str_3);
					break;
				case 3:
					this.mStrPHD = (str_0 + "_" + str_1 + "_" + str_2 + "_" + distance);
			}
			GamingScenes.WriteSettings(this.mApp, "PersonelHD", this.mStrPHD);
		}
	}
	
	/**
	 * Resets physics, animations, every layer and list, then rebuilds the run through init; a
	 * GameException from init is only printed.
	 */
	private void restart()
	{
		try
		{
			this.mPhysicsEngine.Reset();
			this.mAnimationFileterEngine.Reset();
			this.m_list_realBuildings.clear();
			this.m_list_backBuildings.clear();
			this.m_list_back2Buildings.clear();
			this.m_list_clound.clear();
			this.m_list_clound2.clear();
			this.m_list_clound3.clear();
			this.m_list_realPower.clear();
			this.m_list_realPower2.clear();
			this.m_list_skyBuildings.clear();
			this.m_list_backskyBuildings.clear();
			this.m_list_tree.clear();
			this.mBackgroundEngine1.Reset();
			this.mInfoengine.Reset();
			this.mBackgroundEngine2.Reset();
			this.mBackgroundEngine3.Reset();
			this.mBackgroundEngine4.Reset();
			this.mJetEngine.Reset();
			this.mMenuEngineForpause.Reset();
			this.mMenuEngineGaming.Reset();
			this.mAnimationFileterEngine.Reset();
			init(this.mIsGaming);
		}
		catch (GameException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Sprite sizes in world units as width and height, read by every birth method; an id missing
	 * here leaves the new item with DrawItem's default size and position.
	 */
	static
	{
		mObjSize.put("l1", new Vector2(190.0F, 404.0F));
		mObjSize.put("l2", new Vector2(119.0F, 729.0F));
		mObjSize.put("l3", new Vector2(124.0F, 798.0F));
		mObjSize.put("l4", new Vector2(155.0F, 969.0F));
		mObjSize.put("l5", new Vector2(113.0F, 1050.0F));
		mObjSize.put("bl1", new Vector2(143.0F, 305.0F));
		mObjSize.put("bl2", new Vector2(94.0F, 578.0F));
		mObjSize.put("bl3", new Vector2(100.0F, 645.0F));
		mObjSize.put("bl4", new Vector2(123.0F, 778.0F));
		mObjSize.put("bl5", new Vector2(89.0F, 823.0F));
		mObjSize.put("b2l1", new Vector2(95.0F, 202.0F));
		mObjSize.put("b2l2", new Vector2(66.0F, 405.0F));
		mObjSize.put("b2l3", new Vector2(68.0F, 438.0F));
		mObjSize.put("b2l4", new Vector2(82.0F, 519.0F));
		mObjSize.put("b2l5", new Vector2(63.0F, 582.0F));
		mObjSize.put("fl1", new Vector2(333.0F, 508.0F));
		mObjSize.put("fl2", new Vector2(299.0F, 398.0F));
		mObjSize.put("bfl1", new Vector2(242.0F, 373.0F));
		mObjSize.put("bfl2", new Vector2(221.0F, 302.0F));
		mObjSize.put("c1", new Vector2(239.0F, 147.0F));
		mObjSize.put("c2", new Vector2(243.0F, 75.0F));
		mObjSize.put("c3", new Vector2(159.0F, 81.0F));
		mObjSize.put("c4", new Vector2(339.0F, 207.0F));
		mObjSize.put("c5", new Vector2(351.0F, 214.0F));
		mObjSize.put("power1", new Vector2(52.0F, 50.0F));
		mObjSize.put("power2", new Vector2(66.0F, 65.0F));
		mObjSize.put("power3", new Vector2(68.0F, 65.0F));
		mObjSize.put("power4", new Vector2(52.0F, 51.0F));
		mObjSize.put("tree", new Vector2(49.0F, 60.0F));
	}
}
