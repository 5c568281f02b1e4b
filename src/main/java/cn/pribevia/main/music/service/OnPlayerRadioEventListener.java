/*
 * Callbacks through which RadioPlayer tells observers about station changes, start, pause,
 * position, buffering and completion.
 */
package cn.pribevia.main.music.service;

import cn.pribevia.main.music.radio.RadioBean;

public interface OnPlayerRadioEventListener {
    void onChange(RadioBean radioBean);

    void onPlayerStart();

    void onPlayerPause();

    void onPublish(int progress);

    void onBufferingUpdate(int percent);

    void onComplete();
}
