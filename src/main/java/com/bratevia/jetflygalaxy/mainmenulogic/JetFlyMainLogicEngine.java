/*
 * Runs the main menu screen one frame at a time. Step is called with the latest touch and key
 * events and advances a set of boolean flags through these stages: a "touch to start" prompt, a
 * title slide, a fade-in of the four buttons, then the idle menu. From the idle menu it branches
 * to a settings page, a two-page help sequence, or a white-mask transition into the game. Each
 * branch queues items on the menu, info and help engines, which the constructor registers with the
 * DrawEngine singleton, and then draws the canvas. Initialize must run before the first Step,
 * because Step uses the draw items it creates.
 */
package com.bratevia.jetflygalaxy.mainmenulogic;

import android.content.Intent;
import android.util.Log;

import com.bratevia.game.application.GameApplication;
import com.bratevia.game.engines.advanceengine.info.InfoEngine;
import com.bratevia.game.engines.advanceengine.menu.MenuEngine;
import com.bratevia.game.engines.entries.DrawItem;
import com.bratevia.game.engines.entries.EventItem;
import com.bratevia.game.engines.singletonengine.draw.canvas.DrawEngine;
import com.bratevia.game.engines.singletonengine.resource.ResourceEngine;
import com.bratevia.game.engines.singletonengine.sound.SoundEngine;
import com.bratevia.game.events.KeyEvent;
import com.bratevia.game.events.TouchEvent;
import com.bratevia.game.exception.GameException;
import com.bratevia.jetflygalaxy.JetFlyStart;
import com.bratevia.jetflygalaxy.background.JetFlyBackgroundEngine;
import com.bratevia.jetflygalaxy.gamelogic.JetFlyGameLogicEngine;
import com.bratevia.jetflygalaxy.gamescenes.GamingScenes;
import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;
import com.scoreloop.client.android.ui.ProfileScreenActivity;

import java.util.ArrayList;

public class JetFlyMainLogicEngine{
	/**
	 * Set true only in the game-transition branch, once the white mask started by the "start"
	 * button has finished; revive clears it.
	 */
	private boolean isOver = false;
	/**
	 * Intro stages: mIsPreStep1Over becomes true on the first touch, and mIsPreOver becomes true
	 * once the buttons reach full alpha.
	 */
	private boolean mIsPreStep1Over;
	private boolean mIsPreOver;
	/**
	 * Mode flags that Step checks in this order: game transition, help, settings; when none is
	 * set, the idle menu runs.
	 */
	private boolean mIsToGameLoop;
	private boolean mIsHelp;
	
	/**
	 * mMenuEngine holds the title and the four main buttons and is the engine queried for button
	 * touches; mMenuEngine2 holds the settings background and its selection highlights.
	 */
	private MenuEngine mMenuEngine = null;
	private MenuEngine mMenuEngine2 = null;
	private JetFlyBackgroundEngine mHelpEngine = null;
	private InfoEngine mInfoEngine = null;
	protected GameApplication mApp = null;
	
	private DrawItem mTitle1Drawitem = null;
	private DrawItem mStartgameDrawitem = null;
	private DrawItem mHighscoreDrawitem = null;
	private DrawItem mSettingDrawitem = null;
	private DrawItem mHelpDrawitem = null;
	/**
	 * Its stepForBegin is called at the top of every Step, whatever state the menu is in.
	 */
	private JetFlyGameLogicEngine jfge = null;
	
	/**
	 * Id of the last choice that leaves the menu ("start" or "help"); it stays empty until one is
	 * made.
	 */
	private String mMenuChoice;
	/**
	 * Help page number: 1 and 2 show the pages "teach1" and "teach2", and 3 means the sequence is
	 * done.
	 */
	private int teachIndex;
	private boolean mIsSetting;
	
	/**
	 * Reduced by 1 before each move, so the title starts fast and slows down. From 28 the title
	 * goes 360→333→307→282→258, and then to 235, which is clamped to 250.
	 */
	private float titleSlideSpeed;	
	private float initialSpeed;
	private float spareSpeedTwo;
	private float spareSpeedThree;
	private float spareSpeedFour;
	/**
	 * Grows by 2 before each addition. From 10 the button alpha rises 12, 26, 42 … 242, then 276,
	 * which is clamped to 255 after twelve frames.
	 */
	private float menuFadeSpeed;
	
	/**
	 * Registers the four engines with DrawEngine so that each DrawEngine Draw call renders their
	 * queued items.
	 */
	public JetFlyMainLogicEngine(GameApplication app) throws GameException{
		this.mApp = app;
		this.mMenuEngine = new MenuEngine();
		this.mMenuEngine2 = new MenuEngine();
		this.mInfoEngine = new InfoEngine();
		this.mHelpEngine = new JetFlyBackgroundEngine();
		this.jfge = new JetFlyGameLogicEngine(mApp,false);
		DrawEngine.getInstance().RegisterBaseEngine(this.mMenuEngine);
		DrawEngine.getInstance().RegisterBaseEngine(this.mMenuEngine2);
		DrawEngine.getInstance().RegisterBaseEngine(this.mInfoEngine);
		DrawEngine.getInstance().RegisterBaseEngine(this.mHelpEngine);
		this.mMenuChoice = "";
		this.teachIndex = 1;
	}
	
	/**
	 * Builds the title and the four buttons. The buttons start at alpha 0, so they stay invisible
	 * until the fade-in in Step.
	 */
	public void Initialize() throws GameException {
		mTitle1Drawitem = new DrawItem();
		mTitle1Drawitem.Id = "title";
		mTitle1Drawitem.ResourceId = "title";
		mTitle1Drawitem.Width = 186;
		mTitle1Drawitem.Height = 48;
		// The title starts at x 360; the slide stage moves it left to 250.
		mTitle1Drawitem.CenterX = 360;
		mTitle1Drawitem.CenterY = 245;
		
		mStartgameDrawitem = new DrawItem();
		mHighscoreDrawitem = new DrawItem();
		mSettingDrawitem = new DrawItem();
		mHelpDrawitem = new DrawItem();

		mStartgameDrawitem.Id = "start";
		mStartgameDrawitem.ResourceId = "start";
		mStartgameDrawitem.Width = 164;
		mStartgameDrawitem.Height = 53;
		mStartgameDrawitem.CenterX = 474.5f;
		mStartgameDrawitem.CenterY = 352.5f;
		mStartgameDrawitem.AlphaForCanvas = 0;
		
		mHighscoreDrawitem.Id = "highscore";
		mHighscoreDrawitem.ResourceId = "highscore";
		mHighscoreDrawitem.Width = 164;
		mHighscoreDrawitem.Height = 53;
		mHighscoreDrawitem.CenterX = 474.5f;
		mHighscoreDrawitem.CenterY = 196.5f;
		mHighscoreDrawitem.AlphaForCanvas = 0;
		
		mSettingDrawitem.Id = "option";
		mSettingDrawitem.ResourceId = "option";
		mSettingDrawitem.Width = 164;
		mSettingDrawitem.Height = 53;
		mSettingDrawitem.CenterX = 474.5f;
		mSettingDrawitem.CenterY = 274.5f;
		mSettingDrawitem.AlphaForCanvas = 0;
		
		mHelpDrawitem.Id = "help";
		mHelpDrawitem.ResourceId = "help";
		mHelpDrawitem.Width = 164;
		mHelpDrawitem.Height = 53;
		mHelpDrawitem.CenterX = 474.5f;
		mHelpDrawitem.CenterY = 118.5f;
		mHelpDrawitem.AlphaForCanvas = 0;
		
		titleSlideSpeed = 28;
		
		initialSpeed = 2;
		spareSpeedTwo = 10;
		spareSpeedThree = 10;
		spareSpeedFour = 10;
		menuFadeSpeed = 10;
		
		// The current background track is stopped before music_bg1 starts looping.
		SoundEngine.getInstance().stopBackGround();
        SoundEngine.getInstance().playBackGround("music_bg1", true);
	}

	public void Step(TouchEvent te, KeyEvent ke) {	
		try {
			// Called on every frame, before any menu state is checked.
			jfge.stepForBegin();
			if(!this.mIsPreOver){
				if(mIsPreStep1Over){
					if(mTitle1Drawitem.CenterX > 250){
						titleSlideSpeed -= 1;
						mTitle1Drawitem.CenterX -= titleSlideSpeed;
						// Clamps the overshoot so the title stops exactly at x 250.
						if(mTitle1Drawitem.CenterX < 250)
							mTitle1Drawitem.CenterX = 250;
						mMenuEngine.addMenuToDraw(mTitle1Drawitem);
					}
					else{
						// Only the start button's alpha is tested, because all four buttons change
						// together.
						if(mStartgameDrawitem.AlphaForCanvas < 255)
						{
							menuFadeSpeed += 2;
							mStartgameDrawitem.AlphaForCanvas += menuFadeSpeed;
							mSettingDrawitem.AlphaForCanvas += menuFadeSpeed;
							mHighscoreDrawitem.AlphaForCanvas += menuFadeSpeed;
							mHelpDrawitem.AlphaForCanvas += menuFadeSpeed;
							// Clamps the last step so no button goes past 255.
							if(mStartgameDrawitem.AlphaForCanvas > 255)
							{
								mStartgameDrawitem.AlphaForCanvas = 255;
								mSettingDrawitem.AlphaForCanvas = 255;
								mHighscoreDrawitem.AlphaForCanvas = 255;
								mHelpDrawitem.AlphaForCanvas = 255;
							}
							mMenuEngine.addMenuToDraw(mStartgameDrawitem);
							mMenuEngine.addMenuToDraw(mSettingDrawitem);
							mMenuEngine.addMenuToDraw(mHighscoreDrawitem);
							mMenuEngine.addMenuToDraw(mHelpDrawitem);
						}
						else{
							// Reached on the frame after the buttons hit 255; it queues them once
							// more and ends the intro.
							mStartgameDrawitem.AlphaForCanvas = 255;
							mSettingDrawitem.AlphaForCanvas = 255;
							mHighscoreDrawitem.AlphaForCanvas = 255;
							mHelpDrawitem.AlphaForCanvas = 255;
							mMenuEngine.addMenuToDraw(mStartgameDrawitem);
							mMenuEngine.addMenuToDraw(mSettingDrawitem);
							mMenuEngine.addMenuToDraw(mHighscoreDrawitem);
							mMenuEngine.addMenuToDraw(mHelpDrawitem);
							mIsPreOver = true;
						}
					}
					DrawEngine.getInstance().Draw(this.mApp.getCanvasGraphic().getCanvas());
				}
				else{
					// Before the first touch, the title and the prompt are drawn every frame. A
					// touch-down plays a click, removes the prompt and starts the slide.
					this.mMenuEngine.addMenuToDraw(mTitle1Drawitem);
					this.mInfoEngine.setInfoText("info_touch",  "game_touch_font","touch to start" , 0xffffffff, 479, 38);
					if(te != null && te.IsTouchDown){
						SoundEngine.getInstance().playSound("sound_click2");
						this.mInfoEngine.removeInfoText("info_touch");
						mIsPreStep1Over = true;
					}
					DrawEngine.getInstance().Draw(this.mApp.getCanvasGraphic().getCanvas());
				}
			}
			else{
				if(mIsToGameLoop){
					// ISMAIN is false in every sub-screen and true only in the idle menu.
					mApp.ISMAIN = false;
					DrawEngine.getInstance().Draw(this.mApp.getCanvasGraphic().getCanvas());
					// Keeps drawing until the white mask ends; isOver then tells the owner to
					// leave the menu.
					if(!DrawEngine.getInstance().isWhiteMasking())isOver = true;
				}
				else if(mIsHelp){
					mApp.ISMAIN = false;
					// After the last page, the black mask has to finish before the help engine is
					// reset and the idle menu returns.
					if(!DrawEngine.getInstance().isBlackMasking() && teachIndex == 3){mHelpEngine.Reset();mIsHelp = false;}
					// A page is shown only after the white mask from the help button ends.
					if(!DrawEngine.getInstance().isWhiteMasking() && teachIndex < 3){mHelpEngine.addToDrawList("teach" + teachIndex,"teach" + teachIndex,854,480,360.0f,240.0f);
						if(te != null && te.IsTouchDown) {
							// Each touch-down moves to the next page. When the index passes 2,
							// both page bitmaps are released and a black mask starts, which the
							// check above waits on.
							if(++teachIndex > 2){
								for (int i = 1; i < 3; i++)
								{
									ResourceEngine.getInstance().removeBitmapResource("teach" + i);
								}
								DrawEngine.getInstance().useBlackMask();}}
					}
					DrawEngine.getInstance().Draw(this.mApp.getCanvasGraphic().getCanvas());
				}
				else if(mIsSetting){
					mApp.ISMAIN = false;
					if(te != null && te.IsTouchDown){
						// Game-mode row, y 317–380. Each hit sets the value and moves the
						// highlight to the centre 189 + gamemode×115. The x ranges overlap
						// (117–261 and 232–376), so a touch at x 240 meets both boxes; both run in
						// order and mode 1 is kept.
						if(te.TouchX >= 117 && te.TouchX <= 261 && te.TouchY >= 503-186 && te.TouchY <= 566-186)
						{
							SoundEngine.getInstance().playSound("sound_click");
							GamingScenes.UserData.gamemode = 0;
							mMenuEngine2.addMenuToDraw("setting_gamemode","setting_selectbg",154,52,189,350);
						}
						if(te.TouchX >= 232 && te.TouchX <= 376 && te.TouchY >= 503-186 && te.TouchY <= 566-186)
						{
							SoundEngine.getInstance().playSound("sound_click");
							GamingScenes.UserData.gamemode = 1;
							mMenuEngine2.addMenuToDraw("setting_gamemode","setting_selectbg",154,52,304,350);
						}
						if(te.TouchX >= 347 && te.TouchX <= 491 && te.TouchY >= 503-186 && te.TouchY <= 566-186)
						{
							SoundEngine.getInstance().playSound("sound_click");
							GamingScenes.UserData.gamemode = 2;
							mMenuEngine2.addMenuToDraw("setting_gamemode","setting_selectbg",154,52,419,350);
						}
						if(te.TouchX >= 462 && te.TouchX <= 606 && te.TouchY >= 503-186 && te.TouchY <= 566-186)
						{
							SoundEngine.getInstance().playSound("sound_click");
							GamingScenes.UserData.gamemode = 3;
							mMenuEngine2.addMenuToDraw("setting_gamemode","setting_selectbg",154,52,534,350);
						}
						
						// Detail row, y 222–285, highlight at 196 + detail×144. The shared edges
						// (x 268 and 412) meet two boxes, and the later one wins.
						if(te.TouchX >= 124 && te.TouchX <= 268 && te.TouchY >= 502-280 && te.TouchY <= 565-280)
						{
							SoundEngine.getInstance().playSound("sound_click");
							GamingScenes.UserData.detail = 0;
							mMenuEngine2.addMenuToDraw("setting_detail","setting_selectbg",154,52,196,250);
						}
						if(te.TouchX >= 268 && te.TouchX <= 412 && te.TouchY >= 502-280 && te.TouchY <= 565-280)
						{
							SoundEngine.getInstance().playSound("sound_click");
							GamingScenes.UserData.detail = 1;
							mMenuEngine2.addMenuToDraw("setting_detail","setting_selectbg",154,52,340,250);
						}
						if(te.TouchX >= 412 && te.TouchX <= 556 && te.TouchY >= 502-280 && te.TouchY <= 565-280)
						{
							SoundEngine.getInstance().playSound("sound_click");
							GamingScenes.UserData.detail = 2;
							mMenuEngine2.addMenuToDraw("setting_detail","setting_selectbg",154,52,484,250);
						}
						
						// Fps row, y 136–194, highlight at 221 + fps×144.
						if(te.TouchX >= 149 && te.TouchX <= 292 && te.TouchY >= 629-493 && te.TouchY <= 194)
						{
							SoundEngine.getInstance().playSound("sound_click");
							GamingScenes.UserData.fps = 0;
							mMenuEngine2.addMenuToDraw("setting_fps","setting_selectbg",154,52,221,158);
						}
						if(te.TouchX >= 293 && te.TouchX <= 436 && te.TouchY >= 629-493 && te.TouchY <= 194)
						{
							SoundEngine.getInstance().playSound("sound_click");
							GamingScenes.UserData.fps = 1;
							mMenuEngine2.addMenuToDraw("setting_fps","setting_selectbg",154,52,365,158);
						}
						// Back button, y 52–135. It clears the settings page and re-queues the
						// main items, which were reset when settings opened. It saves the three
						// values as digits, so mode 2, detail 1, fps 0 gives "210", then sends
						// message 2.
						if(te.TouchX >= 124 && te.TouchX <= 330 && te.TouchY >= 720-668 && te.TouchY <= 803-668)
						{
							
							SoundEngine.getInstance().playSound("sound_click");
							this.mMenuEngine2.Reset();
							mMenuEngine.addMenuToDraw(mTitle1Drawitem);
							mMenuEngine.addMenuToDraw(mStartgameDrawitem);
							mMenuEngine.addMenuToDraw(mSettingDrawitem);
							mMenuEngine.addMenuToDraw(mHighscoreDrawitem);
							mMenuEngine.addMenuToDraw(mHelpDrawitem);
							GamingScenes.WriteSettings(mApp, "Settings",""+GamingScenes.UserData.gamemode + GamingScenes.UserData.detail + GamingScenes.UserData.fps);
							mIsSetting = false;
							((JetFlyStart)mApp).myHandler.sendEmptyMessage(2);
						}
						
						// Opens the profile screen; its y range overlaps the back button's, and
						// only x separates the two.
						if(te.TouchX >= 380 && te.TouchX <= 600 && te.TouchY >= 720-668 && te.TouchY <= 136)
						{
							SoundEngine.getInstance().playSound("sound_click");
							mApp.startActivity(new Intent(mApp, ProfileScreenActivity.class));
						}
					}
					DrawEngine.getInstance().Draw(this.mApp.getCanvasGraphic().getCanvas());
				}
				else{
					// Resets the help page so each visit to help starts at page 1.
					mApp.ISMAIN = true;
					teachIndex = 1;
					if(te != null && te.IsTouchDown)
					{
						float gameTouchX = te.TouchX;
						float gameTouchY = te.TouchY;	
						// The items returned for the touch point are handled by their id.
						ArrayList<EventItem> clickitems =  mMenuEngine.QueryItems(gameTouchX,gameTouchY,0,0);
						
						for(EventItem ei : clickitems)
						{
							Log.d("MenuEngine",ei.id + " clicked");
							if(ei.id.equals("highscore"))
							{
								SoundEngine.getInstance().playSound("sound_click");
								// Opens the leaderboards activity; the menu stays in its idle
								// state.
								mApp.startActivity(new Intent(mApp, LeaderboardsScreenActivity.class));
								this.isOver = false;
							}
							else if(ei.id.equals("start"))
							{
								SoundEngine.getInstance().playSound("sound_click");
								// Starts the white mask; the game-transition branch ends the
								// screen when the mask finishes.
								DrawEngine.getInstance().useWhiteMask();
								mIsToGameLoop = true;
								this.mMenuChoice = ei.id;
							}
							else if(ei.id.equals("option"))//setting
							{
								SoundEngine.getInstance().playSound("sound_click");
								// Resets the main menu so only the settings page shows. Highlights
								// are placed from the stored values with the same spacing as the
								// touch handlers, then message 1 is sent.
								mMenuEngine2.addMenuBackImage("setting_bg","setting_bg", 590, 376, 360, 240);
								int gamemode = GamingScenes.UserData.gamemode;
								int detail = GamingScenes.UserData.detail;
								int fps = GamingScenes.UserData.fps;
								this.mMenuEngine.Reset();
								mMenuEngine2.addMenuToDraw("setting_gamemode","setting_selectbg",154,52,189+gamemode*115,350);
								mMenuEngine2.addMenuToDraw("setting_detail","setting_selectbg",154,52,196+detail*144,250);
								mMenuEngine2.addMenuToDraw("setting_fps","setting_selectbg",154,52,221+fps*144,158);
								mIsSetting = true;
								((JetFlyStart)mApp).myHandler.sendEmptyMessage(1);
							}
							else if(ei.id.equals("help"))
							{
								SoundEngine.getInstance().playSound("sound_click");
								// The help branch waits for this mask to finish before showing
								// page 1.
								DrawEngine.getInstance().useWhiteMask();
								mIsHelp = true;
								this.mMenuChoice = ei.id;
							}
						}
					}
					DrawEngine.getInstance().Draw(this.mApp.getCanvasGraphic().getCanvas());
				}
			}		
			
		} catch (GameException e) {
			// A GameException skips the rest of the frame; the flags keep their values, so the
			// next Step resumes the same stage.
			Log.d("eeee", e.getMessage());
		}	
	}


	/**
	 * Becomes true only at the end of the game transition.
	 */
	public boolean isOver() {
		return isOver;
	}

	public void revive() {
		this.isOver = false;
	}
	
	public String getClickedCode(){
		return this.mMenuChoice;
	}
	/**
	 * Replaces the recorded choice that getClickedCode returns.
	 */
	public void setClickedCode(String code){
		this.mMenuChoice = code;
	}
	
	/**
	 * Sends message 1, empties the main menu, removes every engine registered with DrawEngine and
	 * stops the music; a failure is only printed.
	 */
	public void doDispose(){
		((JetFlyStart)mApp).myHandler.sendEmptyMessage(1);
		if(mMenuEngine != null)
			this.mMenuEngine.clearAllMenu();
		try {
			DrawEngine.getInstance().ClearBaseEngine();
			SoundEngine.getInstance().stopBackGround();
		} catch (GameException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Empties only the main menu and always returns true.
	 */
	public boolean doReset(){
		if(mMenuEngine != null)
			this.mMenuEngine.clearAllMenu();
		return true;
	}

	/**
	 * Stops the background music; a GameException is ignored.
	 */
	public void pause() {
		try {
			SoundEngine.getInstance().stopBackGround();
		} catch (GameException e) {

		}
	}
	
	/**
	 * Restarts music_bg1 looping; a GameException is ignored.
	 */
	public void resume(){
		try {
			SoundEngine.getInstance().playBackGround("music_bg1", true);
		} catch (GameException e) {

		}
	}
}
