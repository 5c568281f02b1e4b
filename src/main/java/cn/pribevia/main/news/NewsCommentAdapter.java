/*
 * Shows a list of comments in a RecyclerView, one row per Comment, filling avatar, like icon, like
 * count, nickname, time and text. The list passed to the constructor is stored as given and read
 * on each bind and count. On every bind the row's like area is tagged with its adapter position.
 * The holder's click handler reads that tag back and passes it to the like listener, so the caller
 * can tell which comment's like was tapped.
 */
package cn.pribevia.main.news;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pribevia.R;
import cn.pribevia.impl.MyOnClickListener;
import cn.pribevia.utils.GlideUtils;

import java.util.List;

public class NewsCommentAdapter extends RecyclerView.Adapter<NewsCommentAdapter.ViewHolder> {

    private List<Comment> comments;
    private Context context;
    private MyOnClickListener likeOnClickListener;

    public NewsCommentAdapter(Context context, List<Comment> comments, MyOnClickListener likeOnClickListener) {
        this.context = context;
        this.comments = comments;
        this.likeOnClickListener = likeOnClickListener;
    }

    @NonNull
    @Override
    public NewsCommentAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_news_comment, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final NewsCommentAdapter.ViewHolder holder, int position) {
        // The tag is set before the null check, so a row whose comment is null still reports its
        // position when its like area is tapped.
        holder.layout_like.setTag(position);
        Comment comment = comments.get(position);
        if(comment != null) {
            GlideUtils.glideLoad(context, comment.avatar, holder.iv_head, false);
            // Starts as an empty string so the equals check below never runs on null. Only the
            // exact string "1" counts as liked. null, empty, "0" or any other value shows the
            // plain icon and the #333333 count colour.
            String is_like = "";
            if(!TextUtils.isEmpty(comment.is_like)){
                is_like = comment.is_like;
            }
            if(is_like.equals("1")){
                holder.iv_like.setImageResource(R.mipmap.icon_like_sel);
                holder.tv_comment_count.setTextColor(Color.parseColor("#C61010"));
            }else{
                holder.iv_like.setImageResource(R.mipmap.icon_like);
                holder.tv_comment_count.setTextColor(Color.parseColor("#333333"));
            }
            // An empty or null like count shows as "0", while the other text fields fall back to
            // blank.
            holder.tv_comment_count.setText(TextUtils.isEmpty(comment.like) ? "0" : comment.like);
            holder.tv_nickname.setText(TextUtils.isEmpty(comment.nickname) ? "" : comment.nickname);
            holder.tv_nickname.setText(TextUtils.isEmpty(comment.nickname) ? "" : comment.nickname);
            holder.tv_time.setText(TextUtils.isEmpty(comment.create_date) ? "" : comment.create_date);
            holder.tv_comment.setText(TextUtils.isEmpty(comment.content) ? "" : comment.content);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of a NullPointerException.
        return comments == null ? 0 : comments.size();
    }

    /**
     * Non-static inner class, so the click lambda can reach the adapter's likeOnClickListener.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_head) ImageView iv_head;
        @BindView(R.id.layout_like) LinearLayout layout_like;
        @BindView(R.id.iv_like) ImageView iv_like;
        @BindView(R.id.tv_comment_count) TextView tv_comment_count;
        @BindView(R.id.tv_nickname) TextView tv_nickname;
        @BindView(R.id.tv_time) TextView tv_time;
        @BindView(R.id.tv_comment) TextView tv_comment;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Must come before setOnClickListener, since layout_like stays null until ButterKnife
            // fills it.
            ButterKnife.bind(this, itemView);
            layout_like.setOnClickListener(v -> {
                // Relies on onBindViewHolder having already tagged layout_like with an Integer
                // position.
                likeOnClickListener.onClickListener(v, (Integer) v.getTag());
            });
        }
    }
}
