/*
 * Renders system messages as rows of image, title and description, and reports taps back with the
 * row position. Each bind stores the position as the row's tag. The click listener, set once per
 * view holder, reads that tag, so a recycled row reports its current position rather than the one
 * it was created at. The message list is shared with the caller, which changes it and then calls
 * notifyDataSetChanged.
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
import com.bumptech.glide.Glide;

import java.util.List;

public class SysMessageAdapter extends RecyclerView.Adapter<SysMessageAdapter.ViewHolder> {
    private Context context;
    private List<SysMessage> messages;
    private MyOnClickListener onClickListener;

    public SysMessageAdapter(Context context, List<SysMessage> messages, MyOnClickListener onClickListener) {
        this.context = context;
        this.messages = messages;
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_push_message, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Set again on every bind, because holders are reused at other positions and the click
        // listener reads this tag.
        holder.itemView.setTag(position);
        SysMessage message = messages.get(position);
        // Rows with no message or no notice are shown with no image and blank text.
        if (message != null && message.messagenotice != null) {
            SysMessage.MessageNotice messageNotice = message.messagenotice;
            GlideUtils.glideLoad(context, messageNotice.image, holder.iv_img, false);
            // Null or empty values are shown as blank text.
            holder.tv_title.setText(TextUtils.isEmpty(messageNotice.message_title) ? "" : messageNotice.message_title);
            holder.tv_content.setText(TextUtils.isEmpty(messageNotice.message_description) ? "" : messageNotice.message_description);
        } else {
            // Cancels any pending load and clears the image so a recycled row does not show the
            // previous message's picture.
            Glide.with(context).clear(holder.iv_img);
            holder.tv_title.setText("");
            holder.tv_content.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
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
            // Reads the tag at click time, so the reported position matches the latest bind.
            itemView.setOnClickListener(v -> onClickListener.onClickListener(v, (Integer) v.getTag()));
        }
    }
}
