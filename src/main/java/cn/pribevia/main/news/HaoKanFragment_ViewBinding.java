/*
 * Fills HaoKanFragment's refresh layout and news RecyclerView fields from its inflated view and
 * clears them again on unbind.
 */
package cn.pribevia.main.news;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribevia.R;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class HaoKanFragment_ViewBinding implements Unbinder {
  private HaoKanFragment target;

  public HaoKanFragment_ViewBinding(HaoKanFragment target, View source) {
    this.target = target;

    // Each id is looked up under source and cast to the field's type; the quoted label names the
    // field if the view is missing or of the wrong type.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", RefreshLayout.class);
    target.rv_news = Utils.findRequiredViewAsType(source, R.id.rv_news, "field 'rv_news'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HaoKanFragment target = this.target;
    // unbind works once: target is set to null first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
    target.rv_news = null;
  }
}
