/*
 * Binds the activity's views and click handling: the constructor finds each required view by id,
 * casts it into the activity's fields and routes clicks on submit and get-code to onClick. The two
 * clickable views are kept so unbind can detach their listeners after clearing the activity's
 * fields.
 */
package cn.pribevia.main.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity_ViewBinding;

public class ForgetActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  /**
   * Set to null by unbind; a null value marks bindings as already released.
   */
  private ForgetActivity target;

  /**
   * Kept only so unbind can remove the submit listener.
   */
  private View btnSubmitView;

  private View tvGetCodeView;

  public ForgetActivity_ViewBinding(ForgetActivity target) {
    // Uses the window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetActivity_ViewBinding(final ForgetActivity target, View source) {
    // The base binding binds the title bar's views first.
    super(target, source);

    this.target = target;

    View view;
    // The description string names the field and method for the exception thrown when the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", TextView.class);
    btnSubmitView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tv_get_code' and method 'onClick'");
    target.tv_get_code = Utils.castView(view, R.id.tv_get_code, "field 'tv_get_code'", TextView.class);
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain fields without click handlers are looked up and cast in one step.
    target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
  }

  @Override
  public void unbind() {
    ForgetActivity target = this.target;
    // A second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_submit = null;
    target.tv_get_code = null;
    target.et_mobile = null;
    target.et_code = null;
    target.et_pwd = null;

    // Removing listeners drops the views' references to the activity.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;

    // The base binding is released last, after this class's own fields.
    super.unbind();
  }
}
