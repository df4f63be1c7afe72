/*
 * Connects the four view fields of a hot-project view holder to the views of its item layout and
 * releases them again. bind finds each id under the given source, casts it to the field's type and
 * stores it on the target; unbind clears the same four fields, so the fields are only usable
 * between the two calls.
 */
package com.zendarel.gk.adapter.home;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zendarel.gk.R;
import com.zendarel.gk.widget.RoundImageView;

public class HotProjectAdpater$HotProjectViewHolder$$ViewBinder<T extends HotProjectAdpater.HotProjectViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and the text passed with each id names the target
        // field for the Finder to report a missing view.
        View view;
        view = finder.findRequiredView(source, R.id.project_img, "field 'projectImg'");
        target.projectImg = finder.<RoundImageView>castView(view, R.id.project_img, "field 'projectImg'");
        view = finder.findRequiredView(source, R.id.project_title, "field 'projectTitle'");
        target.projectTitle = finder.<TextView>castView(view, R.id.project_title, "field 'projectTitle'");
        view = finder.findRequiredView(source, R.id.project_publisher, "field 'projectPublisher'");
        target.projectPublisher = finder.<TextView>castView(view, R.id.project_publisher, "field 'projectPublisher'");
        view = finder.findRequiredView(source, R.id.project_text_amount, "field 'projectTextAmount'");
        target.projectTextAmount = finder.<TextView>castView(view, R.id.project_text_amount, "field 'projectTextAmount'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the holder's references to the item views once it is unbound.
        target.projectImg = null;
        target.projectTitle = null;
        target.projectPublisher = null;
        target.projectTextAmount = null;
    }
}
