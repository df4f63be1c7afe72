/*
 * Binds the five TextView fields of ExamineApplicantActivity to their views by id through
 * ButterKnife's Finder, and clears them on unbind. findRequiredView fails when an id is absent
 * from the source, naming the quoted field in its message. castView converts the found view to the
 * field's type.
 */
package com.zendarel.gk.activity.work.viewtheapplicant;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zendarel.gk.R;

public class ExamineApplicantActivity$$ViewBinder<T extends ExamineApplicantActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair looks a view up and then casts it; the five fields are independent, so their order
    // does not matter.
    view = finder.findRequiredView(source, R.id.advertising, "field 'advertising'");
    target.advertising = finder.castView(view, R.id.advertising, "field 'advertising'");
    view = finder.findRequiredView(source, R.id.job, "field 'job'");
    target.job = finder.castView(view, R.id.job, "field 'job'");
    view = finder.findRequiredView(source, R.id.digital, "field 'digital'");
    target.digital = finder.castView(view, R.id.digital, "field 'digital'");
    view = finder.findRequiredView(source, R.id.show, "field 'show'");
    target.show = finder.castView(view, R.id.show, "field 'show'");
    view = finder.findRequiredView(source, R.id.count, "field 'count'");
    target.count = finder.castView(view, R.id.count, "field 'count'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields stops the activity from holding the views after unbinding.
    target.advertising = null;
    target.job = null;
    target.digital = null;
    target.show = null;
    target.count = null;
  }
}
