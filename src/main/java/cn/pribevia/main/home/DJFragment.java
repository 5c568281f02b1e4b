/*
 * Shows one special topic: a header image, title and intro above a list of topic groups, each with
 * nested news. getDetails requests the topic from the server. On success it updates the header and
 * refills newsList, the same list the adapter holds, then notifies the adapter. The request runs
 * when the view is created, on pull-to-refresh and on each language switch event. A more-link
 * click opens DjActivity with the whole group, and a news click opens NewsDetailsActivity with
 * that item's id.
 */
package cn.pribevia.main.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pribevia.R;
import cn.pribevia.base.BaseFragment;
import cn.pribevia.main.news.NewsDetailsActivity;
import cn.pribevia.main.news.SpecialDetails;
import cn.pribevia.net.RestClient;
import cn.pribevia.net.result.BaseDataResponse;
import cn.pribevia.utils.AppUtils;
import cn.pribevia.utils.GlideUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DJFragment extends BaseFragment {

    @BindView(R.id.rv_topic)
    RecyclerView rv_topic;
    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_intro)
    TextView tv_intro;

    @BindView(R.id.refresh)
    RefreshLayout refresh;

    private Activity activity;
    private View viewParent;

    private DJAdapter adapter;

    /**
     * Shared with DJAdapter by reference, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<DJTopicBean>  newsList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout params are not applied to the
        // root view.
        viewParent = inflater.inflate(R.layout.fragment_topic, null);
        activity = getActivity();
        ButterKnife.bind(this, viewParent);

        // Performs the initial data load.
        changeLaunguage();

        rv_topic.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL,false));
        adapter = new DJAdapter(activity, newsList, (view, position) -> {
            // The whole DJTopicBean goes into the intent, which works because it implements
            // Serializable.
            AppUtils.startActivity(activity,new Intent(activity, DjActivity.class).putExtra("dj",newsList.get(position)),false);
        }, (view, position,index) -> {
            // Looks up the news item by row and index in the current list contents.
            AppUtils.startActivity(activity,new Intent(activity, NewsDetailsActivity.class).putExtra("id", newsList.get(position).newsData.get(index).id),false);
        });
        rv_topic.setAdapter(adapter);

        refresh.setOnRefreshListener((layout) -> {
            getDetails();
            // The refresh indicator closes after 500 ms whether or not the request has finished.
            layout.finishRefresh(500);
        });
        // Load more is turned off because the whole topic arrives in one response.
        refresh.setEnableLoadMore(false);

        // Observed with the view's lifecycle owner, so the observer ends with this view.
        LiveEventBus.get("switch_launguage", String.class).observe(getViewLifecycleOwner(), item -> changeLaunguage());

        return viewParent;
    }

    private void changeLaunguage() {
        getDetails();
    }

    private void getDetails(){
        HashMap<String, Object> map = new HashMap<>();
        // The topic id sent is a constant, so this screen always requests the same topic.
        map.put("special_id",19);// 专题Id
        // The error and failure callbacks are empty, so the screen keeps its previous content when
        // a request does not succeed.
        RestClient.builder()
                .url("api/Special/dangjianNew")
                .params(map)
                .success((response) -> {
                    // fastjson's TypeReference keeps the generic type, so the data field is parsed
                    // as a DJBean rather than a generic map.
                    BaseDataResponse<DJBean>  baseDataResponse =  JSON.parseObject(response, new TypeReference<BaseDataResponse<DJBean>>(){});
                    // With no data, both the header and the list are left as they were.
                    if(baseDataResponse.getData()!=null){
                      // 专题信息
                      if(baseDataResponse.getData().special!=null){
                          SpecialDetails specialDetails = baseDataResponse.getData().special;
                          GlideUtils.glideLoad(activity,specialDetails.image,iv_img,true);
                          tv_title.setText(TextUtils.isEmpty(specialDetails.title) ? "" : specialDetails.title);
                          tv_intro.setText(TextUtils.isEmpty(specialDetails.intro) ? "" : specialDetails.intro);
                      }
                      // 专题的分类
                        newsList.clear();
                        // The list was cleared just before, so a response without newsList empties
                        // the rows. When special is missing, the header keeps its older values.
                        if(baseDataResponse.getData().newsList!=null){
                            newsList.addAll(baseDataResponse.getData().newsList);
                        }
                        // A full refresh, since the whole list may have changed.
                        adapter.notifyDataSetChanged();
                    }
                }).error((code, msg) -> {

                }).failure(() -> {

                }).build()
                .get();

    }


}
