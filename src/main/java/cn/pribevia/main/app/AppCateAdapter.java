/*
 * Fills category cells with an icon and title from a shared AppCate list, and reports each tap
 * with the cell's position to the given listener.
 */
package cn.pribevia.main.app;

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
import cn.pribevia.utils.GlideUtils;

import java.util.List;

public class AppCateAdapter extends RecyclerView.Adapter<AppCateAdapter.ViewHolder> {
    private Context context;
    private List<AppCate> cates;
    private MyOnClickListener onClickListener;

    public AppCateAdapter(Context context, List<AppCate> cates, MyOnClickListener onClickListener) {
        this.context = context;
        this.cates = cates;
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public AppCateAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_app_cate, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position tag is rewritten on each bind for recycled holders and is read by the click
        // listener in ViewHolder.
        holder.itemView.setTag(position);
        AppCate cate = cates.get(position);
        // A null entry keeps the recycled cell's old content, and an empty title shows as blank.
        if (cate != null) {
            GlideUtils.glideLoad(context, cate.image, holder.iv_img,false);
            holder.tv_cate_name.setText(TextUtils.isEmpty(cate.title) ? "" : cate.title);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return this.cates == null ? 0 : cates.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_img)
        ImageView iv_img;
        @BindView(R.id.tv_cate_name)
        TextView tv_cate_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Set once per holder. The position comes from the tag, not from this constructor.
            itemView.setOnClickListener(view -> onClickListener.onClickListener(view, (int) view.getTag()));
        }
    }
}
