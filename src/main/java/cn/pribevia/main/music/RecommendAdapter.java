/*
 * Shows a list of MusicListBean items as rows with a name and a cover image, and marks the first
 * row with iv_left and the last row with iv_right. Each row stores its adapter position as its
 * view tag at bind time. The click listener, set once in the ViewHolder, reads that tag back and
 * reports the clicked position to the caller's MyOnClickListener.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pribevia.R;
import cn.pribevia.impl.MyOnClickListener;
import cn.pribevia.main.music.bean.MusicListBean;
import cn.pribevia.utils.GlideUtils;

import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.ViewHolder> {

    private Context context;
    private List<MusicListBean> musicListBeans;
    private MyOnClickListener onClickListener;

    public RecommendAdapter(Context context, List<MusicListBean> musicListBeans, MyOnClickListener onClickListener) {
        this.context = context;
        this.musicListBeans = musicListBeans;
        this.onClickListener = onClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_item_recommend_music_group, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewholder, int position) {
        // The tag is rewritten on every bind because holders are recycled, and the click handler
        // relies on it holding the current position.
        viewholder.itemView.setTag(position);
        // Both edge images are hidden first so a recycled holder doesn't keep one from an earlier
        // position. With a single item, position 0 is also the last, so both images show.
        viewholder.iv_left.setVisibility(View.GONE);
        viewholder.iv_right.setVisibility(View.GONE);
        if (position == 0) {
            viewholder.iv_left.setVisibility(View.VISIBLE);
        }
        if (position == getItemCount() - 1) {
            viewholder.iv_right.setVisibility(View.VISIBLE);
        }
        MusicListBean musicListBean = musicListBeans.get(position);
        if (musicListBean != null) {
            viewholder.tv_name.setText(TextUtils.isEmpty(musicListBean.getName()) ? "" : musicListBean.getName());
            GlideUtils.glideLoad(context, musicListBean.getCover(), viewholder.iv_img, false);
        }
    }

    @Override
    public int getItemCount() {
        return musicListBeans == null ? 0 : musicListBeans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.iv_img)
        ImageView iv_img;
        @BindView(R.id.iv_left)
        ImageView iv_left;
        @BindView(R.id.iv_right)
        ImageView iv_right;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The listener is attached once per holder, not on each bind, so the position has to
            // come from the tag rather than from a captured variable.
            itemView.setOnClickListener(v -> {
                onClickListener.onClickListener(v, (Integer) v.getTag());
            });
        }
    }
}
