/*
 * Shows a search box and hot-search tags fetched from the server. Pressing the keyboard's search
 * action or tapping a tag opens SearchResultActivity with the term in the "key" extra. initView
 * stores the activity, wires the listeners and sets the localized texts. It then requests the hot
 * words, and the success handler fills hots and builds the tags.
 */
package cn.pribevia.main.search;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity;
import cn.pribevia.net.RestClient;
import cn.pribevia.net.result.BaseListResponse;
import cn.pribevia.utils.AppUtils;
import cn.pribevia.utils.ScreenUtils;
import cn.pribevia.weight.FlowLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchActivity extends BaseTitleActivity {
    private Activity activity;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.flowLayout)
    FlowLayout flowLayout;
    /**
     * Hot words from the server. Only getHot fills this list; initFlow and each tag's click
     * handler read it.
     */
    private List<SearchHot> hots = new ArrayList<>();
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must be set first, because the dp conversions in initFlow and the intents in the
        // listeners use it.
        activity=this;
        setIBtnLeft(R.mipmap.icon_back);
        setOnClick();
        changeLaunguage();
        getHot();
    }
    /**
     * Fetches hot words with a GET and an empty parameter map. The reply is appended to hots, and
     * tags are built only when at least one word came back. On error or failure the tag area stays
     * empty.
     */
    private void getHot(){
        HashMap<String,Object> params=new HashMap<>();
        RestClient.builder()
                .url("api/Search/hot")
                .params(params)
                .success(response->{
                    BaseListResponse<SearchHot> searchHotBaseListResponse= JSON.parseObject(response,new TypeReference<BaseListResponse<SearchHot>>(){});
                    if(searchHotBaseListResponse.getData()!=null){
                        hots.addAll(searchHotBaseListResponse.getData());
                    }
                    if(hots.size()>0)
                        initFlow();
                })
                .error((code, msg) -> {

                })
                .failure(() -> {

                })
                .build()
                .get();
    }
    private void setOnClick(){
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled, and only for non-empty trimmed
                // text, so "  cat " is sent as "cat". Returning false leaves the event unconsumed,
                // so the editor's default handling still runs.
                if(actionId== EditorInfo.IME_ACTION_SEARCH){
                    if(!TextUtils.isEmpty(et_search.getText().toString().trim())){
                        AppUtils.startActivity(activity,new Intent(activity,SearchResultActivity.class).putExtra("key",et_search.getText().toString().trim()),false);
                    }
                }
                return false;
            }
        });
        findViewById(R.id.iv_clear).setOnClickListener(v->et_search.setText(""));
    }
    /**
     * Clears the container before adding tags, so calling this again rebuilds the tags rather than
     * duplicating them.
     */
    private void initFlow(){
        flowLayout.removeAllViews();
        if(hots==null){
            return;
        }
        if(hots.size()==0){
            return;
        }
        TextView[] tvs=new TextView[hots.size()];

        // One layout-params instance is shared by every tag: 28dp tall, with 7dp side margins and
        // 10dp top and bottom margins.
        ViewGroup.MarginLayoutParams lp=new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ScreenUtils.dip2px(activity,28));
        lp.setMargins(ScreenUtils.dip2px(activity,7),ScreenUtils.dip2px(activity,10),ScreenUtils.dip2px(activity,7),ScreenUtils.dip2px(activity,10));
        for(int i=0;i<tvs.length;i++){
            // Copied to a final local so the click lambda can capture this tag's position.
            final int index=i;
            TextView tv=new TextView(activity);
            tv.setPadding(ScreenUtils.dip2px(activity,20),0,ScreenUtils.dip2px(activity,20),0);
            tv.setTextColor(Color.parseColor("#333333"));
            // setTextSize(float) takes sp, so the dp_14 dimension, which is read in pixels, is
            // converted back to sp.
            tv.setTextSize(ScreenUtils.px2sp(activity,getResources().getDimension(R.dimen.dp_14)));
            // Concatenating with an empty string shows a null word as the text "null" instead of
            // throwing.
            tv.setText(hots.get(i).word+"");
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine(true);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setBackgroundResource(R.drawable.round_ececec_15);
            tv.setOnClickListener(v->{
                AppUtils.startActivity(activity,new Intent(activity,SearchResultActivity.class).putExtra("key",hots.get(index).word),false);
            });
            tvs[i]=tv;
            flowLayout.addView(tvs[i],lp);
        }
    }
    /**
     * Sets the title, the hint and the four section labels from string resources, so they follow
     * the current locale.
     */
    private void changeLaunguage(){
        setOnTitle(getResources().getString(R.string.search));
        et_search.setHint(getResources().getString(R.string.search_keywords));
        ((TextView)findViewById(R.id.tv1)).setText(getResources().getString(R.string.search_hots));
        ((TextView)findViewById(R.id.tv2)).setText(getResources().getString(R.string.search_content));
        ((TextView)findViewById(R.id.tv3)).setText(getResources().getString(R.string.search_news));
        ((TextView)findViewById(R.id.tv4)).setText(getResources().getString(R.string.search_music));
    }
}
