/*
 * Binds albums to rows that show a cover, a name and two edge markers. The left marker appears
 * only on the first row, and the right marker only on the last. Each row's position is stored as
 * its view tag when bound. The holder's click listener reads that tag back and passes it, with the
 * view, to the supplied listener. The list is held by reference, so the owner changes it and
 * notifies the adapter.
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
import cn.pribevia.main.music.bean.MusicAlbumBean;
import cn.pribevia.utils.GlideUtils;

import java.util.List;

/**
 *
 * <p>专辑</p>
 */

public class MusicAlbumAdapter extends RecyclerView.Adapter<MusicAlbumAdapter.ViewHolder> {

    private Context context;
    private List<MusicAlbumBean> albumBeans;
    private MyOnClickListener onClickListener;

    public MusicAlbumAdapter(Context context, List<MusicAlbumBean> albumBeans, MyOnClickListener onClickListener) {
        this.context = context;
        this.albumBeans = albumBeans;
        this.onClickListener = onClickListener;
    }

    @Override
    public MusicAlbumAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_music_album, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MusicAlbumAdapter.ViewHolder holder, int position) {
        // Read back by the click listener in ViewHolder; it must be set on every bind because
        // holders are recycled for other positions.
        holder.itemView.setTag(position);
        MusicAlbumBean bean = albumBeans.get(position);
        // Both markers are hidden first so a recycled holder drops an old marker. Example: with
        // one item, position 0 takes the first branch, so only the left marker shows.
        holder.iv_left.setVisibility(View.GONE);
        holder.iv_right.setVisibility(View.GONE);
        if (position == 0) {
            holder.iv_left.setVisibility(View.VISIBLE);
            holder.iv_right.setVisibility(View.GONE);
        } else if (position == (getItemCount() - 1)) {
            holder.iv_left.setVisibility(View.GONE);
            holder.iv_right.setVisibility(View.VISIBLE);
        }
        // A null entry leaves the previous cover and name on a recycled holder.
        if (bean != null) {
            GlideUtils.glideLoad(context, bean.getCover(), holder.iv_img, false);
            holder.tv_name.setText(TextUtils.isEmpty(bean.getName()) ? "" : bean.getName());
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return albumBeans == null ? 0 : albumBeans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_img)
        ImageView iv_img;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.iv_left)
        ImageView iv_left;
        @BindView(R.id.iv_right)
        ImageView iv_right;
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The tag is the Integer set in onBindViewHolder; the cast unboxes it.
            view.setOnClickListener(v -> onClickListener.onClickListener(v, (int) v.getTag()));
        }
    }
}
