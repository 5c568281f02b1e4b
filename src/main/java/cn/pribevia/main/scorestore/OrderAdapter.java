/*
 * Turns a list of Order objects into RecyclerView rows showing status text, total score, order
 * number, goods image, name and quantity. onBindViewHolder stores the row position as the item
 * view's tag, and the click listener set once per holder reads that tag back to report the
 * position to the caller's MyOnClickListener. A null list yields zero rows; a null entry binds
 * nothing, so the recycled row keeps its previous content.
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

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ViewHolder> {

    private Context context;
    private List<Order> orders;
    private MyOnClickListener onClickListener;

    public OrderAdapter(Context context, List<Order> orders, MyOnClickListener onClickListener) {
        this.context = context;
        this.orders = orders;
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public OrderAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_order, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OrderAdapter.ViewHolder holder, int position) {
        // The tag must be reset on each bind because holders are reused for other positions and
        // the click listener reads it at click time.
        holder.itemView.setTag(position);
        Order order = orders.get(position);
        if (order != null) {
            // Codes 1, 2 and 3 map to the order1 to order3 strings, the same texts as
            // OrderActivity's tab titles; any other or empty code leaves tv_status as it was.
            String status = TextUtils.isEmpty(order.status) ? "" : order.status;
            if (status.equals("1")) {
                holder.tv_status.setText(context.getResources().getString(R.string.order1));
            } else if (status.equals("2")) {
                holder.tv_status.setText(context.getResources().getString(R.string.order2));
            } else if (status.equals("3")) {
                holder.tv_status.setText(context.getResources().getString(R.string.order3));
            }
            // A total of 120 shows as "120" followed by the score1 string; an empty total shows
            // only the suffix.
            holder.tv_score.setText((TextUtils.isEmpty(order.score_total) ? "" : order.score_total) + context.getResources().getString(R.string.score1));
            holder.tv_order_no.setText(context.getResources().getString(R.string.order_num) + "：" + (TextUtils.isEmpty(order.order_id) ? "" : order.order_id));
            // Without goods, the image, name and quantity keep whatever the recycled row last
            // showed.
            if (order.order_goods != null) {
                GlideUtils.glideLoad(context, order.order_goods.goods_thumb, holder.iv_img, false);
                holder.tv_goods_name.setText(TextUtils.isEmpty(order.order_goods.goods_name) ? "" : order.order_goods.goods_name);
                // Quantity reads as the order_num1 label, a full-width colon, "x" and buy_num, so
                // a buy_num of 2 ends in "：x2".
                holder.tv_num.setText(context.getResources().getString(R.string.order_num1) + "：x" + (!TextUtils.isEmpty(order.order_goods.buy_num) ? order.order_goods.buy_num : ""));
            }
        }
    }

    @Override
    public int getItemCount() {
        return orders == null ? 0 : orders.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_status)
        TextView tv_status;
        @BindView(R.id.tv_order_no)
        TextView tv_order_no;
        @BindView(R.id.tv_score)
        TextView tv_score;
        @BindView(R.id.iv_img)
        ImageView iv_img;
        @BindView(R.id.tv_goods_name)
        TextView tv_goods_name;
        @BindView(R.id.tv_num)
        TextView tv_num;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The listener is attached once per holder; the cast expects the Integer tag set in
            // onBindViewHolder.
            itemView.setOnClickListener(view -> {
                onClickListener.onClickListener(view, (Integer) view.getTag());
            });
        }
    }
}
