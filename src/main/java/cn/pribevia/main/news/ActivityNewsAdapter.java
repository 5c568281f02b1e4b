/*
 * Shows topic (Special) entries as rows of an image, an optional status tag and a title, for a
 * horizontal list. The list and the click listener are kept by reference, so the owner changes the
 * list and then calls a notify method to refresh. Each bound row stores its position in the view
 * tag, and a tap reports that position to the listener.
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

public class ActivityNewsAdapter extends RecyclerView.Adapter<ActivityNewsAdapter.ViewHolder> {

    private Context context;
    private List<Special> specials;
    private MyOnClickListener onClickListener;

    public ActivityNewsAdapter(Context context, List<Special> specials, MyOnClickListener onClickListener) {
        this.context = context;
        // The list is stored as given, not copied, so changes the caller makes appear after its
        // next notify call.
        this.specials = specials;
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public ActivityNewsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ActivityNewsAdapter.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_item_activity_news, parent, false));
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
            // The position is read from the tag set in onBindViewHolder, so a tap reports the
            // position the row was last bound at.
            itemView.setOnClickListener(view -> {
                onClickListener.onClickListener(view, (int) view.getTag());
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ActivityNewsAdapter.ViewHolder holder, int position) {
        holder.itemView.setTag(position);
        // Only the first row shows the left image and only the last shows the right one. With one
        // item, position 0 is also the last, but the first branch wins, so left is shown and right
        // hidden; with three items, rows 0, 1 and 2 get left, neither and right.
        if (position == 0) {
            holder.iv_left.setVisibility(View.VISIBLE);
            holder.iv_right.setVisibility(View.GONE);
        } else if (position == (getItemCount() - 1)) {
            holder.iv_left.setVisibility(View.GONE);
            holder.iv_right.setVisibility(View.VISIBLE);
        } else {
            holder.iv_left.setVisibility(View.GONE);
            holder.iv_right.setVisibility(View.GONE);
        }
        Special special = specials.get(position);
        if (special != null) {
            GlideUtils.glideLoad(context, special.image, holder.iv_img, true);
            // Both visibility states are set explicitly because holders are reused, and a row
            // without status text must not keep the tag shown for a previous entry.
            if (TextUtils.isEmpty(special.statusText)) {
                holder.tv_tag.setVisibility(View.GONE);
            } else {
                holder.tv_tag.setVisibility(View.VISIBLE);
                holder.tv_tag.setText("" + special.statusText);
            }
            // A null or empty title becomes an empty string, which also clears any text left from
            // a recycled row.
            holder.tv_content.setText(!TextUtils.isEmpty(special.title) ? special.title : "");
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return specials == null ? 0 : specials.size();
    }
}
