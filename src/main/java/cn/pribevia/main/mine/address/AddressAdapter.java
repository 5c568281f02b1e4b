/*
 * Shows addresses in a RecyclerView, one row per entry, with name, mobile, region plus street
 * text, and a default marker. Each row stores its position as a tag on the row view and on its
 * icon. The two callbacks given to the constructor read that tag back to report which entry was
 * tapped or picked for editing.
 */
package cn.pribevia.main.mine.address;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pribevia.R;
import cn.pribevia.impl.MyOnClickListener;

import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.ViewHolder> {
    private Context context;
    /**
     * Held by reference, not copied, so the owner can change this list in place and then notify
     * the adapter.
     */
    private List<Address> addresses;
    private MyOnClickListener onClickListener;
    private MyOnClickListener editClickListener;

    public AddressAdapter(Context context, List<Address> addresses, MyOnClickListener onClickListener, MyOnClickListener editClickListener) {
        this.context = context;
        this.addresses = addresses;
        this.onClickListener = onClickListener;
        this.editClickListener = editClickListener;
    }

    @Override
    public AddressAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_address, parent, false));
    }

    @Override
    public void onBindViewHolder(AddressAdapter.ViewHolder holder, int position) {
        // Tags are rewritten on every bind because recycled holders move to new positions, and the
        // click lambdas read them back.
        holder.itemView.setTag(position);
        holder.iv.setTag(position);
        Address address = addresses.get(position);
        if (address != null) {
            holder.tv_name.setText(TextUtils.isEmpty(address.name) ? "" : address.name);
            holder.tv_mobile.setText(TextUtils.isEmpty(address.mobile) ? "" : address.mobile);
            // Region and street are joined with no separator, and a missing part becomes empty. A
            // region with no street therefore shows only the region.
            holder.tv_address.setText((TextUtils.isEmpty(address.region) ? "" : address.region) + (TextUtils.isEmpty(address.address) ? "" : address.address));
            String status = TextUtils.isEmpty(address.status) ? "" : address.status;
            // Only status "1" shows the default label. INVISIBLE rather than GONE keeps the
            // label's layout space.
            if (status.equals("1")) {
                holder.tv_default.setVisibility(View.VISIBLE);
            } else {
                holder.tv_default.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return addresses == null ? 0 : addresses.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_mobile)
        TextView tv_mobile;
        @BindView(R.id.tv_address)
        TextView tv_address;
        @BindView(R.id.tv_default)
        TextView tv_default;
        @BindView(R.id.iv)
        ImageView iv;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The tag holds the bound position, so each listener receives the index into the
            // address list.
            view.setOnClickListener(v -> onClickListener.onClickListener(v, (Integer) v.getTag()));
            iv.setOnClickListener(v -> editClickListener.onClickListener(v, (Integer) v.getTag()));
        }
    }
}
