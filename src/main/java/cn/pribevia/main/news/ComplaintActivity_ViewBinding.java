/*
 * Binds ComplaintActivity's type list, text field and submit button to views found by id under a
 * root view, after the base class binds its own. The one-argument constructor uses the window's
 * decor view as the root. unbind clears these fields and then the base ones; a second call throws
 * IllegalStateException.
 */
package cn.pribevia.main.news;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity_ViewBinding;

public class ComplaintActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private ComplaintActivity target;

  @UiThread
  public ComplaintActivity_ViewBinding(ComplaintActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComplaintActivity_ViewBinding(ComplaintActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rv_cause = Utils.findRequiredViewAsType(source, R.id.rv_cause, "field 'rv_cause'", RecyclerView.class);
    target.et_cause = Utils.findRequiredViewAsType(source, R.id.et_cause, "field 'et_cause'", EditText.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
  }

  @Override
  public void unbind() {
    ComplaintActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_cause = null;
    target.et_cause = null;
    target.tv_submit = null;

    super.unbind();
  }
}
