/*
 * Generated-style binder that fills the seven `@Bind` view fields of a `LoginActivity` from the
 * inflated layout and clears them again. `bind` has to run before any code reads those fields, and
 * `unbind` leaves them null.
 */
package com.zendarel.gk.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zendarel.gk.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up each id with `findRequiredView` and then casts it into the matching field, so a
   * missing view fails at bind time. The quoted text names the field in the resulting error
   * message.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.return_a, "field 'returnImg'");
    target.returnImg = finder.castView(view, R.id.return_a, "field 'returnImg'");
    view = finder.findRequiredView(source, R.id.agency_login, "field 'agencyLogin'");
    target.agencyLogin = finder.castView(view, R.id.agency_login, "field 'agencyLogin'");
    view = finder.findRequiredView(source, R.id.login_text, "field 'loginTv'");
    target.loginTv = finder.castView(view, R.id.login_text, "field 'loginTv'");
    view = finder.findRequiredView(source, R.id.login_forgot_password, "field 'forgetPawBtn'");
    target.forgetPawBtn = finder.castView(view, R.id.login_forgot_password, "field 'forgetPawBtn'");
    view = finder.findRequiredView(source, R.id.error_login_picture, "field 'errorPictureImg'");
    target.errorPictureImg = finder.castView(view, R.id.error_login_picture, "field 'errorPictureImg'");
    view = finder.findRequiredView(source, R.id.poor_login_img, "field 'clearImg'");
    target.clearImg = finder.castView(view, R.id.poor_login_img, "field 'clearImg'");
    view = finder.findRequiredView(source, R.id.login_password_img, "field 'passwordClearImg'");
    target.passwordClearImg = finder.castView(view, R.id.login_password_img, "field 'passwordClearImg'");
  }

  /**
   * Nulls every field that `bind` set, so the activity no longer holds references to the views.
   */
  @Override public void unbind(T target) {
    target.returnImg = null;
    target.agencyLogin = null;
    target.loginTv = null;
    target.forgetPawBtn = null;
    target.errorPictureImg = null;
    target.clearImg = null;
    target.passwordClearImg = null;
  }
}
