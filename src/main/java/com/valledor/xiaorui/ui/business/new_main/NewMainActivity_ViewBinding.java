/*
 * Connects NewMainActivity's view fields to views in an inflated layout and wires four of them to
 * the activity's single onViewClicked handler; unbind undoes all of this. The constructor looks up
 * every field by resource id in the source view. A required lookup fails at bind time if its id is
 * missing or the view has the wrong type, so the layout and the field types must stay in step.
 * Views with click handlers are also kept in this object's own fields, so unbind can still remove
 * their listeners after the activity's references are cleared. A second call to unbind is
 * rejected.
 */
package com.valledor.xiaorui.ui.business.new_main;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valledor.xiaorui.R;
import com.valledor.xiaorui.ui.widgets.WXTouchView;
import com.tencent.smtt.sdk.WebView;

public class NewMainActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private NewMainActivity target;

  /**
   * Private references to the clickable views. unbind clears the activity's fields first, so these
   * are what is left for removing the listeners.
   */
  private View viewMengCeng;

  private View viewInputTypeVoice;

  private View viewNoData;

  private View viewInputTypeKeyBord;

  public NewMainActivity_ViewBinding(final NewMainActivity target, View source) {
    this.target = target;
    View view;

    // Each required lookup throws, using the quoted description that names the field, when the id
    // is missing or the view is not of the given class.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.mKeyBord = Utils.findRequiredViewAsType(source, R.id.key_bord, "field 'mKeyBord'", EditText.class);
    target.mBottomKeyBord = Utils.findRequiredViewAsType(source, R.id.bottom_key_bord, "field 'mBottomKeyBord'", RelativeLayout.class);
    target.mVoiceInput = Utils.findRequiredViewAsType(source, R.id.voice_input, "field 'mVoiceInput'", WXTouchView.class);
    target.mBottomVoice = Utils.findRequiredViewAsType(source, R.id.bottom_voice, "field 'mBottomVoice'", RelativeLayout.class);
    // This view is bound as a plain View with no cast, and its clicks go to onViewClicked.
    view = Utils.findRequiredView(source, R.id.men_ceng, "field 'mMengCeng' and method 'onViewClicked'");
    target.mMengCeng = view;
    viewMengCeng = view;
    // DebouncingOnClickListener collapses rapid repeated clicks into one, so a fast double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four clickable views share onViewClicked, which has to tell them apart from the View
        // it receives.
        target.onViewClicked(v);
      }
    });
    target.black_men_ceng = Utils.findRequiredView(source, R.id.black_men_ceng, "field 'black_men_ceng'");
    // The view is looked up once as a plain View to attach the listener and then cast separately
    // for the typed field; both refer to the same object.
    view = Utils.findRequiredView(source, R.id.rl_no_data, "field 'mNoData' and method 'onViewClicked'");
    target.mNoData = Utils.castView(view, R.id.rl_no_data, "field 'mNoData'", RelativeLayout.class);
    viewNoData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.icon_no_wifi = Utils.findRequiredViewAsType(source, R.id.icon_no_wifi, "field 'icon_no_wifi'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_progressbar, "field 'mProgressBar'", ProgressBar.class);
    target.mSetPwd = Utils.findRequiredViewAsType(source, R.id.set_pwd, "field 'mSetPwd'", TextView.class);
    target.scroll_view_left_menu = Utils.findRequiredViewAsType(source, R.id.scroll_view_left_menu, "field 'scroll_view_left_menu'", ScrollView.class);
    target.left_menu_line = Utils.findRequiredView(source, R.id.left_menu_line, "field 'left_menu_line'");
    target.exit = Utils.findRequiredViewAsType(source, R.id.exit, "field 'exit'", TextView.class);
    target.change_theme = Utils.findRequiredViewAsType(source, R.id.change_theme, "field 'change_theme'", TextView.class);
    target.scar_ewm = Utils.findRequiredViewAsType(source, R.id.scar_ewm, "field 'scar_ewm'", TextView.class);
    target.company_code = Utils.findRequiredViewAsType(source, R.id.company_code, "field 'company_code'", TextView.class);
    target.voice_choose = Utils.findRequiredViewAsType(source, R.id.voice_choose, "field 'voice_choose'", TextView.class);
    target.help = Utils.findRequiredViewAsType(source, R.id.help, "field 'help'", TextView.class);
    target.about = Utils.findRequiredViewAsType(source, R.id.about, "field 'about'", TextView.class);
    target.net_error_data = Utils.findRequiredViewAsType(source, R.id.net_error_data, "field 'net_error_data'", TextView.class);
    target.net_error_hint = Utils.findRequiredViewAsType(source, R.id.net_error_hint, "field 'net_error_hint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.input_type_voice, "field 'input_type_voice' and method 'onViewClicked'");
    target.input_type_voice = Utils.castView(view, R.id.input_type_voice, "field 'input_type_voice'", ImageView.class);
    viewInputTypeVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Keyboard and voice input toggles are bound the same way as the voice button above, so the
    // activity receives both through onViewClicked.
    view = Utils.findRequiredView(source, R.id.input_type_key_bord, "field 'input_type_key_bord' and method 'onViewClicked'");
    target.input_type_key_bord = Utils.castView(view, R.id.input_type_key_bord, "field 'input_type_key_bord'", ImageView.class);
    viewInputTypeKeyBord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.edit_view_back = Utils.findRequiredView(source, R.id.edit_view_back, "field 'edit_view_back'");
    target.rl_change_theme = Utils.findRequiredViewAsType(source, R.id.rl_change_theme, "field 'rl_change_theme'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NewMainActivity target = this.target;
    // After the first unbind, target is null, so a second call throws here instead of clearing
    // anything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the activity's view references lets the view tree be freed even while the activity
    // object is still alive.
    target.mWebView = null;
    target.mKeyBord = null;
    target.mBottomKeyBord = null;
    target.mVoiceInput = null;
    target.mBottomVoice = null;
    target.mMengCeng = null;
    target.black_men_ceng = null;
    target.mNoData = null;
    target.icon_no_wifi = null;
    target.mProgressBar = null;
    target.mSetPwd = null;
    target.scroll_view_left_menu = null;
    target.left_menu_line = null;
    target.exit = null;
    target.change_theme = null;
    target.scar_ewm = null;
    target.company_code = null;
    target.voice_choose = null;
    target.help = null;
    target.about = null;
    target.net_error_data = null;
    target.net_error_hint = null;
    target.input_type_voice = null;
    target.input_type_key_bord = null;
    target.edit_view_back = null;
    target.rl_change_theme = null;

    // Each listener closure captures target, so it is detached to stop the views from keeping the
    // activity reachable.
    viewMengCeng.setOnClickListener(null);
    viewMengCeng = null;
    viewNoData.setOnClickListener(null);
    viewNoData = null;
    viewInputTypeVoice.setOnClickListener(null);
    viewInputTypeVoice = null;
    viewInputTypeKeyBord.setOnClickListener(null);
    viewInputTypeKeyBord = null;
  }
}
