/*
 * Cover page of the player: it shows the song's cover image and spins a container around it while
 * music plays. The activity drives it through startAnim, pauseAnim and setMusicInfo, and isStart
 * decides whether the animator starts fresh or resumes. The song arrives through arguments set by
 * newsIntance.
 */
package cn.pribevia.main.music.player;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pribevia.R;
import cn.pribevia.base.BaseFragment;
import cn.pribevia.main.music.bean.MusicSingBean;
import cn.pribevia.main.music.service.MusicPlayer;
import cn.pribevia.utils.GlideUtils;

public class PlayerFragment extends BaseFragment {
    private Activity activity;
    private View viewParent;

    @BindView(R.id.layout_anim)
    RelativeLayout layout_anim;
    @BindView(R.id.iv_img)
    ImageView iv_img;

    private MusicSingBean musicInfo;

    /**
     * 旋转动画
     */
    private ObjectAnimator discObjectAnimator;

    /**
     * False until the animator has been started for the current song. setMusicInfo clears it, so
     * the next startAnim restarts the spin from 0 degrees instead of resuming.
     */
    private boolean isStart = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewParent = inflater.inflate(R.layout.fragment_player, null);
        activity = getActivity();
        ButterKnife.bind(this, viewParent);
        // The fragment must be created through newsIntance; otherwise getArguments() returns null
        // here.
        musicInfo = (MusicSingBean) getArguments().getSerializable("music");

        // One turn every 30000 ms at constant speed. A repeat count of INFINITE repeats forever.
        discObjectAnimator = ObjectAnimator.ofFloat(layout_anim, "rotation", 0, 360);
        discObjectAnimator.setDuration(30000);
        discObjectAnimator.setInterpolator(new LinearInterpolator());
        discObjectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        isStart = false;
        if (musicInfo != null) {
            GlideUtils.glideLoad(activity, musicInfo.getCover(), iv_img, false);
            // Spins at once only if a song is already playing; otherwise the activity's
            // onPlayerStart calls startAnim later.
            if (MusicPlayer.get().isPlaying()) {
                startAnim();
            }
        }
        return viewParent;
    }


    public void startAnim() {
        // Does nothing before onCreateView and after onDestroyView, when no animator exists.
        if (discObjectAnimator == null) {
            return;
        }
        if (!isStart) {
            discObjectAnimator.start();
        } else {
            discObjectAnimator.resume();
        }
        isStart = true;
    }

    public void pauseAnim() {
        if (discObjectAnimator == null) {
            return;
        }
        discObjectAnimator.pause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (discObjectAnimator != null) {
            // Cancelling stops the spin, and nulling the animator makes later start or pause calls
            // from the activity do nothing.
            discObjectAnimator.cancel();
            discObjectAnimator = null;
        }
    }

    public void setMusicInfo(MusicSingBean musicInfo) {
        this.musicInfo = musicInfo;
        isStart = false;
        // A null song throws at getCover.
        GlideUtils.glideLoad(activity, musicInfo.getCover(), iv_img, false);
    }


    /**
     * Stores the song under "music", the key that onCreateView reads.
     */
    public static PlayerFragment newsIntance(MusicSingBean musicInfo) {
        PlayerFragment playerFragment = new PlayerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("music", musicInfo);
        playerFragment.setArguments(bundle);
        return playerFragment;
    }

}
