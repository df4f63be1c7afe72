/*
 * Inflates the shared fragment_common layout and only logs when the fragment is hidden, shown, or
 * its user-visible hint changes; it loads no data.
 */
package com.zendarel.gk.ui.work;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendarel.gk.R;
import com.zendarel.gk.ui.BaseFragment;
import com.zendarel.gk.utils.MyLogger;
import com.zendarel.gk.widget.xlistview.XListView;

public class JoinFragment extends BaseFragment {

    XListView mXListView;

    MyLogger logger = MyLogger.getLogger("JoinFragment");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Because null is passed as the parent, the inflater does not apply layout parameters from
        // the XML root.
        View view = inflater.inflate(R.layout.fragment_common, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Called when a fragment transaction shows or hides this fragment.
        logger.e("====== onHiddenChanged hidden: " + hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Called by pager adapters when this page becomes current or stops being current.
        logger.e("====== setUserVisibleHint isVisibleToUser: " + isVisibleToUser);
    }
}
