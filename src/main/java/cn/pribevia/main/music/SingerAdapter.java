/*
 * Renders each singer in a list as an item_singer row showing avatar, name and audio count, and
 * reports row taps to a listener along with the row position. The list is held by reference, so
 * changes the owner makes in place appear once it notifies the adapter. The position is stored as
 * a tag on the row container at bind time and read by a listener installed once per holder, so a
 * recycled row reports its current position.
 */
package cn.pribevia.main.music;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pribevia.R;
import cn.pribevia.impl.MyOnClickListener;
import cn.pribevia.main.music.bean.SingerBean;
import cn.pribevia.utils.GlideUtils;

import java.util.List;

public class SingerAdapter extends RecyclerView.Adapter<SingerAdapter.ViewHolder> {
    private Context context;
    /**
     * Shared with the caller, not copied; getItemCount and onBindViewHolder read it live.
     */
    private List<SingerBean> singerBeans;
    private MyOnClickListener onClickListener;

    public SingerAdapter(Context context, List<SingerBean> singerBeans, MyOnClickListener onClickListener) {
        this.context = context;
        this.singerBeans = singerBeans;
        this.onClickListener = onClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_singer, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Set on every bind because holders are reused for different positions.
        holder.layout_singer.setTag(position);
        SingerBean singerBean = singerBeans.get(position);
        // A null entry skips binding, leaving the views as the holder last had them.
        if (singerBean != null) {
            holder.tv_name.setText(TextUtils.isEmpty(singerBean.getName()) ? "" : singerBean.getName());
            // For example, an audio count of "12" shows "12" followed by the music_unit string,
            // and an empty or null count shows "0" followed by the unit.
            holder.tv_total.setText((TextUtils.isEmpty(singerBean.getAudioNum()) ? "0" : singerBean.getAudioNum()) + context.getResources().getString(R.string.music_unit));
            GlideUtils.glideLoad(context, singerBean.getAvatar(), holder.iv_head, false);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return singerBeans == null ? 0 : singerBeans.size();
    }

    /**
     * Non-static, so its click listener can reach the adapter's onClickListener.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_head)
        ImageView iv_head;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_total)
        TextView tv_total;
        @BindView(R.id.layout_singer)
        LinearLayout layout_singer;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Installed once per holder; the position comes from the tag at click time, not from
            // when the holder was created.
            layout_singer.setOnClickListener(view -> onClickListener.onClickListener(view, (Integer) view.getTag()));
        }
    }
}
