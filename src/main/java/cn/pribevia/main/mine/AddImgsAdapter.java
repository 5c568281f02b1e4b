/*
 * Lists picked image paths in a RecyclerView, followed by one trailing "add" slot while more
 * images may be added. size caps the number of images. At 0 there is no cap and the add slot is
 * always shown; otherwise the slot disappears once the list holds size or more paths. Each bind
 * tags the row, the delete button and the add area with the position. The holder's listeners read
 * that tag back and pass it to the image, delete or add callback.
 */
package cn.pribevia.main.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pribevia.R;
import cn.pribevia.impl.MyOnClickListener;
import cn.pribevia.utils.GlideUtils;

import java.util.List;

public class AddImgsAdapter extends RecyclerView.Adapter<AddImgsAdapter.ViewHolder> {
    /**
     * The caller's own list is stored, not a copy, so changes the caller makes to it appear once
     * the adapter is notified.
     */
    private List<String> imgs;
    private Context context;
    private MyOnClickListener imgOnClickListener, addOnClickListener, delOnClickListener;
    /**
     * Upper bound on images; 0, which the second constructor leaves in place, means unlimited.
     */
    private int size;

    public AddImgsAdapter(Context context, int size, List<String> imgs, MyOnClickListener imgOnClickListener,
                          MyOnClickListener addOnClickListener, MyOnClickListener delOnClickListener) {
        this.context = context;
        this.size = size;
        this.imgs = imgs;
        this.imgOnClickListener = imgOnClickListener;
        this.addOnClickListener = addOnClickListener;
        this.delOnClickListener = delOnClickListener;
    }

    /**
     * Leaves size at 0, so the add slot is never hidden.
     */
    public AddImgsAdapter(Context context, List<String> imgs, MyOnClickListener imgOnClickListener,
                          MyOnClickListener addOnClickListener, MyOnClickListener delOnClickListener) {
        this.context = context;
        this.imgs = imgs;
        this.imgOnClickListener = imgOnClickListener;
        this.addOnClickListener = addOnClickListener;
        this.delOnClickListener = delOnClickListener;
    }

    @NonNull
    @Override
    public AddImgsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AddImgsAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_add_img, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AddImgsAdapter.ViewHolder holder, int position) {
        // Tags are reset on every bind because holders are recycled to other positions.
        holder.itemView.setTag(position);
        holder.iv_del.setTag(position);
        holder.layout_add.setTag(position);

        holder.tv_add_img.setText(context.getResources().getString(R.string.feedback_add_img));

        // Example, size 0 with 2 paths: the count is 3, positions 0 and 1 show images with delete
        // buttons, and position 2 shows only the add area.
        if (size == 0) {
            if (position < getItemCount() - 1) {
                GlideUtils.glideLoad(context, imgs.get(position), holder.iv_img, false);
                holder.iv_img.setVisibility(View.VISIBLE);
                holder.iv_del.setVisibility(View.VISIBLE);
                holder.layout_add.setVisibility(View.GONE);
            } else {
                holder.iv_img.setVisibility(View.GONE);
                holder.iv_del.setVisibility(View.GONE);
                holder.layout_add.setVisibility(View.VISIBLE);
            }
        } else {
            // Example, size 3 with 3 paths: the count is 3, every position is an image, and there
            // is no add slot.
            if (imgs.size() >= size) {
                GlideUtils.glideLoad(context, imgs.get(position), holder.iv_img, false);
                holder.iv_img.setVisibility(View.VISIBLE);
                holder.iv_del.setVisibility(View.VISIBLE);
                holder.layout_add.setVisibility(View.GONE);
            } else {
                // Example, size 3 with 2 paths: the count is 3 and the last position, 2, is the
                // add slot.
                if (position < getItemCount() - 1) {
                    GlideUtils.glideLoad(context, imgs.get(position), holder.iv_img, false);
                    holder.iv_img.setVisibility(View.VISIBLE);
                    holder.iv_del.setVisibility(View.VISIBLE);
                    holder.layout_add.setVisibility(View.GONE);
                } else {
                    holder.iv_img.setVisibility(View.GONE);
                    holder.iv_del.setVisibility(View.GONE);
                    holder.layout_add.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        if (size == 0) {
            return imgs.size() + 1;
        } else {
            if (imgs.size() >= size) {//达到最多添加数量 不在显示添加布局
                return imgs.size();
            } else {
                return imgs.size() + 1;
            }
        }
    }

    /**
     * An inner, non-static class so its listeners can reach the adapter's three callbacks.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.layout_content)
        RelativeLayout layout_content;
        @BindView(R.id.layout_add)
        LinearLayout layout_add;
        @BindView(R.id.iv_img)
        ImageView iv_img;
        @BindView(R.id.iv_del)
        ImageView iv_del;
        @BindView(R.id.tv_add_img)
        TextView tv_add_img;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Listeners are set once per holder and read the position from the tag at click time,
            // so they follow whatever position was last bound.
            itemView.setOnClickListener(v -> imgOnClickListener.onClickListener(v, (Integer) v.getTag()));
            iv_del.setOnClickListener(v -> delOnClickListener.onClickListener(v, (int) v.getTag()));
            layout_add.setOnClickListener(v -> addOnClickListener.onClickListener(v, (int) v.getTag()));
        }
    }
}
