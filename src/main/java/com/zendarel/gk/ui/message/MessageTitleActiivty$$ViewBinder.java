/*
 * Fills the five annotated view fields of MessageTitleActiivty by id and clears them again. bind
 * looks up each id in the given source, casts the view to the field's type and stores it; the
 * quoted field name is the description used if the lookup or cast fails. unbind sets every field
 * back to null.
 */
package com.zendarel.gk.ui.message;

import android.view.View;

import butterknife.ButterKnife;

import com.zendarel.gk.R;

public class MessageTitleActiivty$$ViewBinder<T extends com.zendarel.gk.ui.message.MessageTitleActiivty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so the layout must contain all five ids.
    view = finder.findRequiredView(source, R.id.message_tv, "field 'messageTv'");
    target.messageTv = finder.castView(view, R.id.message_tv, "field 'messageTv'");
    view = finder.findRequiredView(source, R.id.message_date_tv, "field 'messageDateTv'");
    target.messageDateTv = finder.castView(view, R.id.message_date_tv, "field 'messageDateTv'");
    view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.content_tv, "field 'contentTv'");
    view = finder.findRequiredView(source, R.id.original_btn, "field 'originalBtn'");
    target.originalBtn = finder.castView(view, R.id.original_btn, "field 'originalBtn'");
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
  }

  @Override public void unbind(T target) {
    target.messageTv = null;
    target.messageDateTv = null;
    target.contentTv = null;
    target.originalBtn = null;
    target.ivBack = null;
  }
}
