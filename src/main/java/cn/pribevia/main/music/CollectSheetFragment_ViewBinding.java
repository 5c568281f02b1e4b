/*
 * Connects CollectSheetFragment's refresh and rv_sheet fields to views found by id in the inflated
 * layout, and sets them back to null on unbind.
 */
package cn.pribevia.main.music;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribevia.R;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class CollectSheetFragment_ViewBinding implements Unbinder {
  private CollectSheetFragment target;

  public CollectSheetFragment_ViewBinding(CollectSheetFragment target, View source) {
    this.target = target;

    // Fails when no view with this id exists in source or it is not of the requested type.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", RefreshLayout.class);
    target.rv_sheet = Utils.findRequiredViewAsType(source, R.id.rv_sheet, "field 'rv_sheet'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CollectSheetFragment target = this.target;
    // A second unbind throws, because the first one already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
    target.rv_sheet = null;
  }
}
