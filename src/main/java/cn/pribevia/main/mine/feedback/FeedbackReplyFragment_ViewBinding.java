/*
 * Connects FeedbackReplyFragment to its refresh layout and list view by id, cast to their expected
 * types, and clears both fields again on unbind; a second unbind throws because the target is
 * already cleared.
 */
package cn.pribevia.main.mine.feedback;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribevia.R;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class FeedbackReplyFragment_ViewBinding implements Unbinder {
  private FeedbackReplyFragment target;

  @UiThread
  public FeedbackReplyFragment_ViewBinding(FeedbackReplyFragment target, View source) {
    this.target = target;

    // A view missing from the layout fails here, at bind time.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", RefreshLayout.class);
    target.rv_reply = Utils.findRequiredViewAsType(source, R.id.rv_reply, "field 'rv_reply'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FeedbackReplyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
    target.rv_reply = null;
  }
}
