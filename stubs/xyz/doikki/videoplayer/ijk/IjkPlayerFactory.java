// Stand-in for dkplayer-ijk's IjkPlayerFactory (the ijkplayer native build is not served):
// hands every player request on to dkplayer-java's AndroidMediaPlayerFactory (android.media.MediaPlayer).
package xyz.doikki.videoplayer.ijk;

import android.content.Context;

import xyz.doikki.videoplayer.player.AndroidMediaPlayer;
import xyz.doikki.videoplayer.player.AndroidMediaPlayerFactory;
import xyz.doikki.videoplayer.player.PlayerFactory;

public class IjkPlayerFactory extends PlayerFactory<AndroidMediaPlayer> {

    public static IjkPlayerFactory create() {
        return new IjkPlayerFactory();
    }

    @Override
    public AndroidMediaPlayer createPlayer(Context context) {
        // Every player is an android.media.MediaPlayer-backed AndroidMediaPlayer in this stub,
        // unlike dkplayer's IjkPlayerFactory, which builds an ijkplayer-based IjkPlayer.
        return AndroidMediaPlayerFactory.create().createPlayer(context);
    }
}
