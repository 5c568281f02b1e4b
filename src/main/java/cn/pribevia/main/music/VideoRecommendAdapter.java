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
import cn.jzvd.JzvdStd;

import java.util.List;

/**
 * Recommended videos, each row with its own player (played in place), the name and the collect
 * heart. The first listener gets row taps, the second heart taps; both get the adapter position.
 */
public class VideoRecommendAdapter extends RecyclerView.Adapter<VideoRecommendAdapter.ViewHolder> {

    private Context context;
    private List<MusicVideoBean> videoBeans;
    private MyOnClickListener onClickListener, collectOnClickListener;

    public VideoRecommendAdapter(Context context, List<MusicVideoBean> videoBeans, MyOnClickListener onClickListener, MyOnClickListener collectOnClickListener) {
        this.context = context;
        this.videoBeans = videoBeans;
        this.onClickListener = onClickListener;
        this.collectOnClickListener = collectOnClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_recommend, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The listeners read the position from these tags, so they are set on every bind.
        holder.itemView.setTag(position);
        holder.iv_collect.setTag(position);
        MusicVideoBean bean = videoBeans.get(position);
        if (bean != null) {
            String name = TextUtils.isEmpty(bean.getName()) ? "" : bean.getName();
            holder.tv_name.setText(name);
            holder.jzvdStd.setUp(bean.getMv_url(), name);
            GlideUtils.glideLoad(context, bean.getCover(), holder.jzvdStd.posterImageView, false);
            setCollect(holder, bean);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // A payload only refreshes the heart, so a playing video keeps playing.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            MusicVideoBean bean = videoBeans.get(position);
            if (bean != null) {
                setCollect(holder, bean);
            }
        }
    }

    /**
     * Only "1" shows the collected heart; an empty flag counts as "0".
     */
    private void setCollect(ViewHolder holder, MusicVideoBean bean) {
        String isCollection = TextUtils.isEmpty(bean.getIs_collection()) ? "0" : bean.getIs_collection();
        holder.iv_collect.setImageResource(isCollection.equals("1") ? R.mipmap.icon_music_like_sel : R.mipmap.icon_music_like);
    }

    @Override
    public int getItemCount() {
        return videoBeans == null ? 0 : videoBeans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        JzvdStd jzvdStd;
        TextView tv_name;
        ImageView iv_collect;

        public ViewHolder(View itemView) {
            super(itemView);
            jzvdStd = itemView.findViewById(R.id.jzvdStd);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_collect = itemView.findViewById(R.id.iv_collect);
            itemView.setOnClickListener(v -> onClickListener.onClickListener(v, (Integer) v.getTag()));
            iv_collect.setOnClickListener(v -> collectOnClickListener.onClickListener(v, (Integer) v.getTag()));
        }
    }
}
