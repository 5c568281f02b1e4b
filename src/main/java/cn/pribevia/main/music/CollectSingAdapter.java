/*
 * Renders collected songs as rows with name, singer and cover, and reports two kinds of tap back
 * to the caller: a tap on the row and a tap on its iv_more icon. Each bind stores the row position
 * as a tag on both views. The click listeners, set once per holder, read that tag to tell the
 * callbacks which list entry was tapped.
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
import cn.pribevia.main.music.bean.CollectMusicBean;
import cn.pribevia.utils.GlideUtils;

import java.util.List;

public class CollectSingAdapter extends RecyclerView.Adapter<CollectSingAdapter.ViewHolder> {
    private Context context;
    /**
     * The caller's list is kept by reference, so the rows reflect its current contents after a
     * notify.
     */
    private List<CollectMusicBean> musicBeans;
    private MyOnClickListener onClickListener;//播放
    private MyOnClickListener moreOnClickListener;//取消收藏
    public CollectSingAdapter(Context context, List<CollectMusicBean> musicBeans, MyOnClickListener onClickListener, MyOnClickListener moreOnClickListener) {
        this.context = context;
        this.musicBeans = musicBeans;
        this.onClickListener = onClickListener;
        this.moreOnClickListener = moreOnClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collect_sing, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Tags are rewritten on every bind, so after notifyDataSetChanged the listeners report
        // positions in the list's current order.
        holder.itemView.setTag(position);
        holder.iv_more.setTag(position);
        CollectMusicBean bean = musicBeans.get(position);
        // A null entry sets none of the views.
        if (bean != null) {
            // TextUtils.isEmpty covers both null and "", so either shows blank text.
            holder.tv_name.setText(TextUtils.isEmpty(bean.getName()) ? "" : bean.getName());
            holder.tv_singer.setText(TextUtils.isEmpty(bean.getSinger()) ? "" : bean.getSinger());
            GlideUtils.glideLoad(context, bean.getCover(), holder.iv_img, false);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return musicBeans == null ? 0 : musicBeans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_singer)
        TextView tv_singer;
        @BindView(R.id.iv_more)
        ImageView iv_more;
        @BindView(R.id.iv_img)
        ImageView iv_img;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            //播放
            itemView.setOnClickListener(view -> {
                // The tag is the Integer stored in onBindViewHolder, unboxed here to the row's
                // position.
                onClickListener.onClickListener(view, (int)view.getTag());
            });

            //取消收藏
            iv_more.setOnClickListener(view -> {
                moreOnClickListener.onClickListener(view, (int)view.getTag());
            });
        }
    }
}
