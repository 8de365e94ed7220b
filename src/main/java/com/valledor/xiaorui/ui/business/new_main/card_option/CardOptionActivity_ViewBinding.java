/*
 * Butter Knife view binding for CardOptionActivity: the constructor fills the activity's two view
 * fields from the given root view, and unbind clears them.
 */
package com.valledor.xiaorui.ui.business.new_main.card_option;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valledor.xiaorui.R;
import com.valledor.xiaorui.ui.widgets.flowlayout.TagFlowLayout;

public class CardOptionActivity_ViewBinding implements Unbinder {
  private CardOptionActivity target;

  public CardOptionActivity_ViewBinding(CardOptionActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has the wrong
    // type, so the layout must contain both views.
    target.optionTitle = Utils.findRequiredViewAsType(source, R.id.option_title, "field 'optionTitle'", TextView.class);
    target.hotSearch = Utils.findRequiredViewAsType(source, R.id.hot_search, "field 'hotSearch'", TagFlowLayout.class);
  }

  @Override
  public void unbind() {
    CardOptionActivity target = this.target;
    // A second unbind call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.optionTitle = null;
    target.hotSearch = null;
  }
}
