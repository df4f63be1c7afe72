/*
 * Assigns the image and title views of a FoundAgentAdapter row holder by id, and clears them again
 * on unbind.
 */
package com.zendarel.gk.adapter.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zendarel.gk.R;

public class FoundAgentAdapter$FoundAgentViewHolder$$ViewBinder<T extends FoundAgentAdapter.FoundAgentViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the row
    // layout, so a missing view is caught at bind time.
    view = finder.findRequiredView(source, R.id.item_img, "field 'itemImg'");
    target.itemImg = finder.castView(view, R.id.item_img, "field 'itemImg'");
    view = finder.findRequiredView(source, R.id.item_title, "field 'itemTitle'");
    target.itemTitle = finder.castView(view, R.id.item_title, "field 'itemTitle'");
  }

  @Override public void unbind(T target) {
    target.itemImg = null;
    target.itemTitle = null;
  }
}
