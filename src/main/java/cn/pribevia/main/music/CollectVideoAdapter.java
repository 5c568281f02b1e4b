/*
 * Shows collected videos in a RecyclerView, one row each with name, singer line, cover image and a
 * collect icon whose image follows the item's collection flag. The list is held by reference, so
 * rows reflect whatever the owner puts in it once it calls a notify method. Each bind writes the
 * row position into the tags of the row view and the collect icon. On a click, the holder reads
 * that tag back and passes it to one of the two listeners given at construction.
 */
package cn.pribevia.main.music;

import android.content.Context;
import android.text.TextUtils;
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
import cn.pribevia.main.music.bean.CollectVideoBean;
import cn.pribevia.utils.GlideUtils;

import java.util.List;

public class CollectVideoAdapter extends RecyclerView.Adapter<CollectVideoAdapter.ViewHolder> {
    private Context context;
    private List<CollectVideoBean> videoBeans;
    /**
     * onClickListener handles taps on the whole row and collectOnClickListener handles taps on the
     * collect icon; both get the position read from the tapped view's tag.
     */
    private MyOnClickListener onClickListener,collectOnClickListener;

    public CollectVideoAdapter(Context context, List<CollectVideoBean> videoBeans, MyOnClickListener onClickListener, MyOnClickListener collectOnClickListener) {
        this.context = context;
        this.videoBeans = videoBeans;
        this.onClickListener = onClickListener;
        this.collectOnClickListener = collectOnClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_collect_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Tags are rewritten on every bind because holders are recycled across positions, and the
        // click lambdas read the position only from these tags.
        holder.itemView.setTag(position);
        holder.iv_collect.setTag(position);

        CollectVideoBean videoBean = videoBeans.get(position);
        // A null entry sets no text, image or icon.
        if (videoBean!=null){
            holder.tv_name.setText(TextUtils.isEmpty(videoBean.getName())?"":videoBean.getName());

            String singer = TextUtils.isEmpty(videoBean.getSinger())?"":videoBean.getSinger();
            // The fixed suffix is always appended, so an empty singer still shows " · 专辑名称".
            singer+=" · 专辑名称";
            holder.tv_singer.setText(singer);

            GlideUtils.glideLoad(context,videoBean.getCover(),holder.iv_img,false);

            // A missing flag counts as "0"; only the exact string "1" shows the selected icon, and
            // any other value shows the plain one.
            String is_collection = TextUtils.isEmpty(videoBean.getIs_collection()) ? "0" : videoBean.getIs_collection();
            if (is_collection.equals("1")){ //收藏
                holder.iv_collect.setImageResource(R.mipmap.icon_music_like_sel);
            }else { //未收藏
                holder.iv_collect.setImageResource(R.mipmap.icon_music_like);
            }
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return videoBeans==null ? 0 : videoBeans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_singer)
        TextView tv_singer;
        @BindView(R.id.iv_img)
        ImageView iv_img;
        @BindView(R.id.iv_collect)
        ImageView iv_collect;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this,v);

            // The listener fields are read at click time, and the Integer cast relies on the tag
            // set in onBindViewHolder.
            v.setOnClickListener(v1 -> onClickListener.onClickListener(v1, (Integer) v1.getTag()));
            iv_collect.setOnClickListener(v1 -> collectOnClickListener.onClickListener(v1, (Integer) v1.getTag()));
        }
    }
}
