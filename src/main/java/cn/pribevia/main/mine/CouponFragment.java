/*
 * One coupon tab: a list of CouponAdapter rows inside a refresh layout, built for the status index
 * passed through newInstance. Tapping a row opens NewsDetailsActivity with no extras.
 * Pull-to-refresh and load-more only move page and close their indicators after 500 ms.
 */
package cn.pribevia.main.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pribevia.R;
import cn.pribevia.base.BaseFragment;
import cn.pribevia.main.news.NewsDetailsActivity;
import cn.pribevia.utils.AppUtils;
import cn.pribevia.utils.LoadingDialog;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class CouponFragment extends BaseFragment {
    private View viewParent;
    @BindView(R.id.refresh)
    RefreshLayout refresh;
    @BindView(R.id.rv_message)
    RecyclerView rv_message;
    private Activity activity;
    private CouponAdapter couponAdapter;
    private int page;
    private Dialog mDialog;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewParent = inflater.inflate(R.layout.fragment_message, null);
        activity =getActivity();
        ButterKnife.bind(this,viewParent);
        mDialog = LoadingDialog.createLoadingDialog(getActivity(),"");
        changeLaunguage();
        rv_message.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // The status index is read from the arguments set by newInstance, so they must exist.
        couponAdapter = new CouponAdapter(activity,getArguments().getInt("index"),  (view, pos) -> {
            AppUtils.startActivity(activity,new Intent(activity, NewsDetailsActivity.class),false);
        });
        rv_message.setAdapter(couponAdapter);
        refresh.setOnRefreshListener(refreshLayout -> {
            // page restarts at 1 on refresh and grows by one with each load-more.
            page = 1;
            refreshLayout.finishRefresh(500);
        });
        refresh.setOnLoadMoreListener(refreshLayout -> {
            page+=1;
            refreshLayout.finishLoadMore(500);
        });
        // The observer is bound to this fragment's lifecycle.
        LiveEventBus.get("switch_launguage", String.class).observe(this, s->{changeLaunguage();});
        return viewParent;
    }
    private void changeLaunguage() {

    }

    /**
     * Factory that stores the status index read in onCreateView.
     */
    public static CouponFragment newInstance(int index) {
        CouponFragment fragment = new CouponFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }
}
