/*
 * Shows a fixed list of three sections. Each section has a title, a "more" link and an inner
 * horizontal RecyclerView. Row 0 is titled public, row 1 topic and row 2 user. This differs from
 * ActivityActivity's type numbering, where 0 is topic and 1 is public. A "more" click reports the
 * row index, and mapping that index to a type is the listener's job.
 */
package cn.pribevia.main.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pribevia.R;
import cn.pribevia.impl.MyItemOnClickListener;
import cn.pribevia.impl.MyOnClickListener;

public class ActivityAdapter extends RecyclerView.Adapter<ActivityAdapter.ViewHolder> {
    private Context context;
    private MyItemOnClickListener onClickListener;
    private MyOnClickListener moreClickListener;

    public ActivityAdapter(Context context, MyOnClickListener moreClickListener, MyItemOnClickListener onClickListener) {
        this.context = context;
        this.moreClickListener = moreClickListener;
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_item_activity, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // The row index is stored on the link so that the listener, set once per holder, reports
        // the current row.
        viewHolder.tv_more.setTag(i);
        viewHolder.tv_more.setText(context.getResources().getString(R.string.activity_more));
        if (i == 0) {
            viewHolder.tv_title.setText(context.getResources().getString(R.string.activity_public));
        } else if (i == 1) {
            viewHolder.tv_title.setText(context.getResources().getString(R.string.activity_topic));
        } else if (i == 2) {
            viewHolder.tv_title.setText(context.getResources().getString(R.string.activity_user));
        }
    }

    @Override
    public int getItemCount() {
        // There are always three rows, one for each title branch in onBindViewHolder.
        return 3;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_more)
        TextView tv_more;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.rv_activity)
        RecyclerView rv_activity;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The click handler reads back the row index stored by onBindViewHolder.
            tv_more.setOnClickListener(v -> {
                moreClickListener.onClickListener(v, (int) v.getTag());
            });
            // The inner list scrolls horizontally. Its layout manager is created once per holder,
            // not on every bind.
            rv_activity.setLayoutManager(new LinearLayoutManager(context,RecyclerView.HORIZONTAL,false));
        }
    }
}
