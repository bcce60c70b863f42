package com.galnotra.common.utils;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * 播放提示音：每次新建一个播放器，播放完即释放
 */
public class SoundUtils {

    /**
     * Each call makes its own player, so quick repeated calls overlap; the completion listener
     * frees each player once its playback ends.
     */
    public static void play(Context context, int resId) {
        MediaPlayer player = MediaPlayer.create(context, resId);
        player.setOnCompletionListener(MediaPlayer::release);
        player.start();
    }
}
