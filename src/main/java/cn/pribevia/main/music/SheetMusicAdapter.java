/*
 * Lists MusicSingBean songs as numbered rows showing name and singer. Each bind stores the
 * position as the row's tag. The click listener, set once per ViewHolder, reads the tag back and
 * passes the clicked position to the caller's MyOnClickListener.
 */
package cn.pribevia.main.music;

import android.content.Context;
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
import cn.pribevia.main.music.bean.MusicSingBean;

import java.util.List;

public class SheetMusicAdapter extends RecyclerView.Adapter<SheetMusicAdapter.ViewHolder> {

    private Context context;
    private List<MusicSingBean> singBeans;
    private MyOnClickListener onClickListener;

    public SheetMusicAdapter(Context context, List<MusicSingBean> singBeans, MyOnClickListener onClickListener) {
        this.context = context;
        this.singBeans = singBeans;
        this.onClickListener = onClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_sheet_info_music, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewholder, int position) {
        // The tag is rewritten on every bind because holders are recycled and the click handler
        // reads the position from here.
        viewholder.itemView.setTag(position);
        MusicSingBean singBean = singBeans.get(position);
        // Numbers are 1-based, so position 0 shows "1". The number is set even when the item is
        // null.
        viewholder.tv_pos.setText((position + 1) + "");
        if (singBean != null) {
            viewholder.tv_name.setText(TextUtils.isEmpty(singBean.getName()) ? "" : singBean.getName());
            // The fixed suffix is always appended, so an empty singer still shows the separator
            // and the label.
            viewholder.tv_singer.setText(((TextUtils.isEmpty(singBean.getSinger()) ? "" : singBean.getSinger()) + " · 专辑名称"));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return singBeans == null ? 0 : singBeans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_singer)
        TextView tv_singer;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_pos)
        TextView tv_pos;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(v -> {
                onClickListener.onClickListener(v, (Integer) v.getTag());
            });
        }
    }
}
