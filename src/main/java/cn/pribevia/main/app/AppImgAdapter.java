/*
 * Shows a list of image URLs, one image per row loaded with GlideUtils, and reports a tap with the
 * row's position to the listener given at construction.
 */
package cn.pribevia.main.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pribevia.R;
import cn.pribevia.impl.MyOnClickListener;
import cn.pribevia.utils.GlideUtils;

import java.util.List;

public class AppImgAdapter extends RecyclerView.Adapter<AppImgAdapter.ViewHolder> {
    private List<String> imgs;
    private Context context;
    private MyOnClickListener onClickListener;

    public AppImgAdapter(Context context, List<String> imgs, MyOnClickListener onClickListener) {
        this.context = context;
        this.imgs = imgs;
        this.onClickListener = onClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_app_img, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The position is stored as the item view's tag at bind time; the click listener reads it
        // back, so it reports the position from the last bind.
        holder.itemView.setTag(position);
        GlideUtils.glideLoad(context, imgs.get(position), holder.iv_img, false);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return imgs == null ? 0 : imgs.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_img)
        ImageView iv_img;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Set once per holder in the constructor; the cast expects the Integer tag set in
            // onBindViewHolder.
            itemView.setOnClickListener(view -> onClickListener.onClickListener(view, (int) view.getTag()));
        }
    }
}
