/*
 * Binds the address RecyclerView into the activity after the base title bindings. When no source
 * view is given, it looks the view up under the window's decor view.
 */
package cn.pribevia.main.mine.address;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity_ViewBinding;

public class AddressManageActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private AddressManageActivity target;

  public AddressManageActivity_ViewBinding(AddressManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddressManageActivity_ViewBinding(AddressManageActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rv_address = Utils.findRequiredViewAsType(source, R.id.rv_address, "field 'rv_address'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AddressManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_address = null;

    // This field is cleared before the parent's unbind runs, and a repeated unbind throws.
    super.unbind();
  }
}
