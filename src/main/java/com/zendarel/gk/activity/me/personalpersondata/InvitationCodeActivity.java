/*
 * Shows the user's invitation codes and lets them send an unsent code by SMS or through a share
 * popup. onCreate binds the views and then requests the code list. A status-0 reply is parsed into
 * entities, which setDatas counts and draws as icons; addListView then gives each icon a click
 * handler that swaps the detail panels. Clicking an unsent code stores its text in Invite3Tv and
 * its id in InviteId, and both the SMS and share paths read them later. A successful SMS-send
 * broadcast triggers changeStatus, which marks that id as sent and refetches the list, so the
 * screen is redrawn.
 */
package com.zendarel.gk.activity.me.personalpersondata;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zendarel.gk.R;
import com.zendarel.gk.biz.MyBiz;
import com.zendarel.gk.entity.my.MyInviteCodeEntity;
import com.zendarel.gk.parser.MyProjectParser;
import com.zendarel.gk.widget.CircleImageView;
import com.zendarel.gk.MyApplication;
import com.umeng.ShareInvitationcode;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 邀请码界面
 */
public class InvitationCodeActivity extends Activity {
    private ImageView returnImag;//左上角的返回图片
    private TextView inviteCodeText;//布局中间显示的已经发送并且被使用的邀请码
    private TextView AllInvitation;//邀请码的总个数
    private TextView UsedInvitation;//邀请码的被使用的个数
    private TextView NotSendInvitation;//邀请码的未发送的个数

    /**
     * Four detail panels; the icon click handler shows one of Rl_2, Rl_3 or Rl_4 by status and
     * hides the others, including Rl_1.
     */
    private RelativeLayout Rl_1;//图片背景的布局
    private RelativeLayout Rl_2;//图片背景的布局
    private RelativeLayout Rl_3;//图片背景的布局
    private RelativeLayout Rl_4;//图片背景的布局
    private ImageView ivHead1;
    private CircleImageView ivHead2;
    private ImageView ivHead3;
    private TextView contentTv;
    private TextView contentNotSendTV;
    private TextView contentBeenUsedTV;
    private TextView name2Text;//被邀请人的名字
    private TextView nameText;//显示被邀请人的名字
    private TextView contentNumberText;//显示邀请码的总个数
    private TextView contentText;
    private TextView friendText;//显示邀请好友的文字
    private TextView InviteText;//显示邀请码 的数字
    private TextView InviteTwoText;//显示邀请码 的数字
    private TextView Invite3Tv;//显示邀请码 的数字
    private TextView InviteFriendText;//显示邀请好友的文字
    private ImageView codeSMSImg;
    private TextView InviteSMSText;
    private ImageView codeWeChatImg;
    private TextView InviteWeChatText;


    /**
     * Tallies for statuses 0 and 2. setDatas rebuilds them from zero on every list load.
     */
    private int NotSend;//未发送的邀请码个数
    private int Used;//已使用的邀请码的个数

    private MyBiz myBiz = new MyBiz(); //声明biz层
    private MyInviteCodeEntity myInviteCodeEntity;//邀请码的实体类对象

    /**
     * Five code icons; entity i of the loaded list sets the picture and click handler of icon i.
     */
    private ImageView[] images;
    private TextView codeTvContent;
    private TextView codeTv;
    private ImageView codePortraitImg;

    private String sbcontent;
    private String sbimage;
    private String sburl;


    /**
     * Id of the unsent code clicked last. The click handler sets it, and changeStatus sends it as
     * invitationId. It stays null until an unsent icon is tapped.
     */
    private Long InviteId;//邀请码的id


    /**
     * Status values from the server: 0 is not sent and 2 is used. The click handler also treats
     * the literal 1 as sent.
     */
    private static final int CODE_NOT_SEND = 0;
    private static final int CODE_HAS_SEND_USED = 2;
    /**
     * Custom broadcast actions carried by the SMS PendingIntents and matched in
     * mServiceReceiver.onReceive.
     */
    private static String SMS_SEND_ACTIOIN = "SMS_SEND_ACTIOIN";
    private static String SMS_DELIVERED_ACTION = "SMS_DELIVERED_ACTION";
    /**
     * One receiver per action. They are registered in onResume and unregistered in onPause, so SMS
     * results are handled only while the activity is in the foreground.
     */
    private mServiceReceiver mReceiver01;
    private mServiceReceiver mReceiver02;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Must come before setContentView, since Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_invitation_codes);
        //使用单例模式提供的ArrayList集合将每个Activity添加到该集合中，以方便管理
        MyApplication.getInstance().getActivites().add(this);
        // initView has to run before the request, because the response callback writes into the
        // views it looks up.
        initView();//初始化布局上的控件
        sendInviteCodeRequest();//联网请求数据
    }

    @Override
    protected void onDestroy() {
        // Balances the add in onCreate, so the application-wide activity list does not keep this
        // finished activity.
        MyApplication.getInstance().getActivites().remove(InvitationCodeActivity.this);
        super.onDestroy();
    }

    /**
     * 联网请求数据
     */
    private void sendInviteCodeRequest() {
        //用于存储用户信息
        RequestParams params = new RequestParams();
        //将用户信息加入
        params.put("userId", MyApplication.getInstance().getId());
        //添加日志
        Log.i("ATG", "邀请码的请求接口的参数" + params);
        //调用邀请码的网络请求
        myBiz.myProjectGet(this, "http://203.0.113.10/gk/dc/createInvitation", params, new AsyncHttpResponseHandler() {
            // Runs after the GET completes; the bytes are decoded with the platform default
            // charset.
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                //得到json格式的数据
                String jsonInviteCode = new String(bytes);
                //添加日志
                Log.i("TAG", "接口请求成功===========" + jsonInviteCode);
                try {
                    JSONObject object = new JSONObject(jsonInviteCode);
                    //解析jsonObject的数据
                    int result = object.getInt("status");
                    // Only status 0 updates the screen. Any other status, or an exception caught
                    // below, leaves the previous display unchanged.
                    if (result == 0) {
                        // The parser runs twice: this result is only logged, and setDatas receives
                        // the list from the second call.
                        Log.i("TAG", "myInviteCodeEntit邀请码的实体类对象+" + MyProjectParser.myInviteCodeParser(object).toString());

                        /**
                         * 将解析得到的数据集合作为参数传递给setDatas()方法来设置（加载）数据
                         */
                        setDatas(MyProjectParser.myInviteCodeParser(object));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Network failures are only logged, and the counts and icons stay as they were.
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                //添加日志
                Log.i("ATG", "接口请求失败===========" + throwable);
            }
        });
    }


    /**
     * 初始化布局控件
     */
    private void initView() {
        //左上角的返回按钮
        returnImag = (ImageView) findViewById(R.id.artist_back_code);
        //四个布局背景
        Rl_1 = (RelativeLayout) findViewById(R.id.Rl_01);
        Rl_2 = (RelativeLayout) findViewById(R.id.Rl_02);
        Rl_3 = (RelativeLayout) findViewById(R.id.Rl_03);
        Rl_4 = (RelativeLayout) findViewById(R.id.Rl_04);
        //显示五个图片的布局
        images = new ImageView[]{(ImageView) findViewById(R.id.Iv_1),
                (ImageView) findViewById(R.id.Iv_2),
                (ImageView) findViewById(R.id.Iv_3),
                (ImageView) findViewById(R.id.Iv_4),
                (ImageView) findViewById(R.id.Iv_5)
        };
        //未发送 的ImageView
        ivHead1 = (ImageView) findViewById(R.id.Iv_Head1);
        //已发送 的ImageView
        ivHead3 = (ImageView) findViewById(R.id.Iv_Head3);
        contentText = (TextView) findViewById(R.id.code_tv_a);//显示的文件
        contentNumberText = (TextView) findViewById(R.id.code_tv_c);//显示邀请码的个数
        //初始化邀请码的总个数
        AllInvitation = (TextView) findViewById(R.id.Tv_All);
        //显示的文字
        contentTv = (TextView) findViewById(R.id.Tv_5_1);
        //初始化未发送的邀请码个数
        NotSendInvitation = (TextView) findViewById(R.id.Tv_Not);
        //显示的文字
        contentNotSendTV = (TextView) findViewById(R.id.Tv_3_1);
        //初始化已经被使用的邀请码个数
        UsedInvitation = (TextView) findViewById(R.id.Tv_Already);
        //显示的文字
        contentBeenUsedTV = (TextView) findViewById(R.id.Tv_1_1);
        //已经使用 的CircleImageView
        ivHead2 = (CircleImageView) findViewById(R.id.Iv_Head2);
        //被邀请人的姓名
        nameText = (TextView) findViewById(R.id.Tv_name);
        //被邀请人的姓名
        name2Text = (TextView) findViewById(R.id.code_tv_f_3);
        //显示已经邀请码的TextView
        inviteCodeText = (TextView) findViewById(R.id.Tv_Invite);
        //显示文字
        friendText = (TextView) findViewById(R.id.code_tv_f);
        //在邀请布局显示的邀请码
        InviteText = (TextView) findViewById(R.id.Tv_Invite_2);
        //被邀请人的邀请码
        InviteTwoText = (TextView) findViewById(R.id.code_tv_g);
        //未发送的邀请码，用于短信和分享
        Invite3Tv = (TextView) findViewById(R.id.Tv_Invite_3);
        InviteFriendText = (TextView) findViewById(R.id.code_tv_h);

        //发送短信的ImageView
        codeSMSImg = (ImageView) findViewById(R.id.code_SMS_img_a);
        InviteSMSText = (TextView) findViewById(R.id.phone_SMS_Text);
        //微信分享的ImageView
        codeWeChatImg = (ImageView) findViewById(R.id.code_weChat_img_b);
        InviteWeChatText = (TextView) findViewById(R.id.weChat_Text);


    }


    /**
     * @param myEntityList 得到的邀请码（多个）集合 动态设置显示的未发送，已发送，已使用的文字和图片
     */

    private void setDatas(List<MyInviteCodeEntity> myEntityList) {
        //重新统计，避免重复请求时累加
        Used = 0;
        NotSend = 0;
        //设置邀请码的个数
        AllInvitation.setText(myEntityList.size() + "");

        //根据状态来判断所获得的邀请码的个数
        for (int i = 0; i < myEntityList.size(); i++) {
            // Entity i sets icon images[i]: status 2 gets the opened picture, status 0 the plain
            // one, and any other value, such as 1, the sent one. For statuses [0, 1, 2, 0], the
            // labels read total 4, unsent 2 and used 1, and the fifth icon keeps its earlier
            // picture.
            MyInviteCodeEntity entity = myEntityList.get(i);

            //对状态值进行解析（已经使用过的 和未发送的邀请码进行统计）
            int code = entity.getStatus();

            //status=2,已经使用的邀请码
            if (code == CODE_HAS_SEND_USED) {
                //已经使用的邀请码的个数
                Used++;
                //显示已经被使用的图片
                images[i].setImageResource(R.drawable.me_pic_invite_open);
            } else if (code == CODE_NOT_SEND) {
                //未发送的邀请码的个数+1
                NotSend++;
                //显示未发送的图片
                images[i].setImageResource(R.drawable.me_pic_invite);
            } else {
                //显示已发送的图片
                images[i].setImageResource(R.drawable.me_pic_invite_send);
            }
        }
        //添加日志
        Log.i("TAG", "已经发送并被使用的个数：" + Used);
        //添加日志
        Log.i("TAG", "未发送的个数：" + NotSend);

        //设置未发送的邀请码个数
        NotSendInvitation.setText(NotSend + "");
        //设置已经被使用的文字和数字
        UsedInvitation.setText(Used + "");
        //添加点击事件(生成点击事件状态)
        addListView(myEntityList);

    }


    /**
     * 添加图片的点击事件（生成点击事件状态）
     *
     * @param myEntityList 传递进来的集合
     */
    private void addListView(List<MyInviteCodeEntity> myEntityList) {
        //创建邀请码实体类的对象
        myInviteCodeEntity = new MyInviteCodeEntity();
        //遍历存储图片对象的数组
        for (int i = 0; i < images.length && i < myEntityList.size(); i++) {
            //从得到的数据集合中获取每个实体类的对象,用于判定
            final MyInviteCodeEntity entity = myEntityList.get(i);
            //添加日志
            Log.i("TAG", "TAG点击了images[i]的图片的控件" + images[i]);
            //添加点击事件
            images[i].setOnClickListener(new View.OnClickListener() {
                // The loop stops at whichever is shorter, the five icons or the list. Each
                // listener uses the entity captured at load time. Each status shows one panel and
                // one head image; statuses other than 0, 1 and 2 change nothing.
                @Override
                public void onClick(View v) {
                    //判断状态（未发送）
                    if (entity.getStatus() == CODE_NOT_SEND) {
                        //只显示第四个布局的背景图片
                        Rl_1.setVisibility(View.GONE);
                        Rl_2.setVisibility(View.GONE);
                        Rl_3.setVisibility(View.GONE);
                        Rl_4.setVisibility(View.VISIBLE);
                        ivHead1.setVisibility(View.VISIBLE);
                        ivHead2.setVisibility(View.GONE);
                        ivHead3.setVisibility(View.GONE);
                        String invitation = entity.getCode();
                        Invite3Tv.setText(invitation);
                        String invi = entity.getId();
                        // Saves the code for the SMS text and share link, and the id for
                        // changeStatus. The id string must be a decimal number, or Long.parseLong
                        // throws here.
                        InviteId = Long.parseLong(invi);
                    } else if (entity.getStatus() == 1) {
                        //已发送：只显示第三个布局的背景
                        Rl_1.setVisibility(View.GONE);
                        Rl_2.setVisibility(View.GONE);
                        Rl_3.setVisibility(View.VISIBLE);
                        Rl_4.setVisibility(View.GONE);
                        ivHead1.setVisibility(View.GONE);
                        ivHead2.setVisibility(View.GONE);
                        ivHead3.setVisibility(View.VISIBLE);
                        String invitation = entity.getCode();
                        InviteText.setText(invitation);


                    } else if (entity.getStatus() == 2) {
                        //已使用：只显示第二个布局的背景
                        Rl_1.setVisibility(View.GONE);
                        Rl_2.setVisibility(View.VISIBLE);
                        Rl_3.setVisibility(View.GONE);
                        Rl_4.setVisibility(View.GONE);
                        ivHead1.setVisibility(View.GONE);
                        ivHead2.setVisibility(View.VISIBLE);
                        ivHead3.setVisibility(View.GONE);
                        //加载被邀请人的头像
                        String addr = entity.getBheadImage();
                        // The entity's avatar path is appended to the file-server prefix; if
                        // loading fails, the default portrait is shown.
                        Glide.with(InvitationCodeActivity.this).load("http://203.0.113.10/gkfiles/" + addr)
                                .error(R.drawable.personal_default).into(ivHead2);
                        //设置该邀请码被邀请人的姓名
                        nameText.setText(entity.getBnickName());
                        String invitation = entity.getCode();
                        inviteCodeText.setText(invitation);
                        name2Text.setText(entity.getBnickName());
                    }
                }
            });
        }
    }


    /**
     * 按钮的点击事件
     *
     * @param view
     */
    public void doClick(View view) {
        // Handles the back, SMS and share icons by view id; any other id is ignored.
        switch (view.getId()) {
            case R.id.artist_back_code:
                //点击了退出键，退出该Activity
                finish();
                break;
            case R.id.code_SMS_img_a:
                //点击短信图标，调出联系人列表
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                // onActivityResult matches request code 100 to handle the picked contact.
                startActivityForResult(intent, 100);
                break;
            case R.id.code_weChat_img_b:
                // share builds its text from Invite3Tv's current content, not from the argument.
                share(Invite3Tv);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                // Cancelling the picker returns a non-OK result, and nothing is sent.
                if (resultCode == RESULT_OK) {

                    Uri contactData = data.getData();
                    // Cursor over the picked contact's row; moveToFirst positions it before
                    // getContactPhone reads its columns.
                    Cursor cursor = managedQuery(contactData, null, null, null, null);
                    cursor.moveToFirst();
                    String num = getContactPhone(cursor);
                    Log.i("TAG", "======获取电话号码=====" + num);
                    // Uses whatever Invite3Tv holds: the last unsent code clicked, or the layout's
                    // initial text if none was clicked.
                    String str = Invite3Tv.getText().toString();
                    String string = "影视行业聚合平台“咪咕G客”,挺不错的，去看看吧。邀请码:" + str + ",7天之内到应用市场下载,并注册登录就可以啦！";

                    sendSMS(num, string);

                }
                break;

            default:
                break;
        }
    }

    /**
     * 得到号码
     *
     * @param cursor
     * @return
     */
    private String getContactPhone(Cursor cursor) {
        // Reads HAS_PHONE_NUMBER from the picked Contacts row. When it is 0, the method returns
        // the empty string without a second query.
        int phoneColumn = cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER);
        int phoneNum = cursor.getInt(phoneColumn);
        String result = "";
        if (phoneNum > 0) {
            // 获得联系人的ID号
            int idColumn = cursor.getColumnIndex(ContactsContract.Contacts._ID);
            String contactId = cursor.getString(idColumn);
            // 获得联系人的电话号码列表
            Cursor phone = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{contactId}, null);
            // Walks every phone row of that contact and overwrites result each time. For numbers A
            // then B in cursor order, B is returned.
            if (phone.moveToFirst()) {
                for (; !phone.isAfterLast(); phone.moveToNext()) {
                    int index = phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    int typeindex = phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
                    phone.getInt(typeindex);
                    String phoneNumber = phone.getString(index);
                    //取最后一个号码
                    result = phoneNumber;
                }
                if (!phone.isClosed()) {
                    phone.close();
                }
            }
        }
        // Empty string when the contact has no phone number.
        return result;
    }


    /**
     * 调用短信发送短信
     */
    public void sendSMS(String phoneNumber, String message) {
        Log.i("TAG", "======发短信=====" + "111111111111");
        //获取短信管理器
        android.telephony.SmsManager smsManager = android.telephony.SmsManager.getDefault();
        try {
            // Each intent carries a different custom action, so the two PendingIntents stay
            // distinct even though both use request code 0. Each result reaches the receiver
            // registered for its action.
            Intent itSend = new Intent(SMS_SEND_ACTIOIN);
            Intent itDeliver = new Intent(SMS_DELIVERED_ACTION);
            Log.i("TAG", "======发短信=====" + "22222222222222222");
            //发短信
            PendingIntent mSendPI = PendingIntent.getBroadcast(getApplicationContext(), 0, itSend, 0);
            Log.i("TAG", "======发短信=====" + "3333333333");
            PendingIntent mDeliverPI = PendingIntent.getBroadcast(getApplicationContext(), 0, itDeliver, 0);
            Log.i("TAG", "======发短信=====" + "4444444444");
            // Sends a single text part. The system fires mSendPI when sending finishes and
            // mDeliverPI on a delivery report.
            smsManager.sendTextMessage(phoneNumber, null, message, mSendPI, mDeliverPI);
            Log.i("TAG", "======发短信=====" + "5555555555555");

        } catch (Exception e) {
            // If an exception is thrown here, it is only logged; no send broadcast arrives, so
            // changeStatus never runs for this code.
            e.printStackTrace();
        }
    }

    /**
     * 修改发送短信状态
     **/
    private void changeStatus() {
        //用于存储请求参数
        RequestParams params = new RequestParams();
        //将邀请码信息加入
        params.put("invitationId", InviteId);
        // Marks the code as sent (1), the status the click handler shows in the third panel.
        // InviteId comes from the last unsent icon clicked.
        params.put("status", 1);
        Log.i("ATG", "邀请码的请求接口的参数" + params);
        //调用修改邀请码状态的网络请求
        myBiz.myProjectGet(this, "http://203.0.113.10/gk/dc/updateInvitationStatus", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                //得到json格式的数据
                String jsonInviteCode = new String(bytes);
                //添加日志
                Log.i("TAG", "接口请求成功===========" + jsonInviteCode);
                try {
                    JSONObject object = new JSONObject(jsonInviteCode);
                    //解析jsonObject的数据
                    int result = object.getInt("status");
                    // On success, refetches the whole list so setDatas recounts and redraws with
                    // this code now sent.
                    if (result == 0) {
                        Log.i("TAG", "======修改呀邀请码状态成功=====");
                        //联网请求
                        sendInviteCodeRequest();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                //添加日志
                Log.i("ATG", "接口请求失败===========" + throwable);
            }
        });
    }


    @Override
    protected void onResume() {
        // Fresh receivers are created and registered on each resume and dropped in onPause,
        // keeping registration paired across the lifecycle.
        IntentFilter mFilter01;
        mFilter01 = new IntentFilter(SMS_SEND_ACTIOIN);
        mReceiver01 = new mServiceReceiver();
        registerReceiver(mReceiver01, mFilter01);

        IntentFilter mFilter011;
        mFilter011 = new IntentFilter(SMS_DELIVERED_ACTION);
        mReceiver02 = new mServiceReceiver();
        registerReceiver(mReceiver02, mFilter011);
        super.onResume();
    }

    @Override
    protected void onPause() {
        unregisterReceiver(mReceiver01);    //撤销注册的广播
        unregisterReceiver(mReceiver02);
        super.onPause();
    }

    /**
     * Inner, non-static receiver, so it can call changeStatus on the enclosing activity. Only the
     * send action with RESULT_OK leads to a server update. Delivery results and generic failures
     * are only logged, and other result codes are ignored.
     */
    public class mServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(SMS_SEND_ACTIOIN)) {
                try {
                    switch (getResultCode()) {
                        case Activity.RESULT_OK:
                            //发送成功处理
                            Log.i("TAG", "===========短信发送成功===========");
                            //调用修改邀请码为已经发送状态的方法
                            changeStatus();
                            break;
                        case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                            Log.i("TAG", "===========短信发送失败===========");
                            break;
                    }
                } catch (Exception e) {
                    e.getStackTrace();
                }
            } else if (intent.getAction().equals(SMS_DELIVERED_ACTION)) {
                try {
                    switch (getResultCode()) {
                        case Activity.RESULT_OK:
                            //接收成功处理
                            Log.i("TAG", "===========短信接受成功===========");
                            break;
                        case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                            Log.i("TAG", "===========短信接受失败===========");
                            break;
                    }
                } catch (Exception e) {
                    e.getStackTrace();
                }
            }
        }
    }


    /**
     * 微信分享
     */
    private void share(TextView row) {
        // Builds the same invitation text as the SMS path from Invite3Tv, plus a share link that
        // ends in that code.
        String str = Invite3Tv.getText().toString();
        String string = "影视行业聚合平台“咪咕G客”,挺不错的，去看看吧。邀请码:" + str + ",7天之内到应用市场下载,并注册登录就可以啦！";
        //添加日志
        Log.i("TAGSHARE", "----=" + string);
        sbcontent = string;
        sbimage = "http://f.picphotos.baidu.com/album/s%3D1100%3Bq%3D90/sign=bcf050f68d13632711edc632a1bf9b9d/6d81800a19d8bc3e1c1acae0858ba61ea8d3458e.jpg";
        sburl = "http://203.0.113.10/gk/share/" + str;
        String sbtitle = "咪咕G客";
        // The share helper gets a title, text, image and link. It is then shown at the bottom
        // centre of the window that returnImag belongs to.
        ShareInvitationcode sb = new ShareInvitationcode(this, sbtitle, sbcontent, sbimage, sburl);
        sb.ShareInvitationcode();
        sb.showAtLocation(returnImag, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


}
