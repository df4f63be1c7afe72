/*
 * Hosts the home screen: three top buttons and a ViewPager of three fragments kept in step, plus a
 * search entry and a QR-code scan shortcut. Button clicks set mCurrentItem, restyle the buttons
 * and move the pager. Swiping calls back through the page listener, which sets mCurrentItem and
 * restyles in the same way. The order of mButtons matches the order of the fragment classes in
 * clz, so indices 0, 1 and 2 mean the same tab in both. A scan result returns to onActivityResult,
 * which opens a detail screen or another app depending on the scanned text.
 */
package com.zendarel.gk.ui.index;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zendarel.gk.MyApplication;
import com.zendarel.gk.R;
import com.zendarel.gk.ui.BaseFragment;
import com.zxing.activity.CaptureActivity;
import com.zendarel.gk.ui.mine.AgentDetailActivity;
import com.zendarel.gk.utils.DialogUtils;
import com.zendarel.gk.utils.MyLogger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IndexFragment extends BaseFragment {
    /**
     * Filled by ButterKnife.bind in onViewCreated. Unbind sets it back to null.
     */
    @Bind(R.id.search)
    RelativeLayout search;

    MyLogger logger = MyLogger.getLogger("IndexFragment");
    Button btnActivity, btnDynamic, btnFound;
    /**
     * Indexed like the pager pages: dynamic, found, activity.
     */
    private Button mButtons[] = new Button[3];
    int selectState;
    /**
     * Starts on page 1, so the second tab is shown first.
     */
    int mCurrentItem = 1;
    private RelativeLayout viewPagerContainer;
    ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            mCurrentItem = position;
            setSelectStatus(mCurrentItem);
        }
    };

    ViewPager viewpager;
    private ImageView ivBinary;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout attributes on the root element are not applied.
        View view = inflater.inflate(R.layout.fragment_index, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before getCityData, which sets a listener on search.
        ButterKnife.bind(this, view);
        btnActivity = (Button) view.findViewById(R.id.btnActivity);
        btnDynamic = (Button) view.findViewById(R.id.btnDynamic);
        btnFound = (Button) view.findViewById(R.id.btnFound);
        ivBinary = (ImageView) view.findViewById(R.id.imgBinatyCode);
        mButtons[0] = btnDynamic;
        mButtons[1] = btnFound;
        mButtons[2] = btnActivity;

        // Called after mButtons is filled, since setTopBtnClickListener walks that array.
        setTopBtnClickListener();

        addListerner();

        // initViewPager
        viewpager = (ViewPager) view.findViewById(R.id.viewpager);
        viewpager.setOnPageChangeListener(mOnPageChangeListener);
        // With three pages and a limit of three on each side, all three fragments stay alive once
        // created.
        viewpager.setOffscreenPageLimit(3);
        viewpager.setAdapter(new MyPageAdapter(getActivity().getSupportFragmentManager()));
        viewpager.setCurrentItem(mCurrentItem);
        getCityData();
    }

    /**
     * Wires the search bar to open SearchActivity with a custom enter and exit animation.
     */
    private void getCityData() {
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SearchActivity.class);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.activity_anim_in,
                        R.anim.activity_anim_out);
            }
        });
    }

    private void addListerner() {
        ivBinary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception while starting the scanner is only printed, so a failed launch
                // leaves the screen unchanged.
                try {
                    Intent openCameraIntent = new Intent(getActivity(), CaptureActivity.class);
                    openCameraIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Request code 1000 is matched in onActivityResult to pick up the scanned
                    // text.
                    startActivityForResult(openCameraIntent, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code isn't checked, so any return with data under code 1000 is handled.
        if (requestCode == 1000 && data != null) {
            String result = data.getStringExtra("result");
            logger.e("======= qrcode result: " + result);
            // Text containing the fixed marker is split on it: the part before is an id and the
            // part after is a type. Type 1 means an institution and anything else means a user.
            // For example, 42, then the marker, then 1 gives id 42 and type 1.
            Pattern p = Pattern.compile("miguGK");
            Matcher m = p.matcher(result);
            if(m.find()){
                // A limit of -1 keeps a trailing empty part, so text ending in the marker still
                // yields two parts and is read as a user with an empty type.
                String str [] = result.split("miguGK", -1);
                    String userId = str[0];
                    String type = str[1];
                Intent intent = new Intent(getActivity() , AgentDetailActivity.class);
                if(type.equals("1")){
                    intent.putExtra("institutionId" , userId);
                    intent.putExtra("type" , 1);
                }else{
                    intent.putExtra("userId" , userId);
                    intent.putExtra("type" , 0);
                }
                startActivity(intent);
            }else{
                // Text without the marker but containing a fixed keyword tries to launch a fixed
                // app package. A null launch intent means that app isn't installed, which is
                // reported with a long toast. Any other text shows the same toast.
                if(result.contains("weixin")){
                    Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                    if(intent == null){
                        showLongToast("您还没有下载此应用");
                    }else{
                        startActivity(intent);
                    }
                }else{
                    showLongToast("您还没有下载此应用");
                }
            }
        }
    }

    public void setTopBtnClickListener() {
        // Each button gets its own listener with the same body, which picks the tab by the clicked
        // view's id.
        for (int i = 0; i < mButtons.length; i++) {
            mButtons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.btnDynamic:
                            mCurrentItem = 0;
                            // A user id of -1 counts as not logged in. The first tab then shows a
                            // dialog instead, while mCurrentItem is still set to 0 and the pager
                            // stays where it was.
                            if (MyApplication.getInstance().getId() == -1) {
                                DialogUtils.showNoAccountDialog(getActivity());
                            } else {
                                viewpager.setCurrentItem(mCurrentItem);
                                setSelectStatus(mCurrentItem);
                            }
                            break;
                        case R.id.btnFound:
                            mCurrentItem = 1;
                            setSelectStatus(mCurrentItem);
                            viewpager.setCurrentItem(mCurrentItem);
                            break;
                        case R.id.btnActivity:
                            mCurrentItem = 2;
                            setSelectStatus(mCurrentItem);
                            viewpager.setCurrentItem(mCurrentItem);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Highlights the button at selectIndex in white at size 18 and dims the others at size 15. An
     * index outside 0 to 2 dims all three.
     */
    public void setSelectStatus(int selectIndex) {
        for (int i = 0; i < mButtons.length; i++) {
            if (i == selectIndex) {
                mButtons[i].setTextColor(Color.WHITE);
                mButtons[i].setTextSize(18);
            } else {
                mButtons[i].setTextColor(Color.parseColor("#ffcccccc"));
                mButtons[i].setTextSize(15);
            }
        }
    }

    /**
     * Builds each page from its class name in clz, so a new tab needs an entry there and a
     * matching button in mButtons.
     */
    class MyPageAdapter extends FragmentPagerAdapter {
        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Fragment.instantiate needs each class to have a public no-argument constructor.
            return Fragment.instantiate(getActivity(), clz[position].getName());
        }

        @Override
        public int getCount() {
            return clz.length;
        }
    }

    Class[] clz = {DynamicFragment.class, FoundFragment.class, ActivityFragment.class,};
}
