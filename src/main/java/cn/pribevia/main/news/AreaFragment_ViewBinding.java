/*
 * Butter Knife view binding for AreaFragment: it finds the four annotated views by id under the
 * given root and stores them in the fragment's fields, then clears them on unbind. It implements
 * Unbinder directly and has no parent binding.
 */
package cn.pribevia.main.news;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribevia.R;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class AreaFragment_ViewBinding implements Unbinder {
  private AreaFragment target;

  @UiThread
  public AreaFragment_ViewBinding(AreaFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", RefreshLayout.class);
    target.rv_news = Utils.findRequiredViewAsType(source, R.id.rv_news, "field 'rv_news'", RecyclerView.class);
    target.layout_area = Utils.findRequiredViewAsType(source, R.id.layout_area, "field 'layout_area'", LinearLayout.class);
    target.tv_choose_area = Utils.findRequiredViewAsType(source, R.id.tv_choose_area, "field 'tv_choose_area'", TextView.class);
  }

  @Override
  public void unbind() {
    AreaFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
    target.rv_news = null;
    target.layout_area = null;
    target.tv_choose_area = null;
  }
}
