/*
 * Connects EditAddressActivity's seven annotated view fields to their views, and clears them
 * again. The one-argument constructor uses the window's decor view as the root. The two-argument
 * one passes that root to the parent binding, then looks up each id under it with
 * findRequiredViewAsType, which also checks the expected widget class. unbind sets every field to
 * null and then delegates to the parent.
 */
package cn.pribevia.main.mine.address;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity_ViewBinding;

public class EditAddressActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private EditAddressActivity target;

  public EditAddressActivity_ViewBinding(EditAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditAddressActivity_ViewBinding(EditAddressActivity target, View source) {
    super(target, source);

    this.target = target;

    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
    target.iv_default = Utils.findRequiredViewAsType(source, R.id.iv_default, "field 'iv_default'", ImageView.class);
    target.layout_edit = Utils.findRequiredViewAsType(source, R.id.layout_edit, "field 'layout_edit'", LinearLayout.class);
    target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
  }

  @Override
  public void unbind() {
    EditAddressActivity target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_name = null;
    target.et_mobile = null;
    target.tv_city = null;
    target.et_address = null;
    target.iv_default = null;
    target.layout_edit = null;
    target.tv_save = null;

    super.unbind();
  }
}
