/*
 * Renders a list of ActivityBean as rows, each with an image, an optional status tag and a title.
 * The edge images appear only on the first and last rows. The list is held by reference, so the
 * owner mutates it and then calls notify. A click reports the row's position, which is read from
 * the item view's tag.
 */
package cn.pribevia.main.news;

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
import cn.pribevia.utils.GlideUtils;

import java.util.List;

public class ActivityActivityAdapter extends RecyclerView.Adapter<ActivityActivityAdapter.ViewHolder> {
    private Context context;
    private List<ActivityBean> activityBeans;
    private MyOnClickListener onClickListener;

    public ActivityActivityAdapter(Context context, List<ActivityBean> activityBeans, MyOnClickListener onClickListener) {
        this.context = context;
        this.activityBeans = activityBeans;
        this.onClickListener = onClickListener;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_activity_news, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The click listener is created once per holder and reads the position from this tag. The
        // tag is rewritten on every bind because holders are recycled across positions.
        holder.itemView.setTag(position);
        // Each branch sets both edge images, since a recycled holder keeps its old visibility.
        // With a single item, position 0 matches first, so only the left image shows.
        if (position == 0) {
            holder.iv_left.setVisibility(View.VISIBLE);
            holder.iv_right.setVisibility(View.GONE);
        } else if (position == getItemCount() - 1) {
            holder.iv_left.setVisibility(View.GONE);
            holder.iv_right.setVisibility(View.VISIBLE);
        } else {
            holder.iv_left.setVisibility(View.GONE);
            holder.iv_right.setVisibility(View.GONE);
        }
        ActivityBean bean = activityBeans.get(position);
        if (bean != null) {
            GlideUtils.glideLoad(context, bean.image, holder.iv_img, true);
            // The tag is hidden when statusText is null or empty.
            if (TextUtils.isEmpty(bean.statusText)) {
                holder.tv_tag.setVisibility(View.GONE);
            } else {
                holder.tv_tag.setVisibility(View.VISIBLE);
                holder.tv_tag.setText("" + bean.statusText);
            }
            holder.tv_content.setText(TextUtils.isEmpty(bean.title) ? "" : bean.title);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return activityBeans == null ? 0 : activityBeans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_left)
        ImageView iv_left;
        @BindView(R.id.iv_right)
        ImageView iv_right;
        @BindView(R.id.iv_img)
        ImageView iv_img;
        @BindView(R.id.tv_tag)
        TextView tv_tag;
        @BindView(R.id.tv_content)
        TextView tv_content;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(v -> {
                // Forwards the position from the tag to the listener supplied to the constructor.
                onClickListener.onClickListener(v, (int) v.getTag());
            });
        }
    }
}
