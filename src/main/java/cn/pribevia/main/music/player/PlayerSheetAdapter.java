/*
 * Lists songs in a RecyclerView, each row showing a song's name followed by its singer. A row's
 * position is stored as the item view's tag during binding, and the click listener, set once per
 * holder, reads that tag back. This way a recycled holder always reports the row it currently
 * shows to the shared MyOnClickListener.
 */
package cn.pribevia.main.music.player;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pribevia.R;
import cn.pribevia.impl.MyOnClickListener;
import cn.pribevia.main.music.bean.MusicSingBean;

import java.util.List;

public class PlayerSheetAdapter extends RecyclerView.Adapter<PlayerSheetAdapter.ViewHolder> {

    private Context context;
    private List<MusicSingBean> musicSingBeans;
    private MyOnClickListener onClickListener;

    public PlayerSheetAdapter(Context context, List<MusicSingBean> musicSingBeans, MyOnClickListener onClickListener) {
        this.context = context;
        this.musicSingBeans = musicSingBeans;
        this.onClickListener = onClickListener;
    }

    @Override
    public PlayerSheetAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new PlayerSheetAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_player_sheet, parent, false));
    }


    @Override
    public void onBindViewHolder(PlayerSheetAdapter.ViewHolder holder, int i) {
        // Refreshed on every bind, because holders are reused for other positions.
        holder.itemView.setTag(i);
        MusicSingBean musicBean = musicSingBeans.get(i);
        if (musicBean != null) {
            holder.tv_name.setText(TextUtils.isEmpty(musicBean.getName())?"":musicBean.getName());
            // A singer "B" shows as " - B" so it reads after the name; an empty singer shows
            // nothing.
            holder.tv_singer.setText(TextUtils.isEmpty(musicBean.getSinger())?"":(" - " + musicBean.getSinger()));
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return musicSingBeans == null ? 0 : musicSingBeans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_singer)
        TextView tv_singer;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The cast relies on onBindViewHolder having set an Integer tag before any click.
            itemView.setOnClickListener(view -> onClickListener.onClickListener(view, (Integer) view.getTag()));
        }

    }
}
