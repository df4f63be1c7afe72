/*
 * Connects the six view fields of RegisterActivity to their layout views and clears them again.
 * For each field, bind finds the view with findRequiredView in the given source, casts it to the
 * field's widget type with castView, and assigns it to the target. The quoted field names are
 * passed along with every lookup for use in error messages. unbind nulls the same six fields.
 */
package com.zendarel.gk.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.zendarel.gk.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each of the six fields uses the same two steps: first the required lookup, then a typed cast
   * using the same id. A view id missing from the layout, or a view of another type, fails here,
   * before any field is assigned from a later pair.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.return_registered, "field 'returnRegistered'");
    target.returnRegistered = (ImageView) finder.castView(view, R.id.return_registered, "field 'returnRegistered'");
    view = (View) finder.findRequiredView(source, R.id.agency_registered, "field 'agencyRegistered'");
    target.agencyRegistered = (Button) finder.castView(view, R.id.agency_registered, "field 'agencyRegistered'");
    view = (View) finder.findRequiredView(source, R.id.registered_phone, "field 'phoneEt'");
    target.phoneEt = (EditText) finder.castView(view, R.id.registered_phone, "field 'phoneEt'");
    view = (View) finder.findRequiredView(source, R.id.registered_password, "field 'SMSEt'");
    target.SMSEt = (EditText) finder.castView(view, R.id.registered_password, "field 'SMSEt'");
    view = (View) finder.findRequiredView(source, R.id.registered_acquire, "field 'SMSBtn'");
    target.SMSBtn = (Button) finder.castView(view, R.id.registered_acquire, "field 'SMSBtn'");
    view = (View) finder.findRequiredView(source, R.id.registered_next_step, "field 'nextStepBtn'");
    target.nextStepBtn = (Button) finder.castView(view, R.id.registered_next_step, "field 'nextStepBtn'");
  }

  /**
   * Clears exactly the six fields set in bind, so the target no longer holds references to those
   * views.
   */
  @Override public void unbind(T target) {
    target.returnRegistered = null;
    target.agencyRegistered = null;
    target.phoneEt = null;
    target.SMSEt = null;
    target.SMSBtn = null;
    target.nextStepBtn = null;
  }
}
