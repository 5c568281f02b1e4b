/*
 * Lists recommended news items in a RecyclerView. Every row uses the same layout and ViewHolder3.
 * Binding fills the title, the source line and the first image of the NewsList at that position.
 * The whole row view is tagged with its position, and the holder's click handler passes that
 * position to the caller's listener.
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
import com.bumptech.glide.Glide;

import java.util.List;

public class NewsRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<NewsList> news;
    private MyOnClickListener onClickListener;

    public NewsRecommendAdapter(Context context, List<NewsList> news, MyOnClickListener onClickListener) {
        this.context = context;
        this.news = news;
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored and every row is a ViewHolder3, which is what makes the cast in
        // onBindViewHolder hold.
        return new ViewHolder3(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_news_type3, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setTag(position);
        NewsList newsList = news.get(position);
        if(newsList != null) {
            ViewHolder3 viewHolder = (ViewHolder3)holder;
            viewHolder.tv_content.setText(TextUtils.isEmpty(newsList.title) ? "" : newsList.title);
            // The source line always starts with the news_source string resource. The source name
            // is appended directly after it, with no separator, only when it is non-empty.
            viewHolder.tv_source.setText(TextUtils.isEmpty(newsList.news_source) ? context.getResources().getString(R.string.news_source) :
                    context.getResources().getString(R.string.news_source) + newsList.news_source);
            // Only the first image is shown. With a null or empty image list, Glide's clear
            // cancels any pending load and empties the view, so a recycled row does not keep the
            // previous item's picture.
            if(newsList.images != null && newsList.images.size() > 0){
                GlideUtils.glideLoad(context, newsList.images.get(0), viewHolder.iv_img, true);
            } else {
                Glide.with(context).clear(viewHolder.iv_img);
            }
        }
    }

    @Override
    public int getItemCount() {
        return news == null ? 0 : news.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the constant 3 for every position. onCreateViewHolder does not read it.
        return 3;
    }

    class ViewHolder3 extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_img) ImageView iv_img;
        @BindView(R.id.tv_content) TextView tv_content;
        @BindView(R.id.tv_source) TextView tv_source;
        public ViewHolder3(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(v -> {
                onClickListener.onClickListener(v, (Integer) v.getTag());
            });
        }
    }
}
