/*
 * Shows banner images in a RecyclerView, one image row per BannerBean, loading each bean's URL
 * through GlideUtils. Each bound row records its adapter position as a view tag. The holder's
 * click listener reads that tag back and passes the view and position to the MyOnClickListener
 * given at construction.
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
import cn.pribevia.impl.MyOnClickListener;
import cn.pribevia.main.music.bean.BannerBean;
import cn.pribevia.utils.GlideUtils;

import java.util.List;

public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.ViewHolder> {

    private Context context;
    private List<BannerBean> bannerBeans;
    private MyOnClickListener myOnClickListener;

    public BannerAdapter(Context context, List<BannerBean> bannerBeans, MyOnClickListener myOnClickListener) {
        this.context = context;
        this.bannerBeans = bannerBeans;
        this.myOnClickListener = myOnClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.banner_music, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The click handler in ViewHolder reads this tag, so it must be set on every bind,
        // including binds of recycled rows.
        holder.itemView.setTag(position);
        final BannerBean bean = bannerBeans.get(position);
        if (bean != null) {
            GlideUtils.glideLoad(context, bean.getUrl(), holder.iv_img, false);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created.
        return bannerBeans == null ? 0 : bannerBeans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_img)
        ImageView iv_img;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(view -> {
                // The tag holds the position boxed as an Integer, so this cast turns it back into
                // the position set during binding.
                myOnClickListener.onClickListener(view, (Integer) view.getTag());
            });
        }
    }
}
