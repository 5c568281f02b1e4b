/*
 * Looks up the six views of a store goods cell by id under the cell view: name, score, sales,
 * exchange button, stock and image. It nulls them again on unbind. unbind works once; a second
 * call throws IllegalStateException because target has been cleared.
 */
package cn.pribevia.main.scorestore;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribevia.R;

public class StoreGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StoreGoodsAdapter.ViewHolder target;

  @UiThread
  public StoreGoodsAdapter$ViewHolder_ViewBinding(StoreGoodsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the cell layout lacks the id or holds a view of
    // another type, so layout and holder fields must change together. StoreGoodsAdapter.ViewHolder
    // sets a click listener on tv_exchange right after binding, so that view in particular must be
    // present.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
    target.tv_sales = Utils.findRequiredViewAsType(source, R.id.tv_sales, "field 'tv_sales'", TextView.class);
    target.tv_exchange = Utils.findRequiredViewAsType(source, R.id.tv_exchange, "field 'tv_exchange'", TextView.class);
    target.tv_stock = Utils.findRequiredViewAsType(source, R.id.tv_stock, "field 'tv_stock'", TextView.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreGoodsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_score = null;
    target.tv_sales = null;
    target.tv_exchange = null;
    target.tv_stock = null;
    target.iv_img = null;
  }
}
