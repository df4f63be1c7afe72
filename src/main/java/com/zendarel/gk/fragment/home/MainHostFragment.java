/*
 * Hosts three pages (dynamic, found, activity) in a ViewPager under three top buttons that stay in
 * step with the page. A button click or a swipe changes the page and restyles the buttons, and the
 * page listener records the page in currentState. The dynamic tab and the QR scan button need an
 * account id other than -1; otherwise a no-account dialog shows. A scan comes back through
 * onActivityResult with request code 500 and is split into an id and a type flag. It then opens
 * AgentDetailActivity.
 */
package com.zendarel.gk.fragment.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zendarel.gk.R;
import com.zendarel.gk.activity.me.otherdata.AgentDetailActivity;
import com.zendarel.gk.util.DialogUtils;
import com.zendarel.gk.MyApplication;
import com.zxing.activity.CaptureActivity;

public class MainHostFragment extends Fragment {
    private static String TAG = "MainActivity";
    @Bind(R.id.viewpager)ViewPager pager;
    @Bind(R.id.main_host_binaty_ib)ImageView ivBinary;
    @Bind(R.id.activity) Button activity;
    @Bind(R.id.dynamic)Button dynamic;
    @Bind(R.id.found)Button found;
    private View view;
    /**
     * Starts on index 1, the found page, in both clz and buttons.
     */
    private int currentState = 1;
    Button [] buttons;
    private View.OnClickListener listener;
    private int selectState;

    /**
     * The page order here must match the buttons array and the page numbers used in topTabClick: 0
     * dynamic, 1 found, 2 activity.
     */
    Class[] clz = {DynamicFragment.class,FoundFragment.class,ActivityFragment.class};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept across calls. On reuse it is removed from its old parent, since a view
        // with a parent cannot be added again. Binding runs only on first inflation.
        if(view == null){
            view = inflater.inflate(R.layout.main_host_fragment,container,false);
            ButterKnife.bind(this,view);
        }else {
            ViewParent parent = view.getParent();
            if (parent != null) {
                ViewGroup parentViewGroup = (ViewGroup) parent;
                parentViewGroup.removeView(view);
            }
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        buttons = new Button[]{dynamic,found,activity};//创造一个button数组
        addListerner();
        // On a reused view the pager still holds its adapter and page, so neither is reset.
        if (pager.getAdapter() == null) {
            pager.setAdapter(new MyPageAdapter(getActivity().getSupportFragmentManager()));
            pager.setCurrentItem(currentState);
        }
        // Restores the highlight from currentState, which the page listener keeps up to date.
        setButtonsCandTS(currentState);
    }

    /**
     * The button at index is styled white at size 18 and the others gray at size 15. For index 1,
     * found is white and dynamic and activity are gray.
     */
    public void setButtonsCandTS(int index) {
        for (int i = 0; i < buttons.length; i++) {
            if (i == index) {
                buttons[i].setTextColor(Color.WHITE);
                buttons[i].setTextSize(18);
            } else {
                buttons[i].setTextColor(Color.GRAY);
                buttons[i].setTextSize(15);
            }
        }
    }

    public void topTabClick(){
        for (int i =0;i<buttons.length;i++) {
            // Every button gets an equal listener that branches on the clicked view's id.
            buttons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.found:
                            selectState = 1;
                            setButtonsCandTS(selectState);
                            pager.setCurrentItem(1);
                            break;
                        case R.id.dynamic:
                            selectState = 0;
                            setButtonsCandTS(selectState);
                            // Without an account, the buttons first styled for dynamic are
                            // restored to currentState and the pager stays where it was.
                            if(MyApplication.getInstance().getId() == -1){
                                pager.setCurrentItem(currentState);
                                setButtonsCandTS(currentState);
                                DialogUtils.showNoAccountDialog(getContext());
                            }else {
                                pager.setCurrentItem(0);
                            }
                            break;
                        case R.id.activity:
                            selectState = 2;
                            setButtonsCandTS(selectState);
                            pager.setCurrentItem(2);
                            break;
                    }

                    if (selectState != currentState) {

                    }

                }
            });
        }
    }

    private void addListerner(){
        topTabClick();
        //设置PageView滑动监听
        pager.clearOnPageChangeListeners();
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setButtonsCandTS(position);
                // This keeps currentState equal to the last selected page, so a refused dynamic
                // click can fall back to it.
                currentState = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //二维码扫描点击监听
        ivBinary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if(MyApplication.getInstance().getId() == -1){
                        DialogUtils.showNoAccountDialog(getContext());
                    }else {
                        try {
                            Toast.makeText(getActivity(), "你可以扫描二维码了!", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getActivity(), CaptureActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // Request code 500 is the one onActivityResult checks for.
                            startActivityForResult(intent, 500);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 500) {
            if (resultCode == getActivity().RESULT_OK){

                String result = data.getExtras().getString("result");
                // For example, text holding "42", the separator and "1" gives id "42" and flag
                // "1"; text without the separator yields one part and is ignored.
                String[] str = result.split("miguGK");
                //不是本应用的二维码
                if (str.length < 2) {
                    return;
                }
                String id = str[0];
                String username = str[1];
                Log.i("TAG","TAG扫描二维码的回来的数据" + result.toString());
                Intent intent = new Intent(getActivity(), AgentDetailActivity.class);
                // Flag "1" opens the detail as a user, and any other flag as an institution.
                if(username.equals("1")) {
                    intent.putExtra("type", "userId");
                }else {
                    intent.putExtra("type", "institutionId");
                }
                intent.putExtra("typeId",id);
                startActivity(intent);
            }
        }
    }

    class MyPageAdapter extends FragmentPagerAdapter {

        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the page's fragment is not already in the
            // manager; each call makes a new instance from the class name.
            return Fragment.instantiate(getActivity(), clz[position].getName());
        }

        @Override
        public int getCount() {
            // Three pages, one per entry in clz.
            return clz.length;
        }
    }
    }
