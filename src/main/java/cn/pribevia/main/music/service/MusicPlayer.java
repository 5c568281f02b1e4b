/*
 * Drives one MediaPlayer through a queue of songs as a small state machine of idle, preparing,
 * playing and paused. play() resets the player, loads the current entry and prepares it
 * asynchronously. The prepared callback then starts playback, and completion advances through
 * next(), which reads the saved play mode. Transitions update Notifier, MediaSessionManager and
 * each registered OnPlayerEventListener, and a main-thread runnable publishes the position while
 * playing. init must run before any other call, and MediaSessionManager must be initialised before
 * anything plays.
 */
package cn.pribevia.main.music.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import cn.pribevia.R;
import cn.pribevia.main.music.bean.MusicSingBean;
import cn.pribevia.main.music.receiver.Notifier;
import cn.pribevia.utils.DBSharedPreferences;
import cn.pribevia.utils.MyToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 播放管理器
 */
public class MusicPlayer {

    private static final long TIME_UPDATE = 1L;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSE = 3;
    /**
     * Index into musicLists of the current track. It is not range-checked by setCurPos or
     * addAndPlay, so callers must keep it valid.
     */
    private int curPos;
    private int state = STATE_IDLE;
    private MediaPlayer mediaPlayer;
    private final List<OnPlayerEventListener> listeners = new ArrayList<>();
    private List<MusicSingBean> musicLists = new ArrayList<>();
    private Handler handler;
    private Context context;

    private MusicPlayer() {
    }

    public static MusicPlayer get() {
        return SingletonHolder.instance;
    }

    /**
     * Calling init again releases the old player and cancels the progress loop before a new player
     * is built in the idle state. The handler is bound to the main looper, so the publish runnable
     * runs on the main thread.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        if (mediaPlayer != null) {
            if (handler != null) {
                handler.removeCallbacks(mPublishRunnable);
            }
            mediaPlayer.release();
        }
        state = STATE_IDLE;
        this.mediaPlayer = new MediaPlayer();
        handler = new Handler(Looper.getMainLooper());
        initListener();
    }

    private void initListener() {
        // Completion follows the play mode, so playback continues through the queue without any
        // caller.
        mediaPlayer.setOnCompletionListener(mp -> next());
        // Starts only if still preparing. A stopPlayer during asynchronous preparation sets state
        // to idle, and the late prepared event is then ignored.
        mediaPlayer.setOnPreparedListener(mp -> {
            if (isPreparing()) {
                startPlayer();
            }
        });
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> {
            // 更新缓冲进度
            for (OnPlayerEventListener onPlayerEventListener : listeners) {
                onPlayerEventListener.onBufferingUpdate(percent);
            }
        });
    }

    public void addOnPlayEventListener(OnPlayerEventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnPlayEventListener(OnPlayerEventListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * The list is copied into musicLists, so later changes to the caller's list do not reach the
     * queue. An empty list empties the queue and plays nothing.
     */
    public void addAndPlay(List<MusicSingBean> list, int curPos) {
        musicLists.clear();
        musicLists.addAll(list);
        this.curPos = curPos;
        if (musicLists.size() > 0) {
            play();
        }
    }

    /**
     * Preparing stops, playing pauses, paused resumes, and idle loads the current track from the
     * start.
     */
    public void playPause() {
        if (isPreparing()) {
            stopPlayer();
        } else if (isPlaying()) {
            pausePlayer();
        } else if (isPausing()) {
            startPlayer();
        } else {
            play();
        }
    }

    public int getCurPos() {
        return curPos;
    }

    public void setCurPos(int curPos) {
        this.curPos = curPos;
    }

    /**
     * This only moves the player to preparing; the actual start happens in the prepared listener.
     * Listeners, the notification and the session learn of the new track before it can be heard.
     */
    public void play() {
        MusicSingBean music = getPlayMusic();
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(music.getAudio());
            mediaPlayer.prepareAsync();
            state = STATE_PREPARING;

            for (OnPlayerEventListener onPlayerEventListener : listeners) {
                onPlayerEventListener.onChange(music);
            }
            // 切换完后，更新通知栏等
            Notifier.get().showPlay(music);
            MediaSessionManager.get().updateMetaData(music);
            MediaSessionManager.get().updatePlaybackState();
        } catch (Exception e) {
            // Any exception here, including one caused by a null track from an empty queue,
            // returns state to idle and shows an error toast.
            e.printStackTrace();
            state = STATE_IDLE;
            MyToast.showCenterShort(context, context.getResources().getString(R.string.music_err));
        }
    }

    /**
     * Reads player_mode on each call. Mode 1 replays the current track, mode 2 picks a random
     * index, and any other value moves forward one and wraps past the end. For example, curPos 4
     * in a 5-track queue becomes 0.
     */
    public void next() {
        if (musicLists.isEmpty()) {
            return;
        }
        //播放模式
        switch (DBSharedPreferences.getPreferences().getResultInt("player_mode", 0)) {
            case 1: {
                //单曲循环
                if (musicLists.isEmpty()) return;
                if (curPos < 0) {
                    curPos = 0;
                } else if (curPos >= musicLists.size()) {
                    curPos = 0;
                }
                play();
                break;
            }
            case 2:
                //随机播放
                if (musicLists.isEmpty()) return;
                // nextInt(size) gives 0 to size-1, for example 0 to 4 for five tracks, and may
                // repeat the current track.
                curPos = new Random().nextInt(musicLists.size());
                if (curPos < 0) {
                    curPos = 0;
                } else if (curPos >= musicLists.size()) {
                    curPos = 0;
                }
                play();
                break;
            default: {
                if (musicLists.isEmpty()) return;
                curPos++;
                if (curPos < 0) {
                    curPos = 0;
                } else if (curPos >= musicLists.size()) {
                    curPos = 0;
                }
                //播放下一首
                play();
                break;
            }
        }
    }

    /**
     * Uses the same modes as next(), but the default mode steps back and wraps from 0 to the last
     * index. For example, 0 becomes 4 in a 5-track queue.
     */
    public void last() {
        if (musicLists.isEmpty()) {
            return;
        }
        //播放模式
        switch (DBSharedPreferences.getPreferences().getResultInt("player_mode", 0)) {
            case 1: {
                //单曲循环
                if (musicLists.isEmpty()) return;
                if (curPos < 0) {
                    curPos = 0;
                } else if (curPos >= musicLists.size()) {
                    curPos = 0;
                }
                play();
                break;
            }
            case 2:
                //随机播放
                if (musicLists.isEmpty()) return;
                curPos = new Random().nextInt(musicLists.size());
                if (curPos < 0) {
                    curPos = 0;
                } else if (curPos >= musicLists.size()) {
                    curPos = 0;
                }
                play();
                break;
            default: {
                if (musicLists.isEmpty()) return;
                curPos--;
                if (curPos < 0) {
                    curPos = musicLists.size() - 1;
                } else if (curPos >= musicLists.size()) {
                    curPos = 0;
                }
                //播放上一首
                play();
                break;
            }
        }
    }

    public void prev() {
    }

    /**
     * The seek is ignored while idle or preparing. Listeners receive the requested position
     * immediately rather than waiting for the seek to complete.
     */
    public void seekTo(int progress) {
        if (isPlaying() || isPausing()) {
            mediaPlayer.seekTo(progress);
            MediaSessionManager.get().updatePlaybackState();
            for (OnPlayerEventListener onPlayerEventListener : listeners) {
                onPlayerEventListener.onPublish(progress);
            }
        }
    }

    /**
     * Returns null on an empty queue; otherwise curPos must be a valid index.
     */
    public MusicSingBean getPlayMusic() {
        if (musicLists.isEmpty()) {
            return null;
        }
        return musicLists.get(curPos);
    }

    /**
     * Pausing first cancels the progress loop and notifies listeners if the track was playing.
     * reset then lets a later play() set a new source.
     */
    public void stopPlayer() {
        if (isIdle()) {
            return;
        }
        pausePlayer();
        mediaPlayer.reset();
        state = STATE_IDLE;
        Notifier.get().showPause(getPlayMusic());
        MediaSessionManager.get().updatePlaybackState();
    }

    private void pausePlayer() {
        pausePlayer(true);
    }

    private void pausePlayer(boolean updateNotification) {
        if (!isPlaying()) {
            return;
        }
        mediaPlayer.pause();
        state = STATE_PAUSE;

        handler.removeCallbacks(mPublishRunnable);
        Notifier.get().showPause(getPlayMusic());
        MediaSessionManager.get().updatePlaybackState();
        for (OnPlayerEventListener onPlayerEventListener : listeners) {
            onPlayerEventListener.onPlayerPause();
        }
    }

    /**
     * Handles both the first start after preparation and resuming after a pause. The runnable is
     * removed before it is posted, so only one progress loop runs.
     */
    private void startPlayer() {
        if (!isPreparing() && !isPausing()) {
            return;
        }
        mediaPlayer.start();
        state = STATE_PLAYING;

        handler.removeCallbacks(mPublishRunnable);
        handler.post(mPublishRunnable);
        Notifier.get().showPlay(getPlayMusic());
        MediaSessionManager.get().updatePlaybackState();
        for (OnPlayerEventListener onPlayerEventListener : listeners) {
            onPlayerEventListener.onPlayerStart();
        }
    }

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

    public List<MusicSingBean> getMusicLists() {
        return musicLists;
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

    public boolean isPreparing() {
        return state == STATE_PREPARING;
    }

    public boolean isPausing() {
        return state == STATE_PAUSE;
    }

    /**
     * Keeps reposting itself every TIME_UPDATE ms until pausePlayer or init removes it. It
     * publishes the position only while playing.
     */
    private Runnable mPublishRunnable = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                for (OnPlayerEventListener onPlayerEventListener : listeners) {
                    onPlayerEventListener.onPublish(mediaPlayer.getCurrentPosition());
                }
            }
            handler.postDelayed(this, TIME_UPDATE);
        }
    };

    /**
     * Holder idiom: the instance is created on the first get() and keeps only the application
     * context passed to init.
     */
    private static class SingletonHolder {
        @SuppressLint("StaticFieldLeak")
        private static MusicPlayer instance = new MusicPlayer();
    }
}
