/*
 * Binds albums to grid cells that show a cover, a name and a release time. Each cell's position is
 * stored as its view tag during binding. The holder's click listener hands that tag, with the
 * view, to the listener given to the constructor. The album list is shared by reference with its
 * owner, which changes it and calls notifyDataSetChanged.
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
 * <p>所有专辑</p>
 */

public class MusicAlbumAllAdapter extends RecyclerView.Adapter<MusicAlbumAllAdapter.ViewHolder> {

    private Context context;
    private List<MusicAlbumBean> albumBeans;
    private MyOnClickListener onClickListener;

    public MusicAlbumAllAdapter(Context context, List<MusicAlbumBean> albumBeans, MyOnClickListener onClickListener) {
        this.context = context;
        this.albumBeans = albumBeans;
        this.onClickListener = onClickListener;
    }

    @Override
    public MusicAlbumAllAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_music_album, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MusicAlbumAllAdapter.ViewHolder holder, int position) {
        // Must be set on every bind, because the click listener reads it and holders are reused
        // for other positions.
        holder.itemView.setTag(position);
        MusicAlbumBean bean = albumBeans.get(position);
        // Empty or null name and time become empty strings; a null bean leaves the old content in
        // place.
        if (bean != null) {
            GlideUtils.glideLoad(context, bean.getCover(), holder.iv_img, false);
            holder.tv_name.setText(TextUtils.isEmpty(bean.getName()) ? "" : bean.getName());
            holder.tv_time.setText(TextUtils.isEmpty(bean.getPushtime()) ? "" : bean.getPushtime());
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items.
        return albumBeans == null ? 0 : albumBeans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_img)
        ImageView iv_img;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_time)
        TextView tv_time;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // onClickListener comes from the enclosing adapter, so it must be non-null before any
            // cell is clicked.
            view.setOnClickListener(v -> onClickListener.onClickListener(v, (int) v.getTag()));
        }
    }
}
