/*
 * Assigns the round avatar and title views of a FoundMasterAdapter row holder by id, and clears
 * them on unbind.
 */
package com.zendarel.gk.adapter.home;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zendarel.gk.R;
import com.zendarel.gk.widget.CircleImageView;

public class FoundMasterAdapter$FoundAgentViewHolder$$ViewBinder<T extends FoundMasterAdapter.FoundAgentViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_img, "field 'itemImg'");
    // castView checks that item_img is a CircleImageView, matching the holder's field type, and
    // names the field in its error when it is not.
    target.itemImg = finder.<CircleImageView>castView(view, R.id.item_img, "field 'itemImg'");
    view = finder.findRequiredView(source, R.id.item_title, "field 'itemTitle'");
    target.itemTitle = finder.<TextView>castView(view, R.id.item_title, "field 'itemTitle'");
  }

  @Override public void unbind(T target) {
    target.itemImg = null;
    target.itemTitle = null;
  }
}
