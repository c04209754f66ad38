/*
 * Connects SettingActivity's annotated fields to views in its layout and sends their clicks to its
 * onClick, then returns an unbinder that undoes both. For each view, bind looks it up by id, casts
 * it to the field's type and stores it on the target. For the eight clickable views, bind also
 * keeps the view on the InnerUnbinder so the listener can be removed later. The unbinder holds the
 * target until unbind runs once; it then clears every listener and field that bind set.
 */
package com.dorronor.waimaistaff.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaistaff.R;

/**
 * Holds no state of its own: each call to bind creates a fresh InnerUnbinder, so one binder
 * instance can serve many targets.
 */
public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so each clickable view can be recorded on it as soon as it is found;
    // createUnbinder is the hook that supplies it.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted description names the field and method in the error raised if the layout lacks
    // this id, so a required field is never left null.
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    // Kept on the unbinder so unbind can remove the listener from this exact view.
    unbinder.titleBackView = view;
    // Every click goes to the one target.onClick, which tells the views apart by id; the library's
    // debouncing wrapper sits between them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // A display-only view gets no click listener, so nothing is recorded on the unbinder for it.
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.remind, "field 'remind' and method 'onClick'");
    target.remind = finder.castView(view, R.id.remind, "field 'remind'");
    unbinder.remindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.vibrator, "field 'vibrator' and method 'onClick'");
    target.vibrator = finder.castView(view, R.id.vibrator, "field 'vibrator'");
    unbinder.vibratorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.warning_layout, "field 'warningLayout' and method 'onClick'");
    target.warningLayout = finder.castView(view, R.id.warning_layout, "field 'warningLayout'");
    unbinder.warningLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.check_update, "field 'checkUpdate' and method 'onClick'");
    target.checkUpdate = finder.castView(view, R.id.check_update, "field 'checkUpdate'");
    unbinder.checkUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.exit_login, "field 'exitLogin' and method 'onClick'");
    target.exitLogin = finder.castView(view, R.id.exit_login, "field 'exitLogin'");
    unbinder.exitLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The seek bar and the volume, version and work-status labels are bound without a click
    // handler; the activity attaches its own seek bar listener.
    target.settingSeekbar = finder.castView(finder.findRequiredView(source, R.id.setting_seekbar, "field 'settingSeekbar'"), R.id.setting_seekbar, "field 'settingSeekbar'");
    target.volumeNum = finder.castView(finder.findRequiredView(source, R.id.volume_num, "field 'volumeNum'"), R.id.volume_num, "field 'volumeNum'");
    target.version = finder.castView(finder.findRequiredView(source, R.id.version, "field 'version'"), R.id.version, "field 'version'");
    target.workStatus = finder.castView(finder.findRequiredView(source, R.id.work_status, "field 'workStatus'"), R.id.work_status, "field 'workStatus'");
    view = finder.findRequiredView(source, R.id.speech, "field 'speech' and method 'onClick'");
    target.speech = finder.castView(view, R.id.speech, "field 'speech'");
    unbinder.speechView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.what_speech, "field 'whatSpeech' and method 'onClick'");
    target.whatSpeech = finder.castView(view, R.id.what_speech, "field 'whatSpeech'");
    unbinder.whatSpeechView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The caller keeps this to release the bindings; a second unbind call throws.
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own InnerUnbinder subtype; bind uses whatever
   * this returns.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the views that got listeners, so unbinding can reach them after bind has
   * returned.
   */
  protected static class InnerUnbinder<T extends SettingActivity> implements Unbinder {
    /**
     * Non-null until the first unbind; null marks the bindings as already cleared.
     */
    private T target;

    View titleBackView;

    View remindView;

    View vibratorView;

    View warningLayoutView;

    View checkUpdateView;

    View exitLoginView;

    View speechView;

    View whatSpeechView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call fails here instead of touching fields that were already nulled.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Clearing runs before target is nulled, because the protected overload still needs the
      // reference.
      unbind(target);
      target = null;
    }

    /**
     * Removes each of the eight click listeners and nulls all thirteen bound fields on the target,
     * in the same order bind set them.
     */
    protected void unbind(final T target) {
      titleBackView.setOnClickListener(null);
      target.titleBack = null;

      target.titleName = null;

      remindView.setOnClickListener(null);
      target.remind = null;

      vibratorView.setOnClickListener(null);
      target.vibrator = null;

      warningLayoutView.setOnClickListener(null);
      target.warningLayout = null;

      checkUpdateView.setOnClickListener(null);
      target.checkUpdate = null;

      exitLoginView.setOnClickListener(null);
      target.exitLogin = null;

      target.settingSeekbar = null;

      target.volumeNum = null;

      target.version = null;

      target.workStatus = null;

      speechView.setOnClickListener(null);
      target.speech = null;

      whatSpeechView.setOnClickListener(null);
      target.whatSpeech = null;

    }
  }
}
