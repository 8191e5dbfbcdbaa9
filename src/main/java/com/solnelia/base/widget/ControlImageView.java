/*
 * Plugs into the video controller as a component that reacts to only one callback,
 * onPlayStateChanged, switching its own visibility; the other component callbacks do nothing and
 * getView returns the image itself, so the controller adds this view directly.
 */
package com.solnelia.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * The cover image of a video page. Added to the player's controller, it stays visible until the
 * video is playing and comes back when the player is released (state IDLE).
 */
public class ControlImageView extends ImageView implements IControlComponent {

    public ControlImageView(Context context) {
        super(context);
    }

    public ControlImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Only IDLE and PLAYING change visibility; every other state keeps the current one, so
        // pausing after playback leaves the cover hidden, and buffering before the first frame
        // leaves it shown.
        if (playState == VideoView.STATE_IDLE) {
            setVisibility(VISIBLE);
        } else if (playState == VideoView.STATE_PLAYING) {
            setVisibility(GONE);
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }
}
