/*
 * Butter Knife view binding for CardOptionFastKiActivity. The constructor fills the activity's
 * twelve view fields and routes clicks on icon_close, to_rl_search and cancel to onViewClicked.
 * unbind clears the fields and detaches those three listeners.
 */
package com.valledor.xiaorui.ui.business.new_main.card_option;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valledor.xiaorui.R;

public class CardOptionFastKiActivity_ViewBinding implements Unbinder {
  private CardOptionFastKiActivity target;

  /**
   * Views that received click listeners are kept here so that unbind can remove those listeners
   * after the target's fields are cleared.
   */
  private View iconCloseView;

  private View toRlSearchView;

  private View cancelView;

  public CardOptionFastKiActivity_ViewBinding(final CardOptionFastKiActivity target, View source) {
    this.target = target;

    View view;
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    target.mIndexList = Utils.findRequiredViewAsType(source, R.id.index_list, "field 'mIndexList'", RecyclerView.class);
    target.mStickyTitle = Utils.findRequiredViewAsType(source, R.id.sticky_title, "field 'mStickyTitle'", TextView.class);
    // meng_ceng is bound as a plain View, so the layout may use any view type for it.
    target.mengCeng = Utils.findRequiredView(source, R.id.meng_ceng, "field 'mengCeng'");
    target.searchResultTitle = Utils.findRequiredViewAsType(source, R.id.search_result_title, "field 'searchResultTitle'", TextView.class);
    target.searchResultList = Utils.findRequiredViewAsType(source, R.id.search_result_list, "field 'searchResultList'", RecyclerView.class);
    target.llSearchResult = Utils.findRequiredViewAsType(source, R.id.ll_search_result, "field 'llSearchResult'", LinearLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.icon_close, "field 'iconClose' and method 'onViewClicked'");
    target.iconClose = Utils.castView(view, R.id.icon_close, "field 'iconClose'", ImageView.class);
    iconCloseView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llEtSearch = Utils.findRequiredViewAsType(source, R.id.ll_et_search, "field 'llEtSearch'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.to_rl_search, "field 'toRlSearch' and method 'onViewClicked'");
    target.toRlSearch = Utils.castView(view, R.id.to_rl_search, "field 'toRlSearch'", RelativeLayout.class);
    toRlSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    // cancel has only a click method and no field, so it is kept only in cancelView for unbinding.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CardOptionFastKiActivity target = this.target;
    // A second unbind call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.mIndexList = null;
    target.mStickyTitle = null;
    target.mengCeng = null;
    target.searchResultTitle = null;
    target.searchResultList = null;
    target.llSearchResult = null;
    target.etSearch = null;
    target.iconClose = null;
    target.llEtSearch = null;
    target.toRlSearch = null;
    target.tvSearch = null;

    // Listeners are removed after the fields are cleared, using the saved views. The views may
    // outlive the activity, and a listener left on them would hold a reference to it.
    iconCloseView.setOnClickListener(null);
    iconCloseView = null;
    toRlSearchView.setOnClickListener(null);
    toRlSearchView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
