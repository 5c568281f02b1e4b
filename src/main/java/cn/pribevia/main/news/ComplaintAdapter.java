/*
 * Shows complaint types as a single-choice list. Each row displays the type's content and a
 * selected or plain check icon, depending on whether its position equals choose. A row click
 * passes the position stored in the row's tag to the owner's listener, which is expected to call
 * setChoose. choose starts at 0, so the first row appears selected.
 */
package cn.pribevia.main.news;

import android.content.Context;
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

import java.util.List;

public class ComplaintAdapter extends RecyclerView.Adapter<ComplaintAdapter.ViewHolder> {
    private Context context;
    private List<ReportType> causes;
    private MyOnClickListener onClickListener;
    /**
     * Index of the selected row. Nothing here checks it against the list size.
     */
    private int choose;

    public ComplaintAdapter(Context context, List<ReportType> causes, MyOnClickListener onClickListener) {
        this.context = context;
        this.causes = causes;
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public ComplaintAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_complaint_cause, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ComplaintAdapter.ViewHolder holder, int position) {
        // The tag is reset on every bind because a recycled row can show a different position; the
        // click handler reads it.
        holder.itemView.setTag(position);

        holder.tv_cause.setText(""+causes.get(position).content);

        if (position==choose){
            holder.iv_choose.setImageResource(R.mipmap.icon_choose_sel);
        }else {
            holder.iv_choose.setImageResource(R.mipmap.icon_choose);
        }
    }

    public int getChoose() {
        return choose;
    }

    /**
     * Redraws every row so the old selection loses its icon as well as the new one gaining it.
     */
    public void setChoose(int choose) {
        this.choose = choose;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return null == causes ? 0 : causes.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_choose)
        ImageView iv_choose;
        @BindView(R.id.tv_cause)
        TextView tv_cause;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The listener is attached once per holder. It reads the tag at click time, so it
            // reports the row's current position.
            itemView.setOnClickListener(view -> onClickListener.onClickListener(view, (Integer) view.getTag()));
        }
    }
}
