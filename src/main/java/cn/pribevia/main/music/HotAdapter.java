/*
 * Shows songs in a RecyclerView, one row each with cover, name and singer, reading from a list
 * held by reference. Each bind stores the row position in the tags of the row view and the play
 * icon. The holder's click handlers read the tag back and pass it to the row listener or the play
 * listener given at construction.
 */
package cn.pribevia.main.music;

import android.content.Context;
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
import cn.pribevia.main.music.bean.MusicSingBean;
import cn.pribevia.utils.GlideUtils;

import java.util.List;

public class HotAdapter extends RecyclerView.Adapter<HotAdapter.ViewHolder> {
    private Context context;
    private List<MusicSingBean> singBeans;
    /**
     * onClickListener handles taps on the row and playOnClickListener handles taps on the play
     * icon; both receive the position stored in the tapped view's tag.
     */
    private MyOnClickListener onClickListener,playOnClickListener;

    public HotAdapter(Context context, List<MusicSingBean> singBeans
            , MyOnClickListener onClickListener, MyOnClickListener playOnClickListener) {
        this.context = context;
        this.singBeans = singBeans;
        this.onClickListener = onClickListener;
        this.playOnClickListener = playOnClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_item_music_hot, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Tags are set on every bind because recycled holders move between positions.
        holder.itemView.setTag(position);
        holder.iv_play.setTag(position);

        MusicSingBean singBean = singBeans.get(position);
        // A null entry sets no cover or text.
        if (singBean!=null){
            GlideUtils.glideLoad(context,singBean.getCover(),holder.iv_img,false);
            holder.tv_name.setText(TextUtils.isEmpty(singBean.getName())?"":singBean.getName());
            holder.tv_singer.setText(TextUtils.isEmpty(singBean.getSinger())?"":singBean.getSinger());

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return singBeans==null?0:singBeans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_img)
        ImageView iv_img;
        @BindView(R.id.iv_play)
        ImageView iv_play;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_singer)
        TextView tv_singer;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this,v);

            // The Integer cast depends on the tag set in onBindViewHolder.
            v.setOnClickListener(v1 -> onClickListener.onClickListener(v1, (Integer) v1.getTag()));
            iv_play.setOnClickListener(v1 -> playOnClickListener.onClickListener(v1, (Integer) v1.getTag()));
        }
    }
}
