/*
 * Searches apps by keyword, page by page, and drives each row's download button from the
 * downloader's status. onCreateView wires the adapter callbacks, the refresh and load-more
 * listeners and two event-bus observers, then fetches page 1. getApp shares the page counter with
 * those listeners. Each request remembers its own page, so stale replies are dropped and failed
 * load-more steps are rolled back. Progress and finish events are matched to rows by download_id,
 * which getApp derives from each app's file URL and local save path.
 */
package cn.pribevia.main.search;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pribevia.R;
import cn.pribevia.base.BaseFragment;
import cn.pribevia.main.app.AppAdapter;
import cn.pribevia.main.app.AppBean;
import cn.pribevia.main.app.AppInfoActivtiy;
import cn.pribevia.main.app.DownloadProgress;
import cn.pribevia.net.RestClient;
import cn.pribevia.net.result.BaseDataResponse;
import cn.pribevia.net.result.PageBean;
import cn.pribevia.utils.AppUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchAppFragment extends BaseFragment {
    private View viewParent;
    private Activity activity;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refresh)
    RefreshLayout refresh;
    private AppAdapter appAdapter;
    private List<AppBean> appBeans=new ArrayList<>();
    /**
     * page is the 1-based page last requested, and size is the number of rows asked for per page.
     */
    private int page,size=15;
    private String keyword="";
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewParent=inflater.inflate(R.layout.fragment_search,null);
        activity=getActivity();
        ButterKnife.bind(this,viewParent);
        rv.setLayoutManager(new LinearLayoutManager(activity,RecyclerView.VERTICAL,false));
        // The first callback opens the detail screen by Id. The second handles the row's download
        // or open button.
        appAdapter=new AppAdapter(activity, appBeans, (view, position) -> {
            AppUtils.startActivity(activity, new Intent(activity, AppInfoActivtiy.class)
                    .putExtra("id",appBeans.get(position).Id), false);
        }, (view, position) -> {
            AppBean appBean=appBeans.get(position);
            // The file name is the URL text after the last slash, so "x/y/a.apk" gives "a.apk"; a
            // URL with no slash is used whole. getApp uses the same rule, so the path and id here
            // match the row's download_id.
            String fileName = appBean.file.lastIndexOf("/") == -1? appBean.file :
                    appBean.file.substring(appBean.file.lastIndexOf("/")+1);
            String target = FileDownloadUtils.generateFilePath(FileDownloadUtils.getDefaultSaveRootPath(),fileName);
            // The downloader's status for this URL and path picks the action. No record or
            // completed checks the installed copy. A running task ignores the tap. Error or any
            // other status clears the record and queues a new download.
            switch (FileDownloader.getImpl().getStatus(appBean.file,target)){
                case FileDownloadStatus.INVALID_STATUS:
                    //检查版本更新，如果是最新版本打开软件，不是最新版本删除旧的文件
                    if(AppUtils.isAppInstalled(activity,appBean.PackageName)){
                        PackageInfo packageInfo=AppUtils.installedApp(activity,appBean.PackageName);
                        // A blank VersionCode counts as 0, so the installed app is opened. A
                        // non-numeric value makes parseLong throw. With server 12 and installed
                        // 10, the old file is cleared and a new download is queued.
                        if(Long.parseLong(TextUtils.isEmpty(appBean.VersionCode)?"0":appBean.VersionCode)>packageInfo.versionCode){
                            // Clearing first drops the record for this id and path, so the task
                            // posted on download_add_task starts fresh.
                            FileDownloader.getImpl().clear(Integer.parseInt(appBean.download_id),target);
                            LiveEventBus.get("download_add_task").post(appBean);
                        }else{
                            AppUtils.openApp(activity,appBean.PackageName);
                        }
                    }else{
                        if(new File(target).exists()){
                            AppUtils.startInstall(activity,target);
                        }else{
                            FileDownloader.getImpl().clear(Integer.parseInt(appBean.download_id),target);
                            LiveEventBus.get("download_add_task").post(appBean);
                        }
                    }
                    break;
                // Already downloading, so the tap is ignored; progress reaches the row through the
                // download_progress observer.
                case FileDownloadStatus.progress:
                    break;
                case FileDownloadStatus.error:
                    FileDownloader.getImpl().clear(Integer.parseInt(appBean.download_id),target);
                    LiveEventBus.get("download_add_task").post(appBean);
                    break;
                case FileDownloadStatus.completed:
                    //检查版本更新，如果是最新版本打开软件，不是最新版本删除旧的文件
                    if(AppUtils.isAppInstalled(activity,appBean.PackageName)){
                        PackageInfo packageInfo=AppUtils.installedApp(activity,appBean.PackageName);
                        if(Long.parseLong(TextUtils.isEmpty(appBean.VersionCode)?"0":appBean.VersionCode)>packageInfo.versionCode){
                            FileDownloader.getImpl().clear(Integer.parseInt(appBean.download_id),target);
                            LiveEventBus.get("download_add_task").post(appBean);
                        }else{
                            AppUtils.openApp(activity,appBean.PackageName);
                        }
                    }else{
                        if(new File(target).exists()){
                            AppUtils.startInstall(activity,target);
                        }else{
                            FileDownloader.getImpl().clear(Integer.parseInt(appBean.download_id),target);
                            LiveEventBus.get("download_add_task").post(appBean);
                        }
                    }
                    break;
                // Any other status, for example paused, is cleared and queued again from the
                // start.
                default:
                    FileDownloader.getImpl().clear(Integer.parseInt(appBean.download_id),target);
                    LiveEventBus.get("download_add_task").post(appBean);
                    break;
            }

        });
        rv.setAdapter(appAdapter);
        // Pull-to-refresh returns to page 1. finishRefresh(500) closes the header after a fixed
        // delay, not when the reply arrives.
        refresh.setOnRefreshListener(refreshLayout -> {
            page=1;
            getApp();
            refreshLayout.finishRefresh(500);
        });
        // Load-more bumps page before sending; getApp rolls the bump back if that page fails.
        refresh.setOnLoadMoreListener(refreshLayout -> {
            page++;
            getApp();
            refreshLayout.finishLoadMore(500);
        });
        page=1;
        getApp();
        // Updates every row whose download_id matches. It then rebinds only that row with a
        // non-null payload, which RecyclerView hands to the adapter's payload-aware bind.
        LiveEventBus.get("download_progress", DownloadProgress.class).observe(this, downloadProgress -> {
            for(int i=0;i<appBeans.size();i++) {
                if(appBeans.get(i).download_id.equals(downloadProgress.download_id)) {
                    AppBean appBean=appBeans.get(i);
                    appBean.progress=downloadProgress.progress;
                    appBeans.set(i,appBean);
                    appAdapter.notifyItemChanged(i,"1");
                }
            }
        });
        // Marks matching rows as 100 and reports each of them to the download counter through
        // addDownNum.
        LiveEventBus.get("download_finish", String.class).observe(this, downloadId -> {
            for(int i=0;i<appBeans.size();i++) {
                if(appBeans.get(i).download_id.equals(downloadId)) {
                    AppBean appBean=appBeans.get(i);
                    appBean.progress=100;
                    appBeans.set(i,appBean);
                    appAdapter.notifyItemChanged(i,"1");
                    addDownNum(appBean.Id);
                }
            }
        });
        return viewParent;
    }
    /**
     * Posts the app id to the download counter endpoint and ignores the reply.
     */
    private void addDownNum(String id){
        HashMap<String,Object> params=new HashMap<>();
        params.put("appid",id);
        RestClient.builder()
                .url("api/Appstore/adddown")
                .params(params)
                .success(response->{

                })
                .error((code, msg) -> {


                })
                .failure(() -> {

                })
                .build()
                .post();
    }
    private void getApp(){
        HashMap<String,Object> params=new HashMap<>();
        params.put("limit",size);
        params.put("page",page);
        params.put("name",keyword);
        // Captures the page at send time, so the reply can be checked against the live counter.
        final int requestPage=page;
        RestClient.builder()
                .url("api/Appstore/search")
                .params(params)
                .success(response->{
                    BaseDataResponse<PageBean<AppBean>> listResponse= JSON.parseObject(response,new TypeReference<BaseDataResponse<PageBean<AppBean>>>(){});
                    // Drops replies for a page newer than the counter. After loading page 3, a
                    // refresh sets page to 1, so the late page-3 reply (3 > 1) is ignored. Page 1
                    // replaces the list; later pages append.
                    if(requestPage<=page&&listResponse.getData()!=null){
                        PageBean<AppBean> appBeanPageBean=listResponse.getData();
                        if(requestPage==1) {
                            appBeans.clear();
                        }
                        // With last_page 4, a request for page 4 or beyond disables load-more,
                        // while a request for page 3 keeps it enabled.
                        if(requestPage>=appBeanPageBean.getLast_page()){
                            refresh.setNoMoreData(true);
                        }else{
                            refresh.setNoMoreData(false);
                        }
                        if(appBeanPageBean.getData()!=null){
                            for (int i=0;i<appBeanPageBean.getData().size();i++){
                                AppBean appBean=appBeanPageBean.getData().get(i);
                                //计算文件ID
                                String fileName = appBean.file.lastIndexOf("/") == -1? appBean.file :
                                        appBean.file.substring(appBean.file.lastIndexOf("/")+1);
                                String target = FileDownloadUtils.generateFilePath(FileDownloadUtils.getDefaultSaveRootPath(),fileName);
                                // Stored as a decimal string, built from the same URL and path the
                                // click handler uses, so it can be compared with the ids in
                                // download events.
                                appBean.download_id=FileDownloadUtils.generateId(appBean.file,target)+"";
                                appBeans.add(appBean);
                            }
                        }
                        appAdapter.notifyDataSetChanged();
                    }
                })
                .error((code, msg) -> {
                    // Undoes a load-more step only if no newer request has moved page since. If
                    // page 3 fails while page is still 3, page returns to 2 and the next load-more
                    // retries page 3.
                    if(requestPage>1&&page==requestPage) page--;
                })
                .failure(() -> {
                    if(requestPage>1&&page==requestPage) page--;
                })
                .build()
                .get();
    }
    /**
     * Restarts the search from page 1 with the new keyword. The success path uses refresh and
     * appAdapter, so call this only after onCreateView.
     */
    public void setKey(String key){
        this.keyword=key;
        page=1;
        getApp();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(appAdapter!=null)
            appAdapter.notifyDataSetChanged();
    }
}
