/*
 * Shows either topic (Special) or activity entries as rows of an image, an optional status tag and
 * a title, with the source chosen once by type. type 0 reads specials and any other value reads
 * activityBeans, both in binding and in getItemCount, so only the chosen list needs to be
 * non-null. Rows carry their position in the view tag, which a tap passes to the listener, and
 * only the first row shows the top image.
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

public class ActivityTitleAdapter extends RecyclerView.Adapter<ActivityTitleAdapter.ViewHolder> {

    private Context context;
    /**
     * Set only in the constructor with no setter, so a given adapter always shows one kind of
     * entry.
     */
    private int type;
    private List<Special> specials;
    private List<ActivityBean> activityBeans;
    private MyOnClickListener onClickListener;

    public ActivityTitleAdapter(Context context, int type, List<Special> specials,
                                List<ActivityBean> activityBeans, MyOnClickListener onClickListener) {
        this.context = context;
        this.type = type;
        // Both lists are kept by reference; for example an adapter built with type 0 and a 5-item
        // specials list shows 5 rows and never reads activityBeans.
        this.specials = specials;
        this.activityBeans = activityBeans;
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public ActivityTitleAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ActivityTitleAdapter.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_item_activity_title_news, parent, false));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_top)
        ImageView iv_top;
        @BindView(R.id.tv_tag)
        TextView tv_tag;
        @BindView(R.id.iv_img)
        ImageView iv_img;
        @BindView(R.id.tv_content)
        TextView tv_content;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Reports the position stored by onBindViewHolder rather than asking the holder for
            // its current adapter position.
            itemView.setOnClickListener(view -> {
                onClickListener.onClickListener(view, (int) view.getTag());
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ActivityTitleAdapter.ViewHolder holder, int position) {
        holder.itemView.setTag(position);
        // iv_top is shown on row 0 only and explicitly hidden elsewhere, so a recycled first-row
        // holder does not carry it to other positions.
        if (position == 0) {
            holder.iv_top.setVisibility(View.VISIBLE);
        } else {
            holder.iv_top.setVisibility(View.GONE);
        }
        if (type == 0) {
            Special special = specials.get(position);
            if (special != null) {
                GlideUtils.glideLoad(context, special.image, holder.iv_img, true);
                // The tag is hidden for empty status text and shown otherwise; both states are set
                // because holders are reused.
                if (TextUtils.isEmpty(special.statusText)) {
                    holder.tv_tag.setVisibility(View.GONE);
                } else {
                    holder.tv_tag.setVisibility(View.VISIBLE);
                    holder.tv_tag.setText("" + special.statusText);
                }
                holder.tv_content.setText(!TextUtils.isEmpty(special.title) ? special.title : "");
            }
        } else {
            // Applies the same rules as the topic branch to an ActivityBean: its image, a status
            // tag only when the text is non-empty, and its title or an empty string.
            ActivityBean activityBean = activityBeans.get(position);
            if (activityBean != null) {
                GlideUtils.glideLoad(context, activityBean.image, holder.iv_img, true);
                if (TextUtils.isEmpty(activityBean.statusText)) {
                    holder.tv_tag.setVisibility(View.GONE);
                } else {
                    holder.tv_tag.setVisibility(View.VISIBLE);
                    holder.tv_tag.setText("" + activityBean.statusText);
                }
                holder.tv_content.setText(!TextUtils.isEmpty(activityBean.title) ? activityBean.title : "");
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the same type switch as binding, so the positions passed to
        // onBindViewHolder stay within the list being read; a null list yields zero rows.
        if (type == 0) {
            return specials == null ? 0 : specials.size();
        } else {
            return activityBeans == null ? 0 : activityBeans.size();
        }
    }
}
