/*
 * Binds CommentActivity's refresh layout, both lists and the input field to views found by id
 * under a root view, after the base class binds its own views. The one-argument constructor uses
 * the window's decor view as the root. unbind nulls these fields and then calls the base unbind; a
 * second call throws IllegalStateException.
 */
package cn.pribevia.main.news;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity_ViewBinding;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class CommentActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private CommentActivity target;

  @UiThread
  public CommentActivity_ViewBinding(CommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentActivity_ViewBinding(CommentActivity target, View source) {
    super(target, source);

    this.target = target;

    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", RefreshLayout.class);
    target.rv_hot = Utils.findRequiredViewAsType(source, R.id.rv_hot, "field 'rv_hot'", RecyclerView.class);
    target.rv_comment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rv_comment'", RecyclerView.class);
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
  }

  @Override
  public void unbind() {
    CommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
    target.rv_hot = null;
    target.rv_comment = null;
    target.et_comment = null;

    super.unbind();
  }
}
