/*
 * Connects the views of a ReplyActivity layout to that activity's fields for ButterKnife, and
 * later disconnects them. bind looks up each required view by resource id, casts it to the field's
 * type and stores it on the target. The back button and the confirm button also get a debouncing
 * click listener that forwards to the activity's onClick. The returned InnerUnbinder keeps those
 * two clickable views so that unbind can detach their listeners and then clear every bound field;
 * it allows one unbind, and a second call throws.
 */
package com.dorronor.waimaistaff.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaistaff.R;
import com.dorronor.waimaistaff.widget.GridViewForScrollView;

public class ReplyActivity$$ViewBinder<T extends com.dorronor.waimaistaff.activity.ReplyActivity>
        implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as soon as it is
    // found.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails instead of returning null when the layout lacks the id, and the
    // description string names the field and method in that error.
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    // The view is kept on the unbinder because unbind needs it to remove the listener after the
    // target's field has been nulled.
    unbinder.titleBackView = view;
    // The debouncing listener filters rapid repeat taps before they reach the activity's onClick,
    // which then switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in one expression, since nothing else needs
    // a reference to them.
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    target.replyContentEt = finder.castView(finder.findRequiredView(source, R.id.reply_content, "field 'replyContentEt'"), R.id.reply_content, "field 'replyContentEt'");
    view = finder.findRequiredView(source, R.id.confirm_reply, "field 'confirmReply' and method 'onClick'");
    target.confirmReply = finder.castView(view, R.id.confirm_reply, "field 'confirmReply'");
    unbinder.confirmReplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.evaluationHead = finder.castView(finder.findRequiredView(source, R.id.evaluation_head, "field 'evaluationHead'"), R.id.evaluation_head, "field 'evaluationHead'");
    target.evaluationName = finder.castView(finder.findRequiredView(source, R.id.evaluation_name, "field 'evaluationName'"), R.id.evaluation_name, "field 'evaluationName'");
    target.evaluationTime = finder.castView(finder.findRequiredView(source, R.id.evaluation_time, "field 'evaluationTime'"), R.id.evaluation_time, "field 'evaluationTime'");
    target.evaluationContent = finder.castView(finder.findRequiredView(source, R.id.evaluation_content, "field 'evaluationContent'"), R.id.evaluation_content, "field 'evaluationContent'");
    target.evaluationStar = finder.castView(finder.findRequiredView(source, R.id.evaluation_star, "field 'evaluationStar'"), R.id.evaluation_star, "field 'evaluationStar'");
    target.progressWheel = finder.castView(finder.findRequiredView(source, R.id.progress_wheel, "field 'progressWheel'"), R.id.progress_wheel, "field 'progressWheel'");
    target.commentPics = finder.castView(finder.findRequiredView(source, R.id.comment_pics, "field 'commentPics'"), R.id.comment_pics, "field 'commentPics'");
    return unbinder;
  }

  /**
   * Protected so that a binder for a subclass of ReplyActivity can return its own InnerUnbinder
   * subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the bound activity until unbind and the two views whose click listeners must be removed.
   */
  protected static class InnerUnbinder<T extends com.dorronor.waimaistaff.activity.ReplyActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View confirmReplyView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a repeated call fails here instead of
      // touching views that are already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener is removed before its field is cleared, so views that outlive the activity do
     * not keep calling into it.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.titleBack = null;
      target.titleName = null;
      target.replyContentEt = null;
      confirmReplyView.setOnClickListener(null);
      target.confirmReply = null;
      target.evaluationHead = null;
      target.evaluationName = null;
      target.evaluationTime = null;
      target.evaluationContent = null;
      target.evaluationStar = null;
      target.progressWheel = null;
      target.commentPics = null;
    }
  }
}
