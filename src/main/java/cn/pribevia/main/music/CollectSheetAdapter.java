/*
 * Shows collected sheets as rows of cover image, name and song count, each built from one
 * CollectSheetBean. Each bound row stores its position as a tag. The holder's click listener is
 * set once, when the holder is created; it reads that tag and reports the view and position to the
 * listener given at construction.
 */
package cn.pribevia.main.music;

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
import cn.pribevia.main.music.bean.CollectSheetBean;
import cn.pribevia.utils.GlideUtils;

import java.util.List;

public class CollectSheetAdapter extends RecyclerView.Adapter<CollectSheetAdapter.ViewHolder> {

    private Context context;
    private List<CollectSheetBean> sheets;
    private MyOnClickListener onClickListener;

    public CollectSheetAdapter(Context context, List<CollectSheetBean> sheets, MyOnClickListener onClickListener) {
        this.context = context;
        this.sheets = sheets;
        this.onClickListener = onClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_collect_sheets, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Set on every bind because holders are reused and the click handler reads the position
        // from this tag.
        holder.itemView.setTag(position);
        final CollectSheetBean bean = sheets.get(position);
        if (bean != null) {
            GlideUtils.glideLoad(context, bean.getCover(), holder.iv_img, false);
            holder.tv_name.setText(TextUtils.isEmpty(bean.getName()) ? "" : bean.getName());
            // The count is the total string, or 0 when it is empty, followed by the music_unit
            // string; for example, a total of "12" becomes 12 followed by that unit.
            holder.tv_total.setText((TextUtils.isEmpty(bean.getTotal()) ? "0" : bean.getTotal())
                    + context.getResources().getString(R.string.music_unit));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created.
        return sheets == null ? 0 : sheets.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_img)
        ImageView iv_img;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_total)
        TextView tv_total;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(view -> {
                onClickListener.onClickListener(view, (int) view.getTag());
            });
        }
    }
}
