/*
 * Shows one song's lyrics in an LrcView and links that view to the shared MusicPlayer. The song
 * arrives in the fragment arguments under "music" and is read back in onCreateView, after binding,
 * to feed initLrc. setMusicInfo swaps the song later, the owner pushes progress through
 * updateTime, and dragging to a line then pressing play seeks the player there.
 */
package cn.pribevia.main.music.player;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pribevia.R;
import cn.pribevia.base.BaseFragment;
import cn.pribevia.main.music.bean.MusicSingBean;
import cn.pribevia.main.music.service.MusicPlayer;

import me.wcy.lrcview.LrcView;

public class PlayerLrcFragment extends BaseFragment implements LrcView.OnPlayClickListener {

    private Activity activity;
    private View viewParent;
    private MusicSingBean musicInfo;

    @BindView(R.id.lrcView)
    LrcView lrcView;

    /**
     * Stores the song in the arguments bundle, which the framework keeps when it recreates the
     * fragment, so onCreateView can read it back.
     */
    public static PlayerLrcFragment newsIntance(MusicSingBean musicInfo) {
        PlayerLrcFragment playerLrcFragment = new PlayerLrcFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("music", musicInfo);
        playerLrcFragment.setArguments(bundle);
        return playerLrcFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewParent = inflater.inflate(R.layout.fragment_player_lrc, null);
        activity = getActivity();
        // Binding has to come before initLrc, which uses lrcView.
        ButterKnife.bind(this, viewParent);
        musicInfo = (MusicSingBean) getArguments().getSerializable("music");
        if (musicInfo != null)
            initLrc();
        return viewParent;
    }

    private void initLrc() {
        // Loads the lyrics from the song's lyric URL, decoded as UTF-8.
        lrcView.loadLrcByUrl(musicInfo.getLrc() + "", "utf-8");
        //可拖拽滚动
        lrcView.setDraggable(true, this);
        lrcView.setOnTapListener((view, x, y) -> {
        });
        lrcView.setLabel("暂无歌词");
        lrcView.setTag(musicInfo);
    }


    public void setMusicInfo(MusicSingBean musicInfo) {
        this.musicInfo = musicInfo;
        initLrc();
    }

    public void updateTime(int time) {
        // Ignores progress that arrives before the view has been bound.
        if (lrcView == null) return;
        if (lrcView.hasLrc()) {
            lrcView.updateTime(time);
        }
    }

    @Override
    public boolean onPlayClick(LrcView view, long time) {
        // Acts only when the player holds a song, playing or paused: it seeks there and resumes a
        // paused song, and returns true to tell LrcView the click was handled.
        if (MusicPlayer.get().isPlaying() ||
                MusicPlayer.get().isPausing()) {
            MusicPlayer.get().seekTo((int) time);
            if (MusicPlayer.get().isPausing()) {
                MusicPlayer.get().playPause();
            }
            return true;
        }
        return false;
    }

}
