/*
 * Shows DownLoadModel entries as app rows whose action button reflects the state FileDownloader
 * reports for the model's APK URL and local path. A full bind fills the text and image and
 * recomputes the button. A bind with payload "1" recomputes only the button, which lets callers
 * refresh progress without redrawing the row. Both binds take the file name from the last path
 * segment of app_file_apk, and both store the row position in view tags that the click lambdas
 * read back to report which row was touched. The list is kept by reference, so the caller's edits
 * appear after a notify call.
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

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pribevia.R;
import cn.pribevia.db.DownLoadModel;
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

public class DownloadManageAdapter extends RecyclerView.Adapter<DownloadManageAdapter.ViewHolder> {

    private Context              context;
    private List<DownLoadModel>  models;
    /**
     * Receives whole-row clicks, with the position taken from the item view's tag.
     */
    private MyOnClickListener    onClickListener;
    /**
     * Receives progress button clicks, with the position captured at bind time.
     */
    private MyOnClickListener    downClickListener;

    public DownloadManageAdapter(Context context, List<DownLoadModel>  models, MyOnClickListener onClickListener, MyOnClickListener downClickListener) {
        this.context = context;
        this.models = models;
        this.onClickListener = onClickListener;
        this.downClickListener = downClickListener;
    }

    @Override
    public DownloadManageAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_item_app, viewGroup, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Both tags are rewritten on every bind because holders are reused across positions, and
        // the row listener set once in the holder reads the position from here.
        holder.itemView.setTag(position);
        holder.button.setTag(position);

        // If the entry is null, the row keeps whatever the recycled holder showed before.
        DownLoadModel model = models.get(position);
        if (model != null) {
            holder.tv_app_name.setText(TextUtils.isEmpty(model.app_name) ? "" : model.app_name);
            holder.tv_app_cate.setText(TextUtils.isEmpty(model.cate_name) ? "" : model.cate_name);
            holder.tv_app_intro.setText(TextUtils.isEmpty(model.intro) ? "" : model.intro);
            GlideUtils.glideLoad(context, model.app_img, holder.iv_img,false);

            // Example: a URL ending in /files/demo.apk gives demo.apk, and a string with no slash
            // is used whole. A null app_file_apk throws here.
            String filename = (model.app_file_apk.lastIndexOf("/") == -1) ? model.app_file_apk : model.app_file_apk.substring(model.app_file_apk.lastIndexOf("/") + 1);
            // The path lies under FileDownloader's default save root, so only downloads saved
            // there under the same name are matched.
            String path = FileDownloadUtils.generateFilePath(FileDownloadUtils.getDefaultSaveRootPath(), filename);
            // The status is looked up by URL and path together, so a different save path counts as
            // a different task.
            byte status = FileDownloader.getImpl().getStatus(model.app_file_apk, path);
            LogUtils.e(model.donwload_id + "  " + status);
            // INVALID_STATUS means the downloader knows no task for this pair, so the label comes
            // from the install state and from whether the file exists on disk.
            if(status == FileDownloadStatus.INVALID_STATUS){
                if (AppUtils.isAppInstalled(context, model.app_package)) {
                    PackageInfo packageInfo = AppUtils.installedApp(context, model.app_package);
                    // An empty version code counts as 0, so it cannot exceed a non-negative
                    // installed versionCode and the row reads open. A non-numeric code throws
                    // NumberFormatException. Example: server code 12 against installed 11 gives
                    // update.
                    long version = Long.parseLong(TextUtils.isEmpty(model.app_vserion_code) ? "0" : model.app_vserion_code);
                    if (version > packageInfo.versionCode) {
                        holder.button.setText(context.getResources().getString(R.string.update));
                    } else {
                        holder.button.setText(context.getResources().getString(R.string.open));
                    }
                } else {
                    // If the app is not installed, a file already at the download path offers
                    // install; otherwise the row offers download.
                    File file = new File(path);
                    if (file.exists()) {
                        holder.button.setText(context.getResources().getString(R.string.install));
                    } else {
                        holder.button.setText(context.getResources().getString(R.string.download));
                    }
                }
            } else if (status == FileDownloadStatus.progress) {
                // The progress value comes from the model's own field, not from the downloader, so
                // the caller must keep it current before notifying.
                holder.button.setProgress(model.progress);
                holder.button.setText(model.progress+"%");
            } else if (status == FileDownloadStatus.paused) {
                // Paused, pending and error reset the bar to 0 and show only a label.
                holder.button.setProgress(0);
                holder.button.setText(context.getResources().getString(R.string.go_on));
            } else if (status == FileDownloadStatus.pending) {
                holder.button.setProgress(0);
                holder.button.setText(context.getResources().getString(R.string.waiting));
            } else if (status == FileDownloadStatus.error) {
                holder.button.setProgress(0);
                holder.button.setText(context.getResources().getString(R.string.err));
            } else if (status == FileDownloadStatus.completed) {
                // Completed fills the bar, then applies the same installed, version and file
                // checks as the unknown-task case.
                holder.button.setProgress(100);
                if (AppUtils.isAppInstalled(context, model.app_package)) {
                    PackageInfo packageInfo = AppUtils.installedApp(context, model.app_package);
                    long version = Long.parseLong(TextUtils.isEmpty(model.app_vserion_code) ? "0" : model.app_vserion_code);
                    if (version > packageInfo.versionCode) {
                        holder.button.setText(context.getResources().getString(R.string.update));
                    } else {
                        holder.button.setText(context.getResources().getString(R.string.open));
                    }
                } else {
                    File file = new File(path);
                    if (file.exists()) {
                        holder.button.setText(context.getResources().getString(R.string.install));
                    } else {
                        holder.button.setText(context.getResources().getString(R.string.download));
                    }
                }
            } else {
            // Any status not matched above falls back to the download label and leaves the bar's
            // progress as it was.
            holder.button.setText(context.getResources().getString(R.string.download));
        }

            // The lambda captures position as bound, so the index it reports is the one from this
            // holder's latest full bind.
            holder.button.setOnProgressButtonClickListener(() -> {
                downClickListener.onClickListener(holder.button, position);
            });
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewholder, int i, List<Object> payloads) {
        // An empty payload list means a full rebind.
        if (payloads.isEmpty()) {
            onBindViewHolder(viewholder,i);
        } else {
            // Only the first payload is read, and it is cast to String, so payloads must be
            // strings. Any later payloads are ignored, and a value other than "1" leaves the row
            // unchanged.
            String msg = (String) payloads.get(0);
            if (msg.equals("1")) {

                // Only the button is refreshed here. Text, image, tags and the click listener stay
                // from the last full bind, and the model is used without a null check.
                DownLoadModel model = models.get(i);


                String filename = (model.app_file_apk.lastIndexOf("/") == -1) ? model.app_file_apk : model.app_file_apk.substring(model.app_file_apk.lastIndexOf("/") + 1);
                String path = FileDownloadUtils.generateFilePath(FileDownloadUtils.getDefaultSaveRootPath(), filename);
                byte status = FileDownloader.getImpl().getStatus(model.app_file_apk, path);
                LogUtils.e(model.donwload_id + ",status=>" + status);

                // This status-to-label mapping repeats the one in the full bind, so a change to
                // one set of branches needs the same change in the other.
                if(status == FileDownloadStatus.INVALID_STATUS){
                    if (AppUtils.isAppInstalled(context, model.app_package)) {
                        PackageInfo packageInfo = AppUtils.installedApp(context, model.app_package);
                        long version = Long.parseLong(TextUtils.isEmpty(model.app_vserion_code) ? "0" : model.app_vserion_code);
                        if (version > packageInfo.versionCode) {
                            viewholder.button.setText(context.getResources().getString(R.string.update));
                        } else {
                            viewholder.button.setText(context.getResources().getString(R.string.open));
                        }
                    } else {
                        File file = new File(path);
                        if (file.exists()) {
                            viewholder.button.setText(context.getResources().getString(R.string.install));
                        } else {
                            viewholder.button.setText(context.getResources().getString(R.string.download));
                        }
                    }
                } else if (status == FileDownloadStatus.progress) {
                    viewholder.button.setProgress(model.progress);
                    viewholder.button.setText(model.progress+"%");
                } else if (status == FileDownloadStatus.paused) {
                    viewholder.button.setProgress(0);
                    viewholder.button.setText(context.getResources().getString(R.string.go_on));
                } else if (status == FileDownloadStatus.pending) {
                    viewholder.button.setProgress(0);
                    viewholder.button.setText(context.getResources().getString(R.string.waiting));
                } else if (status == FileDownloadStatus.error) {
                    viewholder.button.setProgress(0);
                    viewholder.button.setText(context.getResources().getString(R.string.err));
                } else if (status == FileDownloadStatus.completed) {
                    viewholder.button.setProgress(100);
                    if (AppUtils.isAppInstalled(context, model.app_package)) {
                        PackageInfo packageInfo = AppUtils.installedApp(context, model.app_package);
                        long version = Long.parseLong(TextUtils.isEmpty(model.app_vserion_code) ? "0" : model.app_vserion_code);
                        if (version > packageInfo.versionCode) {
                            viewholder.button.setText(context.getResources().getString(R.string.update));
                        } else {
                            viewholder.button.setText(context.getResources().getString(R.string.open));
                        }
                    } else {
                        File file = new File(path);
                        if (file.exists()) {
                            viewholder.button.setText(context.getResources().getString(R.string.install));
                        } else {
                            viewholder.button.setText(context.getResources().getString(R.string.download));
                        }
                    }
                } else {
                    viewholder.button.setText(context.getResources().getString(R.string.download));
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of failing.
        return models == null ? 0 : models.size();
    }

    /**
     * A non-static inner class, so its constructor can reach the adapter's onClickListener field.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_app_name)
        TextView tv_app_name;
        @BindView(R.id.tv_app_cate)
        TextView tv_app_cate;
        @BindView(R.id.tv_app_intro)
        TextView tv_app_intro;
        @BindView(R.id.iv_img)
        ImageView iv_img;
        @BindView(R.id.button)
        ProgressButton button;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding must come before the listener is set and before any field is used.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(v -> {
                // The cast relies on onBindViewHolder having stored an Integer position in the
                // item view's tag.
                onClickListener.onClickListener(v, (int) v.getTag());
            });
        }

    }

}
