/*
 * Shows rows whose layouts come straight from a list of integers, each element being that row's
 * view type. getItemViewType returns the element. onCreateViewHolder maps 2 to 5 to collect-news
 * layouts and any other value to the type1 layout. onBindViewHolder only stores the position as
 * the row's tag, so what each row shows comes from its layout alone. Taps pass the tagged position
 * to the MyOnClickListener given to the constructor.
 */
package cn.pribevia.main.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.pribevia.R;
import cn.pribevia.impl.MyOnClickListener;

import java.util.List;

public class NewsCollectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Each element is a view type: [1, 2, 5] gives a type1 row, a type2 row and a type5 row.
     */
    private List<Integer> news;
    private MyOnClickListener onClickListener;

    public NewsCollectAdapter(Context context, List<Integer> news,MyOnClickListener onClickListener) {
        this.context = context;
        this.news = news;
        this.onClickListener=onClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2) {
            return new ViewHolder2(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_collect_news_type2, parent, false));
        } else if (viewType == 3) {
            return new ViewHolder3(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_collect_news_type3, parent, false));
        } else if (viewType == 4) {
            return new ViewHolder4(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_collect_news_type4, parent, false));
        } else if (viewType == 5) {
            // Type 5 inflates its own layout but is wrapped in ViewHolder4; the holders bind no
            // fields, so only the layout decides what appears.
            return new ViewHolder4(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_collect_news_type5, parent, false));
        } else {
            return new ViewHolder1(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_collect_news_type1, parent, false));
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holders' click listeners read this tag back as the position.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemViewType(int position) {
        // The list holds view types directly, so the element is returned with no mapping.
        return news.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return news == null ? 0 : news.size();
    }

    /**
     * None of these holders has bound fields; each only installs the listener that reports the
     * tagged position on a tap.
     */
    class ViewHolder1 extends RecyclerView.ViewHolder {

        public ViewHolder1(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(v -> {
                onClickListener.onClickListener(v,(Integer) v.getTag());
            });
        }
    }

    class ViewHolder2 extends RecyclerView.ViewHolder {

        public ViewHolder2(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(v -> {
                onClickListener.onClickListener(v,(Integer) v.getTag());
            });
        }
    }

    class ViewHolder3 extends RecyclerView.ViewHolder {

        public ViewHolder3(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(v -> {
                onClickListener.onClickListener(v,(Integer) v.getTag());
            });
        }
    }

    class ViewHolder4 extends RecyclerView.ViewHolder {

        public ViewHolder4(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(v -> {
                onClickListener.onClickListener(v,(Integer) v.getTag());
            });
        }
    }

    class ViewHolder5 extends RecyclerView.ViewHolder {

        public ViewHolder5(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(v -> {
                onClickListener.onClickListener(v,(Integer) v.getTag());
            });
        }
    }
}
