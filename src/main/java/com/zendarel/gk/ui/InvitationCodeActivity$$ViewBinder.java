/*
 * Binds the invitation-code screen's views into the activity's fields, then clears them again.
 * bind looks up each required view by its resource ID in the source and casts it to the field's
 * declared type; unbind sets the same eight fields back to null.
 */
package com.zendarel.gk.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zendarel.gk.R;

public class InvitationCodeActivity$$ViewBinder<T extends InvitationCodeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view goes through two steps: it is looked up as required, then cast to the field type.
   * The quoted string names the target field, so an error from the finder points at the field it
   * could not fill.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.return_invite_code, "field 'inviteCodeImg'");
    target.inviteCodeImg = (ImageView) finder.castView(view, R.id.return_invite_code, "field 'inviteCodeImg'");
    view = (View) finder.findRequiredView(source, R.id.phone_editText, "field 'phoneEt'");
    target.phoneEt = (EditText) finder.castView(view, R.id.phone_editText, "field 'phoneEt'");
    view = (View) finder.findRequiredView(source, R.id.email_address_ed, "field 'emailEt'");
    target.emailEt = (EditText) finder.castView(view, R.id.email_address_ed, "field 'emailEt'");
    view = (View) finder.findRequiredView(source, R.id.writer_editText, "field 'jobEt'");
    target.jobEt = (EditText) finder.castView(view, R.id.writer_editText, "field 'jobEt'");
    view = (View) finder.findRequiredView(source, R.id.describeEd, "field 'describeEd'");
    target.describeEd = (EditText) finder.castView(view, R.id.describeEd, "field 'describeEd'");
    view = (View) finder.findRequiredView(source, R.id.apply_text, "field 'applyTv'");
    target.applyTv = (TextView) finder.castView(view, R.id.apply_text, "field 'applyTv'");
    view = (View) finder.findRequiredView(source, R.id.link_edit, "field 'linkEt'");
    target.linkEt = (EditText) finder.castView(view, R.id.link_edit, "field 'linkEt'");
    view = (View) finder.findRequiredView(source, R.id.apply_btn, "field 'applyBtn'");
    target.applyBtn = (Button) finder.castView(view, R.id.apply_btn, "field 'applyBtn'");
  }

  /**
   * Clears exactly the fields that bind set, in the same order, so the activity stops holding
   * references to the views.
   */
  @Override public void unbind(T target) {
    target.inviteCodeImg = null;
    target.phoneEt = null;
    target.emailEt = null;
    target.jobEt = null;
    target.describeEd = null;
    target.applyTv = null;
    target.linkEt = null;
    target.applyBtn = null;
  }
}
