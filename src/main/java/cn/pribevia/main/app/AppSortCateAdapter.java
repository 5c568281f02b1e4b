/*
 * Lists category titles in a RecyclerView and reports taps by position to a MyOnClickListener.
 * Each bound row stores its position as the item view's tag, and the click listener, set once when
 * the holder is created, reads that tag back.
 */
package cn.pribevia.main.app;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pribevia.R;
import cn.pribevia.impl.MyOnClickListener;

import java.util.List;

public class AppSortCateAdapter extends RecyclerView.Adapter<AppSortCateAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference, so entries the caller adds later show up once the adapter is notified or
     * rebuilt.
     */
    private List<AppCate> cates;
    private MyOnClickListener onClickListener;

    public AppSortCateAdapter(Context context, List<AppCate> cates, MyOnClickListener onClickListener) {
        this.context = context;
        this.cates = cates;
        this.onClickListener = onClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_item_app_sort_cate, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.itemView.setTag(i);
        AppCate cate = cates.get(i);
        if (cate != null) {
            viewHolder.tv_name.setText(TextUtils.isEmpty(cate.title) ? "" : cate.title);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return cates == null ? 0 : cates.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(v -> onClickListener.onClickListener(v, (Integer) v.getTag()));
        }
    }

}
