/*
 * Shows a titled list of news items carried in the "dj" intent extra, and opens a detail screen
 * for the item the user taps. initView reads the DJTopicBean, sets the title and copies its
 * newsData into the news list. It then gives that list to a NewsAdapter on a vertical
 * RecyclerView. The click callback looks up the item by position in the same list and passes its
 * id as the "id" extra.
 */
package cn.pribevia.main.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity;
import cn.pribevia.main.news.NewsAdapter;
import cn.pribevia.main.news.NewsDetailsActivity;
import cn.pribevia.main.news.NewsList;
import cn.pribevia.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class DjActivity extends BaseTitleActivity {

    @BindView(R.id.rv_news)
    RecyclerView rv_news;

    private Activity activity;
    private DJTopicBean djTopicBean;
    private NewsAdapter newsAdapter;
    public List<NewsList> news = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_dj;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setIBtnLeft(R.mipmap.icon_back);
        // Callers must put a DJTopicBean under "dj", because the next line reads its title without
        // a null check.
        djTopicBean = (DJTopicBean) getIntent().getSerializableExtra("dj");
        setOnTitle(TextUtils.isEmpty(djTopicBean.title) ? "" : djTopicBean.title);
        if (djTopicBean.newsData != null) {
            news.addAll(djTopicBean.newsData);
        }
        rv_news.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        newsAdapter = new NewsAdapter(activity, news, (v, p) -> {
            AppUtils.startActivity(activity, new Intent(activity, NewsDetailsActivity.class)
                    .putExtra("id", news.get(p).id), false);
        });
        rv_news.setAdapter(newsAdapter);
    }

}
