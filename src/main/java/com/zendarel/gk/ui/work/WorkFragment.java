/*
 * Hosts three CommonFragment children (joined, published, draft) in one container and shows one at
 * a time, switched by three top buttons. onViewCreated binds the buttons, attaches their listeners
 * and adds all children, then onResume picks the tab: draft if a stored boolean flag is set, which
 * it then clears, otherwise published. Every switch sets mCurrentItem, restyles the buttons
 * through setSelectStatus and calls showFragment, which hides all children in one transaction and
 * shows the chosen one in the next. The add icon is gated by the stored user type and auth status
 * before NewProjectActivity opens.
 */
package com.zendarel.gk.ui.work;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.zendarel.gk.R;
import com.zendarel.gk.model.response.GetUserByIdResponse;
import com.zendarel.gk.ui.BaseFragment;
import com.zendarel.gk.ui.mine.NewProjectActivity;
import com.zendarel.gk.utils.AppUtils;
import com.zendarel.gk.utils.DialogUtils;
import com.zendarel.gk.utils.MyLogger;
import com.zendarel.gk.utils.PreferenceUtils;
import com.zendarel.gk.widget.ToastView;

public class WorkFragment extends BaseFragment implements View.OnClickListener {

    MyLogger logger = MyLogger.getLogger("WorkFragment");

    /*************
     * layout: fragment_work.xml
     *******************************/
    /**
     * 参与的Fragment
     */
    public final static int FRAGMENT_INDEX_Join = 0;
    /**
     * 公开的Fragment
     */
    public final static int FRAGMENT_INDEX_Public = 1;

    /**
     * 草稿的Fragment
     */
    public final static int FRAGMENT_INDEX_Draft = 2;

    /**
     * Top - title
     */
    Button main_work_Participate, main_work_released, main_work_draft;
    private ImageView work_add_img;
    private String[] mPageTitleArray = new String[]{"参与的", "发布的", "草稿"};
    /**
     * Slots follow the FRAGMENT_INDEX constants (0 joined, 1 published, 2 draft), and
     * setSelectStatus highlights by that same index, so the order filled in onViewCreated must
     * match mFragmentArray.
     */
    Button[] mButtons = new Button[3];


    /**
     * The three children are built once per WorkFragment instance, at field initialisation, each
     * with the same 0/1/2 argument as its tab index.
     */
    CommonFragment mJoinFragment = CommonFragment.newInstance(0);//参与
    CommonFragment mPublicFragment = CommonFragment.newInstance(1);//公开
    CommonFragment mDraftFragment = CommonFragment.newInstance(2);//草稿
    /**
     * Ordered by tab index so showFragment can pick mFragmentArray[position]; the entries are the
     * same objects that hideFragment hides by field.
     */
    Fragment[] mFragmentArray = new Fragment[]{mJoinFragment, mPublicFragment, mDraftFragment};
    /**
     * Starts at 1, but onResume overwrites it every time and each top-button tap updates it.
     */
    int mCurrentItem = 1;

    /************
     * End
     **************************/

    public CommonFragment getmPublicFragment() {
        return mPublicFragment;
    }
    /**
     * Adds all three children to flWorkContent through the host activity's fragment manager in a
     * single transaction, so they all exist before any hide or show runs, then selects the
     * published tab.
     */
    public void addFragment(){
        FragmentTransaction fragmentManager = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentManager.add(R.id.flWorkContent, mJoinFragment);
        fragmentManager.add(R.id.flWorkContent, mPublicFragment);
        fragmentManager.add(R.id.flWorkContent, mDraftFragment);
        // commit only schedules the transaction; the hide and show transactions committed right
        // after it are queued behind it and run in that order, so the children are added before
        // they are hidden.
        fragmentManager.commit();

        // Fragment选中切换
        showFragment(FRAGMENT_INDEX_Public);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume: with the flag set the draft tab (2) is chosen, otherwise the
        // published tab (1), so a tab the user picked before leaving is not restored.
        boolean is_jump_draf = PreferenceUtils.getPrefBoolean(getActivity(), "is_jump_draf", false);
        if (is_jump_draf) {
            mCurrentItem = 2;
            // Clearing the flag makes the jump one-shot: the next resume without a new flag goes
            // back to the published tab.
            PreferenceUtils.setPrefBoolean(getActivity(), "is_jump_draf", false);
            setSelectStatus(mCurrentItem);
            showFragment(mCurrentItem);
        } else {
            mCurrentItem = 1;
            setSelectStatus(mCurrentItem);
            showFragment(mCurrentItem);
        }
    }

    /*
     * 切换Fragment
	 */
    public void showFragment(int position) {
        // Hiding is its own committed transaction ahead of the show transaction, so after both
        // apply only the requested child is visible; for example position 2 hides all three and
        // then shows mFragmentArray[2], the draft list.
        hideFragment();
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        logger.e("====== showFragment: " + position);
        switch (position) {
            case FRAGMENT_INDEX_Join:
                ft.show(mFragmentArray[0]);
                break;
            case FRAGMENT_INDEX_Public:
                ft.show(mFragmentArray[1]);
                break;
            case FRAGMENT_INDEX_Draft:
                ft.show(mFragmentArray[2]);
                break;
            // A position outside 0..2 leaves all three children hidden.
            default:
                break;
        }
        ft.commit();
    }

    /**
     * 隐藏fragment
     */
    private void hideFragment() {
        FragmentTransaction mTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        mTransaction.hide(mDraftFragment);
        mTransaction.hide(mJoinFragment);
        mTransaction.hide(mPublicFragment);
        mTransaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resets the flag at creation, so a value stored earlier does not force the draft tab on
        // this fragment's first resume.
        PreferenceUtils.setPrefBoolean(getActivity(), "is_jump_draf", false);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_work, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        main_work_Participate = (Button) view.findViewById(R.id.main_work_Participate);
        main_work_released = (Button) view.findViewById(R.id.main_work_released);
        main_work_draft = (Button) view.findViewById(R.id.main_work_draft);

        // Filled here, and onViewCreated precedes onResume, so setSelectStatus there finds all
        // three buttons set.
        mButtons[0] = main_work_Participate;
        mButtons[1] = main_work_released;
        mButtons[2] = main_work_draft;
        setTopBtnClickListener();

        work_add_img = (ImageView) view.findViewById(R.id.main_work_add_img);
        work_add_img.setOnClickListener(this);
        // 初始化View游览器
        addFragment();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        logger.e("====== setUserVisibleHint isVisibleToUser: " + isVisibleToUser);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        logger.e("====== onHiddenChanged  hidden: " + hidden);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_work_add_img:
                // Users of type 0 are gated by the stored info's authStatus: 2 opens
                // NewProjectActivity, 3 shows a verification-in-progress toast, any other value
                // shows the attestation dialog, and a null stored info does nothing. Any other
                // user type opens NewProjectActivity without checks.
                GetUserByIdResponse response = AppUtils.getUserInfo(getActivity());
                if (AppUtils.getUserType(getActivity())==0){
                    if (response != null) {
                        if (response.data.authStatus == 2) {
                            openActivity(NewProjectActivity.class);
                        } else if (response.data.authStatus == 3) {
                            ToastView.showLong(getActivity(), R.drawable.work_icon_dialog_fail, "身份认证中,请耐心等待");
                        } else {
                            DialogUtils.showAttestationDialog(getActivity());
                        }
                    }
                }else {
                    openActivity(NewProjectActivity.class);
                }
                break;
            default:
                break;
        }
    }


    /**
     * 设置Top按钮的点击事件
     */
    public void setTopBtnClickListener() {
        // Each button gets its own listener instance, but every instance dispatches on the clicked
        // view id, so all three run the same set-index, restyle, show sequence.
        for (int i = 0; i < mButtons.length; i++) {
            mButtons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.main_work_released:
                            mCurrentItem = FRAGMENT_INDEX_Public;
                            setSelectStatus(mCurrentItem);
                            showFragment(mCurrentItem);
                            break;
                        case R.id.main_work_Participate:
                            mCurrentItem = FRAGMENT_INDEX_Join;
                            setSelectStatus(mCurrentItem);
                            showFragment(mCurrentItem);
                            break;
                        case R.id.main_work_draft:
                            mCurrentItem = FRAGMENT_INDEX_Draft;
                            setSelectStatus(mCurrentItem);
                            showFragment(mCurrentItem);
                            break;
                        default:
                            break;
                    }

                }
            });
        }
    }

    /**
     * Makes the button at selectIndex white at size 18 and the others #ffcccccc at size 15 (sp,
     * the default unit of setTextSize); e.g. index 1 enlarges the published button and shrinks
     * joined and draft. An index outside 0..2 greys all three.
     */
    public void setSelectStatus(int selectIndex) {
        for (int i = 0; i < mButtons.length; i++) {
            if (i == selectIndex) {
                mButtons[i].setTextColor(0xffffffff);
                mButtons[i].setTextSize(18);
            } else {
                mButtons[i].setTextColor(Color.parseColor("#ffcccccc"));
                mButtons[i].setTextSize(15);
            }
        }
    }


}
