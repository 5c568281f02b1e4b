/*
 * Lists regions by label and highlights one selected row. The owner passes a click callback that
 * receives the tapped row index from the text view's tag. The owner calls setChoose to move the
 * highlight, and getChoose reports the current selection.
 */
package cn.pribevia.main.mine.address;

import android.content.Context;
import android.graphics.Color;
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

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.ViewHolder> {
    private Context context;
    private List<Region> regions;
    private MyOnClickListener onClickListener;
    /**
     * -1 means nothing is selected, since no row position equals it.
     */
    private int choose = -1;

    public CityAdapter(Context context, List<Region> regions, MyOnClickListener onClickListener) {
        this.context = context;
        this.regions = regions;
        this.onClickListener = onClickListener;
    }

    @Override
    public CityAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_city, parent, false));
    }

    @Override
    public void onBindViewHolder(CityAdapter.ViewHolder holder, int position) {
        holder.tv_city.setTag(position);
        holder.tv_city.setText("" + regions.get(position).label);
        // For example, after setChoose(2), row 2 gets the highlight colour and every other row the
        // default one.
        if (position == choose) {
            holder.tv_city.setTextColor(Color.parseColor("#D42A23"));
        } else {
            holder.tv_city.setTextColor(Color.parseColor("#131313"));
        }
    }

    public int getChoose() {
        return choose;
    }

    public void setChoose(int choose) {
        this.choose = choose;
        // Redraws all rows, because both the old and the new selected rows need recolouring.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return regions == null ? 0 : regions.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_city)
        TextView tv_city;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Only the text view is clickable here, and its tag holds the bound position set in
            // onBindViewHolder.
            tv_city.setOnClickListener(v -> onClickListener.onClickListener(v, (Integer) v.getTag()));
        }
    }
}
