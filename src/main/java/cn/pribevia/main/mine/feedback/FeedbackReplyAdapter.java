/*
 * Shows the user's submitted feedback as a list in which each row carries the feedback text, its
 * submit time, a status label and a reply panel. The adapter keeps the list it is given rather
 * than a copy, so the owner changes rows by editing that list and notifying the adapter. Tapping
 * the status label passes the row's position to the constructor's listener. The owner decides what
 * that does, such as flipping the row's isShow flag and rebinding, which opens or closes the reply
 * panel.
 */
package cn.pribevia.main.mine.feedback;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pribevia.R;
import cn.pribevia.impl.MyOnClickListener;

import java.util.List;

/**
 * 消息中心-意见反馈-回复
 */
public class FeedbackReplyAdapter extends RecyclerView.Adapter<FeedbackReplyAdapter.ViewHolder> {

    private Context context;
    private List<Feedback> feedbacks;
    /**
     * Receives taps on a row's status label together with that row's adapter position.
     */
    private MyOnClickListener showOnClickListener;

    public FeedbackReplyAdapter(Context context, List<Feedback> feedbacks,MyOnClickListener showOnClickListener) {
        this.context = context;
        this.feedbacks = feedbacks;
        this.showOnClickListener = showOnClickListener;
    }

    @NonNull
    @Override
    public FeedbackReplyAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_feedback_reply, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FeedbackReplyAdapter.ViewHolder holder, int position) {
        // The position goes on the label before the null check, so the click handler can read it
        // even for a row whose item is null.
        holder.tv_status.setTag(position);
        Feedback feedback = feedbacks.get(position);
        if (feedback == null) {
            return;
        }
        String status = TextUtils.isEmpty(feedback.status) ? "" : feedback.status;
        // Status "2" is the only value that lets the reply panel open; any other value, including
        // a missing one, counts as waiting.
        if (status.equals("2")) { // 已回复
            if (feedback.isShow) { // 展开
                holder.tv_status.setText(context.getResources().getString(R.string.feedback_dismiss_reply));
                holder.layout_reply.setVisibility(View.VISIBLE);
                holder.tv_status.setTextColor(Color.parseColor("#3CA0F5"));
            } else { // 收起
                holder.tv_status.setText(context.getResources().getString(R.string.feedback_show_reply));
                holder.layout_reply.setVisibility(View.GONE);
                holder.tv_status.setTextColor(Color.parseColor("#DE0000"));
            }
        } else { // 待回复
            holder.tv_status.setText(context.getResources().getString(R.string.feedback_wait_reply));
            holder.layout_reply.setVisibility(View.GONE);
            holder.tv_status.setTextColor(Color.parseColor("#777777"));
        }

        // Each stored time is appended after a label string; a missing time leaves just the label.
        holder.tv_time.setText(context.getResources().getString(R.string.feedback_submit_time) + (TextUtils.isEmpty(feedback.create_time) ? "" : feedback.create_time));
        holder.tv_reply_time.setText(context.getResources().getString(R.string.feedback_submit_time) + (TextUtils.isEmpty(feedback.reply_time) ? "" : feedback.reply_time));
        holder.tv_content.setText(TextUtils.isEmpty(feedback.content) ? "" : feedback.content);
        holder.tv_reply.setText(TextUtils.isEmpty(feedback.check_content) ? "" : feedback.check_content);
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of failing.
        return feedbacks == null ? 0 : feedbacks.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.tv_status)
        TextView tv_status;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.layout_reply)
        LinearLayout layout_reply;
        @BindView(R.id.tv_reply)
        TextView tv_reply;
        @BindView(R.id.tv_reply_time)
        TextView tv_reply_time;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Reads the position stored by onBindViewHolder, so the value comes from the last bind
            // of this recycled holder.
            tv_status.setOnClickListener(v -> {
                showOnClickListener.onClickListener(v, (int) v.getTag());
            });
        }
    }

}
