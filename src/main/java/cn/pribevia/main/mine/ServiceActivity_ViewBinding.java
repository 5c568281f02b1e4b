/*
 * Connects ServiceActivity's fifteen TextView fields to the views of its layout and clears them on
 * unbind. Construction binds the base title fields through BaseTitleActivity_ViewBinding first,
 * then looks up each id under the given root. unbind reverses this, clearing this class's fields
 * before calling the base unbind.
 */
package cn.pribevia.main.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity_ViewBinding;

public class ServiceActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  /**
   * Set only from construction until unbind; a null value afterwards marks the binding as
   * released.
   */
  private ServiceActivity target;

  /**
   * Roots the lookups at the decor view, which covers the activity's whole window.
   */
  public ServiceActivity_ViewBinding(ServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: if an id is missing from the layout or is not a TextView,
   * findRequiredViewAsType throws with the quoted field name in its message, so the layout must
   * hold all fifteen ids.
   */
  public ServiceActivity_ViewBinding(ServiceActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tv_company_address_title = Utils.findRequiredViewAsType(source, R.id.tv_company_address_title, "field 'tv_company_address_title'", TextView.class);
    target.tv_company_address = Utils.findRequiredViewAsType(source, R.id.tv_company_address, "field 'tv_company_address'", TextView.class);
    target.tv_company_website_title = Utils.findRequiredViewAsType(source, R.id.tv_company_website_title, "field 'tv_company_website_title'", TextView.class);
    target.tv_company_website = Utils.findRequiredViewAsType(source, R.id.tv_company_website, "field 'tv_company_website'", TextView.class);
    target.tv_company_weibo_title = Utils.findRequiredViewAsType(source, R.id.tv_company_weibo_title, "field 'tv_company_weibo_title'", TextView.class);
    target.tv_company_weibo = Utils.findRequiredViewAsType(source, R.id.tv_company_weibo, "field 'tv_company_weibo'", TextView.class);
    target.tv_wechat_title = Utils.findRequiredViewAsType(source, R.id.tv_wechat_title, "field 'tv_wechat_title'", TextView.class);
    target.tv_wechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tv_wechat'", TextView.class);
    target.tv_wechat_number_title = Utils.findRequiredViewAsType(source, R.id.tv_wechat_number_title, "field 'tv_wechat_number_title'", TextView.class);
    target.tv_wechat_number = Utils.findRequiredViewAsType(source, R.id.tv_wechat_number, "field 'tv_wechat_number'", TextView.class);
    target.tv_wechat_subscription_number_title = Utils.findRequiredViewAsType(source, R.id.tv_wechat_subscription_number_title, "field 'tv_wechat_subscription_number_title'", TextView.class);
    target.tv_wechat_subscription_number = Utils.findRequiredViewAsType(source, R.id.tv_wechat_subscription_number, "field 'tv_wechat_subscription_number'", TextView.class);
    target.tv_business_cooperation_title = Utils.findRequiredViewAsType(source, R.id.tv_business_cooperation_title, "field 'tv_business_cooperation_title'", TextView.class);
    target.tv_business_cooperation = Utils.findRequiredViewAsType(source, R.id.tv_business_cooperation, "field 'tv_business_cooperation'", TextView.class);
    target.tv_work_time = Utils.findRequiredViewAsType(source, R.id.tv_work_time, "field 'tv_work_time'", TextView.class);
  }

  @Override
  public void unbind() {
    ServiceActivity target = this.target;
    // Calling unbind a second time throws IllegalStateException here instead of clearing the
    // fields of an activity that is already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes sure a repeated call hits the check above.
    this.target = null;

    // Nulling the fields drops the activity's references to its view tree.
    target.tv_company_address_title = null;
    target.tv_company_address = null;
    target.tv_company_website_title = null;
    target.tv_company_website = null;
    target.tv_company_weibo_title = null;
    target.tv_company_weibo = null;
    target.tv_wechat_title = null;
    target.tv_wechat = null;
    target.tv_wechat_number_title = null;
    target.tv_wechat_number = null;
    target.tv_wechat_subscription_number_title = null;
    target.tv_wechat_subscription_number = null;
    target.tv_business_cooperation_title = null;
    target.tv_business_cooperation = null;
    target.tv_work_time = null;

    // Base fields are cleared last.
    super.unbind();
  }
}
