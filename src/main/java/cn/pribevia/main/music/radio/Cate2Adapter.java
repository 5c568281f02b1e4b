/*
 * Shows second-level radio categories and marks one position, choose, by text color alone, with no
 * background. Each row's position is stored as its item view's tag and sent to the
 * MyOnClickListener on click. choose changes only through setChoose, which rebinds every row, so
 * the caller decides which row counts as selected.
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

public class Cate2Adapter extends RecyclerView.Adapter<Cate2Adapter.ViewHolder> {

    private Context context;
    private List<RadioStationCate2Bean> cateBeans;
    private MyOnClickListener onClickListener;
    /**
     * Defaults to 0, so the first row starts out highlighted.
     */
    private int choose=0;

    public Cate2Adapter(Context context, List<RadioStationCate2Bean> cateBeans, MyOnClickListener onClickListener) {
        this.context = context;
        this.cateBeans = cateBeans;
        this.onClickListener = onClickListener;
    }

    @Override
    public Cate2Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new Cate2Adapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_radio_cate2, parent, false));
    }

    public int getChoose() {
        return choose;
    }

    public void setChoose(int choose) {
        this.choose = choose;
        // Rebinding the whole list makes both the old and the new selected row redraw.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(Cate2Adapter.ViewHolder holder, int i) {
        holder.itemView.setTag(i);
        RadioStationCate2Bean cateBean = cateBeans.get(i);
        if (cateBean != null) {
            holder.tv_name.setText(TextUtils.isEmpty(cateBean.getName())?"":cateBean.getName());
        }
        // The selected row gets #FD4548 and every other row gets #ffffff, and both colors are set
        // each time so recycled holders lose a stale highlight.
        if (i==choose){
            holder.tv_name.setTextColor(Color.parseColor("#FD4548"));
        }else {
            holder.tv_name.setTextColor(Color.parseColor("#ffffff"));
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
            // Reads the position tag set in onBindViewHolder, so a reused holder reports its
            // current row.
            itemView.setOnClickListener(view -> onClickListener.onClickListener(view, (Integer) view.getTag()));
        }

    }
}
