/*
 * Shows the profile of another person or institution, chosen by the "type" and "typeId" intent
 * extras, and lets the viewer follow it, chat with it or comment on it. Creation runs in a fixed
 * order: initView fetches the profile, which also reads "transFrom"; only then does
 * initFloatLayoutView decide whether to attach the floating chat/comment strip; last, the comment
 * broadcast receiver is registered. Each successful fetch replaces myBaseVo, rebuilds the tab
 * pager and fills the header, and it sets flag and fanStatus. The follow click, the overlay
 * buttons and the chat-contact cache all read from myBaseVo.
 */
package com.zendarel.gk.activity.me.otherdata;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zendarel.gk.R;
import com.zendarel.gk.activity.dialog.DialogRoomActivity;
import com.zendarel.gk.biz.AgentDetailActivityBiz;
import com.zendarel.gk.entity.my.CareYouVo;
import com.zendarel.gk.entity.my.MyApartmentVo;
import com.zendarel.gk.fragment.me.MeAbstractFragment;
import com.zendarel.gk.fragment.me.MeArtistFragment;
import com.zendarel.gk.fragment.me.MeCommentFragment;
import com.zendarel.gk.fragment.me.MeProjectFragment;
import com.zendarel.gk.fragment.me.MeWorkFragment;
import com.zendarel.gk.util.ContactInfoDBHelper;
import com.zendarel.gk.util.DialogUtils;
import com.zendarel.gk.util.MyBaseVo;
import com.zendarel.gk.util.ToastUtils;
import com.zendarel.gk.MyApplication;
import com.zendarel.gk.widget.ToastView;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class AgentDetailActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Serves both as a value of the "type" extra and as a request parameter name, so one constant
     * names the person case in the intent and on the wire.
     */
    public final static String PERSON_SCAN_ME_KEY = "userId";
    /**
     * Same double role for institutions: it is a "type" value and also the parameter that carries
     * an institution id.
     */
    public final static String AGENT_SCAN_ME_KEY = "institutionId";

    private ViewPager viewPager;
    private List<Fragment> listFragment;

    /**
     * These fields belong to one instance of this activity, so each instance keeps its own
     * overlay window.
     */
    private WindowManager.LayoutParams wmParams = null;
    private WindowManager wManager;
    private RelativeLayout layout;

    private RelativeLayout chatLayout;
    private RelativeLayout commentLayout;
    private RelativeLayout headLayout;
    private RelativeLayout RRL;


    private ImageView headImg, institutionHeadImg;  // 头像
    private ImageView attention_img;                // 关注图标
    private TextView text_city, text_abbervison;    // 城市 机构缩写  职业 个人标签
    private TextView qmingText;                     //个性签名
    private TextView me_agent_fellow_button;        // 关注个人

    private static Button commentbtn;
    private TextView commentTv;
    private MeAbstractFragment abstrsctFragment;
    private MeCommentFragment commentFragment;
    private MeArtistFragment artistFragment;
    private MeProjectFragment projectFragment;
    private MeWorkFragment workFragment;
    private ImageView Img;
    private ImageView sexImg;
    private ImageView status_img;
    private CommentReceiver receiver;
    private TextView chatTV;
    private TextView describe_text;
    private TextView textFans;
    private TextView textCareYou;
    private ImageView toast_img;
    private boolean flag; //true 已关注 false 未关注
    /**
     * Follower count parsed from the last profile response; a successful follow raises it by one
     * locally, without a refetch.
     */
    private int fanStatus;

    Class[] clz;
    private String commentData;
    private static Button scanbtn;
    /**
     * Each fetch overwrites these three from the intent; typeUrl is the endpoint name and typeId
     * is the id of the profile being viewed.
     */
    private String type = "";
    private String typeUrl = "";
    private String typeId = "";
    /**
     * Endpoint name ("addFollow" or "cancelFollow") and target parameter name for the follow
     * request, both set on each click.
     */
    private String CareYouUrl = "";
    private String CareYouType = "";
    private String CareYouTypeId = "";

    private CareYouVo careYouVo = new CareYouVo();


    String userId;
    int id;
    /**
     * The TypeToken keeps the generic argument, so Gson builds a MyApartmentVo for the nested data
     * instead of a plain map.
     */
    private Type typeGson = new TypeToken<MyBaseVo<MyApartmentVo>>() {
    }.getType();
    /**
     * Replaced on every successful fetch; the click handlers treat a missing getData() as "not
     * loaded yet".
     */
    private MyBaseVo<MyApartmentVo> myBaseVo = new MyBaseVo<>();
    private MyApartmentVo vo;
    private String introduction = "";
    private AgentDetailActivityBiz agentDetailActivityBiz;
    /**
     * Name of the request parameter that carries typeId; it depends on both the viewer's account
     * kind and the target type.
     */
    private String key;
    /**
     * A value of "FromChat" stops the overlay from being attached, and onDestroy uses the same
     * test to skip removing it.
     */
    private String trans = null;
    /**
     * Index of the last selected tab, written by the page listener.
     */
    private int currentPageIndex = 0;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public int getFanStatus() {
        return fanStatus;
    }

    public void setFanStatus(int fanStatus) {
        this.fanStatus = fanStatus;
    }

    public String getTypeId() {
        return typeId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.main_me_fragment);
        // Joins the app-wide activity list; onDestroy removes it, so the list does not keep a
        // finished screen.
        MyApplication.getInstance().getActivites().add(this);
        id = MyApplication.getInstance().getId();
        // initView must come first: it sends the fetch that sets trans, which initFloatLayoutView
        // reads to decide whether to add the overlay.
        initView();
        initFloatLayoutView();
        registCommitReceiver();

    }

    private void initView() {
        textFans = (TextView) findViewById(R.id.tv_dynamic_count2);  //数字(粉多少)
        textCareYou = (TextView) findViewById(R.id.tv_dynamic_count);
        describe_text = (TextView) findViewById(R.id.describe_text);  // 名字
        headImg = (ImageView) findViewById(R.id.head_img);  //头像
        attention_img = (ImageView) findViewById(R.id.attention_img);
        toast_img = (ImageView) findViewById(R.id.toast_img);
        headLayout = (RelativeLayout) findViewById(R.id.head_layout);
        institutionHeadImg = (ImageView) findViewById(R.id.head_a_img);
        sexImg = (ImageView) findViewById(R.id.img_sex);
        status_img = (ImageView) findViewById(R.id.status_img);
        // Hidden until a response reports auth status "2".
        status_img.setVisibility(View.INVISIBLE);
        text_city = (TextView) findViewById(R.id.text_city);
        text_abbervison = (TextView) findViewById(R.id.text_abbervison);
        qmingText = (TextView) findViewById(R.id.qming_text);
        me_agent_fellow_button = (TextView) findViewById(R.id.me_agent_fellow_button);
        RRL = (RelativeLayout) findViewById(R.id.RRL);
        // The follow area stays disabled until profile data has loaded, so a click cannot reach
        // myBaseVo.getData() before any data arrives.
        RRL.setEnabled(false);
        RRL.setOnClickListener(this);
        agentDetailActivityBiz = new AgentDetailActivityBiz();
        // onResume repeats this fetch each time the screen returns to the foreground, including
        // right after creation.
        sendOtherScanMeRequest();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // The overlay lives in WindowManager, not in this activity's views, so it is not hidden
        // with the activity; onResume and onStop toggle its buttons by hand.
        chatLayout.setVisibility(View.VISIBLE);
        sendOtherScanMeRequest();
    }

    @Override
    protected void onStop() {
        super.onStop();
        chatLayout.setVisibility(View.GONE);
        commentLayout.setVisibility(View.GONE);
    }

    /**
     * Reads the intent, sets the app-wide access type, picks endpoint and parameter names, shows
     * the matching head image, then posts the request. On success it rebuilds the pager and
     * header.
     */
    private void sendOtherScanMeRequest() {
        RequestParams params = new RequestParams();
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        typeId = intent.getStringExtra("typeId");

        trans = intent.getStringExtra("transFrom");

        Log.i("TAG", "sendOtherScanMeRequest");

        Log.i("TAG", "type:" + type);
        Log.i("TAG", "typeId:" + typeId);

        //判断跳转到机构详情还是 个人详情的流程
        if (AGENT_SCAN_ME_KEY.equals(type)) {  //机构
            MyApplication.getInstance().setAccessType(0);
        } else {
            MyApplication.getInstance().setAccessType(1);
        }

        // Example: a non-zero login type with id 7 viewing type "userId", typeId "42" sends
        // userId=7 and friendId=42 to getUserById. An institution account viewing a person sends
        // institutionId=own id and userId=42 instead.
        if (MyApplication.getInstance().getLogintype() == 0) {  //当前用户
            Log.i("TAG", "查看的人是机构");
            params.put(AGENT_SCAN_ME_KEY, "" + MyApplication.getInstance().getId());
            typeUrl = "getInstitutionById";
            if (AGENT_SCAN_ME_KEY.equals(type)) {//机构详情
                institutionHeadImg.setVisibility(View.VISIBLE);
                headLayout.setVisibility(View.INVISIBLE);
                headImg.setVisibility(View.INVISIBLE);
                key = "friendId";

            } else if (PERSON_SCAN_ME_KEY.equals(type)) { //个人详情
                key = "userId";
                institutionHeadImg.setVisibility(View.INVISIBLE);
                headLayout.setVisibility(View.VISIBLE);
                headImg.setVisibility(View.VISIBLE);
            }
        } else {
            Log.i("TAG", "查看的人是个人");

            params.put(PERSON_SCAN_ME_KEY, "" + MyApplication.getInstance().getId());  //当前用户id
            typeUrl = "getUserById";                                                   // 网络请求Urlid
            if (AGENT_SCAN_ME_KEY.equals(type)) {
                institutionHeadImg.setVisibility(View.VISIBLE);
                headLayout.setVisibility(View.INVISIBLE);
                headImg.setVisibility(View.INVISIBLE);
                key = AGENT_SCAN_ME_KEY;
            } else if (PERSON_SCAN_ME_KEY.equals(type)) {
                institutionHeadImg.setVisibility(View.INVISIBLE);
                headLayout.setVisibility(View.VISIBLE);
                headImg.setVisibility(View.VISIBLE);
                key = "friendId";
            }
        }
        // If type matches neither constant, key keeps its value from an earlier call, or null on
        // the first one.
        params.put(key, typeId);
        agentDetailActivityBiz.AgentactivityGet(this, "http://203.0.113.11/gk/dc/" + typeUrl, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                //处理请求的数据
                Log.i("TAG", "获得查看他人的数据========：" + new String(bytes));
                Gson gsonPsersonal = new Gson();
                myBaseVo = gsonPsersonal.fromJson(new String(bytes), typeGson);
                // Data is applied only when present. Each success creates a new adapter and new
                // fragments, because onResume refetches.
                if (myBaseVo.getData() != null) {
                    Bundle bundle = new Bundle();
                    // The introduction goes under "data" into one Bundle shared by the intro,
                    // works, artist and project fragments; the comment fragment gets no arguments.
                    bundle.putString("data", myBaseVo.getData().getIntroduction());
                    setupViewPager(bundle);
                    setDatas(myBaseVo.getData());
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                Toast.makeText(AgentDetailActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                System.out.println("机构信息失败ing" + throwable);
                // A failed refresh keeps the follow area usable if an earlier response's data is
                // still held. A screen that never loaded stays disabled.
                RRL.setEnabled(myBaseVo != null && myBaseVo.getData() != null);
            }
        });


    }

    private void setDatas(MyApartmentVo data) {
        if (data != null) {
            Log.i("TAG", myBaseVo.getData().toString());
            introduction = data.getIntroduction();
            // The fans field must be a decimal integer string; otherwise Integer.parseInt throws
            // NumberFormatException.
            fanStatus = Integer.parseInt(data.getFans());   //粉丝个数
            textFans.setText("粉丝   " + fanStatus);
            textCareYou.setText("关注   " + data.getFollows());  // 关注
            //头像信息

            if (PERSON_SCAN_ME_KEY.equals(type)) { // 判断是个人的详情
                describe_text.setText(data.getNickname());  //显示昵称
                //处理头像信息
                Glide.with(this).load("http://203.0.113.11/gkfiles/" + data.getHeadImage()).error(R.drawable.default_male_img).into(headImg);
            } else {
                describe_text.setText(data.getAbbreviation());
                Glide.with(this).load("http://203.0.113.11/gkfiles/" + data.getHeadImage()).placeholder(R.drawable.institution_default).error(R.drawable.institution_default).into(institutionHeadImg);

            }
            if (PERSON_SCAN_ME_KEY.equals(type)) {  //个人
                // Sex 1 gets the male icon and fallback; any other value gets the female ones.
                if (data.getSex() == 1) {//男 1
                    sexImg.setImageResource(R.drawable.work_icon_male);
                    Glide.with(this).load("http://203.0.113.11/gkfiles/" + data.getHeadImage()).error(R.drawable.default_male_img).into(headImg);
                } else {
                    Glide.with(this).load("http://203.0.113.11/gkfiles/" + data.getHeadImage()).error(R.drawable.default_female_img_a).into(headImg);
                    sexImg.setImageResource(R.drawable.work_icon_female);//女
                }
            } else {
                // Institutions have no sex icon, so it is removed from the layout.
                sexImg.setVisibility(View.GONE);
            }

            text_city.setText(data.getCity()); //城市
            text_abbervison.setText(data.getJob());                     //个人标签
            // Stored in an app-wide static so other screens can read the viewed profile's job.
            MyApplication.setOthersJob(data.getJob());
            qmingText.setText(data.getSignature());                      //个性签名

            if (myBaseVo.getData().getAuthStatus().equals("2")) {         //认证状态为2时显示标识
                status_img.setVisibility(View.VISIBLE);
            } else {
                status_img.setVisibility(View.INVISIBLE);
            }


            // Only the exact string "true" counts as followed; flag then makes the next follow
            // click send cancelFollow.
            if (data.getFollow().equals("true")) {                //true 是关注false是未关注
                me_agent_fellow_button.setText("已关注");
                attention_img.setImageResource(R.drawable.toast_img);
                flag = true;
            } else {
                flag = false;
                attention_img.setImageResource(R.drawable.me_icon_follow);
                me_agent_fellow_button.setText("关注");

            }
            // Enabled only after every header view is filled, so the follow click always finds
            // loaded data.
            RRL.setEnabled(true);

        }
    }

    /**
     * Listens for the two comment-screen actions; onDestroy unregisters the receiver.
     */
    private void registCommitReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("CommitSuccess");
        intentFilter.addAction("CommitBack");
        receiver = new CommentReceiver();
        registerReceiver(receiver, intentFilter);
    }

    private void setupCollapsingToolbar() {
        CollapsingToolbarLayout collapsingToolbar =
                (CollapsingToolbarLayout) findViewById(R.id.collapse_toolbar);
        collapsingToolbar.setTitleEnabled(true);
    }


    /**
     * Runs on each successful fetch. The tab order is intro, works, projects, then comments for
     * persons or artists for institutions, so the comment tab is index 3 only for persons.
     */
    private void setupViewPager(Bundle bundle) {
        setupToolbar();

        viewPager = (ViewPager) findViewById(R.id.viewpager);

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        abstrsctFragment = new MeAbstractFragment();
        abstrsctFragment.setArguments(bundle);
        Log.i("TAG", "" + bundle.getString("data"));
        workFragment = new MeWorkFragment();
        workFragment.setArguments(bundle);
        artistFragment = new MeArtistFragment();
        artistFragment.setArguments(bundle);
        projectFragment = new MeProjectFragment();
        projectFragment.setArguments(bundle);
        commentFragment = new MeCommentFragment();
        adapter.addFrag(abstrsctFragment, "简介");
        adapter.addFrag(workFragment, "作品");
        adapter.addFrag(projectFragment, "项目");
        if (type.equals(PERSON_SCAN_ME_KEY)) {
            adapter.addFrag(commentFragment, "评价");
        } else {
            adapter.addFrag(artistFragment, "艺人");
        }

        viewPager.setAdapter(adapter);
        // Each rebuild resets the pager to the first tab and re-attaches the page listener.
        viewPager.setCurrentItem(0);
        addPagerListener();

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // TabLayout takes its tab labels from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        setupCollapsingToolbar();
    }


    private void setupToolbar() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.iconfont_fanhui);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    /**
     * Builds the floating strip as a separate TYPE_PHONE window. FLAG_NOT_FOCUSABLE leaves key
     * input with the activity, and FLAG_NOT_TOUCH_MODAL passes touches outside the strip to the
     * windows behind.
     */
    private void initFloatLayoutView() // 初始化悬浮窗口布局
    {
        // 获取WindowManager
        wManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

        wmParams = new WindowManager.LayoutParams();
        wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        // 设置图片格式
        wmParams.format = PixelFormat.RGBA_8888;

        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        @SuppressWarnings("deprecation")
        int width = wManager.getDefaultDisplay().getWidth();

        @SuppressWarnings("deprecation")
        int height = wManager.getDefaultDisplay().getHeight();

        // 调整悬浮窗口位置
        wmParams.x = 0;
        wmParams.y = height - 48;
        Log.i("TAG", "屏幕高为" + wmParams.y);

        // 设置悬浮窗口宽高
        wmParams.width = width;
        // Spans the full display width at a fixed height of 96 pixels.
        wmParams.height = 96;

        // 获取浮动窗口视图所在布局
        layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.window_float_layout, null);

        wmParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;

        // 从聊天界面进入时不显示悬浮窗口
        if (trans == null || !trans.equals("FromChat")) {
            wManager.addView(layout, wmParams);
        }

        chatLayout = (RelativeLayout) layout.findViewById(R.id.RL_a);
        commentLayout = (RelativeLayout) layout.findViewById(R.id.RL_b);

        // Starts hidden; it appears on the person comment tab or after returning from
        // CommentActivity.
        commentLayout.setVisibility(View.GONE);
        chatLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Ignores taps until a profile has loaded.
                if (myBaseVo == null || myBaseVo.getData() == null) {
                    return;
                }
                Intent it = new Intent(AgentDetailActivity.this, DialogRoomActivity.class);
                // Local id shadows the field. Example: an institution whose data id is "15" gives
                // "gkinstitution_15"; an unknown type leaves it null.
                String id = null;
                if (AGENT_SCAN_ME_KEY.equals(type)) {
                    id = "gkinstitution_" + myBaseVo.getData().getId();
                } else if (PERSON_SCAN_ME_KEY.equals(type)) {
                    id = "gkuser_" + myBaseVo.getData().getId();
                }
                it.putExtra("id", id);
                startActivity(it);
                // finish() does not stop this method, so the contact cache write below still runs.
                finish();
                updateToDb(myBaseVo.getData());
            }

        });

        commentLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //相互关注后才能评价
                if (myBaseVo != null) {
                    // Commenting opens only when isXianghuFellow() returns 2; request code 100 is
                    // matched in onActivityResult.
                    if (myBaseVo.getData().isXianghuFellow() == 2) {
                        Intent intent = new Intent(AgentDetailActivity.this, CommentActivity.class);
                        intent.putExtra("data", (Serializable) myBaseVo.getData());
                        startActivityForResult(intent, 100);
                        // The overlay would float above CommentActivity, so both buttons are
                        // hidden until the result arrives.
                        chatLayout.setVisibility(View.GONE);
                        commentLayout.setVisibility(View.GONE);
                        Log.i("TAG", "现在不能评论哦");
                    } else {
                        ToastUtils.showLongToast(AgentDetailActivity.this, "评论前要相互关注哦");
                        // After this refusal the comment button takes no more clicks while this
                        // activity lives, because nothing in this class makes it clickable again.
                        commentLayout.setClickable(false);
                        commentLayout.setFocusable(false);
                    }
                }
            }

        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request 100, whatever its resultCode, shows both overlay buttons again.
        if (requestCode == 100) {
            chatLayout.setVisibility(View.VISIBLE);
            commentLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().getActivites().remove(this);
        // Mirrors the condition at attach time; removing a view that was never added throws
        // IllegalArgumentException.
        if (layout != null && (trans == null || !trans.equals("FromChat"))) {
            Log.i("Huanxin", "removeView");
            wManager.removeView(layout);
        }
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * Inserts or updates the ChatMSG row keyed by the chat id built in the chat click. Null fields
     * are left out of the ContentValues, so an update keeps the stored nickname, job or head
     * image.
     */
    private void updateToDb(MyApartmentVo myBaseVo) {
        String loginidTemp = "";
        if (myBaseVo != null) {
            if (AGENT_SCAN_ME_KEY.equals(type)) {
                loginidTemp = "gkinstitution_" + myBaseVo.getId();
            } else if (PERSON_SCAN_ME_KEY.equals(type)) {
                loginidTemp = "gkuser_" + myBaseVo.getId();
            }

            ContactInfoDBHelper msgdb = new ContactInfoDBHelper(this, "HuanXinDataBase", null, 1);
            String sql = "select * from ChatMSG where _loginid=?";
            String[] sqlArgs = new String[]{
                    loginidTemp
            };
            ContentValues cv = new ContentValues();

            //将数据全部存到数据库中
            if (myBaseVo.getNickname() != null) {
                cv.put("_nickname", myBaseVo.getNickname());
            }
            if (myBaseVo.getJob() != null) {
                cv.put("_job", myBaseVo.getJob());
            }
            if (myBaseVo.getHeadImage() != null) {
                cv.put("_headurl", myBaseVo.getHeadImage());
            }
            cv.put("_loginid", loginidTemp);
            Cursor c = msgdb.query(sql, sqlArgs);
            // On an empty result moveToFirst leaves the cursor after the last row, which selects
            // the insert branch.
            c.moveToFirst();
            if (c.isAfterLast()) {  //不存在
                msgdb.insert("ChatMSG", cv);
            } else {
                String updatesql = "_loginid=?";
                String[] updaterule = new String[]{
                        loginidTemp
                };
                msgdb.update("ChatMSG", cv, updatesql, updaterule);
            }
            c.close();
            msgdb.close();
        }
    }

    /**
     * addFrag appends to both lists together, so a position gives a fragment and its title from
     * matching entries.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * CommitSuccess stores the comment text and relabels commentTv if it has been set; both
     * actions make the whole overlay strip visible again.
     */
    class CommentReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("CommitSuccess")) {
                String data = intent.getStringExtra("data");
                commentData = data;
                layout.setVisibility(View.VISIBLE);
                if (commentTv != null) {
                    commentTv.setText("修改评价");
                }

            } else if (action.equals("CommitBack")) {
                layout.setVisibility(View.VISIBLE);
            }
        }

    }

    private void addPagerListener() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            /**
             * This method will be invoked when the current page is scrolled, either as part
             * of a programmatically initiated smooth scroll or a user initiated touch scroll.
             *
             * @param position             Position index of the first page currently being displayed.
             *                             Page position+1 will be visible if positionOffset is nonzero.
             * @param positionOffset       Value from [0, 1) indicating the offset from the page at position.
             * @param positionOffsetPixels Value in pixels indicating the offset from position.
             */

            //ViewPager.SCROLL_STATE_IDLE 状态0 SCROLL_STATE_DRAGGING :1 SCROLL_STATE_SETTLING:2
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            /**
             * This method will be invoked when a new page becomes selected. Animation is not
             * necessarily complete.
             *
             * @param position Position index of the new selected page.
             */
            @Override
            public void onPageSelected(int position) {
                currentPageIndex = position;
                // Only person profiles have the comment tab at index 3; for institutions this
                // listener leaves commentLayout as it is.
                if (type.equals(PERSON_SCAN_ME_KEY)) {
                    if (position == 3) {
                        commentLayout.setVisibility(View.VISIBLE);
                    } else {
                        commentLayout.setVisibility(View.GONE);
                    }
                }
            }

            /**
             * Called when the scroll state changes. Useful for discovering when the user
             * begins dragging, when the pager is automatically settling to the current page,
             * or when it is fully stopped/idle.
             *
             * @param state The new scroll state.
             * @see ViewPager#SCROLL_STATE_IDLE
             * @see ViewPager#SCROLL_STATE_DRAGGING
             * @see ViewPager#SCROLL_STATE_SETTLING
             */
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The follow area toggles between follow and unfollow according to flag.
            case R.id.RRL: {
                if (flag) {
                    CareYouUrl = "cancelFollow";// 取消关注
                } else {
                    CareYouUrl = "addFollow";
                }
                // Self-follow test: the account kind matches the target kind and the ids are
                // equal. Example: a person account with id 42 viewing type "userId" whose data id
                // is "42" disables the area; the next successful fetch enables it again.
                if ((MyApplication.getInstance().getLogintype() == 0) == AGENT_SCAN_ME_KEY.equals(type)
                        && MyApplication.getInstance().getId() == Integer.parseInt(myBaseVo.getData().getId())) {
                    RRL.setEnabled(false);
                    ToastView.showToast(getApplicationContext(), R.drawable.toast_img, "自己不能关注自己");
                } else {
                    requestHttp();
                }
                break;
            }
            default:
                break;
        }

    }

    /**
     * Own id goes under institutionOwnId or ownId by account kind. The target parameter name
     * depends only on the target type.
     */
    private void requestHttp() {
        //往后台传值
        RequestParams requestParams = new RequestParams();

        if (MyApplication.getInstance().getLogintype() == 0) {//当前用户
            Log.i("TAG", "查看的人是机构");

            requestParams.put("institutionOwnId", "" + MyApplication.getInstance().getId());  //机构id
            if (AGENT_SCAN_ME_KEY.equals(type)) {
                CareYouType = "institutionFriendId";

            } else if (PERSON_SCAN_ME_KEY.equals(type)) {
                CareYouType = "friendsId";
            }
        } else {
            Log.i("TAG", "查看的人是个人");

            requestParams.put("ownId", "" + MyApplication.getInstance().getId());  //个人id
            if (AGENT_SCAN_ME_KEY.equals(type)) {
                CareYouType = "institutionFriendId";

            } else if (PERSON_SCAN_ME_KEY.equals(type)) {
                CareYouType = "friendsId";
            }

        }
        CareYouTypeId = typeId;
        Log.i("TAG", "请求查看人的id        " + CareYouTypeId + "   类型是 " + CareYouType);
        requestParams.put(CareYouType, typeId);
        // Unfollow goes through the confirmation dialog, which gets the views to update; this
        // branch does not change flag or fanStatus, and their public setters let other code do so.
        if (CareYouUrl.equals("cancelFollow")) {//取消关注
            DialogUtils.showAttentionDialog(AgentDetailActivity.this, requestParams, CareYouUrl, me_agent_fellow_button, textFans, attention_img, agentDetailActivityBiz);
        } else {   //关注
            Log.i("TAG", "关注成功后的粉丝数" + fanStatus);
            agentDetailActivityBiz.AgentactivityGet(AgentDetailActivity.this, "http://203.0.113.11/gk/dc/" + CareYouUrl, requestParams, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    Gson gson = new Gson();
                    // The response counts as success only when data equals the exact "关注成功" text;
                    // any other value leaves the UI unchanged.
                    careYouVo = gson.fromJson(new String(bytes), careYouVo.getClass());
                    Log.i("TAG", careYouVo.toString());
                    Log.i("TAG", new String(bytes));
                    if (careYouVo.getData() == null) {
                        System.out.println("dataNULL");

                    } else if (careYouVo.getData().equals("关注成功")) {
                        me_agent_fellow_button.setText("已关注");
                        flag = true;
                        fanStatus++;
                        attention_img.setImageResource(R.drawable.toast_img);
                        ToastView.showToast(getApplicationContext(), R.drawable.toast_img, "关注成功");
                        textFans.setText("粉丝    " + fanStatus);
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    Toast.makeText(AgentDetailActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        agentDetailActivityBiz.AgentactivityCancel(this, true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes this screen and cancels the request, the same as back.
            case android.R.id.home:
                finish();
                agentDetailActivityBiz.AgentactivityCancel(this, true);
                break;
        }
        // Returns the superclass result even when the home case was handled.
        return super.onOptionsItemSelected(item);
    }
}
