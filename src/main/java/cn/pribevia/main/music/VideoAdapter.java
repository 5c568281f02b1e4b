/*
 * Binds MusicVideoBean items to the item_video layout: name text and a cover loaded through
 * GlideUtils. The holder sets its click listener once, and the bind step refreshes the position
 * tag that the listener passes to the caller's MyOnClickListener. This way one listener per view
 * serves every row that view is recycled into.
 */
package cn.pribevia.main.music;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.pribevia.R;
import cn.pribevia.impl.MyOnClickListener;
import cn.pribevia.main.music.bean.MusicVideoBean;
import cn.pribevia.utils.GlideUtils;

import java.util.List;

/**
 * Row of videos: cover and name. A tap reports the adapter position.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {

    private Context context;
    private List<MusicVideoBean> videoBeans;
    private MyOnClickListener onClickListener;

    public VideoAdapter(Context context, List<MusicVideoBean> videoBeans, MyOnClickListener onClickListener) {
        this.context = context;
        this.videoBeans = videoBeans;
        this.onClickListener = onClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The click listener reads the position from this tag, so it is set on every bind.
        holder.itemView.setTag(position);
        // When the entry is null, the text and cover calls are skipped and the reused view keeps
        // its old content.
        MusicVideoBean bean = videoBeans.get(position);
        if (bean != null) {
            // A missing or empty name is shown as "" rather than null.
            holder.tv_name.setText(TextUtils.isEmpty(bean.getName()) ? "" : bean.getName());
            GlideUtils.glideLoad(context, bean.getCover(), holder.iv_img, false);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the adapter can be built before data arrives.
        return videoBeans == null ? 0 : videoBeans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_img;
        TextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
            tv_name = itemView.findViewById(R.id.tv_name);
            // Reads the tag set in onBindViewHolder. A row tapped before its first bind would have
            // no tag, so the unboxing cast depends on binding having run.
            itemView.setOnClickListener(v -> onClickListener.onClickListener(v, (Integer) v.getTag()));
        }
    }
}
