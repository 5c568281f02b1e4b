/*
 * Callbacks through which MusicPlayer tells observers about track changes, start, pause, position
 * and buffering percent.
 */
package cn.pribevia.main.music.service;

import cn.pribevia.main.music.bean.MusicSingBean;

public interface OnPlayerEventListener {
    void onChange(MusicSingBean music);

    void onPlayerStart();

    void onPlayerPause();

    void onPublish(int progress);

    void onBufferingUpdate(int percent);

    void onComplete();
}
