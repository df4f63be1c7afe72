/*
 * Binds the three buttons of ImmediatelyRegisteredActivity by view id and clears them again on
 * unbind.
 */
package com.zendarel.gk.ui;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.zendarel.gk.R;

public class ImmediatelyRegisteredActivity$$ViewBinder<T extends
        com.zendarel.gk.ui.ImmediatelyRegisteredActivity> implements ButterKnife.ViewBinder<T> { @Override
public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is missing from the
    // layout, and castView converts the view to the field's Button type.
    view = finder.findRequiredView(source, R.id.btnAccount, "field 'accountBtn'");
    target.accountBtn = finder.castView(view, R.id.btnAccount, "field 'accountBtn'");
    view = finder.findRequiredView(source, R.id.btnLogin, "field 'loginBtn'");
    target.loginBtn = finder.castView(view, R.id.btnLogin, "field 'loginBtn'");
    view = finder.findRequiredView(source, R.id.btnRegistered, "field 'registeredBtn'");
    target.registeredBtn = finder.castView(view, R.id.btnRegistered, "field 'registeredBtn'");
}

    @Override
    public void unbind(T target) { target.accountBtn = null;
        target.loginBtn = null;
        target.registeredBtn = null; }
}
