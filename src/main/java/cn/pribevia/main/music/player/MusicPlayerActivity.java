/*
 * Full-screen player for a list of songs passed in through the intent: it mirrors the shared
 * MusicPlayer's state in a seek bar, time labels and a play icon, and lets the user step between
 * songs, pick one from a bottom sheet, cycle the play mode and mark the song as collected. Two
 * fragments in a ViewPager show a rotating cover and the lyrics, and the activity pushes the
 * current song, progress and play/pause events into them. It registers as the player's event
 * listener in initView and unregisters in onDestroy, so after launch player callbacks drive most
 * UI updates. Collection status is read from and written to the server, and changes are broadcast
 * on the event bus.
 */
package cn.pribevia.main.music.player;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pribevia.MyApplication;
import cn.pribevia.R;
import cn.pribevia.base.BaseActivity;
import cn.pribevia.base.FragmentVPAdapter;
import cn.pribevia.main.music.bean.CollectBusBean;
import cn.pribevia.main.music.bean.CollectResultBean;
import cn.pribevia.main.music.bean.MusicSingBean;
import cn.pribevia.main.music.service.MusicPlayer;
import cn.pribevia.main.music.service.OnPlayerEventListener;
import cn.pribevia.net.RestClient;
import cn.pribevia.net.callback.IRequest;
import cn.pribevia.net.result.BaseDataResponse;
import cn.pribevia.utils.AppUtils;
import cn.pribevia.utils.DBSharedPreferences;
import cn.pribevia.utils.LogUtils;
import cn.pribevia.utils.MyDialog;
import cn.pribevia.utils.ScreenUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class MusicPlayerActivity extends BaseActivity implements OnPlayerEventListener, SeekBar.OnSeekBarChangeListener {
    private Activity activity;

    @BindView(R.id.tv_progress)
    TextView tv_progress;

    @BindView(R.id.tv_total_progress)
    TextView tv_total_progress;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.sb_progress)
    SeekBar sb_progress;

    @BindView(R.id.magic)
    MagicIndicator magic;
    @BindView(R.id.iv_mode)
    ImageView iv_mode;
    /**
     * Play mode saved under "player_mode". The click handler cycles it 0, 1, 2, 0, and initView
     * restores it with a matching icon; a value outside 0–2 leaves the icon unchanged.
     */
    private int mode;
    @BindView(R.id.iv_play)
    ImageView iv_play;
    @BindView(R.id.iv_collect)
    ImageView iv_collect;

    @BindView(R.id.iv_point1)
    ImageView iv_point1;
    @BindView(R.id.iv_point2)
    ImageView iv_point2;

    private CommonNavigator commonNavigator;
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentVPAdapter vpAdapter;
    /**
     * Index of the selected ViewPager page: 0 for the cover page and 1 for lyrics. It starts at 0,
     * so initTab opens on the cover.
     */
    private int pos;

    /**
     * Song currently shown. onChange replaces it, and a change to its collection flag is written
     * into it in place.
     */
    private MusicSingBean musicInfo;
    /**
     * Position in musicSingBeans, kept in step with the player's current position after last, next
     * or a pick from the sheet.
     */
    private int index;
    private int from;

    /**
     * Playlist from the intent; the bottom sheet's adapter is given this same list.
     */
    private List<MusicSingBean> musicSingBeans = new ArrayList<>();


    /**
     * Kept so player events can be forwarded to the pages; callers null-check them because they
     * exist only once initTab has run.
     */
    private PlayerFragment playerFragment;
    private PlayerLrcFragment lrcFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_player);
        activity = this;
        ButterKnife.bind(this);
        MyApplication.addActivities(activity);
        ImmersionBar.with(this)
                .fullScreen(false)
                .fitsSystemWindows(false)
                .statusBarDarkFont(false)
                .flymeOSStatusBarFontColor(android.R.color.white)
                .keyboardEnable(true)
                .navigationBarWithKitkatEnable(false)
                .init();

        View layout_top = findViewById(R.id.layout_top);
        layout_top.setPadding(0, ScreenUtils.getStatusBarHeight(activity), 0, 0);

        // The intent must carry a non-null "musics" collection and an "index" within it; otherwise
        // the addAll or the get below throws.
        musicSingBeans.clear();
        musicSingBeans.addAll((Collection<MusicSingBean>) getIntent().getSerializableExtra("musics"));
        index = getIntent().getIntExtra("index", 0);
        musicInfo = musicSingBeans.get(index);
        from = getIntent().getIntExtra("from", 0);
        setOnClick();
        initView();
        // Runs once the main thread's queue is idle; returning false removes the handler, so this
        // hand-off and the status fetch happen a single time.
        Looper.myQueue().addIdleHandler(() -> {
            if (playerFragment != null) {
                playerFragment.setMusicInfo(musicInfo);
            }
            if (lrcFragment != null) {
                lrcFragment.setMusicInfo(musicInfo);
            }
            getInfo();
            return false;
        });

    }

    private void initView() {
        // Prepending "" turns a null name into the text "null".
        tv_title.setText("" + musicInfo.getName());
        mLastProgress = 0;
        // Progress is set before any max; the max is set further down only when the player is
        // playing or pausing.
        sb_progress.setProgress((int) MusicPlayer.get().getAudioProgress());
        sb_progress.setSecondaryProgress(0);

        // Defaults to 0 when nothing has been saved.
        mode = DBSharedPreferences.getPreferences().getResultInt("player_mode", 0);
        if (mode == 0) {
            iv_mode.setImageResource(R.mipmap.player_mode_xh);
        } else if (mode == 1) {
            iv_mode.setImageResource(R.mipmap.player_mode_dq);
        } else if (mode == 2) {
            iv_mode.setImageResource(R.mipmap.player_mode_rand);
        }
        // Paired with removeOnPlayEventListener in onDestroy.
        MusicPlayer.get().addOnPlayEventListener(this);
        sb_progress.setOnSeekBarChangeListener(this);

        initTab();

        // When the player is neither playing nor pausing, the max, total time and play icon keep
        // their layout defaults until onPlayerStart fills them. The two branches differ only in
        // the icon: the pause icon while playing, the resume icon while paused.
        if (MusicPlayer.get().isPlaying()) {
            sb_progress.setMax(MusicPlayer.get().getAudioDuration());
            sb_progress.setProgress((int) MusicPlayer.get().getAudioProgress());
            tv_total_progress.setText(AppUtils.formatTime("mm:ss", MusicPlayer.get().getAudioDuration()));
            iv_play.setImageResource(R.mipmap.player_pause);
        }
        if (MusicPlayer.get().isPausing()) {
            sb_progress.setMax(MusicPlayer.get().getAudioDuration());
            sb_progress.setProgress((int) MusicPlayer.get().getAudioProgress());
            tv_total_progress.setText(AppUtils.formatTime("mm:ss", MusicPlayer.get().getAudioDuration()));
            iv_play.setImageResource(R.mipmap.player_resume);
        }

    }

    private void setOnClick() {
        // The close button and the back key both leave through finishActivityByBottom.
        findViewById(R.id.iv_close).setOnClickListener(view -> AppUtils.finishActivityByBottom(activity));

        //播放模式切换 0循环播放 1单曲循环 2随机播放
        iv_mode.setOnClickListener(view -> {
            if (mode == 0) {
                mode = 1;
                iv_mode.setImageResource(R.mipmap.player_mode_dq);
            } else if (mode == 1) {
                mode = 2;
                iv_mode.setImageResource(R.mipmap.player_mode_rand);
            } else if (mode == 2) {
                mode = 0;
                iv_mode.setImageResource(R.mipmap.player_mode_xh);
            }
            // Saved at once so that initView restores this mode the next time the screen opens.
            DBSharedPreferences.getPreferences().saveResultInt("player_mode", mode);
        });

        findViewById(R.id.iv_sheet).setOnClickListener(view -> {
            showSheet();
        });

        findViewById(R.id.iv_last).setOnClickListener(view -> {
            // An empty playlist makes last and next do nothing. Otherwise the player picks the new
            // position, index copies it, and resetView zeroes the labels until the player reports
            // new duration and progress.
            if (musicSingBeans.isEmpty()) {
                return;
            }
            MusicPlayer.get().last();
            index = MusicPlayer.get().getCurPos();
            resetView();
        });

        findViewById(R.id.iv_next).setOnClickListener(view -> {
            if (musicSingBeans.isEmpty()) {
                return;
            }
            MusicPlayer.get().next();
            index = MusicPlayer.get().getCurPos();
            resetView();
        });

        iv_collect.setOnClickListener(view -> {
            // Guards collect(), which reads musicInfo's id.
            if (musicInfo == null) {
                return;
            }
            collect();
        });
        findViewById(R.id.layout_play).setOnClickListener(view -> {
            // The icon is changed later by onPlayerStart and onPlayerPause, not here.
            MusicPlayer.get().playPause();
        });

    }


    /**
     * Called whenever this screen changes the song, before the player reports the new duration and
     * progress.
     */
    private void resetView() {
        tv_total_progress.setText("00:00");
        tv_progress.setText("00:00");
        sb_progress.setProgress(0);
    }


    /**
     * Bottom sheet listing musicSingBeans with a count. Tapping row i makes i the player's current
     * position, starts playback and closes the sheet; tapping the view with id view also closes
     * it.
     */
    private void showSheet() {
        View view = getLayoutInflater().inflate(R.layout.dialog_player_sheet, null);
        Dialog dialog = MyDialog.myBottomDialog(activity, view);
        TextView tv_total_num = view.findViewById(R.id.tv_total_num);
        RecyclerView rv_music = view.findViewById(R.id.rv_music);
        rv_music.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        // The count is wrapped in full-width parentheses, e.g. 12 songs gives （12）.
        tv_total_num.setText("（" + musicSingBeans.size() + "）");
        rv_music.setAdapter(new PlayerSheetAdapter(activity, musicSingBeans, (view1, i) -> {
            index = i;
            resetView();
            MusicPlayer.get().setCurPos(index);
            MusicPlayer.get().play();
            dialog.dismiss();
        }));

        view.findViewById(R.id.view).setOnClickListener(view1 -> {
            dialog.dismiss();
        });
    }

    /**
     * Posts a collect request with c_type 1 for the current song. The server's flag decides the
     * new state, so the icon changes only on a successful response.
     */
    private void collect() {
        Map<String, Object> parms = new HashMap<>();
        parms.put("c_type", 1);
        parms.put("id", musicInfo.getId());
        RestClient.builder()
                .url("api/music/Collection/collection")
                .params(parms)
                .success(s -> {
                    BaseDataResponse<CollectResultBean> baseResponse = JSON.parseObject(s, new TypeReference<BaseDataResponse<CollectResultBean>>() {
                    });
                    // A null data payload, an error or a failure leaves the icon and musicInfo
                    // unchanged. The flag is first broadcast as JSON on "refresh_music_collect"
                    // for other listeners of that key.
                    if (baseResponse.getData() != null) {
                        CollectBusBean collectBusBean = new CollectBusBean(musicInfo.getId(), baseResponse.getData().getFlag());
                        LiveEventBus.get("refresh_music_collect").post(JSON.toJSONString(collectBusBean));

                        musicInfo.setIs_collection(baseResponse.getData().getFlag());
                        // A null or empty flag counts as "0", and only "1" shows the selected
                        // icon: flag "1" gives icon_music_like_sel, while "" gives
                        // icon_music_like.
                        String is_collection = TextUtils.isEmpty(musicInfo.getIs_collection()) ? "0" : musicInfo.getIs_collection();
                        if (is_collection.equals("1")) {
                            iv_collect.setImageResource(R.mipmap.icon_music_like_sel);
                        } else {
                            iv_collect.setImageResource(R.mipmap.icon_music_like);
                        }
                    }

                })
                .error((s1, s2) -> {

                })
                .failure(() -> {

                })
                .onRequest(new IRequest() {
                    @Override
                    public void onRequestStart() {
                        // A loading dialog spans the request; showDialog and closeDialog are
                        // inherited.
                        showDialog();
                    }

                    @Override
                    public void onRequestEnd() {
                        closeDialog();
                    }
                })
                .build().post();
    }

    /**
     * Fetches the song's detail by audio_id with a GET. Only its is_collection value is copied
     * into musicInfo and shown in the icon, with the same rule that an empty flag means "0". No
     * loading dialog is shown and failures are ignored.
     */
    private void getInfo() {
        Map<String, Object> parms = new HashMap<>();
        parms.put("audio_id", musicInfo.getId());
        RestClient.builder()
                .url("api/music/Audio/detail")
                .params(parms)
                .success(s -> {
                    BaseDataResponse<MusicSingBean> baseResponse = JSON.parseObject(s, new TypeReference<BaseDataResponse<MusicSingBean>>() {
                    });
                    if (baseResponse.getData() != null) {
                        MusicSingBean musicSingBean = baseResponse.getData();
                        musicInfo.setIs_collection(musicSingBean.getIs_collection());
                        String is_collection = TextUtils.isEmpty(musicInfo.getIs_collection()) ? "0" : musicInfo.getIs_collection();
                        if (is_collection.equals("1")) {
                            iv_collect.setImageResource(R.mipmap.icon_music_like_sel);
                        } else {
                            iv_collect.setImageResource(R.mipmap.icon_music_like);
                        }
                    }
                })
                .error((s1, s2) -> {

                })
                .failure(() -> {

                })
                .build().get();
    }


    /**
     * Builds the two pages, cover first and lyrics second, each created with the current
     * musicInfo, and binds the MagicIndicator to the pager. Titles are empty strings, one per
     * fragment.
     */
    private void initTab() {
        titles.clear();
        titles.add("");
        titles.add("");

        fragments.clear();
        playerFragment = PlayerFragment.newsIntance(musicInfo);
        fragments.add(playerFragment);
        lrcFragment = PlayerLrcFragment.newsIntance(musicInfo);
        fragments.add(lrcFragment);

        vpAdapter = new FragmentVPAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(vpAdapter);

        commonNavigator = new CommonNavigator(activity);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.25f);
        // The count matches fragments, which is 2. No title views or indicator are returned, so
        // the page dots below show the selected page.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                return null;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        });
        magic.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magic, viewPager);
        viewPager.addOnPageChangeListener(new androidx.viewpager.widget.ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                pos = i;
                // Page 0 gives iv_point1 player_point and iv_point2 player_point_sel; page 1 swaps
                // them.
                if (pos == 0) {
                    iv_point1.setImageResource(R.mipmap.player_point);
                    iv_point2.setImageResource(R.mipmap.player_point_sel);
                } else {
                    iv_point1.setImageResource(R.mipmap.player_point_sel);
                    iv_point2.setImageResource(R.mipmap.player_point);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // pos is 0 on the first build.
        viewPager.setCurrentItem(pos);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initView.
        MusicPlayer.get().removeOnPlayEventListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs the bottom exit animation, and the event still goes on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppUtils.finishActivityByBottom(activity);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onChange(MusicSingBean musicing) {
        LogUtils.e("player onchange");
        this.musicInfo = musicing;
        tv_title.setText("" + this.musicInfo.getName());
        if (playerFragment != null) {
            playerFragment.setMusicInfo(this.musicInfo);
        }
        if (lrcFragment != null) {
            lrcFragment.setMusicInfo(this.musicInfo);
        }
        getInfo();
    }

    @Override
    public void onPlayerStart() {
        iv_play.setImageResource(R.mipmap.player_pause);
        // Duration is read again on every start because each song sets a new seek bar max and
        // total label.
        tv_total_progress.setText(AppUtils.formatTime("mm:ss", MusicPlayer.get().getAudioDuration()));
        sb_progress.setMax(MusicPlayer.get().getAudioDuration());
        if (playerFragment != null) {
            playerFragment.startAnim();
        }
    }

    @Override
    public void onPlayerPause() {
        iv_play.setImageResource(R.mipmap.player_resume);
        if (playerFragment != null) {
            playerFragment.pauseAnim();
        }
    }

    @Override
    public void onPublish(int progress) {
        // While the user drags, playback does not move the bar, so the thumb stays under the
        // finger; the lyrics still follow playback.
        if (!isDraggingProgress) {
            sb_progress.setProgress(progress);
        }
        if (lrcFragment != null) {
            lrcFragment.updateTime(progress);
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onComplete() {

    }


    /**
     * True between onStartTrackingTouch and onStopTrackingTouch on sb_progress.
     */
    private boolean isDraggingProgress;
    /**
     * Progress last written to tv_progress; initView resets it to 0.
     */
    private int mLastProgress;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The label changes only when progress moves at least DateUtils.SECOND_IN_MILLIS (1000)
        // from the last written value. From 5000, a move to 5600 is skipped, while 6000 is written
        // and becomes the new reference. This holds for user drags and onPublish alike.
        if (seekBar == sb_progress && (Math.abs(progress - mLastProgress) >= DateUtils.SECOND_IN_MILLIS)) {
            tv_progress.setText(AppUtils.formatTime("mm:ss", progress));
            mLastProgress = progress;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (seekBar == sb_progress) {
            isDraggingProgress = true;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar == sb_progress) {
            isDraggingProgress = false;
            // A seek applies only when a song is playing or paused, and the lyrics page jumps to
            // the new position at once; otherwise the bar snaps back to 0.
            if (MusicPlayer.get().isPlaying() || MusicPlayer.get().isPausing()) {
                int progress = seekBar.getProgress();
                MusicPlayer.get().seekTo(progress);
                if (lrcFragment != null) {
                    lrcFragment.updateTime(progress);
                }

            } else {
                seekBar.setProgress(0);
            }
        }
    }
}
