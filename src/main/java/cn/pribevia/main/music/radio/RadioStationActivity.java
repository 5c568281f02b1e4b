/*
 * Radio screen that stops the music player on entry, loads a cover image and a two-level category
 * tree of stations from the server, and drives RadioPlayer for playback. Picking a top category
 * rebuilds the subcategory list from its children and the station list from the first subcategory.
 * Picking a subcategory rebuilds only the station list. Either choice stops playback and starts
 * the new list from its first station. The activity listens to RadioPlayer, so player callbacks
 * update the title, play button, times and seek bar, while the seek bar's touch callbacks send
 * seeks back; onDestroy undoes the player and notification changes made in onCreate.
 */
package cn.pribevia.main.music.radio;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pribevia.MyApplication;
import cn.pribevia.R;
import cn.pribevia.base.BaseActivity;
import cn.pribevia.main.music.receiver.Notifier;
import cn.pribevia.main.music.receiver.NotifierRadio;
import cn.pribevia.main.music.service.MusicPlayer;
import cn.pribevia.main.music.service.OnPlayerRadioEventListener;
import cn.pribevia.main.music.service.RadioPlayer;
import cn.pribevia.net.RestClient;
import cn.pribevia.net.result.BaseDataResponse;
import cn.pribevia.net.result.BaseListResponse;
import cn.pribevia.utils.AppUtils;
import cn.pribevia.utils.GlideUtils;
import cn.pribevia.utils.MyToast;
import cn.pribevia.utils.ScreenUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//电台
public class RadioStationActivity extends BaseActivity implements OnPlayerRadioEventListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Shorthand for this activity, used as the Context for adapters, toasts, image loading and the
     * status-bar height.
     */
    private Activity activity;
    /**
     * Top categories from the server; cates2 holds the children of the selected top category and
     * radioBeans the audio of the selected subcategory. All three are cleared and refilled in
     * place, never reassigned.
     */
    private List<RadioStationCateBean> cates1 = new ArrayList<>();
    private List<RadioStationCate2Bean> cates2 = new ArrayList<>();
    private List<RadioBean> radioBeans = new ArrayList<>();
    /**
     * Selected positions: index1 in cates1, index2 in cates2, index3 in radioBeans. index3 is only
     * ever set to 0, so a new list always starts from its first station.
     */
    private int index1;
    private int index2;
    private int index3;
    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.rv_cate1)
    RecyclerView rv_cate1;
    @BindView(R.id.rv_cate2)
    RecyclerView rv_cate2;
    @BindView(R.id.sb_progress)
    SeekBar sb_progress;
    @BindView(R.id.iv_play)
    ImageView iv_play;
    @BindView(R.id.tv_total_progress)
    TextView tv_total_progress;
    @BindView(R.id.tv_progress)
    TextView tv_progress;
    @BindView(R.id.tv_name)
    TextView tv_name;
    /**
     * True while the user holds the seek bar thumb; onPublish then leaves the bar alone so player
     * updates do not pull the thumb away.
     */
    private boolean isDraggingProgress;
    /**
     * Progress value last written to tv_progress, used by onProgressChanged to throttle text
     * updates.
     */
    private int mLastProgress;
    private Cate1Adapter cate1Adapter;
    private Cate2Adapter cate2Adapter;
    /**
     * Station currently shown; null when the selected subcategory has no audio, and replaced by
     * onChange when the player reports another station.
     */
    private RadioBean radio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio_station);
        activity = RadioStationActivity.this;
        MyApplication.addActivities(RadioStationActivity.this);
        ButterKnife.bind(this);
        ImmersionBar.with(RadioStationActivity.this)//
                .fullScreen(false)//
                .fitsSystemWindows(false)//
                .statusBarDarkFont(false)//
                .flymeOSStatusBarFontColor(android.R.color.white)//
                .keyboardEnable(true)//
                .navigationBarWithKitkatEnable(false)// 有导航栏的情况下，activity底部是否需要被导航栏覆盖
                .init();
        findViewById(R.id.layout_top).setPadding(0, ScreenUtils.getStatusBarHeight(activity), 0, 0);
        // Stops the regular music player and removes its notifications so only the radio plays;
        // onDestroy shows the music notification again.
        MusicPlayer.get().stopPlayer();
        Notifier.get().cancelAll();
        rv_cate1.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        // Top-category click: stops playback, resets both lower selections to 0 and rebuilds
        // cates2 and radioBeans, e.g. choosing index 2 loads the children of cates1[2] and the
        // audio of its child at 0.
        cate1Adapter = new Cate1Adapter(activity, cates1, (view, index) -> {
            RadioPlayer.get().stopPlayer();
            index1 = index;
            cates2.clear();
            radioBeans.clear();
            index2 = 0;
            index3 = 0;
            // A null child or audio list leaves the list empty instead of being passed to addAll.
            if (cates1.get(index1).getChild() != null) {
                cates2.addAll(cates1.get(index1).getChild());
            }
            // The size check avoids get(0) when the chosen category has no subcategories.
            if (cates2.size() > 0 && cates2.get(index2).getAudio() != null) {
                radioBeans.addAll(cates2.get(index2).getAudio());
            }
            cate1Adapter.setChoose(index1);
            cate2Adapter.setChoose(index2);
            // resetView clears the name, so it must run before the name is set again below.
            resetView();
            // With nothing to play, radio is cleared and a toast is shown; otherwise the whole
            // list goes to the player and its first entry becomes the shown station.
            if (radioBeans.size() == 0) {
                MyToast.showCenterShort(activity, getResources().getString(R.string.music_radio_null));
                radio = null;
                tv_name.setText("");
            } else {
                radio = radioBeans.get(index3);
                RadioPlayer.get().addAndPlay(radioBeans);
                tv_name.setText(!TextUtils.isEmpty(radio.getName()) ? radio.getName() : "");
            }
        });
        rv_cate1.setAdapter(cate1Adapter);
        rv_cate2.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        // Subcategory click: like a top-category click but keeps cates2 and index1 and rebuilds
        // only radioBeans.
        cate2Adapter = new Cate2Adapter(activity, cates2, (view, index) -> {
            RadioPlayer.get().stopPlayer();
            index2 = index;
            index3 = 0;
            radioBeans.clear();
            if (cates2.get(index2).getAudio() != null) {
                radioBeans.addAll(cates2.get(index2).getAudio());
            }
            cate2Adapter.setChoose(index2);
            resetView();
            if (radioBeans.size() == 0) {
                MyToast.showCenterShort(activity, getResources().getString(R.string.music_radio_null));
                radio = null;
                tv_name.setText("");
            } else {
                radio = radioBeans.get(index3);
                RadioPlayer.get().addAndPlay(radioBeans);
                tv_name.setText(!TextUtils.isEmpty(radio.getName()) ? radio.getName() : "");
            }
        });
        rv_cate2.setAdapter(cate2Adapter);
        setOnClick();
        // Returning false makes the idle handler run once, so both requests start the first time
        // the main thread's queue goes idle after onCreate rather than during it.
        Looper.myQueue().addIdleHandler(() -> {
            getBanner();
            getRadioStation();
            return false;
        });
    }

    private void setOnClick() {
        // The icon is not changed here; it follows the player through onPlayerStart and
        // onPlayerPause.
        iv_play.setOnClickListener(view -> {
            RadioPlayer.get().playPause();
        });
        findViewById(R.id.iv_back).setOnClickListener(view -> AppUtils.finishActivity(activity));
        findViewById(R.id.iv_last).setOnClickListener(view -> {
            // Previous and next are ignored while the list is empty; otherwise the display is
            // cleared before the player moves.
            if (radioBeans.size() > 0) {
                resetView();
                RadioPlayer.get().last();
            }
        });
        findViewById(R.id.iv_next).setOnClickListener(view -> {
            if (radioBeans.size() > 0) {
                resetView();
                RadioPlayer.get().next();
            }
        });
    }

    /**
     * Puts the display back to its idle state: empty name, bar at 0, both times 00:00 and the
     * resume icon.
     */
    private void resetView() {
        tv_name.setText("");
        sb_progress.setProgress(0);
        tv_progress.setText("00:00");
        tv_total_progress.setText("00:00");
        iv_play.setImageResource(R.mipmap.music_radio_station_resume);
    }

    /**
     * Runs only after a successful station load, so this activity receives player events and seek
     * bar changes only from then on.
     */
    private void setPlayer() {
        RadioPlayer.get().addAndPlay(radioBeans);
        sb_progress.setProgress((int) RadioPlayer.get().getAudioProgress());
        sb_progress.setSecondaryProgress(0);
        RadioPlayer.get().addOnPlayerRadioEventListener(this);
        sb_progress.setOnSeekBarChangeListener(this);
    }

    /**
     * Fetches the full category tree and selects the first top category, its first subcategory and
     * its first station. A response with null data leaves the current lists untouched, and the
     * error and failure callbacks do nothing.
     */
    private void getRadioStation() {
        HashMap<String, Object> params = new HashMap<>();
        RestClient.builder()
                .url("api/music/Airwaves/getall")
                .params(params)
                .success(response -> {
                    BaseListResponse<RadioStationCateBean> baseResponse = JSON.parseObject(response, new TypeReference<BaseListResponse<RadioStationCateBean>>() {
                    });
                    if (baseResponse.getData() != null) {
                        cates1.clear();
                        cates2.clear();
                        radioBeans.clear();
                        cates1.addAll(baseResponse.getData());
                        if (cates1.size() > 0 && cates1.get(0).getChild() != null) {
                            cates2.addAll(cates1.get(0).getChild());
                            if (cates2.size() > 0 && cates2.get(0).getAudio() != null) {
                                radioBeans.addAll(cates2.get(0).getAudio());
                            }
                        }
                        // Both adapters are refreshed because both lists were refilled together.
                        cate1Adapter.notifyDataSetChanged();
                        cate2Adapter.notifyDataSetChanged();
                        if (radioBeans.size() == 0) {
                            radio = null;
                            MyToast.showCenterShort(activity, getResources().getString(R.string.music_radio_null));
                            tv_name.setText("");
                        } else {
                            radio = radioBeans.get(0);
                            RadioPlayer.get().addAndPlay(radioBeans);
                            tv_name.setText(!TextUtils.isEmpty(radio.getName()) ? radio.getName() : "");
                        }
                        setPlayer();
                    }
                })
                .error((code, msg) -> {
                })
                .failure(() -> {
                })
                .build()
                .get();
    }

    /**
     * Fetches the cover shown in iv_img; nothing is loaded when data is null or the request does
     * not succeed.
     */
    private void getBanner() {
        HashMap<String, Object> params = new HashMap<>();
        RestClient.builder()
                .url("api/music/Airwaves/cover")
                .params(params)
                .success(response -> {
                    BaseDataResponse<RadioStationBannerBean> baseResponse = JSON.parseObject(response, new TypeReference<BaseDataResponse<RadioStationBannerBean>>() {
                    });
                    if (baseResponse.getData() != null) {
                        GlideUtils.glideLoad(activity, baseResponse.getData().getUrl(), iv_img, false);
                    }
                })
                .error((code, msg) -> {
                })
                .failure(() -> {
                })
                .build()
                .get();
    }

    @Override
    protected void onDestroy() {
        // The listener is removed before the player is stopped, so callbacks caused by stopping do
        // not reach this closing activity.
        RadioPlayer.get().removeOnPlayerRadioEventListener(this);
        RadioPlayer.get().stopPlayer();
        // Swaps the radio notification for the music one, reversing what onCreate did.
        NotifierRadio.get().cancelAll();
        Notifier.get().showMusic();
        super.onDestroy();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar == sb_progress) {
            // Progress is treated as milliseconds, and the time text changes only after a full
            // second of movement: with mLastProgress 5000, progress 5400 is skipped while 6100 is
            // shown and stored.
            if (Math.abs(progress - mLastProgress) >= DateUtils.SECOND_IN_MILLIS) {
                tv_progress.setText(AppUtils.formatTime("mm:ss", progress));
                mLastProgress = progress;
            }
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
            // A seek is sent only when the player is playing or paused; otherwise the thumb snaps
            // back to 0.
            if (RadioPlayer.get().isPlaying() || RadioPlayer.get().isPausing()) {
                int progress = seekBar.getProgress();
                RadioPlayer.get().seekTo(progress);
            } else {
                seekBar.setProgress(0);
            }
        }
    }

    @Override
    public void onChange(RadioBean audio) {
        // Keeps radio and the title in step with the station the player reports.
        radio = audio;
        tv_name.setText(TextUtils.isEmpty(radio.getName()) ? "" : radio.getName());
    }

    @Override
    public void onPlayerStart() {
        iv_play.setImageResource(R.mipmap.music_radio_station_pause);
        // Using the duration as the bar's max puts the progress values from onPublish on the same
        // scale.
        tv_total_progress.setText(AppUtils.formatTime("mm:ss", RadioPlayer.get().getAudioDuration()));
        sb_progress.setMax(RadioPlayer.get().getAudioDuration());
    }

    @Override
    public void onPlayerPause() {
        iv_play.setImageResource(R.mipmap.music_radio_station_resume);
    }

    @Override
    public void onPublish(int progress) {
        if (!isDraggingProgress) {
            sb_progress.setProgress(progress);
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {
    }

    @Override
    public void onComplete() {
        // At the end of a track the display returns to its idle state.
        resetView();
    }
}
