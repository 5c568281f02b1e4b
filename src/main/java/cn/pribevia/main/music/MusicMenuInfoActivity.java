/*
 * Shows one music sheet picked by the "id" intent extra. Once the main thread is idle it fetches
 * the sheet detail, then fills in the cover, name, track count and like icon, and lists the
 * sheet's audios in a vertical RecyclerView backed by singBeans. Tapping a row or the play-all
 * label gives singBeans and a start index to MusicPlayer and opens MusicPlayerActivity with the
 * same list. Tapping the like icon sends a collect request whose result is posted on the
 * "refresh_music_sheet_collect" bus key. The observer set up in initView then changes the icon, so
 * collect never touches the icon itself.
 */
package cn.pribevia.main.music;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity;
import cn.pribevia.main.music.bean.CollectBusBean;
import cn.pribevia.main.music.bean.CollectResultBean;
import cn.pribevia.main.music.bean.MusicSheetBean;
import cn.pribevia.main.music.bean.MusicSingBean;
import cn.pribevia.main.music.player.MusicPlayerActivity;
import cn.pribevia.main.music.service.MusicPlayer;
import cn.pribevia.net.RestClient;
import cn.pribevia.net.callback.IRequest;
import cn.pribevia.net.result.BaseDataResponse;
import cn.pribevia.utils.AppUtils;
import cn.pribevia.utils.GlideUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MusicMenuInfoActivity extends BaseTitleActivity {

    private Activity activity;
    /**
     * Sheet id from the launching intent; it is sent with both requests and compared with bus
     * events so that collect changes for other sheets are ignored.
     */
    private String id;
    /**
     * Detail returned by getInfo; it stays null until the first successful response, and like taps
     * are ignored while it is null.
     */
    private MusicSheetBean sheetBean;
    @BindView(R.id.tv_all_play)
    TextView tv_all_play;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.iv_like)
    ImageView iv_like;
    @BindView(R.id.rv_music)
    RecyclerView rv_music;
    private SheetMusicAdapter musicAdapter;
    /**
     * Shared by reference with the adapter; getInfo replaces its contents in place so the adapter
     * sees the change after notifyDataSetChanged.
     */
    private List<MusicSingBean> singBeans = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_music_sheet_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setOnTitle(getResources().getString(R.string.music4));
        setIBtnLeft(R.mipmap.icon_back);

        id = getIntent().getStringExtra("id");

        // Shows a count of 0 until getInfo supplies the sheet total.
        tv_all_play.setText(getResources().getString(R.string.music_all_play) +"（"+0+"）");
        setOnClick();

        rv_music.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        // A row tap queues the whole list starting at the tapped position, and the same list goes
        // to the player screen as a Serializable extra.
        musicAdapter = new SheetMusicAdapter(activity, singBeans, (v, pos) -> {
            MusicPlayer.get().addAndPlay(singBeans, pos);
            AppUtils.startActivityToBottom(activity, new Intent(activity, MusicPlayerActivity.class)
                    .putExtra("musics", (Serializable) singBeans)
                    .putExtra("index", pos), false);
        });
        rv_music.setAdapter(musicAdapter);
        // Runs the detail request once the main thread's message queue goes idle, so the first
        // layout isn't held up; returning false removes the handler after one run.
        Looper.myQueue().addIdleHandler(() -> {
            getInfo();
            return false;
        });

        // Observing with this activity as lifecycle owner ties the subscription to its lifecycle;
        // the payload is the CollectBusBean JSON string that collect posts.
        LiveEventBus.get("refresh_music_sheet_collect", String.class)
                .observe(this, s -> {
                    CollectBusBean busBean = JSON.parseObject(s, new TypeReference<CollectBusBean>() {
                    });
                    if (busBean != null) {
                        // Only events carrying this sheet's id change the icon.
                        if (busBean.getId().equals(id)) {
                            sheetBean.setIs_collection(busBean.getIs_collect());
                            // An empty or missing flag counts as "0", so only the exact value "1"
                            // shows the selected icon.
                            String isCollection = TextUtils.isEmpty(sheetBean.getIs_collection()) ? "0" : sheetBean.getIs_collection();
                            if (isCollection.equals("1")) {
                                iv_like.setImageResource(R.mipmap.icon_music_like_sel);
                            } else {
                                iv_like.setImageResource(R.mipmap.icon_music_like);
                            }
                        }
                    }
                });
    }

    private void setOnClick() {
        tv_all_play.setOnClickListener(v -> {
            // Nothing to play before the detail has loaded or when the sheet has no audios.
            if (singBeans.size() == 0) {
                return;
            }
            MusicPlayer.get().addAndPlay(singBeans, 0);
            AppUtils.startActivityToBottom(activity, new Intent(activity, MusicPlayerActivity.class)
                    .putExtra("musics", (Serializable) singBeans)
                    .putExtra("index", 0), false);
        });
        iv_like.setOnClickListener(v -> {
            // The like tap needs the loaded detail, because the bus observer writes the new state
            // into sheetBean.
            if (sheetBean == null) {
                return;
            }
            collect();
        });
    }

    private void getInfo() {
        HashMap<Object, Object> params = new HashMap<>();
        params.put("id", id);
        // Errors and failures are silently ignored, so the placeholder text and count of 0 stay on
        // screen.
        RestClient.builder().url("api/music/Songsheet/detail").params(params).success(t -> {
            BaseDataResponse<MusicSheetBean> baseDataResponse = JSON.parseObject(t, new TypeReference<BaseDataResponse<MusicSheetBean>>() {
            });
            if (baseDataResponse.getData() != null) {
                sheetBean = baseDataResponse.getData();
                GlideUtils.glideLoad(activity, sheetBean.getCover(), iv_img, false);
                tv_name.setText(TextUtils.isEmpty(sheetBean.getName()) ? "" : sheetBean.getName());
                // With total "12" the label reads the play-all text followed by （12）; an empty
                // total gives （0）.
                tv_all_play.setText(getResources().getString(R.string.music_all_play) + "（" + (TextUtils.isEmpty(sheetBean.getTotal()) ? "0" : sheetBean.getTotal()) + "）");
                String isCollection = TextUtils.isEmpty(sheetBean.getIs_collection()) ? "0" : sheetBean.getIs_collection();
                if (isCollection.equals("1")) {
                    iv_like.setImageResource(R.mipmap.icon_music_like_sel);
                } else {
                    iv_like.setImageResource(R.mipmap.icon_music_like);
                }

                // A null audios list leaves any earlier rows in place instead of clearing them.
                if (sheetBean.getAudios() != null) {
                    singBeans.clear();
                    singBeans.addAll(sheetBean.getAudios());
                    musicAdapter.notifyDataSetChanged();
                }
            }
        }).error((code, msg) -> {
        }).failure(() -> {
        }).build().get();
    }

    private void collect() {
        HashMap<Object, Object> params = new HashMap<>();
        // Sends c_type 2 along with the sheet id; the flag in the response becomes the new
        // collection state.
        params.put("c_type", 2);
        params.put("id", id);
        RestClient.builder().url("api/music/Collection/collection").params(params).success(t -> {
            BaseDataResponse<CollectResultBean> baseDataResponse = JSON.parseObject(t, new TypeReference<BaseDataResponse<CollectResultBean>>() {
            });
            if (baseDataResponse.getData() != null) {
                // The icon is not changed here; it changes when the posted event reaches the
                // initView observer, and any other observer of this key receives it too.
                CollectBusBean busBean = new CollectBusBean(id, baseDataResponse.getData().getFlag());
                LiveEventBus.get("refresh_music_sheet_collect").post(JSON.toJSONString(busBean));
            }
        }).error((code, msg) -> {
        }).failure(() -> {
        }).onRequest(new IRequest() {
            @Override
            public void onRequestStart() {
                showDialog();
            }

            @Override
            public void onRequestEnd() {
                closeDialog();
            }
        }).build().post();
    }
}
