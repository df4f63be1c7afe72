/*
 * Shows a title taken from the fragment's "data" argument once the fragment becomes visible to the
 * user, and hides the introduction placeholder views at the same time. onCreateView inflates the
 * layout and binds the title, onActivityCreated binds the introduction views, and
 * setUserVisibleHint posts message 1 to a Handler that applies the update on the thread that
 * created the fragment.
 */
package com.zendarel.gk.fragment.me;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendarel.gk.R;
import com.zendarel.gk.adapter.me.otheradapter.MeAbstractAdapter;

public class MeAbstractFragment extends Fragment {
    private View view;
    private RecyclerView rListView;
    private MeAbstractAdapter meAbstractAdapter;
    private TextView title;
    private TextView tvAbstract;
    private String instroduction = "";
    private RelativeLayout introductionLayout;
    private ImageView introductionImageView;
    private TextView introductionText;
    /**
     * Message 1 fills the title and hides the introduction views. The title null check covers a
     * visible hint that arrives before onCreateView; that message then does nothing, and the title
     * stays empty until the next visible hint.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (title != null) {
                    // Needs arguments that carry a "data" string; a fragment created without
                    // arguments has no Bundle to read here.
                    title.setText(getArguments().getString("data"));
                    introductionLayout.setVisibility(View.INVISIBLE);
                    introductionImageView.setVisibility(View.INVISIBLE);
                    introductionText.setVisibility(View.INVISIBLE);
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.item_me_abstract_listview, container, false);
        if (view != null) {
            // A view inflated with attachToRoot false has no parent, so this branch normally does
            // nothing; when a parent does exist, every child of that parent is removed.
            ViewGroup parentViewGroup = (ViewGroup) view.getParent();
            if (parentViewGroup != null) {
                parentViewGroup.removeAllViews();
            }
        }
        // The view with id tvAbstract serves as the title that the handler fills.
        title = (TextView) view.findViewById(R.id.tvAbstract);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        introductionLayout = (RelativeLayout) view.findViewById(R.id.introduction_layout);
        introductionImageView = (ImageView) view.findViewById(R.id.introduction_img);
        introductionText = (TextView) view.findViewById(R.id.introduction_text);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        if (title != null) {

        }
        // Only becoming visible triggers the update; hiding the fragment leaves the title as it
        // is.
        if (isVisibleToUser) {
            handler.sendEmptyMessage(1);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
}
