/*
 * Binds the views of CreateOrderActivity's layout to its package-private fields by id and releases
 * them again. The one-argument constructor searches the window's decor view, so the content view
 * must already be set, while the two-argument one takes any root view. Each lookup uses
 * ButterKnife's required lookup, which throws when an id is missing or the view has another type.
 * The superclass binds and releases the base title screen's views.
 */
package cn.pribevia.main.scorestore;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity_ViewBinding;

public class CreateOrderActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  /**
   * Cleared by unbind, so null means the bindings were already released.
   */
  private CreateOrderActivity target;

  public CreateOrderActivity_ViewBinding(CreateOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreateOrderActivity_ViewBinding(CreateOrderActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_address_hint = Utils.findRequiredViewAsType(source, R.id.tv_address_hint, "field 'tv_address_hint'", TextView.class);
    target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_total_score = Utils.findRequiredViewAsType(source, R.id.tv_total_score, "field 'tv_total_score'", TextView.class);
  }

  @Override
  public void unbind() {
    CreateOrderActivity target = this.target;
    // A second unbind call throws rather than running the release again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_mobile = null;
    target.tv_address = null;
    target.tv_address_hint = null;
    target.tv_goods_name = null;
    target.tv_score = null;
    target.iv_img = null;
    target.tv_num = null;
    target.tv_total_score = null;

    // The base bindings are released after this class's own fields.
    super.unbind();
  }
}
