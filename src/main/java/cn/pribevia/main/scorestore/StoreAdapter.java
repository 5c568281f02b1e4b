/*
 * Lists store categories, each row showing the category name and a two-column grid of its goods
 * through a nested StoreGoodsAdapter. A click on "more" reports the category position. Clicks on a
 * goods cell or its exchange button become (category position, goods position) pairs for the two
 * item listeners.
 */
package cn.pribevia.main.scorestore;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pribevia.R;
import cn.pribevia.impl.MyItemOnClickListener;
import cn.pribevia.impl.MyOnClickListener;

import java.util.List;

public class StoreAdapter extends RecyclerView.Adapter<StoreAdapter.ViewHolder> {

    private Context context;
    private List<Cate> cates;
    private MyOnClickListener onClickListener;
    private MyItemOnClickListener goodsOnClickListener;
    private MyItemOnClickListener exchangeOnClickListener;

    public StoreAdapter(Context context, List<Cate> cates, MyOnClickListener onClickListener,
                        MyItemOnClickListener goodsOnClickListener, MyItemOnClickListener exchangeOnClickListener) {
        this.context = context;
        this.cates = cates;
        this.onClickListener = onClickListener;
        this.goodsOnClickListener = goodsOnClickListener;
        this.exchangeOnClickListener = exchangeOnClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_score_store_cate, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The listener is set once in the holder constructor and reads this tag at click time, so
        // every rebind must point it at the current row.
        holder.tv_more.setTag(position);
        Cate cate = cates.get(position);
        if (cate != null) {
            holder.tv_cate_name.setText(TextUtils.isEmpty(cate.name) ? "" : cate.name);
            // A new nested adapter is made on each bind, and its lambdas capture this bind's
            // position, so a goods tap in row 2 reports (2, j). When cate.goods is null the nested
            // adapter reports zero items.
            StoreGoodsAdapter adapter = new StoreGoodsAdapter(context, cate.goods, (view, i) -> goodsOnClickListener.onClickListener(view,position,i),
                    (view,j) -> exchangeOnClickListener.onClickListener(view,position,j));
            holder.rv_goods.setAdapter(adapter);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return cates == null ? 0 : cates.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_cate_name)
        TextView tv_cate_name;
        @BindView(R.id.tv_more)
        TextView tv_more;
        @BindView(R.id.rv_goods)
        RecyclerView rv_goods;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The cast relies on the Integer tag set in onBindViewHolder.
            tv_more.setOnClickListener(view -> onClickListener.onClickListener(view, (Integer) view.getTag()));
            // The two-column grid is set once per holder and kept across rebinds.
            rv_goods.setLayoutManager(new GridLayoutManager(context, 2));
        }
    }
}
