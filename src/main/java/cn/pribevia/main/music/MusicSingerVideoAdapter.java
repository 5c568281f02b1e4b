/*
 * Turns the activity's shared list of MusicVideoBean into grid cards showing cover, name, creation
 * date and collect state. Each bind stores the position as a tag on the card and on the collect
 * icon. The listeners, set once per holder, read that tag back and pass it to the two
 * MyOnClickListener callbacks. A bind with a non-empty payload only refreshes the collect icon, so
 * the activity's notifyItemChanged with payload "1" does not reload the cover.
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
import cn.pribevia.main.music.bean.MusicVideoBean;
import cn.pribevia.utils.GlideUtils;
import cn.pribevia.utils.UnixTimeUtils;

import java.util.List;

public class MusicSingerVideoAdapter extends RecyclerView.Adapter<MusicSingerVideoAdapter.ViewHolder> {

    private Context context;
    /**
     * Same list instance the activity fills; the adapter only keeps the reference.
     */
    private List<MusicVideoBean> videoBeans;
    /**
     * The first callback handles card taps and the second handles collect-icon taps; both receive
     * the tagged position.
     */
    private MyOnClickListener onClickListener,collectOnClickListener;

    public MusicSingerVideoAdapter(Context context, List<MusicVideoBean> videoBeans, MyOnClickListener onClickListener,MyOnClickListener collectOnClickListener) {
        this.context = context;
        this.videoBeans = videoBeans;
        this.onClickListener = onClickListener;
        this.collectOnClickListener = collectOnClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_music_singer_video, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Tags are reset on every bind because recycled holders get reused for other positions.
        holder.itemView.setTag(position);
        holder.iv_collect.setTag(position);
        MusicVideoBean bean = videoBeans.get(position);
        // A null entry leaves whatever the recycled holder last showed.
        if (bean != null) {
            GlideUtils.glideLoad(context, bean.getCover(), holder.iv_img, false);
            holder.tv_name.setText(TextUtils.isEmpty(bean.getName()) ? "" : bean.getName());
            // Formats the creation timestamp as year-month-day through UnixTimeUtils.
            holder.tv_time.setText(UnixTimeUtils.TimeStamp2Date(bean.getCreatetime(), "yyyy-MM-dd"));
            // An empty flag counts as "0"; only "1" shows the selected icon.
            String isCollection = TextUtils.isEmpty(bean.getIs_collection()) ? "0" : bean.getIs_collection();
            if (isCollection.equals("1")) {
                holder.iv_collect.setImageResource(R.mipmap.icon_music_like_sel);
            } else {
                holder.iv_collect.setImageResource(R.mipmap.icon_music_like);
            }
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full rebind was requested.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // With a payload only the collect state is refreshed
            MusicVideoBean bean = videoBeans.get(position);
            if (bean != null) {
                String isCollection = TextUtils.isEmpty(bean.getIs_collection()) ? "0" : bean.getIs_collection();
                if (isCollection.equals("1")) {
                    holder.iv_collect.setImageResource(R.mipmap.icon_music_like_sel);
                } else {
                    holder.iv_collect.setImageResource(R.mipmap.icon_music_like);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return videoBeans == null ? 0 : videoBeans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_img)
        ImageView iv_img;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.iv_collect)
        ImageView iv_collect;

        public ViewHolder(View itemView) {
            super(itemView);
            // Views must be bound before a listener can be attached to iv_collect.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(v -> {
                // The position comes from the tag set in onBindViewHolder, so the Integer cast
                // relies on a bind having happened before any click.
                onClickListener.onClickListener(v, (Integer) v.getTag());
            });
            iv_collect.setOnClickListener(v -> {
                collectOnClickListener.onClickListener(v, (Integer) v.getTag());
            });
        }
    }
}
