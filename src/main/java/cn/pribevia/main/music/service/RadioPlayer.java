/*
 * Plays a queue of radio stations through its own MediaPlayer, using the same idle, preparing,
 * playing and paused states as the song player but with no media session and no play modes. play()
 * resets and prepares the current station, the prepared callback starts it, and completion moves
 * on to the next station. Transitions update NotifierRadio and each OnPlayerRadioEventListener,
 * and a main-thread runnable publishes the position while playing. init must run first, and it
 * also empties the queue.
 */
package cn.pribevia.main.music.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import cn.pribevia.R;
import cn.pribevia.main.music.radio.RadioBean;
import cn.pribevia.main.music.receiver.NotifierRadio;
import cn.pribevia.utils.MyToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放管理器
 */
public class RadioPlayer {

    private static final long TIME_UPDATE = 1L;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSE = 3;
    private int state = STATE_IDLE;
    private MediaPlayer mediaPlayer;
    private final List<OnPlayerRadioEventListener> listeners = new ArrayList<>();
    private List<RadioBean> radioBeans = new ArrayList<>();
    private int curPos = 0;
    private Handler handler;
    private Context context;

    private RadioPlayer() {
    }

    public static RadioPlayer get() {
        return SingletonHolder.instance;
    }

    /**
     * Clears the queue, cancels the progress loop, releases any earlier player, and starts over in
     * the idle state with a main-looper handler.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        radioBeans.clear();
        if (mediaPlayer != null) {
            if (handler != null) {
                handler.removeCallbacks(mPublishRunnable);
            }
            mediaPlayer.release();
        }
        state = STATE_IDLE;
        mediaPlayer = new MediaPlayer();
        handler = new Handler(Looper.getMainLooper());
        initListener();
    }


    private void initListener() {
        // Completion first advances to the next station and then tells listeners through
        // onComplete.
        mediaPlayer.setOnCompletionListener(mp -> {
            next();
            for (OnPlayerRadioEventListener onPlayerEventListener : listeners) {
                onPlayerEventListener.onComplete();
            }
        });
        // Ignored if stopPlayer set the state to idle while preparation was still running.
        mediaPlayer.setOnPreparedListener(mp -> {
            if (isPreparing()) {
                startPlayer();
            }
        });

        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> {
            // 更新缓冲进度
            for (OnPlayerRadioEventListener onPlayerEventListener : listeners) {
                onPlayerEventListener.onBufferingUpdate(percent);
            }
        });
    }

    public void addOnPlayerRadioEventListener(OnPlayerRadioEventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnPlayerRadioEventListener(OnPlayerRadioEventListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * Copies the list and always starts from the first station. An empty list leaves the queue
     * empty and plays nothing.
     */
    public void addAndPlay(List<RadioBean> list) {
        radioBeans.clear();
        radioBeans.addAll(list);
        curPos = 0;
        if (radioBeans.size() > 0) {
            play(radioBeans.get(curPos));
        }
    }

    /**
     * Plays the given station without changing curPos and shows the notification immediately. The
     * public play() shows it only once playback starts.
     */
    private void play(RadioBean music) {
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(music.getAduio_url());
            mediaPlayer.prepareAsync();
            state = STATE_PREPARING;
            for (OnPlayerRadioEventListener onPlayerEventListener : listeners) {
                onPlayerEventListener.onChange(music);
            }

            NotifierRadio.get().showPlay(music);
        } catch (Exception e) {
            e.printStackTrace();
            // Removing the runnable stops any progress updates left over from the previous
            // station.
            handler.removeCallbacks(mPublishRunnable);
            state = STATE_IDLE;
            MyToast.showCenterShort(context, context.getResources().getString(R.string.music_radio_err));
        }
    }

    /**
     * From idle, an empty queue does nothing, and an out-of-range curPos falls back to 0 before
     * play().
     */
    public void playPause() {
        if (isPreparing()) {
            stopPlayer();
        } else if (isPlaying()) {
            pausePlayer();
        } else if (isPausing()) {
            startPlayer();
        } else {
            if (radioBeans.isEmpty()) {
                return;
            }
            if (curPos < 0) {
                curPos = 0;
            } else if (curPos >= radioBeans.size()) {
                curPos = 0;
            }
            play();
        }
    }

    public void play() {
        RadioBean music = getPlayRadio();
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(music.getAduio_url());
            mediaPlayer.prepareAsync();
            state = STATE_PREPARING;

            for (OnPlayerRadioEventListener onPlayerEventListener : listeners) {
                onPlayerEventListener.onChange(music);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.removeCallbacks(mPublishRunnable);
            state = STATE_IDLE;
            MyToast.showCenterShort(context, context.getResources().getString(R.string.music_radio_err));
        }
    }

    /**
     * Steps forward with wraparound, so curPos 2 in a 3-station queue becomes 0.
     */
    public void next() {
        if (radioBeans.isEmpty()) {
            return;
        }
        curPos++;
        if (radioBeans.isEmpty()) {
            return;
        }
        if (curPos < 0) {
            curPos = 0;
        } else if (curPos >= radioBeans.size()) {
            curPos = 0;
        }
        play();
    }

    /**
     * Steps back with wraparound, so curPos 0 in a 3-station queue becomes 2.
     */
    public void last() {
        if (radioBeans.isEmpty()) {
            return;
        }
        curPos--;
        if (radioBeans.isEmpty()) {
            return;
        }
        if (curPos < 0) {
            curPos = radioBeans.size() - 1;
        } else if (curPos >= radioBeans.size()) {
            curPos = 0;
        }
        play();
    }

    /**
     * Reloads the current station from the start instead of moving to another one.
     */
    public void prev() {
        if (radioBeans.isEmpty()) {
            return;
        }
        play();
    }

    /**
     * Applies only while playing or paused, and does not touch any media session.
     */
    public void seekTo(int progress) {
        if (isPlaying() || isPausing()) {
            mediaPlayer.seekTo(progress);
            for (OnPlayerRadioEventListener onPlayerEventListener : listeners) {
                onPlayerEventListener.onPublish(progress);
            }
        }
    }

    public RadioBean getPlayRadio() {
        if (radioBeans.isEmpty()) {
            return null;
        }
        return radioBeans.get(curPos);
    }

    /**
     * Pauses first to stop the progress loop and notify listeners if playing, then resets the
     * player so the next play() can set a new source.
     */
    public void stopPlayer() {
        if (isIdle()) {
            return;
        }
        pausePlayer();
        mediaPlayer.reset();
        state = STATE_IDLE;
        NotifierRadio.get().showPause(getPlayRadio());
    }

    private void pausePlayer() {
        pausePlayer(true);
    }

    /**
     * Acts only while playing; preparing and idle states are left untouched.
     */
    private void pausePlayer(boolean updateNotification) {
        if (!isPlaying()) {
            return;
        }
        mediaPlayer.pause();
        state = STATE_PAUSE;

        handler.removeCallbacks(mPublishRunnable);
        NotifierRadio.get().showPause(getPlayRadio());
        for (OnPlayerRadioEventListener onPlayerEventListener : listeners) {
            onPlayerEventListener.onPlayerPause();
        }
    }

    /**
     * Handles both the first start after preparation and resuming after a pause. The runnable is
     * removed before posting, which keeps a single progress loop.
     */
    private void startPlayer() {
        if (!isPreparing() && !isPausing()) {
            return;
        }
        mediaPlayer.start();
        state = STATE_PLAYING;

        handler.removeCallbacks(mPublishRunnable);
        handler.post(mPublishRunnable);
        NotifierRadio.get().showPlay(getPlayRadio());
        for (OnPlayerRadioEventListener onPlayerEventListener : listeners) {
            onPlayerEventListener.onPlayerStart();
        }
    }

    /**
     * Returns 0 while idle or preparing instead of querying the player.
     */
    public long getAudioProgress() {
        if (isPlaying() || isPausing()) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    public int getAudioDuration() {
        return mediaPlayer.getDuration();
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public List<RadioBean> getMusicLists() {
        return radioBeans;
    }

    public int getState() {
        return state;
    }

    public boolean isIdle() {
        return state == STATE_IDLE;
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    /**
     * Private here, so outside code can test only for idle, playing or paused.
     */
    private boolean isPreparing() {
        return state == STATE_PREPARING;
    }

    public boolean isPausing() {
        return state == STATE_PAUSE;
    }

    /**
     * Keeps reposting itself every TIME_UPDATE ms until pause, a failed play or init removes it.
     * It publishes the position only while playing.
     */
    private Runnable mPublishRunnable = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                for (OnPlayerRadioEventListener onPlayerEventListener : listeners) {
                    onPlayerEventListener.onPublish(mediaPlayer.getCurrentPosition());
                }
            }
            handler.postDelayed(this, TIME_UPDATE);
        }
    };

    /**
     * Holder idiom: the instance is created on the first get() and holds only the application
     * context set in init.
     */
    private static class SingletonHolder {
        @SuppressLint("StaticFieldLeak")
        private static RadioPlayer instance = new RadioPlayer();
    }
}
