/*
 * Fills the six view fields of an OrderAdapter row holder by id from the row's root view and nulls
 * them on unbind. Each lookup is required, so a row layout missing one of the ids, or holding a
 * view of another type, fails at bind time with an error naming the field.
 */
package cn.pribevia.main.scorestore;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribevia.R;

public class OrderAdapter$ViewHolder_ViewBinding implements Unbinder {
    private OrderAdapter.ViewHolder target;

    /**
     * Reached through ButterKnife.bind in the holder's constructor, with the inflated row as
     * source.
     */
    public OrderAdapter$ViewHolder_ViewBinding(OrderAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
        target.tv_order_no = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tv_order_no'", TextView.class);
        target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
        target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
        target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
        target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    }

    @Override
    public void unbind() {
        OrderAdapter.ViewHolder target = this.target;
        // There is no superclass binding to release here; a second unbind throws because target
        // was already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_status = null;
        target.tv_order_no = null;
        target.tv_score = null;
        target.tv_goods_name = null;
        target.tv_num = null;
        target.iv_img = null;
    }
}
