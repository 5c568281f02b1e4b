/*
 * Shows a list of AppBean items in a RecyclerView, each row filled with the item's image, title
 * and description. On every bind the row view is tagged with its position, and the holder's click
 * handler passes that position to the caller's listener. iv_right is shown only on the last row.
 */
package cn.pribevia.main.news;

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
import cn.pribevia.main.home.AppBean;
import cn.pribevia.utils.GlideUtils;

import java.util.List;

public class RecommendAppAdapter extends RecyclerView.Adapter<RecommendAppAdapter.ViewHolder> {

    private Context context;
    private List<AppBean> appBeans;
    private MyOnClickListener onClickListener;

    public RecommendAppAdapter(Context context, List<AppBean> appBeans, MyOnClickListener onClickListener) {
        this.context = context;
        this.appBeans = appBeans;
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public RecommendAppAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_recommend_app, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull RecommendAppAdapter.ViewHolder holder, int position) {
        holder.itemView.setTag(position);
        // Visibility is set in both branches because rows are recycled, and a holder bound earlier
        // as the last row may now hold another position. With 5 items, only position 4 (5 - 1)
        // shows iv_right.
        if(position == getItemCount()-1){
            holder.iv_right.setVisibility(View.VISIBLE);
        }else{
            holder.iv_right.setVisibility(View.GONE);
        }
        // The visibility is set before the null check, so even a null item's row gets the correct
        // iv_right state.
        AppBean appBean = appBeans.get(position);
        if(appBean != null) {
            GlideUtils.glideLoad(context, appBean.image, holder.iv_img, true);
            holder.tv_name.setText(TextUtils.isEmpty(appBean.title) ? "" : appBean.title);
            holder.tv_intro.setText(TextUtils.isEmpty(appBean.description) ? "" : appBean.description);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of a NullPointerException.
        return appBeans == null ? 0 : appBeans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_right) ImageView iv_right;
        @BindView(R.id.iv_img) ImageView iv_img;
        @BindView(R.id.tv_name) TextView tv_name;
        @BindView(R.id.tv_intro) TextView tv_intro;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Reads back the Integer position that onBindViewHolder stored on the row view.
            itemView.setOnClickListener(v -> {
                onClickListener.onClickListener(v, (Integer) v.getTag());
            });
        }
    }
}
