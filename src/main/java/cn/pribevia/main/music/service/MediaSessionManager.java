/*
 * Publishes the song player's state to the system as an Android media session and sends the
 * session's transport commands back to MusicPlayer. init must run first with the owning
 * PlayService. After that, MusicPlayer calls updatePlaybackState and updateMetaData on every state
 * or track change, and the callback turns play, pause, skip, stop and seek requests into
 * MusicPlayer calls.
 */
package cn.pribevia.main.music.service;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.media.MediaMetadata;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Build;

import cn.pribevia.MyApplication;
import cn.pribevia.main.music.bean.MusicSingBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class MediaSessionManager {
    private static final String TAG = "MediaSessionManager";
    private PlayService playService;
    private MediaSession mediaSession;
    // 设置支持的播放动作
    private static final long MEDIA_SESSION_ACTIONS =
            PlaybackState.ACTION_PLAY
                    | PlaybackState.ACTION_PAUSE
                    | PlaybackState.ACTION_PLAY_PAUSE //控制播放暂停
                    | PlaybackState.ACTION_SKIP_TO_NEXT //下一曲
                    | PlaybackState.ACTION_SKIP_TO_PREVIOUS //上一曲
                    | PlaybackState.ACTION_STOP //停止播放
                    | PlaybackState.ACTION_SEEK_TO; // 切换播放进度

    private MediaSessionManager() {
    }

    public static MediaSessionManager get() {
        return SingletonHolder.instance;
    }

    /**
     * Must run before updatePlaybackState or updateMetaData, because both use the session created
     * here.
     */
    public void init(PlayService playService) {
        this.playService = playService;
        setupMediaSession();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setupMediaSession() {
        // Deactivate and release any earlier session before replacing it, so that a repeated init
        // leaves only one active session.
        if (mediaSession != null) {
            mediaSession.setActive(false);
            mediaSession.release();
        }
        mediaSession = new MediaSession(playService, TAG);
        // These flags route media button and transport control events to the callback below.
        mediaSession.setFlags(
                MediaSession.FLAG_HANDLES_MEDIA_BUTTONS |
                        MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS);
        mediaSession.setCallback(callback);
        mediaSession.setActive(true);
    }

    /**
     * A preparing track is reported as playing, so system controls show pause as soon as a track
     * is chosen. The position comes from getAudioProgress, which is 0 unless the track is playing
     * or paused. A speed of 1.0 means normal rate.
     */
    public void updatePlaybackState() {
        int state = (MusicPlayer.get().isPlaying() || MusicPlayer.get().isPreparing()) ? PlaybackState.STATE_PLAYING : PlaybackState.STATE_PAUSED;
        mediaSession.setPlaybackState(new PlaybackState.Builder()
                .setActions(MEDIA_SESSION_ACTIONS)
                .setState(state, MusicPlayer.get().getAudioProgress(), 1.0f)
                .build());
    }

    /**
     * A null track clears the metadata at once. Otherwise the metadata is built and set only after
     * Glide delivers the cover bitmap, so it trails the track change by the time the image takes
     * to load.
     */
    public void updateMetaData(MusicSingBean music) {
        if (music == null) {
            mediaSession.setMetadata(null);
            return;
        }
        Glide.with(MyApplication.getAppContext())
                .asBitmap()
                .load(music.getCover())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        MediaMetadata.Builder builder = new MediaMetadata.Builder()
                                .putString(MediaMetadata.METADATA_KEY_TITLE, music.getName())
                                .putString(MediaMetadata.METADATA_KEY_ARTIST, music.getSinger())
                                .putString(MediaMetadata.METADATA_KEY_ALBUM, music.getCover())
                                .putString(MediaMetadata.METADATA_KEY_ALBUM_ARTIST, "" + music.getSinger())
                                .putBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART, resource);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            // The track count is the size of the MusicPlayer queue at the moment
                            // the cover finishes loading.
                            builder.putLong(MediaMetadata.METADATA_KEY_NUM_TRACKS, MusicPlayer.get().getMusicLists().size());
                        }
                        mediaSession.setMetadata(builder.build());
                    }
                });
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private MediaSession.Callback callback = new MediaSession.Callback() {
        @Override
        public void onPlay() {
            if (!MusicPlayer.get().isPlaying() && !MusicPlayer.get().isPreparing()) {
                MusicPlayer.get().playPause();
            }
        }

        @Override
        public void onPause() {
            if (MusicPlayer.get().isPlaying() || MusicPlayer.get().isPreparing()) {
                MusicPlayer.get().playPause();
            }
        }

        @Override
        public void onSkipToNext() {
            MusicPlayer.get().next();
        }

        @Override
        public void onSkipToPrevious() {
            MusicPlayer.get().last();
        }

        @Override
        public void onStop() {
            MusicPlayer.get().stopPlayer();
        }

        @Override
        public void onSeekTo(long pos) {
            // The session supplies a long position in milliseconds, which is cast to int for
            // MusicPlayer.seekTo. That call ignores it unless the track is playing or paused.
            MusicPlayer.get().seekTo((int) pos);
        }
    };

    /**
     * Holder idiom: the JVM creates the instance once, on the first access through get().
     */
    private static class SingletonHolder {
        private static MediaSessionManager instance = new MediaSessionManager();
    }
}
