/*
 * Shows one category's goods as cells with name, score price, sales count, stock and image. It
 * reports taps on a cell or on its exchange button together with the cell position. Listeners are
 * attached once per holder and read the position from view tags that each bind refreshes, so
 * recycled holders report the row they currently show.
 */
package cn.pribevia.main.scorestore;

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

public class StoreGoodsAdapter extends RecyclerView.Adapter<StoreGoodsAdapter.ViewHolder> {

    private Context context;
    private List<Goods> goods;
    private MyOnClickListener onClickListener;
    private MyOnClickListener exchangeOnClickListener;

    public StoreGoodsAdapter(Context context, List<Goods> goods, MyOnClickListener onClickListener, MyOnClickListener exchangeOnClickListener) {
        this.context = context;
        this.goods = goods;
        this.onClickListener = onClickListener;
        this.exchangeOnClickListener = exchangeOnClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_score_store_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Both tags are updated on every bind; otherwise a recycled holder would report its
        // previous position.
        holder.itemView.setTag(position);
        holder.tv_exchange.setTag(position);
        // goods is non-null here, because getItemCount returns 0 for a null list and then no bind
        // happens.
        Goods item = goods.get(position);
        if (item != null) {
            holder.tv_name.setText(TextUtils.isEmpty(item.name) ? "" : item.name);
            // A missing score price shows as "0". For example, an empty scoreprice becomes "0"
            // followed by the score1 text. Sales and stock instead fall back to nothing after
            // their label.
            holder.tv_score.setText((TextUtils.isEmpty(item.scoreprice) ? "0" : item.scoreprice) + context.getResources().getString(R.string.score1));
            holder.tv_sales.setText(context.getResources().getString(R.string.score_sales) + (TextUtils.isEmpty(item.usenum) ? "" : item.usenum));
            holder.tv_stock.setText(context.getResources().getString(R.string.score_stock) + (TextUtils.isEmpty(item.stock) ? "" : item.stock));

            GlideUtils.glideLoad(context, item.thumb, holder.iv_img, false);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return goods == null ? 0 : goods.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_score)
        TextView tv_score;
        @BindView(R.id.tv_sales)
        TextView tv_sales;
        @BindView(R.id.tv_exchange)
        TextView tv_exchange;
        @BindView(R.id.tv_stock)
        TextView tv_stock;
        @BindView(R.id.iv_img)
        ImageView iv_img;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Both casts rely on the Integer tags set in onBindViewHolder, which runs before a
            // bound cell can be tapped.
            tv_exchange.setOnClickListener(v -> exchangeOnClickListener.onClickListener(v, (Integer) v.getTag()));
            itemView.setOnClickListener(view -> onClickListener.onClickListener(view, (Integer) view.getTag()));
        }
    }
}
