/*
 * Shows a fixed number of coupon rows from one layout and reports each tap, with the row's
 * position, to the listener passed in by the owner.
 */
package cn.pribevia.main.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.pribevia.R;
import cn.pribevia.impl.MyOnClickListener;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.ViewHolder> {
    private Context context;
    private int index;
    private MyOnClickListener onClickListener;

    public CouponAdapter(Context context,int index,MyOnClickListener onClickListener){
        this.context = context;
        this.index = index;
        this.onClickListener = onClickListener;
    }
    @Override
    public CouponAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new CouponAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_coupon, parent,false));
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position is stored as the tag so the click listener, set once per holder, reads
        // whichever row the holder shows now.
        holder.itemView.setTag(position);
    }
    @Override
    public int getItemCount() {
        // The count is fixed at two, whatever index the adapter was built with.
        return 2;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            itemView.setOnClickListener(view -> {
                // onClickListener must be non-null, as every tap calls it directly.
                onClickListener.onClickListener(view,(int)view.getTag());
            });
        }
    }
}
