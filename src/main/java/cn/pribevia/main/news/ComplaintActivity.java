/*
 * Lets the user report the news item whose id comes from the "id" intent extra. getType loads
 * complaint types into a single-choice list. Submit requires at least one loaded type and
 * non-empty text. report then posts the selected type's id, the text and the news id, and closes
 * the screen on success. changeLaunguage runs before getType: it sets the title, label, hint and
 * button text and empties causes, which getType then fills.
 */
package cn.pribevia.main.news;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity;
import cn.pribevia.net.RestClient;
import cn.pribevia.net.callback.IRequest;
import cn.pribevia.net.result.BaseListResponse;
import cn.pribevia.net.result.BaseResponse;
import cn.pribevia.utils.AppUtils;
import cn.pribevia.utils.MyToast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *新闻投诉
 */
public class ComplaintActivity extends BaseTitleActivity {
    @BindView(R.id.rv_cause)
    RecyclerView rv_cause;
    @BindView(R.id.et_cause)
    EditText et_cause;
    @BindView(R.id.tv_submit)
    TextView tv_submit;

    private Activity activity;
    private String id;
    private ComplaintAdapter complaintAdapter;
    /**
     * Filled only by getType. The adapter's choose index points into this list.
     */
    private List<ReportType> causes=new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_complanit;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity=this;
        setIBtnLeft(R.mipmap.icon_back);
        id=getIntent().getStringExtra("id");
        changeLaunguage();
        rv_cause.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false));
        // Tapping a row only moves the selection; setChoose redraws the list.
        complaintAdapter=new ComplaintAdapter(activity,causes,((view, position) -> {
            complaintAdapter.setChoose(position);
        }));
        rv_cause.setAdapter(complaintAdapter);

        getType();

        // An empty causes list means no types were loaded, so nothing can be chosen. Empty text
        // shows the hint as a toast.
        tv_submit.setOnClickListener(view -> {
            if (causes.size()==0) {
                MyToast.showCenterShort(activity,getResources().getString(R.string.complaint_cause));
                return;
            }
            if (TextUtils.isEmpty(et_cause.getText().toString())){
                MyToast.showCenterShort(activity,getResources().getString(R.string.complaint_cause6_hint));
                return;
            }
            report();
        });
    }

    /**
     * The type sent is causes at the adapter's choose index. That index starts at 0, so the first
     * type is sent if the user never taps a row.
     */
    private void report() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("content",et_cause.getText().toString());
        hashMap.put("type",causes.get(complaintAdapter.getChoose()).id);
        hashMap.put("news_id",id);
        RestClient.builder()
                .url("api/Complaint/news")
                .params(hashMap)
                .success(response -> {
                    BaseResponse baseResponse= JSON.parseObject(response, new TypeReference<BaseResponse>(){});
                    if (!TextUtils.isEmpty(baseResponse.getMsg())) {
                        MyToast.showCenterShort(activity,""+baseResponse.getMsg());
                    }
                    // The screen closes only on success. Error and failure do nothing, so the form
                    // stays filled.
                    AppUtils.finishActivity(activity);
                })
                .error((code, msg) -> {

                })
                .failure(() -> {

                })
                .onRequest(new IRequest() {
                    @Override
                    public void onRequestStart() {
                        showDialog();
                    }

                    @Override
                    public void onRequestEnd() {
                        closeDialog();
                    }
                })
                .build()
                .post();
    }



    /**
     * Sends no parameters. It appends the returned types to causes rather than replacing them, and
     * ignores a null data list.
     */
    private void getType() {
        HashMap<String, Object> hashMap = new HashMap<>();
        RestClient.builder()
                .url("api/Complaint/newsComplaintType")
                .params(hashMap)
                .success(response -> {
                    BaseListResponse baseListResponse= JSON.parseObject(response, new TypeReference<BaseListResponse<ReportType>>(){});
                    if (null!=baseListResponse.getData()){
                        causes.addAll(baseListResponse.getData());
                        complaintAdapter.notifyDataSetChanged();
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
     * Sets all visible texts from string resources, and empties causes before getType fills it.
     */
    private void changeLaunguage() {
        setOnTitle(getResources().getString(R.string.complaint_news));

        causes.clear();
        ((TextView)findViewById(R.id.tv1)).setText(getResources().getString(R.string.complaint_cause));
        et_cause.setHint(getResources().getString(R.string.complaint_cause6_hint));
        tv_submit.setText(getResources().getString(R.string.submit));
    }
}
