/*
 * Runs a muted, looping MediaPlayer for each wallpaper engine. videoPath picks the video from the
 * preview path, the current path or the saved preference, and each engine re-reads it when it
 * becomes visible, so a newly chosen video replaces the playing one. Playback starts only after
 * asynchronous preparation, pauses while hidden, and the player is released whenever the surface
 * or engine goes away.
 */
package com.solnelia.base.wallpaper;

import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;

import com.blankj.utilcode.util.SPUtils;
import com.solnelia.base.base.Application;

import java.io.IOException;

/**
 * The video live wallpaper. It plays the chosen video muted and in a loop: the pending one
 * (Application.pendingWallpaperPath, set while the system chooser previews it) if there is one, otherwise
 * the one set last (wallpaperPath, or "wallpaper_path" saved for later starts).
 */
public class LiveWallpaperService extends WallpaperService {
    private static final String TAG = "LiveWallpaperService";

    @Override
    public Engine onCreateEngine() {
        // Each engine, such as a preview and the home screen one, gets its own player.
        return new VideoEngine();
    }

    /**
     * Empty strings count as unset, so the checks fall through to the saved preference, and null
     * is returned when nothing was ever saved.
     */
    static String videoPath() {
        if (!TextUtils.isEmpty(Application.pendingWallpaperPath)) {
            return Application.pendingWallpaperPath;
        }
        if (!TextUtils.isEmpty(Application.wallpaperPath)) {
            return Application.wallpaperPath;
        }
        return SPUtils.getInstance().getString("wallpaper_path", null);
    }

    class VideoEngine extends Engine {
        private MediaPlayer player;
        private String playingPath;
        /**
         * True only from onPrepared until release; start and pause are gated on it because
         * MediaPlayer throws IllegalStateException if called before it is prepared.
         */
        private boolean prepared;

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            play(holder);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible) {
                // A video chosen since the last time is picked up when the wallpaper shows again.
                if (player == null || !TextUtils.equals(playingPath, videoPath())) {
                    play(getSurfaceHolder());
                } else if (prepared) {
                    player.start();
                }
            } else if (player != null && prepared && player.isPlaying()) {
                player.pause();
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            // The player is released before the surface goes, so it does not keep drawing into a
            // destroyed surface.
            release();
            super.onSurfaceDestroyed(holder);
        }

        @Override
        public void onDestroy() {
            release();
            super.onDestroy();
        }

        private void play(SurfaceHolder holder) {
            // Any earlier player is freed first, so an engine never holds two.
            release();
            String path = videoPath();
            // Without a path or a valid surface nothing plays, and player stays null, so the next
            // visible call tries again.
            if (TextUtils.isEmpty(path) || holder == null || !holder.getSurface().isValid()) {
                return;
            }
            final MediaPlayer mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setSurface(holder.getSurface());
                mediaPlayer.setDataSource(path);
                mediaPlayer.setLooping(true);
                mediaPlayer.setVolume(0f, 0f);
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Preparation may end after the wallpaper was hidden; the player then
                        // waits, and the next onVisibilityChanged(true) starts it through
                        // prepared.
                        prepared = true;
                        if (isVisible()) {
                            mp.start();
                        }
                    }
                });
                mediaPlayer.prepareAsync();
            } catch (IOException | RuntimeException e) {
                Log.e(TAG, "cannot play " + path, e);
                mediaPlayer.release();
                return;
            }
            // Stored only after setup succeeded, so a failed attempt leaves player null and the
            // next visibility change retries.
            player = mediaPlayer;
            playingPath = path;
        }

        private void release() {
            if (player != null) {
                player.release();
                player = null;
            }
            // A null playingPath makes the next visible call build a new player.
            playingPath = null;
            prepared = false;
        }
    }
}
