/*
 * Binds the sixteen view fields of OrderDetailsActivity by id and releases them in unbind. The
 * base binding runs first in the constructor, then each field lookup; a missing id or a view of
 * another type stops binding with an error naming the field. unbind reverses this order: it drops
 * its own target, nulls all sixteen fields and then calls the base unbind.
 */
package cn.pribevia.main.scorestore;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity_ViewBinding;

public class OrderDetailsActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private OrderDetailsActivity target;

    /**
     * The one-argument form searches the whole window's decor view.
     */
    public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup casts to the type of the matching @BindView field in the activity.
        target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
        target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
        target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
        target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
        target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
        target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
        target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
        target.tv_order_no = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tv_order_no'", TextView.class);
        target.tv_pay_time = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tv_pay_time'", TextView.class);
        target.tv_company = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tv_company'", TextView.class);
        // These two rows are fetched as LinearLayout, so the layout must declare them as
        // LinearLayout or a subclass.
        target.layout_company = Utils.findRequiredViewAsType(source, R.id.layout_company, "field 'layout_company'", LinearLayout.class);
        target.layout_company_no = Utils.findRequiredViewAsType(source, R.id.layout_company_no, "field 'layout_company_no'", LinearLayout.class);
        target.tv_company_no = Utils.findRequiredViewAsType(source, R.id.tv_company_no, "field 'tv_company_no'", TextView.class);
        target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    }

    @Override
    public void unbind() {
        OrderDetailsActivity target = this.target;
        // target is nulled before the fields, so a second unbind throws rather than clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_status = null;
        target.tv_name = null;
        target.tv_mobile = null;
        target.tv_address = null;
        target.iv_img = null;
        target.tv_goods_name = null;
        target.tv_score = null;
        target.tv_num = null;
        target.tv_total = null;
        target.tv_order_no = null;
        target.tv_pay_time = null;
        target.tv_company = null;
        target.layout_company = null;
        target.layout_company_no = null;
        target.tv_company_no = null;
        target.tv_confirm = null;

        // The base class releases its own bindings last, after this class's fields.
        super.unbind();
    }
}
