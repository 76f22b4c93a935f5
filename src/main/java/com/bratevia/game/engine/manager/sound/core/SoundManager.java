/*
 * Holds the game's sound effects and music tracks, loaded from config items into maps keyed by
 * item name, behind one shared instance that init creates and release clears. Each play call looks
 * up its id and throws GameException when the id is unknown. Only then does it consult the soundOn
 * or musicOn flag. The one current track is what stopMusic, pause and resume act on.
 */
package com.bratevia.game.engine.manager.sound.core;

import android.media.AudioManager;
import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.bratevia.game.application.GameApplication;
import com.bratevia.game.exception.GameException;
import com.bratevia.game.framework.manager.config.entry.ConfigEntry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sounds and looping music by id. With sound off nothing plays; with music off playMusic only
 * remembers the track.
 */
public final class SoundManager {
    /**
     * Set only by init and cleared by release; getInstance throws while it is null.
     */
    private static SoundManager instance;
    private final Map<String, Sound> sounds = new HashMap<>();
    private final Map<String, Music> music = new HashMap<>();
    /**
     * This is the last track passed to playMusic. It is kept even when music is off and after
     * stopMusic, so resume can still start it.
     */
    private Music current;
    private boolean soundOn = true;
    private boolean musicOn = true;

    /** The volume keys then work on the music stream. */
    public static void init(GameApplication application) {
        application.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        instance = new SoundManager();
    }

    public static SoundManager getInstance() throws GameException {
        if (instance == null) {
            throw new GameException("SoundManager", "not initialised");
        }
        return instance;
    }

    public void loadSounds(List<ConfigEntry.Item> items) {
        for (ConfigEntry.Item item : items) {
            // A later item with the same name replaces the earlier entry in the map.
            sounds.put(item.name, Gdx.audio.newSound(Gdx.files.internal(item.file)));
        }
    }

    public void loadMusic(List<ConfigEntry.Item> items) {
        for (ConfigEntry.Item item : items) {
            music.put(item.name, Gdx.audio.newMusic(Gdx.files.internal(item.file)));
        }
    }

    public void playSound(String id) throws GameException {
        Sound sound = sounds.get(id);
        // An unknown id throws even while sound is off, so a bad id shows up whatever the setting.
        if (sound == null) {
            throw new GameException("SoundManager", "unknown sound " + id);
        }
        if (soundOn) {
            Log.d("SoundManager", "sound " + id);
            sound.play();
        }
    }

    /** Stops the current track and loops this one. */
    public void playMusic(String id) throws GameException {
        Music next = music.get(id);
        // The check comes before stopMusic, so an unknown id leaves the current track playing.
        if (next == null) {
            throw new GameException("SoundManager", "unknown music " + id);
        }
        stopMusic();
        current = next;
        if (musicOn) {
            Log.d("SoundManager", "music " + id);
            current.setLooping(true);
            current.play();
        }
    }

    public void stopMusic() {
        if (current != null) {
            // current stays set, so a later resume plays this track again.
            current.stop();
        }
    }

    public void stopAll() {
        stopMusic();
        for (Sound sound : sounds.values()) {
            sound.stop();
        }
    }

    public void pause() {
        if (current != null && current.isPlaying()) {
            current.pause();
        }
    }

    public void resume() {
        // This runs whether or not pause had stopped the track, but never while music is off.
        if (current != null && musicOn) {
            current.play();
        }
    }

    public boolean isSoundOn() {
        return soundOn;
    }

    public void setSoundOn(boolean on) {
        soundOn = on;
    }

    public void setMusicOn(boolean on) {
        // The flag is read only by later playMusic and resume calls; a track already playing keeps
        // playing.
        musicOn = on;
    }

    public void release() {
        // Playback stops before disposal. Clearing instance makes getInstance throw until init
        // runs again.
        stopAll();
        for (Sound sound : sounds.values()) {
            sound.dispose();
        }
        for (Music track : music.values()) {
            track.dispose();
        }
        instance = null;
    }
}
