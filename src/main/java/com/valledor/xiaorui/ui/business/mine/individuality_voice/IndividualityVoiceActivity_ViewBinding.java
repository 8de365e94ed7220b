/*
 * Connects the four voice rows of the layout to IndividualityVoiceActivity. The constructor looks
 * up each view, stores it in the activity's field and routes its clicks to onViewClicked, and
 * unbind undoes all of it. The binding keeps its own references to the clicked views so that
 * unbind can remove their listeners after the activity's fields are cleared.
 */
package com.valledor.xiaorui.ui.business.mine.individuality_voice;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valledor.xiaorui.R;

public class IndividualityVoiceActivity_ViewBinding implements Unbinder {
  private IndividualityVoiceActivity target;

  private View normalManView;
  private View normalWomanView;
  private View emotionManView;
  private View emotionChildView;

  public IndividualityVoiceActivity_ViewBinding(final IndividualityVoiceActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming the field and method if the id is missing from
    // the layout. castView does the same if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.normal_man, "field 'normalMan' and method 'onViewClicked'");
    target.normalMan = Utils.castView(view, R.id.normal_man, "field 'normalMan'", TextView.class);
    normalManView = view;
    // A DebouncingOnClickListener drops further clicks until the current one has been handled, so
    // a fast double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.normal_woman, "field 'normalWoman' and method 'onViewClicked'");
    target.normalWoman = Utils.castView(view, R.id.normal_woman, "field 'normalWoman'", TextView.class);
    normalWomanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.emotion_man, "field 'emotionMan' and method 'onViewClicked'");
    target.emotionMan = Utils.castView(view, R.id.emotion_man, "field 'emotionMan'", TextView.class);
    emotionManView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.emotion_child, "field 'emotionChild' and method 'onViewClicked'");
    target.emotionChild = Utils.castView(view, R.id.emotion_child, "field 'emotionChild'", TextView.class);
    emotionChildView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IndividualityVoiceActivity target = this.target;
    // Calling unbind a second time throws, since target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.normalMan = null;
    target.normalWoman = null;
    target.emotionMan = null;
    target.emotionChild = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // the activity.
    normalManView.setOnClickListener(null);
    normalManView = null;
    normalWomanView.setOnClickListener(null);
    normalWomanView = null;
    emotionManView.setOnClickListener(null);
    emotionManView = null;
    emotionChildView.setOnClickListener(null);
    emotionChildView = null;
  }
}
