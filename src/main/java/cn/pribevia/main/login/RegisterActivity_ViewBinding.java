/*
 * Wires the register screen's views into RegisterActivity fields and sends four click targets to
 * its onClick. The constructor looks up each required view under the given root and keeps the four
 * clickable views here. It then attaches debounced listeners to them. unbind reverses this: it
 * nulls the activity's fields, detaches the listeners and then lets the base binding clear its own
 * part. The binding is meant to be built once and unbound once.
 */
package cn.pribevia.main.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity_ViewBinding;

public class RegisterActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  /**
   * Non-null from construction until unbind, which uses it to detect a second call.
   */
  private RegisterActivity target;

  /**
   * These four views are kept so unbind can detach their listeners; layoutChooseView has no
   * matching field on the activity.
   */
  private View btnSubmitView;
  private View getCodeView;
  private View agreementView;
  private View layoutChooseView;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the search root, so every id must be in the activity's view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    // The base binding runs first and binds the title bar views before these.
    super(target, source);

    this.target = target;

    target.iv_choose = Utils.findRequiredViewAsType(source, R.id.iv_choose, "field 'iv_choose'", ImageView.class);
    View view;
    // Fetched as a plain View first so the same reference can be cast into the field and also
    // receive the click listener.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", TextView.class);
    btnSubmitView = view;
    // Debounced listeners suppress a rapid repeat click, so a quick double tap on submit reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tv_get_code' and method 'onClick'");
    target.tv_get_code = Utils.castView(view, R.id.tv_get_code, "field 'tv_get_code'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tv_agreement' and method 'onClick'");
    target.tv_agreement = Utils.castView(view, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound only for its click; the activity gets no field for this view.
    view = Utils.findRequiredView(source, R.id.layout_choose, "method 'onClick'");
    layoutChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_choose = null;
    target.btn_submit = null;
    target.tv_get_code = null;
    target.et_mobile = null;
    target.et_code = null;
    target.tv_agreement = null;

    // Detaching the listeners drops the anonymous listeners' references to the activity.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    layoutChooseView.setOnClickListener(null);
    layoutChooseView = null;

    // Base fields are cleared last, after this subclass's.
    super.unbind();
  }
}
