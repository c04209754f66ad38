/*
 * Fills the twelve view fields of CommentItemAdapter.ViewHolder from a comment row: avatar, name,
 * time, text, star rating, the picture grid, the reply block and its reply button. bind() finds
 * each required view by id in source, casts it to the field's type and stores it. It then returns
 * an InnerUnbinder that holds the holder. No listeners are attached here, so the unbinder keeps no
 * views of its own and only nulls the fields.
 */
package com.dorronor.waimaistaff.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaistaff.R;
import com.dorronor.waimaistaff.widget.GridViewForScrollView;

public class CommentItemAdapter$ViewHolder$$ViewBinder<T extends CommentItemAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Each lookup throws if the id is missing from the row layout, and the cast throws if the
    // view's class does not match the field. A layout change that drops or retypes one of these
    // ids therefore fails at bind time rather than on later use. The quoted field names only
    // appear in those error messages.
    target.evaluationHead = finder.castView(finder.findRequiredView(source, R.id.evaluation_head, "field 'evaluationHead'"), R.id.evaluation_head, "field 'evaluationHead'");
    target.evaluationName = finder.castView(finder.findRequiredView(source, R.id.evaluation_name, "field 'evaluationName'"), R.id.evaluation_name, "field 'evaluationName'");
    target.evaluationTime = finder.castView(finder.findRequiredView(source, R.id.evaluation_time, "field 'evaluationTime'"), R.id.evaluation_time, "field 'evaluationTime'");
    target.evaluationContent = finder.castView(finder.findRequiredView(source, R.id.evaluation_content, "field 'evaluationContent'"), R.id.evaluation_content, "field 'evaluationContent'");
    target.evaluationStar = finder.castView(finder.findRequiredView(source, R.id.evaluation_star, "field 'evaluationStar'"), R.id.evaluation_star, "field 'evaluationStar'");
    target.evaluationLayout = finder.castView(finder.findRequiredView(source, R.id.evaluation_layout, "field 'evaluationLayout'"), R.id.evaluation_layout, "field 'evaluationLayout'");
    target.commentPics = finder.castView(finder.findRequiredView(source, R.id.comment_pics, "field 'commentPics'"), R.id.comment_pics, "field 'commentPics'");
    target.replyContent = finder.castView(finder.findRequiredView(source, R.id.reply_content, "field 'replyContent'"), R.id.reply_content, "field 'replyContent'");
    target.replyTime = finder.castView(finder.findRequiredView(source, R.id.reply_time, "field 'replyTime'"), R.id.reply_time, "field 'replyTime'");
    target.replyLayout = finder.castView(finder.findRequiredView(source, R.id.reply_layout, "field 'replyLayout'"), R.id.reply_layout, "field 'replyLayout'");
    target.reply = finder.castView(finder.findRequiredView(source, R.id.reply, "field 'reply'"), R.id.reply, "field 'reply'");
    target.replyBtnLayout = finder.castView(finder.findRequiredView(source, R.id.reply_btn_layout, "field 'replyBtnLayout'"), R.id.reply_btn_layout, "field 'replyBtnLayout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends CommentItemAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: the first unbind clears it, so a second call throws
      // instead of running again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Nulling the fields drops the holder's references to the row views.
      target.evaluationHead = null;
      target.evaluationName = null;
      target.evaluationTime = null;
      target.evaluationContent = null;
      target.evaluationStar = null;
      target.evaluationLayout = null;
      target.commentPics = null;
      target.replyContent = null;
      target.replyTime = null;
      target.replyLayout = null;
      target.reply = null;
      target.replyBtnLayout = null;
    }
  }
}
