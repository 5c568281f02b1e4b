/*
 * Shows music categories as a row of names, with one selected entry marked by a visible underline
 * image and a distinct text color. The selected index lives in choose, which starts at 0, so the
 * first entry is marked before any selection is made. setChoose stores a new index and redraws
 * every row. Each bound row stores its position as a tag, which the holder's click listener passes
 * to the listener given at construction.
 */
package cn.pribevia.main.music;

import android.content.Context;
import android.graphics.Color;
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
import cn.pribevia.main.music.bean.MusicCateBean;

import java.util.List;

public class CateAdapter extends RecyclerView.Adapter<CateAdapter.ViewHolder> {

    private Context context;
    private List<MusicCateBean> cateBeans;
    private MyOnClickListener onClickListener;
    private int choose = 0;//选择

    public CateAdapter(Context context, List<MusicCateBean> cateBeans, MyOnClickListener onClickListener) {
        this.context = context;
        this.cateBeans = cateBeans;
        this.onClickListener = onClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_music_cate, parent, false);
        return new ViewHolder(view);
    }

    public int getChoose() {
        return choose;
    }

    /**
     * notifyDataSetChanged rebinds all rows, so the old and new selections both repaint; for
     * example, moving from 0 to 3 clears row 0's underline and shows row 3's.
     */
    public void setChoose(int choose) {
        this.choose = choose;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.itemView.setTag(position);
        MusicCateBean bean = cateBeans.get(position);
        if (bean != null) {
            holder.tv_name.setText(TextUtils.isEmpty(bean.getName()) ? "" : bean.getName());
        }

        // Both branches set visibility and color, because a recycled row may still carry the
        // previous row's marking.
        if (position == choose) {
            holder.iv_line.setVisibility(View.VISIBLE);
            holder.tv_name.setTextColor(Color.parseColor("#FE4245"));
        } else {
            holder.iv_line.setVisibility(View.GONE);
            holder.tv_name.setTextColor(Color.parseColor("#666666"));
        }
    }

    @Override
    public int getItemCount() {
        return cateBeans == null ? 0 : cateBeans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_line)
        ImageView iv_line;
        @BindView(R.id.tv_name)
        TextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(view -> {
                onClickListener.onClickListener(view, (int) view.getTag());
            });
        }
    }
}
