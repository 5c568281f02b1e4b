/*
 * Lists topic groups. Each row shows its title, a more link and a vertical nested list of its news
 * items through DjNewsAdapter. A click on the more link reports the row position from the tag set
 * at bind time. A news item click is paired with the row position and passed to the item listener
 * as view, row and index.
 */
package cn.pribevia.main.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pribevia.R;
import cn.pribevia.impl.MyItemOnClickListener;
import cn.pribevia.impl.MyOnClickListener;

import java.util.List;

public class DJAdapter extends RecyclerView.Adapter<DJAdapter.ViewHolder> {

    private Context context;
    private List<DJTopicBean> topicBeans;
    private MyOnClickListener onClickListener;
    private MyItemOnClickListener itemOnClickListener;

    public DJAdapter(Context context, List<DJTopicBean> topicBeans, MyOnClickListener onClickListener, MyItemOnClickListener itemOnClickListener) {
        this.context = context;
        this.topicBeans = topicBeans;
        this.onClickListener = onClickListener;
        this.itemOnClickListener = itemOnClickListener;
    }

    @Override
    public DJAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_item_dj, viewGroup, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Only the more link carries the position tag, and the holder's listener reads it back on
        // click.
        holder.tv_more.setTag(position);

        DJTopicBean topicBean = topicBeans.get(position);
        if (topicBean != null) {
            holder.tv_key.setText(TextUtils.isEmpty(topicBean.title) ? "" : topicBean.title);
            // When newsData is null, the nested list keeps whatever adapter the recycled holder
            // had before.
            if (topicBean.newsData != null) {
                // A new nested adapter is built on every bind. Its lambda captures the outer
                // position, so the item listener learns both the row and the item index.
                DjNewsAdapter newsAdapter = new DjNewsAdapter(context, topicBean.newsData, (view, index) -> itemOnClickListener.onClickListener(view,position,index));
                holder.rv_news.setAdapter(newsAdapter);
            }

        }
    }

    @Override
    public int getItemCount() {
        return topicBeans == null ? 0 : topicBeans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_key)
        TextView tv_key;
        @BindView(R.id.tv_more)
        TextView tv_more;
        @BindView(R.id.rv_news)
        RecyclerView rv_news;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            tv_more.setOnClickListener(v -> {
                onClickListener.onClickListener(v, (int) v.getTag());
            });
            // Set once per holder, so a rebind only swaps the nested adapter.
            rv_news.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        }

    }


}
