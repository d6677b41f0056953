package com.rallavia.bubble.res;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Game sounds (one SoundPool) and looping music (one MediaPlayer per track), keyed by asset path.
 */
public class AudioRes {

	private static final String TAG = "AudioRes";

	private static final String[] SOUNDS = { "mfx/bomb4.mp3", "mfx/grow.ogg", "mfx/grow2.ogg",
			"mfx/grow3.ogg", "mfx/money_receive.mp3" };
	private static final String[] MUSICS = { "mfx/bgm_title.ogg", "mfx/game_bg.ogg" };

	private static SoundPool sSoundPool;
	private static final Map<String, Integer> sSoundMap = new HashMap<String, Integer>();
	private static final Map<String, MediaPlayer> sMusicMap = new HashMap<String, MediaPlayer>();

	/**
	 * Loads every sound and music track from the assets. A file that fails to load is logged and
	 * left out.
	 */
	public static void loadAudios(Context pContext) {
		final AssetManager assets = pContext.getAssets();
		sSoundMap.clear();
		sSoundPool = new SoundPool.Builder().setMaxStreams(SOUNDS.length).build();
		for (String path : SOUNDS) {
			try (AssetFileDescriptor afd = assets.openFd(path)) {
				sSoundMap.put(path, sSoundPool.load(afd, 1));
			} catch (Exception e) {
				Log.w(TAG, "sound not loaded: " + path, e);
			}
		}
		sMusicMap.clear();
		for (String path : MUSICS) {
			final MediaPlayer player = new MediaPlayer();
			try (AssetFileDescriptor afd = assets.openFd(path)) {
				player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				player.setLooping(true);
				player.prepare();
				sMusicMap.put(path, player);
			} catch (Exception e) {
				Log.w(TAG, "music not loaded: " + path, e);
				player.release();
			}
		}
	}

	/** Starts (or resumes) a music track unless it is already playing. */
	public static void playMusic(String pName) {
		final MediaPlayer player = sMusicMap.get(pName);
		if (player != null && !player.isPlaying()) {
			player.start();
		}
	}

	public static void pauseMusic(String pName) {
		final MediaPlayer player = sMusicMap.get(pName);
		if (player != null && player.isPlaying()) {
			player.pause();
		}
	}

	/** Plays a loaded sound once; an unknown name does nothing. */
	public static void playSound(String pName) {
		final Integer soundId = sSoundMap.get(pName);
		if (soundId != null) {
			sSoundPool.play(soundId, 1, 1, 1, 0, 1);
		}
	}

	/** Pauses every music track. */
	public static void offMusic() {
		for (MediaPlayer player : sMusicMap.values()) {
			if (player.isPlaying()) {
				player.pause();
			}
		}
	}

	/** Pauses every playing sound. */
	public static void offSound() {
		if (sSoundPool != null) {
			sSoundPool.autoPause();
		}
	}
}
