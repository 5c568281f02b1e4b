/*
 * Fills the app store list rows with texts and an icon from each AppBean. Each row also has a
 * ProgressButton whose label and progress depend on the download state of the app's file, on
 * whether the package is installed, and on whether the listed version is newer. A full bind sets
 * everything; a bind with the payload "1" reruns only the button logic, so download state can be
 * refreshed without reloading images. Row taps go to onClickListener and button taps to
 * downClickListener. The list is kept by reference, so the owner edits it and then notifies the
 * adapter.
 */
package cn.pribevia.main.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pribevia.R;
import cn.pribevia.impl.MyOnClickListener;
import cn.pribevia.utils.AppUtils;
import cn.pribevia.utils.GlideUtils;
import cn.pribevia.utils.LogUtils;
import cn.pribevia.weight.ProgressButton;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.util.List;

public class AppAdapter extends RecyclerView.Adapter<AppAdapter.ViewHolder> {
    private Context context;
    private List<AppBean> appBeans;
    private MyOnClickListener onClickListener;
    private MyOnClickListener downClickListener;
    private ProgressButton.OnProgressButtonClickListener progressButtonClickListener;
    public AppAdapter(Context context, List<AppBean> appBeans,  MyOnClickListener onClickListener,MyOnClickListener downClickListener, ProgressButton.OnProgressButtonClickListener progressButtonClickListener) {
        this.context = context;
        this.appBeans = appBeans;
        this.onClickListener = onClickListener;
        this.downClickListener = downClickListener;
        this.progressButtonClickListener = progressButtonClickListener;
    }
    public AppAdapter(Context context, List<AppBean> appBeans, MyOnClickListener onClickListener,MyOnClickListener downClickListener) {
        this.context = context;
        this.appBeans = appBeans;
        this.onClickListener = onClickListener;
        this.downClickListener = downClickListener;
    }
    @NonNull
    @Override
    public AppAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches item views itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AppAdapter.ViewHolder holder, int position) {
        // Positions are stored as tags on every bind because holders are recycled. The row click
        // in ViewHolder reads this tag.
        holder.itemView.setTag(position);
        holder.button.setTag(position);
        // A null entry leaves the recycled row showing its previous content.
        AppBean app = appBeans.get(position);
        if (app != null) {
            holder.tv_app_name.setText(TextUtils.isEmpty(app.title) ? "" : app.title);
            holder.tv_app_cate.setText(TextUtils.isEmpty(app.category) ? "" : app.category);
            holder.tv_app_intro.setText(TextUtils.isEmpty(app.description) ? "" : app.description);
            GlideUtils.glideLoad(context, app.image, holder.iv_img,false);
            // Uses the text after the last slash as the file name. For example, "x/y/app.apk"
            // gives "app.apk", and a value with no slash is used whole. The file field must be
            // non-null here.
            String targetFileName = app.file.lastIndexOf("/") == -1 ? app.file : app.file.substring(app.file.lastIndexOf("/") + 1);
            String path = FileDownloadUtils.generateFilePath(FileDownloadUtils.getDefaultSaveRootPath(), targetFileName);
            // The status is queried for this exact pair of download URL and local path.
            byte status = FileDownloader.getImpl().getStatus(app.file, path);
            // When there is no task, the label depends on install state and then on the version or
            // the local file.
            if (status == FileDownloadStatus.INVALID_STATUS) {
                //没有下载任务
                if(AppUtils.isAppInstalled(context,app.PackageName)){//已安装
                    PackageInfo info= AppUtils.installedApp(context,app.PackageName);//当前版本信息
                    // An empty VersionCode counts as 0 and so never offers an update, and a
                    // non-numeric one makes parseLong throw. For example, a listed "12" over
                    // installed 10 gives update, while a listed "10" gives open.
                    String version=TextUtils.isEmpty(app.VersionCode)?"0":app.VersionCode;
                    long latestVersionCode=Long.parseLong(version);//最新版本versionCode
                    if(latestVersionCode>info.versionCode){//最新版本>当前版本
                        holder.button.setText(context.getResources().getString(R.string.update));//显示升级按钮
                    }else{
                        holder.button.setText(context.getResources().getString(R.string.open));//显示打开按钮
                    }
                }else{//没有安装
                    // If the file is on disk but the app is not installed, the button offers
                    // install instead of a fresh download.
                    if(new File(path).exists()){//文件存在
                        holder.button.setText(context.getResources().getString(R.string.install));//显示安装按钮
                    }else{//文件不存在
                        holder.button.setText(context.getResources().getString(R.string.download));//显示下载按钮
                    }
                }
            } else if (status == FileDownloadStatus.progress) {
                //正在下载
                holder.button.setProgress(app.progress);
                // The percentage comes from the bean's progress field, not from the downloader;
                // progress 45 shows "45%".
                holder.button.setText(app.progress   + "%");
            } else if (status == FileDownloadStatus.paused) {
                //暂停下载
                holder.button.setProgress(0);
                // Paused, failed and pending tasks reset the bar to 0 and differ only in their
                // label.
                holder.button.setText(context.getResources().getString(R.string.go_on));
            } else if (status == FileDownloadStatus.error) {
                //下载出错
                holder.button.setProgress(0);
                holder.button.setText(context.getResources().getString(R.string.err));
            } else if (status == FileDownloadStatus.pending) {//等待下载
                holder.button.setProgress(0);//设置进度为0
                holder.button.setText(context.getResources().getString(R.string.waiting));//设置文本
            } else if (status == FileDownloadStatus.completed) {//下载完成
                // A completed download fills the bar, then applies the same installed, version and
                // file checks as the no-task case.
                holder.button.setProgress(100);
                if(AppUtils.isAppInstalled(context,app.PackageName)){//已安装
                    PackageInfo info= AppUtils.installedApp(context,app.PackageName);//当前版本信息
                    String version=TextUtils.isEmpty(app.VersionCode)?"0":app.VersionCode;
                    long latestVersionCode=Long.parseLong(version);//最新版本versionCode
                    if(latestVersionCode>info.versionCode){//最新版本>当前版本
                        holder.button.setText(context.getResources().getString(R.string.update));//显示升级按钮
                    }else{
                        holder.button.setText(context.getResources().getString(R.string.open));//显示打开按钮
                    }
                }else{//没有安装
                    if(new File(path).exists()){//文件存在
                        holder.button.setText(context.getResources().getString(R.string.install));//显示安装按钮
                    }else{//文件不存在
                        holder.button.setText(context.getResources().getString(R.string.download));//显示下载按钮
                    }
                }

            }else {
                // Any other status shows the download label and leaves the bar's progress as it
                // was.
                holder.button.setText(context.getResources().getString(R.string.download));
            }
            // A new listener is set on each bind. It passes the button and the position bound here
            // to downClickListener.
            holder.button.setOnProgressButtonClickListener(new ProgressButton.OnProgressButtonClickListener() {
                @Override
                public void onClick() {
                    downClickListener.onClickListener(holder.button,position);
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // No payload means a full rebind. Otherwise the first payload is cast to String, and only
        // "1" does anything.
        if (payloads.isEmpty()) {
            this.onBindViewHolder(holder, position);
        } else if (((String) payloads.get(0)).equals("1")) {
            // Repeats the status-to-button logic of the full bind but leaves texts, image, tags
            // and click listeners as the last full bind set them.
            AppBean app = appBeans.get(position);
            String targetFileName = app.file.lastIndexOf("/") == -1 ? app.file : app.file.substring(app.file.lastIndexOf("/") + 1);
            String path = FileDownloadUtils.generateFilePath(FileDownloadUtils.getDefaultSaveRootPath(), targetFileName);
            byte status = FileDownloader.getImpl().getStatus(app.file, path);
            LogUtils.e("status  "+status+"   "+app.download_id);
            if (status == FileDownloadStatus.INVALID_STATUS) {
                //没有下载任务
                if(AppUtils.isAppInstalled(context,app.PackageName)){//已安装
                    PackageInfo info= AppUtils.installedApp(context,app.PackageName);//当前版本信息
                    String version=TextUtils.isEmpty(app.VersionCode)?"0":app.VersionCode;
                    long latestVersionCode=Long.parseLong(version);//最新版本versionCode
                    if(latestVersionCode>info.versionCode){//最新版本>当前版本
                        holder.button.setText(context.getResources().getString(R.string.update));//显示升级按钮
                    }else{
                        holder.button.setText(context.getResources().getString(R.string.open));//显示打开按钮
                    }
                }else{//没有安装
                    if(new File(path).exists()){//文件存在
                        holder.button.setText(context.getResources().getString(R.string.install));//显示安装按钮
                    }else{//文件不存在
                        holder.button.setText(context.getResources().getString(R.string.download));//显示下载按钮
                    }
                }
            } else if (status == FileDownloadStatus.progress) {
                //正在下载
                holder.button.setProgress(app.progress);
                holder.button.setText(app.progress   + "%");
            } else if (status == FileDownloadStatus.paused) {
                //暂停下载
                holder.button.setProgress(0);
                holder.button.setText(context.getResources().getString(R.string.go_on));
            } else if (status == FileDownloadStatus.error) {
                //下载出错
                holder.button.setText(context.getResources().getString(R.string.err));
            } else if (status == FileDownloadStatus.pending) {//等待下载
                holder.button.setProgress(0);
                holder.button.setText(context.getResources().getString(R.string.waiting));
            } else if (status == FileDownloadStatus.completed) {
                // As in the full bind, completion sets 100 and then picks update, open, install or
                // download.
                holder.button.setProgress(100);
                if(AppUtils.isAppInstalled(context,app.PackageName)){//已安装
                    PackageInfo info= AppUtils.installedApp(context,app.PackageName);//当前版本信息
                    String version=TextUtils.isEmpty(app.VersionCode)?"0":app.VersionCode;
                    long latestVersionCode=Long.parseLong(version);//最新版本versionCode
                    if(latestVersionCode>info.versionCode){//最新版本>当前版本
                        holder.button.setText(context.getResources().getString(R.string.update));//显示升级按钮
                    }else{
                        holder.button.setText(context.getResources().getString(R.string.open));//显示打开按钮
                    }
                }else{//没有安装
                    if(new File(path).exists()){//文件存在
                        holder.button.setText(context.getResources().getString(R.string.install));//显示安装按钮
                    }else{//文件不存在
                        holder.button.setText(context.getResources().getString(R.string.download));//显示下载按钮
                    }
                }
            }else {
                holder.button.setText(context.getResources().getString(R.string.download));
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return this.appBeans == null ? 0 : appBeans.size();
    }

    /**
     * Holds one row's views, bound by ButterKnife when the holder is created. The row click
     * listener is set once here and relies on the position tag written at bind time.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_img)
        ImageView iv_img;
        @BindView(R.id.button)
        ProgressButton button;
        @BindView(R.id.tv_app_name)
        TextView tv_app_name;
        @BindView(R.id.tv_app_cate)
        TextView tv_app_cate;
        @BindView(R.id.tv_app_intro)
        TextView tv_app_intro;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(view -> onClickListener.onClickListener(view, (int) view.getTag()));
        }
    }

}
