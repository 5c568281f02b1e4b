/*
 * Shows first-level radio categories as a list in which exactly one position, choose, is
 * highlighted. Clicks pass the row position, taken from the item view's tag, to the
 * MyOnClickListener. The adapter does not change choose when a row is clicked; the caller sets it
 * through setChoose, which rebinds every row. Only the row matching choose is drawn as selected.
 */
package cn.pribevia.main.music.radio;

import android.content.Context;
import android.graphics.Color;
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

public class Cate1Adapter extends RecyclerView.Adapter<Cate1Adapter.ViewHolder> {

    private Context context;
    private List<RadioStationCateBean> cateBeans;
    private MyOnClickListener onClickListener;
    /**
     * Starts at 0, so the first row is highlighted until setChoose is called.
     */
    private int choose=0;

    public Cate1Adapter(Context context, List<RadioStationCateBean> cateBeans, MyOnClickListener onClickListener) {
        this.context = context;
        this.cateBeans = cateBeans;
        this.onClickListener = onClickListener;
    }

    @Override
    public Cate1Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new Cate1Adapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_radio_cate1, parent, false));
    }

    public int getChoose() {
        return choose;
    }

    public void setChoose(int choose) {
        this.choose = choose;
        // Rebinds every row so the old selection is cleared too; setChoose(2) after 0 redraws row
        // 0 as plain and row 2 as selected.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(Cate1Adapter.ViewHolder holder, int i) {
        holder.itemView.setTag(i);
        RadioStationCateBean cateBean = cateBeans.get(i);
        if (cateBean != null) {
            holder.tv_name.setText(TextUtils.isEmpty(cateBean.getName())?"":cateBean.getName());
        }
        // Both branches set color and background, because a recycled holder may still carry the
        // look of the row it showed before.
        if (i==choose){
            holder.tv_name.setTextColor(Color.parseColor("#ffffff"));
            holder.tv_name.setBackgroundResource(R.drawable.round_fd4548_12);
        }else {
            holder.tv_name.setTextColor(Color.parseColor("#101010"));
            holder.tv_name.setBackground(null);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return cateBeans == null ? 0 : cateBeans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The Integer tag read here is the position stored in onBindViewHolder.
            itemView.setOnClickListener(view -> onClickListener.onClickListener(view, (Integer) view.getTag()));
        }

    }
}
