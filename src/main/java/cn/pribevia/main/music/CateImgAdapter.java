/*
 * Shows music categories as cover images, loading each bean's cover through GlideUtils. A play
 * icon appears only on the row whose position equals choose. Because choose is an int field, it
 * starts at 0, so the first row carries the icon until setChoose picks another index. Rows get no
 * click listener.
 */
package cn.pribevia.main.music;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pribevia.R;
import cn.pribevia.main.music.bean.MusicCateBean;
import cn.pribevia.utils.GlideUtils;

import java.util.List;

public class CateImgAdapter extends RecyclerView.Adapter<CateImgAdapter.ViewHolder> {

    private Context context;
    private List<MusicCateBean> cateBeans;

    private int choose;//选择下标

    public CateImgAdapter(Context context, List<MusicCateBean> cateBeans) {
        this.context = context;
        this.cateBeans = cateBeans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_music_cate_img, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.itemView.setTag(position);
        MusicCateBean bean = cateBeans.get(position);
        if (bean != null) {
            GlideUtils.glideLoad(context, bean.getCover(), holder.iv_img, false);
        }
        // The icon is hidden on every other row as well, since a recycled row may still show it
        // from a previous position.
        if (position == choose) {
            holder.iv_play.setVisibility(View.VISIBLE);
        } else {
            holder.iv_play.setVisibility(View.GONE);
        }
    }

    public int getChoose() {
        return choose;
    }

    public void setChoose(int choose) {
        this.choose = choose;
        // Redraws all rows so the icon moves from the old index to the new one.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return cateBeans == null ? 0 : cateBeans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_img)
        ImageView iv_img;
        @BindView(R.id.iv_play)
        ImageView iv_play;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
