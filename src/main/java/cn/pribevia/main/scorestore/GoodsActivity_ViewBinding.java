/*
 * Binds GoodsActivity's grid and refresh layout by id with ButterKnife's required lookups, which
 * throw if a view is missing, and nulls them on unbind. The one-argument constructor searches the
 * window's decor view.
 */
package cn.pribevia.main.scorestore;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity_ViewBinding;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class GoodsActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private GoodsActivity target;

  public GoodsActivity_ViewBinding(GoodsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GoodsActivity_ViewBinding(GoodsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rv_goods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rv_goods'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    GoodsActivity target = this.target;
    // The cleared target marks a finished unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_goods = null;
    target.refresh = null;

    super.unbind();
  }
}
