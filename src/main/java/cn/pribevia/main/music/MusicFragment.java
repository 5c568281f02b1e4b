/*
 * Builds the music home screen: it inflates and binds the layout, attaches four lists to their
 * adapters, and fetches a banner, recommended song sheets, hot songs and videos through the REST
 * client. Each fetch clears and refills the same list instance its adapter holds, then notifies
 * that adapter, so lists must be changed in place and never reassigned. The fragment registers
 * itself with the MusicPlayer singleton in initView and removes itself in onDestroyView. Player
 * callbacks drive the bottom bar's title and play/pause icon. A "switch_launguage" bus event
 * reruns changeLaunguage, which resets every label and refetches three of the four feeds.
 */
package cn.pribevia.main.music;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pribevia.R;
import cn.pribevia.base.BaseFragment;
import cn.pribevia.main.music.bean.BannerBean;
import cn.pribevia.main.music.bean.MusicListBean;
import cn.pribevia.main.music.bean.MusicSingBean;
import cn.pribevia.main.music.bean.MusicVideoBean;
import cn.pribevia.main.music.player.MusicPlayerActivity;
import cn.pribevia.main.music.radio.RadioStationActivity;
import cn.pribevia.main.music.service.MusicPlayer;
import cn.pribevia.main.music.service.OnPlayerEventListener;
import cn.pribevia.net.RestClient;
import cn.pribevia.net.result.BaseDataResponse;
import cn.pribevia.net.result.BaseListResponse;
import cn.pribevia.net.result.PageBean;
import cn.pribevia.utils.AppUtils;
import cn.pribevia.utils.LoadingDialog;
import cn.pribevia.weight.banner.BannerLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MusicFragment extends BaseFragment implements OnPlayerEventListener {
    /**
     * Root view inflated in onCreateView; ButterKnife binds the annotated fields from it, and it
     * is what the fragment returns.
     */
    private View viewParent;
    @BindView(R.id.tv_cate)
    TextView tv_cate;
    @BindView(R.id.tv_singer)
    TextView tv_singer;
    @BindView(R.id.tv_radio_station)
    TextView tv_radio_station;
    @BindView(R.id.tv_collect)
    TextView tv_collect;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv_more1)
    TextView tv_more1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv_more2)
    TextView tv_more2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv_more3)
    TextView tv_more3;
    @BindView(R.id.tv_play_music)
    TextView tv_play_music;
    @BindView(R.id.layout_banner)
    LinearLayout layout_banner;
    @BindView(R.id.rv_recommend)
    RecyclerView rv_recommend;
    @BindView(R.id.rv_hot)
    RecyclerView rv_hot;
    @BindView(R.id.rv_video)
    RecyclerView rv_video;
    @BindView(R.id.iv_left)
    ImageView iv_left;
    @BindView(R.id.iv_right)
    ImageView iv_right;
    @BindView(R.id.iv_play_status)
    ImageView iv_play_status;
    @BindView(R.id.layout_bottom)
    LinearLayout layout_bottom;
    private Dialog mDialog;
    /**
     * Each list below is passed to its adapter by reference, so fetches clear and refill it rather
     * than replacing it; a new list object would leave the adapter showing the old one.
     */
    private List<BannerBean> bannerBeans = new ArrayList<>();
    private BannerAdapter bannerAdapter;
    private List<MusicListBean> musicListBeans = new ArrayList<>();
    private RecommendAdapter recommendAdapter;
    private List<MusicSingBean> singBeans = new ArrayList<>();
    private HotAdapter hotAdapter;
    private List<MusicVideoBean> videoBeans = new ArrayList<>();
    private VideoAdapter videoAdapter;
    /**
     * Host activity captured in onCreateView and used as the context for intents, string
     * resources, layout managers and adapters.
     */
    private Activity activity;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent the root's layout_* attributes are not resolved against the
        // container.
        viewParent=inflater.inflate(R.layout.fragment_music, null);
        activity=getActivity();
        // Binding must come before initView and setOnClick, which dereference the bound fields.
        ButterKnife.bind(this,viewParent);
        mDialog = LoadingDialog.createLoadingDialog(getActivity(), "");
        initView();
        setOnClick();
        // The idle handler runs once the main message queue is empty, and returning false removes
        // it, so labels, the three list fetches and the banner fetch run once more per view
        // creation, after the calls made inside initView.
        Looper.myQueue().addIdleHandler(() -> {
            changeLaunguage();
            getBanner();
            return false;
        });
        // Observing with the view lifecycle owner stops delivery once the view is destroyed; each
        // event refreshes labels and the three lists but does not refetch the banner.
        LiveEventBus.get("switch_launguage", String.class).observe(getViewLifecycleOwner(), s -> changeLaunguage());

        return viewParent;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // initView registers the fragment again when its view is created anew.
        MusicPlayer.get().removeOnPlayEventListener(this);
    }

    /**
     * Called from onCreateView after binding; changeLaunguage here sets labels and starts the
     * three list requests before the adapters are attached below.
     */
    private void initView() {
        changeLaunguage();
        rv_recommend.setLayoutManager(new LinearLayoutManager(activity,RecyclerView.HORIZONTAL,false));
        // The lambda reads musicListBeans at tap time, so position indexes whatever the list holds
        // after the latest fetch.
        recommendAdapter = new RecommendAdapter(activity, musicListBeans, (view, position) -> AppUtils.startActivity(activity,new Intent(activity, MusicMenuInfoActivity.class).putExtra("id",musicListBeans.get(position).getId()),false));
        rv_recommend.setAdapter(recommendAdapter);
        rv_hot.setLayoutManager(new LinearLayoutManager(activity,RecyclerView.VERTICAL,false));
        // Both listeners act the same way: the player gets the whole hot list and the tapped
        // index, and the player screen is opened with that same list and index.
        hotAdapter = new HotAdapter(activity, singBeans, (view, position) -> {
            MusicPlayer.get().addAndPlay(singBeans, position);
            AppUtils.startActivityToBottom(activity,new Intent(activity,MusicPlayerActivity.class).putExtra("musics", (Serializable) singBeans).putExtra("index",position),false);
    }, (view, position) -> {
         MusicPlayer.get().addAndPlay(singBeans, position);
        AppUtils.startActivityToBottom(activity,new Intent(activity,MusicPlayerActivity.class).putExtra("musics", (Serializable) singBeans).putExtra("index",position),false);
        });
        rv_hot.setAdapter(hotAdapter);
        rv_video.setLayoutManager(new LinearLayoutManager(activity,RecyclerView.HORIZONTAL,false));
        // A video tap passes its mv_url and cover to the full-screen player through startActivity
        // rather than AppUtils.
        videoAdapter = new VideoAdapter(activity, videoBeans, (view, position) -> {
            Intent intent=new Intent(activity,VideoFullPlayerActivity.class);
            intent.putExtra("url",videoBeans.get(position).getMv_url());
            intent.putExtra("imgUrl",videoBeans.get(position).getCover());
            startActivity(intent);
        });
        rv_video.setAdapter(videoAdapter);
        // Paired with removeOnPlayEventListener in onDestroyView, so a recreated view registers
        // once more instead of stacking listeners.
        MusicPlayer.get().addOnPlayEventListener(this);
    }

    /**
     * Navigation labels open their own screens, while the three bottom-bar buttons delegate
     * straight to the MusicPlayer singleton.
     */
    private void setOnClick() {
        tv_cate.setOnClickListener(view -> AppUtils.startActivity(activity,new Intent(activity,MusicCateActivity.class),false));
        tv_singer.setOnClickListener(view -> AppUtils.startActivity(activity,new Intent(activity,SingerActivity.class),false));
        tv_radio_station.setOnClickListener(view -> AppUtils.startActivity(activity,new Intent(activity,RadioStationActivity.class),false));
        tv_collect.setOnClickListener(view -> AppUtils.startActivity(activity,new Intent(activity,MusicCollectActivity.class),false));
        tv_more1.setOnClickListener(view -> AppUtils.startActivity(activity,new Intent(activity,SongMenuActivity.class),false));
        tv_more2.setOnClickListener(view -> AppUtils.startActivity(activity,new Intent(activity,HotMusicActivity.class),false));
        tv_more3.setOnClickListener(view -> AppUtils.startActivity(activity,new Intent(activity,RecommendVideoActivity.class),false));
        iv_play_status.setOnClickListener(view -> MusicPlayer.get().playPause());
        iv_left.setOnClickListener(view -> MusicPlayer.get().last());
        iv_right.setOnClickListener(view -> MusicPlayer.get().next());
        // The bottom bar reopens the player with the player's own current list and position, plus
        // from=1, which the list taps never send.
        layout_bottom.setOnClickListener(view -> AppUtils.startActivityToBottom(activity,new Intent(activity,MusicPlayerActivity.class).putExtra("musics", (Serializable) MusicPlayer.get().getMusicLists()).putExtra("index",MusicPlayer.get().getCurPos()).putExtra("from",1),false));
    }

    /**
     * Requests page 1 with limit 10 and is_recommend 1. On success the list is replaced only when
     * data is non-null; if data exists but its inner list is null, the list is cleared and stays
     * empty. Error and failure callbacks do nothing, so the previous contents remain.
     */
    private void getMusicRecommend(){
        Map map=new HashMap();
        map.put("is_recommend",1);
        map.put("limit",10);
        map.put("page",1);
        RestClient.builder().url("api/music/Songsheet/list").params(map).success(result -> {
            BaseDataResponse<PageBean<MusicListBean>> musicListResponse = JSON.parseObject(result, new TypeReference<BaseDataResponse<PageBean<MusicListBean>>>() {});
            if(musicListResponse.getData()!=null){
                PageBean<MusicListBean> page=musicListResponse.getData();
                musicListBeans.clear();
                if(page.getData()!=null){
                    musicListBeans.addAll(page.getData());
                }
                recommendAdapter.notifyDataSetChanged();
            }
        }).error((code, msg) -> {

        }).failure(() -> {

        }).build().get();
    }

    /**
     * Same pattern as getMusicRecommend against the audio endpoint, with is_recommend 2 and limit
     * 5, so at most five hot songs are shown.
     */
    private void getHotMusic(){
        Map map=new HashMap();
        map.put("is_recommend",2);
        map.put("limit",5);
        map.put("page",1);
        RestClient.builder().url("api/music/Audio/list").params(map).success(result -> {
           BaseDataResponse<PageBean<MusicSingBean>> musicSingResponse = JSON.parseObject(result, new TypeReference<BaseDataResponse<PageBean<MusicSingBean>>>() {});
            if(musicSingResponse.getData()!=null){
                PageBean<MusicSingBean> page=musicSingResponse.getData();
                singBeans.clear();
                if(page.getData()!=null){
                    singBeans.addAll(page.getData());
                }
                hotAdapter.notifyDataSetChanged();
            }
        }).error((code, msg) -> {

        }).failure(() -> {

        }).build().get();
    }

    /**
     * Same pattern against the video endpoint with is_recommend 1 and limit 10.
     */
    private void getVideo(){
        Map map=new HashMap();
        map.put("is_recommend",1);
        map.put("limit",10);
        map.put("page",1);
        RestClient.builder().url("api/music/Video/list").params(map).success(result -> {
            BaseDataResponse<PageBean<MusicVideoBean>> musicVideoResponse = JSON.parseObject(result, new TypeReference<BaseDataResponse<PageBean<MusicVideoBean>>>() {});
            if(musicVideoResponse.getData()!=null){
                PageBean<MusicVideoBean> page=musicVideoResponse.getData();
                videoBeans.clear();
                if(page.getData()!=null){
                    videoBeans.addAll(page.getData());
                }
                videoAdapter.notifyDataSetChanged();
            }
        }).error((code, msg) -> {

        }).failure(() -> {

        }).build().get();
    }

    /**
     * Sends no parameters and parses a flat list rather than a page; the banner view is rebuilt
     * only when data is non-null, and errors leave the current banner in place.
     */
    private void getBanner(){
        Map map=new HashMap();
        RestClient.builder().url("api/music/Banner/list").params(map).success(result -> {
            BaseListResponse<BannerBean> musicBannerResponse = JSON.parseObject(result, new TypeReference<BaseListResponse<BannerBean>>() {});
            if(musicBannerResponse.getData()!=null){
              bannerBeans.clear();
              bannerBeans.addAll(musicBannerResponse.getData());
              addBanner();
            }
        }).error((code, msg) -> {

        }).failure(() -> {

        }).build().get();
    }

    /**
     * Removing old children first keeps repeated fetches from stacking banners; with an empty list
     * the container is simply left empty.
     */
    private void addBanner() {
        layout_banner.removeAllViews();
        if(bannerBeans.size()==0)return;
        // A new BannerLayout and BannerAdapter are created on every call.
        BannerLayout banner_layout=new BannerLayout(activity);
        banner_layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        banner_layout.setAutoPlaying(true);
        banner_layout.setCenterScale(1.2f);
        banner_layout.setItemSpace(40);
        banner_layout.setShowIndicator(false);
        banner_layout.setMoveSpeed(1);
        // On tap every banner is converted into a MusicSingBean in the same order, so the tapped
        // position indexes the matching song; for example tapping the third of four banners plays
        // index 2 of a four-song list.
        bannerAdapter = new BannerAdapter(activity, bannerBeans, (view, position) -> {
            // Banner entries are played as a playlist of songs
            List<MusicSingBean> songBeans=new ArrayList<>();
            for(int i=0;i<bannerBeans.size();i++){
                BannerBean bannerBean=bannerBeans.get(i);
                MusicSingBean musicSingBean=new MusicSingBean(bannerBean.getId(), bannerBean.getName(), bannerBean.getLrc(), bannerBean.getAudio(), bannerBean.getCategory_id(), bannerBean.getCover(), "", bannerBean.getSinger_id(), bannerBean.getIs_collection(), bannerBean.getSinger());
                songBeans.add(musicSingBean);
            }
            MusicPlayer.get().addAndPlay(songBeans, position);
            AppUtils.startActivityToBottom(activity,new Intent(activity,MusicPlayerActivity.class).putExtra("musics", (Serializable) songBeans).putExtra("index",position),false);
        });
        banner_layout.setAdapter(bannerAdapter);
        layout_banner.addView(banner_layout);
        banner_layout.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
             }
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                banner_layout.mLayoutManager.getCurrentPosition();
            }
        });
    }

    /**
     * Rereads each string from the activity's resources so the labels follow the current locale,
     * then refetches the recommend, hot and video lists.
     */
    private void changeLaunguage(){
        tv_cate.setText(activity.getResources().getString(R.string.app_cate));
        tv_singer.setText(activity.getResources().getString(R.string.singer));
        tv_radio_station.setText(activity.getResources().getString(R.string.radio_station));
        tv_collect.setText(activity.getResources().getString(R.string.collect));
        tv1.setText(activity.getResources().getString(R.string.music1));
        tv_more1.setText(activity.getResources().getString(R.string.activity_more));
        tv2.setText(activity.getResources().getString(R.string.music2));
        tv_more2.setText(activity.getResources().getString(R.string.activity_more));
        tv3.setText(activity.getResources().getString(R.string.music3));
        tv_more3.setText(activity.getResources().getString(R.string.activity_more));
        getMusicRecommend();
        getHotMusic();
        getVideo();
    }

    @Override
    public void onChange(MusicSingBean music) {
        layout_bottom.setVisibility(View.VISIBLE);
        tv_play_music.setText((TextUtils.isEmpty(music.getName())?"":music.getName())+(TextUtils.isEmpty(music.getSinger())?"":" - "+music.getSinger())+"");
    }

    @Override
    public void onPlayerStart() {
        // While playing, the button shows the pause icon; onPlayerPause switches it back to the
        // resume icon.
        iv_play_status.setImageResource(R.mipmap.icon_pause);
    }

    @Override
    public void onPlayerPause() {
        iv_play_status.setImageResource(R.mipmap.icon_resume);
    }

    /**
     * Progress, buffering and completion events leave this screen unchanged.
     */
    @Override
    public void onPublish(int progress) {

    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onComplete() {

    }
}
