/*
 * Runs the title menu as a per-frame state machine driven by update, which the caller invokes each
 * frame with the latest touch (or null). Before update runs, the constructor must register the
 * layers and init must lay out the sprites and start the music. Each frame first advances the
 * background game screen. It then takes one branch: the intro (title slide and button fade),
 * start-fade, help pages, settings panel, or the idle menu that hit-tests touches. Some choices
 * are handed to the host through numbered messages on its handler. The caller polls isHandled and
 * getSelectedId, then calls dispose to release the layers, engine content, music and game screen.
 */
package com.bratevia.jetflygalaxy.menu;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.bratevia.game.application.GameApplication;
import com.bratevia.game.engine.entity.Sprite;
import com.bratevia.game.engine.entity.SpriteHit;
import com.bratevia.game.engine.layer.sprite.SpriteLayer;
import com.bratevia.game.engine.layer.text.TextLayer;
import com.bratevia.game.engine.manager.game.core.GameEngine;
import com.bratevia.game.engine.manager.sound.core.SoundManager;
import com.bratevia.game.exception.GameException;
import com.bratevia.game.input.TouchEvent;
import com.bratevia.jetflygalaxy.JetFlyStart;
import com.bratevia.jetflygalaxy.common.EventLogger;
import com.bratevia.jetflygalaxy.game2.Achievements;
import com.bratevia.jetflygalaxy.sprite.SpriteManager;
import com.bratevia.jetflygalaxy.game.GameScreen;

import java.util.ArrayList;

/**
 * 主选择页
 */
public final class MainMenu {
	/**
	 * Read through isHandled. It becomes true only in the start branch once the engine's fade-out
	 * has ended. The idle-menu buttons that post a message or open the store reset it to false.
	 */
	private boolean handled = false;

	
	/**
	 * Holds the title and every menu button. It is cleared while the settings panel is open and
	 * refilled when the panel's OK area is touched.
	 */
	private SpriteLayer uiLayer = null;
	/**
	 * Holds only the settings background and the three selection highlights. Each highlight is
	 * keyed by name, so replaceImage moves the existing highlight instead of stacking a new one.
	 */
	private SpriteLayer settingsLayer = null;
	private SpriteManager spriteManager = null;
	private TextLayer textLayer = null;
	protected GameApplication application = null;
	private Sprite title = null;
	private Sprite startButton = null;
	private Sprite signinButton=null;
	private Sprite optionButton = null;
	private Sprite helpButton = null;
	private Sprite moreButton = null;
	private Sprite shareButton = null;
	private Sprite leaderButton=null;
	private Sprite achieveButton=null;
	private Sprite googleplusButton=null;
	private Color textColor = null;

	private GameScreen gameScreen = null;

	/** 淡入 */
	private float fadeSpeed;
	private float slideSpeed;

	private float rateA;

	private float rateB;
	/** 标题左移 */
	private float titleSpeed;
	private float accel;

	/**
	 * update checks the mode flags in this order: introFinished, startGame, helpOpen,
	 * settingsOpen. So once the intro is done, startGame takes priority over help, and help takes
	 * priority over settings.
	 */
	private boolean settingsOpen;
	private boolean helpOpen;
	private boolean startGame;
	private String selectedId;
	private boolean introFinished;
	private boolean startPressed;
	/**
	 * Counts the help pages from 1. Pages 1 and 2 are tiled in turn, and 3 means the last page was
	 * dismissed. The idle branch resets it to 1 on every frame.
	 */
	private int teachStep;

	/**
	 * Throws GameException if the embedded GameScreen or any layer cannot be set up. After that,
	 * the four layers stay registered with the engine until dispose clears it.
	 */
	public MainMenu(GameApplication application)throws GameException {
		this.application = application;

		// 初始化场景
		uiLayer = new SpriteLayer();
		settingsLayer = new SpriteLayer();
		textLayer = new TextLayer();
		spriteManager = new SpriteManager();
		gameScreen = new GameScreen(this.application, false);
		GameEngine.getInstance().addLayer(uiLayer);
		GameEngine.getInstance().addLayer(settingsLayer);
		GameEngine.getInstance().addLayer(textLayer);
		GameEngine.getInstance().addLayer(spriteManager);
		selectedId = "";
		teachStep = 1;
		textColor = new Color(1.0F, 1.0F, 1.0F, 1);

	}

	/**
	 * Must run before the first update, because update reads every sprite field and would fail on
	 * the nulls left by the constructor. All buttons start at alpha 0 so the intro can fade them
	 * in.
	 */
	public final void init()throws GameException {
	
		// 初始化ui
		title = new Sprite();
		title.id = "title";
		title.textureName = "main5_1024_title";
		title.width = 205;
		title.height = 97;
		title.posX = 360;// 设置精灵坐标x

		title.posY = 230;// 设置精灵坐标y
		// 开始
		startButton = new Sprite();
		signinButton = new Sprite();
		// 设置
		optionButton = new Sprite();

		// 帮助
		helpButton = new Sprite();
		// 更多
		moreButton = new Sprite();
		// 分享
		shareButton = new Sprite();
		// 排行
		leaderButton=new Sprite();
		//成就
		achieveButton=new Sprite();

		//googleplusButton
		googleplusButton=new Sprite();

		// 初始化精灵
		// 游戏开始
		startButton.id = "main5_1024_start";
		startButton.textureName = "main5_1024_start";
		startButton.width = 164;
		startButton.height = 53;
		startButton.posX = 474.5f;// 设置精灵坐标x

		startButton.posY = 352.5f;// 设置精灵坐标y
		startButton.alpha = 0f;

		// 登入
		signinButton.id = "signin_id";
		signinButton.textureName = "main5_1024_signin";
		// A signed-in player gets an empty texture for this button, which hides it. update puts
		// the texture back whenever the player is signed out.
		if(JetFlyStart.instance.isSignedIn()){
			signinButton.textureName = "";
		}

		signinButton.width = 164;
		signinButton.height = 53;
		signinButton.posX = 260;// 设置精灵坐标x

		signinButton.posY = 118.5f;// 设置精灵坐标y
		signinButton.alpha = 0f;
		
		// 设置
		optionButton.id = "main5_1024_option";
		optionButton.textureName = "main5_1024_option";
		
		optionButton.width = 164;
		optionButton.height = 53;
		optionButton.posX = 474.5f;// 设置精灵坐标x

		optionButton.posY = 274.5f;// 设置精灵坐标y
		optionButton.alpha = 0f;
		// 帮助
		helpButton.id = "main5_1024_help";
		helpButton.textureName = "main5_1024_help";
		
		helpButton.width = 164;
		helpButton.height = 53;
		helpButton.posX = 474.5f;// 设置精灵坐标x

		helpButton.posY = 118.5f;// 设置精灵坐标y
		helpButton.alpha = 0f;
		
		// 更多
		moreButton.id = "more_id";
		moreButton.textureName = "main5_1024_more";
		moreButton.width = 164;
		moreButton.height = 53;
		moreButton.posX = 474.5f;// 设置精灵坐标x

		moreButton.posY = 196.5f;// 设置精灵坐标y
		moreButton.alpha = 0f;

		// 分享(按钮,跟随屏幕右侧)
		shareButton.id = "share_id";
		shareButton.textureName = "";
		shareButton.width = 75;
		shareButton.height = 75;
		// Dividing the engine's horizontal offset by its scale converts it to layout units, which
		// pins the button to the right edge. For example, offsetX 80 and scaleX 2 give 640+40 =
		// 680. The leader button below uses the same term, and the achievement and Google+ buttons
		// subtract it to stay on the left edge.
		shareButton.posX = 640+GameEngine.getInstance().getOffsetX()/GameEngine.getInstance().getScaleX();// 设置精灵坐标x
		shareButton.posY = 60;// 设置精灵坐标y
		shareButton.alpha = 0f;

		// 排行(按钮,跟随屏幕右侧)
		leaderButton.id = "leader_id";
		leaderButton.textureName = "main5_1024_leader";
		leaderButton.width = 53;
		leaderButton.height = 42;
		leaderButton.posX = 683+GameEngine.getInstance().getOffsetX()/GameEngine.getInstance().getScaleX();// 设置精灵坐标x
		leaderButton.posY = 35;// 设置精灵坐标y
		leaderButton.alpha = 0f;
		
		// 成就
		achieveButton.id = "achieve_id";
		achieveButton.textureName = "main5_1024_achieve";
		achieveButton.width = 53;
		achieveButton.height = 42;
		achieveButton.posX=37-GameEngine.getInstance().getOffsetX()/GameEngine.getInstance().getScaleX();
		achieveButton.posY = 35;
		achieveButton.alpha = 0f;

		// googleplus
		googleplusButton.id = "googleplus_id";
		googleplusButton.textureName = "main5_1024_googleplus";
		googleplusButton.width = 27;
		googleplusButton.height = 43;
		googleplusButton.posX=13.5f-GameEngine.getInstance().getOffsetX()/GameEngine.getInstance().getScaleX();
		googleplusButton.posY = 458.5f;
		
		// titleSpeed drops by 1 before each step of the slide. From 360 the title moves 27, 26,
		// 25, 24 and 23 units, reaching 258 after four frames. The fifth step would give 235, so
		// it is clamped to 250.
		titleSpeed = 28f;
		accel = 2f;
		fadeSpeed = 10f;
		slideSpeed = 10f;
		rateA = 10f;
		rateB = 10f;

		// 播放背景音乐
		SoundManager.getInstance().stopMusic();
		SoundManager.getInstance().playMusic("music_bg1");

	}

	/**
	 * A null touch is allowed and just means no input this frame. Every branch ends by rendering
	 * the engine. A GameException anywhere in the branch is logged, and the rest of that frame,
	 * including the render, is skipped.
	 */
	public final void update(TouchEvent touch) {
		
		// When the host sets this exit flag, the sign-in button is hidden once and the flag is
		// consumed. The very next check shows it again if the player is not signed in.
		if(JetFlyStart.exitRequested){
			signinButton.textureName = "";
			JetFlyStart.exitRequested = false;
		}
		if(!JetFlyStart.instance.isSignedIn()){
			signinButton.textureName = "main5_1024_signin";
		}
		try {
			gameScreen.update();
			if (!introFinished) {
				if (startPressed) {
					// Phase one of the intro: the title slides left until it reaches 250. The
					// buttons stay hidden until the title arrives.
					if (title.posX > 250f) {
						titleSpeed-=1;
						title.posX -= titleSpeed;
						if (title.posX < 250f) {
							title.posX = 250f;
						}
						uiLayer.addSprite(title);

					} else {
						// Phase two: all buttons share startButton's alpha. fadeSpeed grows by 2
						// before it is added, so on the first frame alpha becomes 0+12 = 12. That
						// is then clamped to 1 for every button.
						if (startButton.alpha < 1f) {
							fadeSpeed += 2f;
							startButton.alpha += fadeSpeed;
							optionButton.alpha += fadeSpeed;
							signinButton.alpha += fadeSpeed;
							helpButton.alpha += fadeSpeed;
							moreButton.alpha += fadeSpeed;
							shareButton.alpha += fadeSpeed;
							leaderButton.alpha +=fadeSpeed;
							achieveButton.alpha +=fadeSpeed;
							googleplusButton.alpha +=fadeSpeed;
							
							if (startButton.alpha > 1f) {
								startButton.alpha = 1f;
								optionButton.alpha = 1f;
								signinButton.alpha = 1f;
								helpButton.alpha = 1f;
								moreButton.alpha = 1f;
								shareButton.alpha = 1f;
								leaderButton.alpha = 1f;
								achieveButton.alpha =1f;
								googleplusButton.alpha=1f;
							}
							uiLayer.addSprite(startButton);
							uiLayer.addSprite(optionButton);
							uiLayer.addSprite(signinButton);
							uiLayer.addSprite(helpButton);
							uiLayer.addSprite(moreButton);
							uiLayer.addSprite(shareButton);
							uiLayer.addSprite(leaderButton);
							uiLayer.addSprite(achieveButton);
							uiLayer.addSprite(googleplusButton);
						} else {

							// This branch runs on the frame after alpha has reached 1. It re-adds
							// the buttons at full alpha and only then marks the intro finished, so
							// the idle menu starts on the following frame.
							startButton.alpha = 1f;
							optionButton.alpha = 1f;
							signinButton.alpha = 1f;
							helpButton.alpha = 1f;
							moreButton.alpha = 1f;
							shareButton.alpha = 1f;
							leaderButton.alpha = 1f;
							achieveButton.alpha =1f;
							googleplusButton.alpha=1f;
							uiLayer.addSprite(startButton);
							uiLayer.addSprite(optionButton);
							uiLayer.addSprite(signinButton);
							uiLayer.addSprite(helpButton);
							uiLayer.addSprite(moreButton);
							uiLayer.addSprite(shareButton);
							uiLayer.addSprite(leaderButton);
							uiLayer.addSprite(achieveButton);
							uiLayer.addSprite(googleplusButton);

							introFinished = true;
						}
					}

					// 绘制场景
					GameEngine.getInstance().render();
				} else {
					uiLayer.addSprite(title);

					// Until the first tap, an FPS readout sits at 479,38 under the key touch_info.
					// Any press clears it and starts the title slide, wherever on the screen it
					// lands.
					textLayer.setText("touch_info",
							"game_info_font",
							"FPS "
									+ Gdx.graphics.getFramesPerSecond(),
							textColor,480-1,40-2);
					if (touch != null) {
						if (touch.pressed == true) {
							SoundManager.getInstance().playSound("sound_click2");

							textLayer.remove("touch_info");

							startPressed = true;
						}

					}

					// 绘制场景
					GameEngine.getInstance().render();
				}

			} else if (startGame) {
				application.inMenu = false;

				// 绘制场景
				GameEngine.getInstance().render();
				// Set from the idle menu's start button, which already called fadeOut. The menu
				// reports itself handled only after the fade-out finishes, so the caller switches
				// screens on a black frame.
				if (!GameEngine.getInstance().isFadingOut()) {
					handled = true;
				}
				
			} else if (helpOpen == true) {
				application.inMenu = false;
				
				// Closing help waits for the fade-in that the second tap started to complete. Only
				// then are the help tiles cleared and the idle menu resumed.
				if(GameEngine.getInstance().isFadingIn() == false && teachStep==3){
					spriteManager.clear();
					helpOpen = false;
				}

				// 绘制场景
				if(!GameEngine.getInstance().isFadingOut() && teachStep<3){
					spriteManager.addTiled("teach"+teachStep,
							"main3_1024_teach"+teachStep, 480, 240, 0);
					if(touch != null){
						if(touch.pressed == true){
							teachStep+=1;
							if(teachStep>2){
								GameEngine.getInstance().fadeIn();
							}
						}
					}
				}
				GameEngine.getInstance().render();
			} else if (settingsOpen == true) {
				application.inMenu = false;
				if (touch != null) {
					if (touch.pressed == true) {
						// Hit areas are in the same layout units as sprite positions. The four
						// game-mode boxes sit at y 317 to 380 and step 115 apart in x, matching
						// the highlight spacing.
						if (touch.x>=117 && touch.x<=261 && touch.y>=317 && touch.y<=380) {
							SoundManager.getInstance().playSound("sound_click");
							Achievements.gameMode = 0;
							// The highlight x is 154+35+gameMode*115 (gameMode 2 gives 419). It must
							// match the formula used when the panel opens.
							settingsLayer.replaceImage("setting_gamemode", "main5_1024_setting_selectbg",
									154, 52, 154+35, 350);
							
						}
						if (touch.x>=232 && touch.x<=376 && touch.y>=317 && touch.y<=380) {
							SoundManager.getInstance().playSound("sound_click");
							Achievements.gameMode = 1;
							settingsLayer.replaceImage("setting_gamemode", "main5_1024_setting_selectbg",
									154, 52, 154+35+115, 350);
						}
						if (touch.x>=347 && touch.x<=491 && touch.y>=317 && touch.y<=380) {
							SoundManager.getInstance().playSound("sound_click");
							Achievements.gameMode = 2;
							settingsLayer.replaceImage("setting_gamemode", "main5_1024_setting_selectbg",
									154, 52, 154+35+230, 350);
							
						}
						if (touch.x>=462 && touch.x<=606 && touch.y>=317 && touch.y<=380) {
							SoundManager.getInstance().playSound("sound_click");
							Achievements.gameMode = 3;
							settingsLayer.replaceImage("setting_gamemode", "main5_1024_setting_selectbg",
									154, 52, 154+35+345, 350);
						}
						// The detail highlight x is 196+detailLevel*144, and the fps highlight below
						// uses 221+fpsMode*144 (fpsMode 1 gives 365).
						if (touch.x>=124 && touch.x<=268 && touch.y>=222 && touch.y<=285) {
							SoundManager.getInstance().playSound("sound_click");
							Achievements.detailLevel = 0;
							settingsLayer.replaceImage("setting_detail", "main5_1024_setting_selectbg",
									154, 52, 196, 250);
						}
						if (touch.x>=268 && touch.x<=412 && touch.y>=222 && touch.y<=285) {
							SoundManager.getInstance().playSound("sound_click");
							Achievements.detailLevel = 1;
							settingsLayer.replaceImage("setting_detail", "main5_1024_setting_selectbg",
									154, 52, 196+144, 250);
						}
						if (touch.x>=412 && touch.x<=556 && touch.y>=222 && touch.y<=285) {
							SoundManager.getInstance().playSound("sound_click");
							Achievements.detailLevel = 2;
							settingsLayer.replaceImage("setting_detail", "main5_1024_setting_selectbg",
									154, 52, 196+288, 250);
							
						}
						if (touch.x>=149 && touch.x<=292 && touch.y>=136 && touch.y<=194) {
							SoundManager.getInstance().playSound("sound_click");
							Achievements.fpsMode = 0;
							settingsLayer.replaceImage("setting_fps", "main5_1024_setting_selectbg",
									154, 52,   221, 158);
						}
						if (touch.x>=293 && touch.x<=436 && touch.y>=136 && touch.y<=194) {
							SoundManager.getInstance().playSound("sound_click");
							Achievements.fpsMode = 1;
							settingsLayer.replaceImage("setting_fps", "main5_1024_setting_selectbg",
									154, 52,   221+144, 158);
							
						}
						// ok
						if (touch.x>=124 && touch.x<=330 && touch.y>=52 && touch.y<=135) {
							SoundManager.getInstance().playSound("sound_click");
							settingsLayer.clear();
							uiLayer.addSprite(title);
							uiLayer.addSprite(startButton);
							uiLayer.addSprite(optionButton);
							uiLayer.addSprite(signinButton);
							uiLayer.addSprite(helpButton);
							uiLayer.addSprite(moreButton);
							uiLayer.addSprite(shareButton);
							uiLayer.addSprite(leaderButton);
							uiLayer.addSprite(achieveButton);
							uiLayer.addSprite(googleplusButton);
							
							// The three settings are concatenated as digits in one string. For
							// example, gameMode 2, detailLevel 1 and fpsMode 0 log "210".
							EventLogger.logEvent(application, "Settings", ""+Achievements.gameMode+Achievements.detailLevel+Achievements.fpsMode);
							settingsOpen = false;
							((JetFlyStart)application).messageHandler.sendEmptyMessage(2);
						}
						if (touch.x>=380 && touch.x<=600 && touch.y>=52 && touch.y<=136) {
							SoundManager.getInstance().playSound("sound_click");
							((JetFlyStart) application).messageHandler
									.sendEmptyMessage(7);
						}
					}
				}

				// 绘制场景
				GameEngine.getInstance().render();
			} else {
				// Back in the idle menu the host is told so, and the help page counter is rewound
				// for the next visit.
				application.inMenu = true;
				teachStep = 1;
				// 触摸事件
				if (touch != null) {
					if (touch.pressed == true) {
						
						// 分别处理
						ArrayList<SpriteHit> sprites;
						// Every sprite under the touch point is tested, not just the topmost. Each
						// hit is compared by id, so a touch covering two buttons would trigger
						// both.
						sprites = (ArrayList<SpriteHit>) uiLayer.getSpritesAt(touch.x, touch.y);
						for(SpriteHit s:sprites){
							if(s.id.equals(leaderButton.id)){
								SoundManager.getInstance().playSound("sound_click");
								((JetFlyStart) application).messageHandler
									.sendEmptyMessage(5);
								handled = false;
							}else if(s.id.equals(achieveButton.id)){
								SoundManager.getInstance().playSound("sound_click");

								((JetFlyStart) application).messageHandler
									.sendEmptyMessage(6);
								handled = false;
							}else if (s.id.equals("main5_1024_start")) {
								SoundManager.getInstance().playSound("sound_click");
								GameEngine.getInstance().fadeOut();

								startGame = true;

								selectedId = s.id;
							} else if (s.id.equals("main5_1024_option")) {
								SoundManager.getInstance().playSound("sound_click");
								settingsLayer.addImage("setting_bg",
										"main5_1024_settingbg",
										
										590, 376, 360, 240);
								// The stored settings decide where each highlight is placed on
								// open, using the same spacing as the tap handlers. For example,
								// detailLevel 2 puts the detail highlight at 196+288 = 484.
								int gameMode = Achievements.gameMode;
								int detailLevel = Achievements.detailLevel;
								int fpsMode = Achievements.fpsMode;
								
								// Clearing the menu sprites leaves only the settings panel to draw
								// and hit-test. The OK handler re-adds the sprites in the same
								// order they were first added.
								uiLayer.clear();
								settingsLayer.replaceImage("setting_gamemode", "main5_1024_setting_selectbg",
										154, 52, 154+35+gameMode*115, 350);
								settingsLayer.replaceImage("setting_detail", "main5_1024_setting_selectbg",
										154, 52,   196+detailLevel*144, 250);
								settingsLayer.replaceImage("setting_fps", "main5_1024_setting_selectbg",
										154, 52,   221+fpsMode*144, 158);
								
								settingsOpen = true;
								
								((JetFlyStart) application).messageHandler
								.sendEmptyMessage(1);

							} else if (s.id.equals("main5_1024_help")) {
								SoundManager.getInstance().playSound("sound_click");
								// Help opens behind a fade-out. The help branch will not tile the
								// first page until that fade completes.
								GameEngine.getInstance().fadeOut();
								helpOpen = true;
								selectedId = s.id;
							} else if (s.id.equals(moreButton.id)) {
								SoundManager.getInstance().playSound("sound_click");
								// Opens an app-store search through an ACTION_VIEW intent.
								// ActivityNotFoundException is caught because a device may have no
								// app that handles the market scheme.
								Intent marketIntent = new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("market://search?q=SampleDeveloper"));

								try {
									application.startActivity(marketIntent);
								} catch (ActivityNotFoundException e) {
									// No app store on this device.
									e.printStackTrace();
								}
								handled = false;
								
							}else if(s.id.equals(signinButton.id)){
								// The sign-in button reacts only while signed out. When signed in
								// its texture is empty, and touches on it do nothing.
								if(!JetFlyStart.instance.isSignedIn()){
									SoundManager.getInstance().playSound("sound_click");
									((JetFlyStart) application).messageHandler
										.sendEmptyMessage(9);
									handled = false;
								}
								
							}

						}
						

					}
				}

				// 绘制场景
				GameEngine.getInstance().render();
				
			}

		} catch (GameException e) {
			// Only the exception message is logged. The menu keeps running, and the next update
			// starts a fresh frame.
			Log.d("eeee",e.getMessage());
		}
	}

	public final boolean isHandled() {
		return handled;
	}

	public final String getSelectedId() {
		return selectedId;
	}

	/**
	 * Call once when leaving the menu. The layer is disposed before the engine is cleared, and a
	 * GameException from clearing stops the remaining cleanup, so music or the game screen may
	 * stay active.
	 */
	public final void dispose() {
		((JetFlyStart) application).messageHandler.sendEmptyMessage(1);

		if (uiLayer != null) {
			uiLayer.dispose();
		}

		try {
			GameEngine.getInstance().clear();
			SoundManager.getInstance().stopMusic();

			// 释放游戏逻辑资源
			gameScreen.clear();
		} catch (GameException e) {
			e.printStackTrace();
		}
	}

}
