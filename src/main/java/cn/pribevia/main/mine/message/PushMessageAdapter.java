/*
 * Lists push messages, each row showing an image, a title and a description, from the list passed
 * in rather than a copy. A tap anywhere on a row calls the constructor's listener with that row's
 * position, which onBindViewHolder stores on the row's view as its tag.
 */
package cn.pribevia.main.mine.message;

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

/**
 * 消息中心-推送消息
 */
public class PushMessageAdapter extends RecyclerView.Adapter<PushMessageAdapter.ViewHolder> {

    private Context context;
    private List<PushMessage> messages;
    private MyOnClickListener onClickListener;

    public PushMessageAdapter(Context context, List<PushMessage> messages, MyOnClickListener onClickListener) {
        this.context = context;
        this.messages = messages;
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public PushMessageAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_push_message, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PushMessageAdapter.ViewHolder holder, int position) {
        // Set before the null check so that even a row whose item is null reports its position
        // when tapped.
        holder.itemView.setTag(position);
        PushMessage message = messages.get(position);
        if (message == null) {
            return;
        }
        // Image loading is handed to GlideUtils with the message's image string and the row's
        // image view.
        GlideUtils.glideLoad(context, message.image, holder.iv_img, false);
        // Missing text is shown as an empty string.
        holder.tv_title.setText(TextUtils.isEmpty(message.title) ? "" : message.title);
        holder.tv_content.setText(TextUtils.isEmpty(message.description) ? "" : message.description);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return messages == null ? 0 : messages.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_img)
        ImageView iv_img;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_content)
        TextView tv_content;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The listener reads the tag at click time, so it gets the position from this holder's
            // most recent bind.
            itemView.setOnClickListener(v -> {
                onClickListener.onClickListener(v, (int) v.getTag());
            });
        }
    }


}
