/*
 * Binds the rv_news RecyclerView of a DjActivity after the base class bindings, and clears it
 * again on unbind. The one-argument constructor searches the activity window's decor view. Because
 * target is cleared before the field, a second unbind finds null and throws.
 */
package cn.pribevia.main.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity_ViewBinding;

public class DjActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private DjActivity target;

  public DjActivity_ViewBinding(DjActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DjActivity_ViewBinding(DjActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rv_news = Utils.findRequiredViewAsType(source, R.id.rv_news, "field 'rv_news'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DjActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_news = null;

    super.unbind();
  }
}
