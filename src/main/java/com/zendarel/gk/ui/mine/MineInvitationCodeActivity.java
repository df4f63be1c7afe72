/*
 * Shows the user's five invitation-code slots, fetches their state from the server and swaps a
 * detail panel according to the status of the selected slot. initPageView binds the views and
 * sends the fetch (request code 97). mResponseCallback handles all three requests by request code:
 * 97 fills myEntityList and paints the icons, 115 (generate) triggers a re-fetch, and 116 (status
 * update) marks the selected code as sent. Tapping an empty slot asks the server to generate a
 * code. Sharing by SMS opens the system composer; on return, the sent-message store is searched
 * for the code, and a match calls changeStatus. The fields position, index, isFirst and
 * isgenerateInvitation carry the selection and request state between these steps.
 */
package com.zendarel.gk.ui.mine;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.util.LogUtils;
import com.zendarel.gk.R;
import com.zendarel.gk.common.RequestParamBuilder;
import com.zendarel.gk.model.response.GetMyInviteCodeEntity;
import com.zendarel.gk.net.NetRequestHelper;
import com.zendarel.gk.net.ResponseCallBack;
import com.zendarel.gk.ui.BaseActivity;
import com.zendarel.gk.ui.mine.umeng.ShareBroad;
import com.zendarel.gk.utils.AppUtils;
import com.zendarel.gk.utils.GlideUtil;
import com.zendarel.gk.utils.JsonUtil;
import com.zendarel.gk.utils.LogUtil;
import com.zendarel.gk.utils.MessageTranslated;
import com.zendarel.gk.utils.MyLogger;
import com.zendarel.gk.utils.OnFansChangedListener;
import com.zendarel.gk.utils.Utils;
import com.zendarel.gk.widget.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Also listens for follower-count changes from the MessageTranslated singleton, so that the new
 * count can be returned to the caller with result code 902.
 */
public class MineInvitationCodeActivity extends BaseActivity implements View.OnClickListener, OnFansChangedListener {
    // ------constants------

    private static final int CODE_NOT_SEND = 0;
    private static final int CODE_HAS_SEND_USED = 2;

    // ------views and variables------
    /**
     * relativelayout
     */
    private RelativeLayout Rl_1, Rl_2, Rl_3, Rl_4;
    /**
     * 五个邀请码图标
     */
    private ImageView[] images;
    /**
     * 返回箭头
     */
    private ImageView returnImag;
    /**
     * 标题栏说明
     */
    private TextView tvshuoming;
    /**
     * AllInvitation is always set to "5". NotSendInvitation shows 5 - NotSend, and UsedInvitation
     * shows Used.
     */
    private TextView AllInvitation, NotSendInvitation, UsedInvitation;
    private TextView contentNumberText, contentText, contentTv, contentNotSendTV, contentBeenUsedTV;
    private TextView Invite3Tv, InviteText, InviteFriendText, InviteTwoText, InviteSMSText, InviteWeChatText;
    private TextView nameText, name2Text, inviteCodeText, friendText, tvendtime3, tvendtime4;
    private CircleImageView ivHead2;
    private ImageView ivHead1;
    private ImageView ivHead3;

    private ImageView codeSMSImg, codeWeChatImg;
    private TextView codeTvContent, codeTv;
    private ImageView codePortraitImg;
    /**
     * NotSend counts entries whose status is not 0 (sent or used). Used counts status 2. Both are
     * incremented in setDatas and NotSend again in the 116 callback.
     */
    private int NotSend, Used;

    /**
     * Parsed from the id of the last unsent code shown in changeBackground.
     */
    private Long InviteId;
    private ArrayList<GetMyInviteCodeEntity.DataEntity> myEntityList;
    /**
     * Selected slot, 0 to 4, defaulting to 0. It is set by the icon taps and read by the 97 and
     * 115 callbacks.
     */
    private int position;
    // ------flag------
    private boolean isClicked;
    private java.lang.String sbcontent;//分享文本内容
    private java.lang.String sbimage;// 分享图片
    private java.lang.String sburl;
    /**
     * End date of the last unsent code displayed. Both share texts append it, so it depends on a
     * status-0 panel having been shown.
     */
    private java.lang.String sharetime;
    /**
     * Code text captured when the SMS composer is launched. onActivityResult searches sent message
     * bodies for it.
     */
    private java.lang.String shareCode;
    /**
     * Index into myEntityList of the entry whose position equals the selected slot. changeStatus
     * uses it to pick the id to update.
     */
    private int index;
    /**
     * Whether the tapped slot already has an entry in myEntityList.
     */
    private boolean havedata;
    private java.lang.String userid;
    List<GetMyInviteCodeEntity> myInviteCodeEntity;
    final int LOGE_TYPE = 0;
    /**
     * True from the generate call until its success or failure callback. While set, tapping an
     * empty slot does not send a second generate request.
     */
    private boolean isgenerateInvitation = false;
    /**
     * Stays true until a generate (115) or status update (116) succeeds. The 97 callback uses it
     * to choose between repainting every icon and refreshing only the selected slot.
     */
    private boolean isFirst = true;

    /**
     * Starts from the "followers" intent extra (0 if absent) and is replaced by fanseChanged.
     */
    private int followsNumber;//粉丝数

    // ------methods------
    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_mine_invitation_codes;
    }

    @Override
    protected void process(Bundle savedInstanceState) {
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        // Registers this activity with the singleton. onDestroy clears the registration so that
        // the singleton does not keep this activity after it is gone.
        MessageTranslated.getInstance().setOnFansChangedListener(this);
        userid = AppUtils.getUserId(MineInvitationCodeActivity.this);
        followsNumber = getIntent().getIntExtra("followers",0);
        initView();
        // Must run after initView, because the response paints the icons that initView binds.
        sendInviteCodeRequest();
    }

    /**
     * Shared by all requests sent from this screen. The request code decides the branch: 97 =
     * fetch, 115 = generate, 116 = status update.
     */
    ResponseCallBack mResponseCallBack = new ResponseCallBack<java.lang.String>() {
        @Override
        public void onStart(int requestCode) {
        }

        @Override
        public void onSuccess(int requestCode, java.lang.String result) {
            // Any success ends a pending generate, so the next tap on an empty slot can generate
            // again.
            isgenerateInvitation = false;
            switch (requestCode) {
                //获取我的邀请码
                case 97:
                    MyLogger.getLogger("InvitationCodeActivity").i(result);
                    GetMyInviteCodeEntity codeEntity = JsonUtil.fromJson(result, GetMyInviteCodeEntity.class);
                    // On the first fetch, setDatas repaints all icons. Later fetches (after a
                    // generate) only locate the entry at the selected position and redraw its
                    // panel. For example, after slot 3 is generated, the new entry with position 3
                    // is found, index becomes its list index, and, since isFirst is now false, its
                    // status-0 panel is shown instead of another generate.
                    if (null != codeEntity && codeEntity.isSuccess() && isFirst) {
                        myEntityList = codeEntity.data;
                        setDatas();
                    } else if (null != codeEntity && null != codeEntity.data) {
                        myEntityList = codeEntity.data;
                        // If several entries share the position, the last match sets index.
                        for (int i = 0; i < myEntityList.size(); i++) {
                            if (myEntityList.get(i).getPosition() == position) {
                                index = i;
                                changeBackground(myEntityList.get(i), isFirst, -1);
                            }
                        }
                    }
                    // Closes the dialog opened by sendInviteCodeRequest.
                    dismissCircleProgressDialog();
                    break;
                //生成邀请码
                case 115:
                    MyLogger.getLogger("InvitationCodeActivity").i(result);
                    // Clearing isFirst makes the following fetch refresh only the selected slot.
                    // The icon was disabled when its empty slot was tapped. The re-fetch picks up
                    // the newly generated code.
                    isFirst = false;
                    images[position].setEnabled(true);
                    sendInviteCodeRequest();
                    break;
                //更新邀请码状态
                case 116:
                    isFirst = false;
                    // The code just sent by SMS now counts as not unsent. For example, NotSend
                    // going from 2 to 3 shows 5 - 3 = 2. The entry is set to status 1 locally
                    // instead of being re-fetched, so the panel switches to the sent view.
                    NotSend++;
                    MyLogger.getLogger("Code_updateInvitationStatus").i(result);
                    myEntityList.get(index).setStatus(1);
                    NotSendInvitation.setText("" + (5 - NotSend));
                    images[position].setImageResource(R.drawable.me_pic_invite_send);
                    changeBackground(myEntityList.get(index), isFirst, -1);
                    dismissCircleProgressDialog();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailure(int requestCode, int errorCode) {
            // Clearing the flag on failure lets the user retry generation by tapping the slot
            // again.
            isgenerateInvitation = false;
            dismissCircleProgressDialog();
            handleResponseFailure(errorCode);
            printErrorCodeMsg(errorCode);
        }
    };

    /**
     * Set by fanseChanged. When it is true, leaving by the back arrow or back key returns result
     * code 902 with followsNumber.
     */
    private boolean isChange;

    //获取我的邀请码
    private void sendInviteCodeRequest() {
        // The 97 branch of the callback dismisses this dialog on success, and onFailure dismisses
        // it on failure.
        showCircleProgressDialog();
        RequestParams params = RequestParamBuilder.getParams(userid);
        NetRequestHelper.getInstance().sendHttpRequestWithGet("http://www.app-share.example/gk/dc/invitation", params, 97,
                mResponseCallBack);
    }

    //生成邀请码
    private void generateInvitation(int index) {
        // No progress dialog is shown here. The flag alone marks the request as in flight.
        isgenerateInvitation = true;
        // The argument is the slot position (0 to 4) tapped by the user, not an index into
        // myEntityList.
        RequestParams params = RequestParamBuilder.generateInvitation(userid, index);
        NetRequestHelper.getInstance().sendHttpRequestWithGet("http://www.app-share.example/gk/dc/generateInvitation", params, 115,
                mResponseCallBack);
    }

    //更新邀请码状态
    public void changeStatus() {
        showCircleProgressDialog();
        // Uses the id of the entry at index, so myEntityList must already be loaded and index must
        // point at the code that was just shared.
        RequestParams params = RequestParamBuilder.changeStatus(myEntityList.get(index).getId());
        NetRequestHelper.getInstance().sendHttpRequestWithGet("http://www.app-share.example/gk/dc/updateInvitationStatus", params, 116, mResponseCallBack);
    }

    /**
     * Only the five icons and the explanation title are given this activity's onClick. The back
     * arrow and the share rows are handled in doClick.
     */
    private void initView() {
        returnImag = (ImageView) findViewById(R.id.artist_back_code);
        tvshuoming = (TextView) findViewById(R.id.tvshuoming);
        tvshuoming.setOnClickListener(this);
        Rl_1 = (RelativeLayout) findViewById(R.id.Rl_01);
        Rl_2 = (RelativeLayout) findViewById(R.id.Rl_02);
        Rl_3 = (RelativeLayout) findViewById(R.id.Rl_03);
        tvendtime3 = (TextView) findViewById(R.id.tvendtime);
        tvendtime4 = (TextView) findViewById(R.id.tvendtimeshare);
        Rl_4 = (RelativeLayout) findViewById(R.id.Rl_04);
        images = new ImageView[]{(ImageView) findViewById(R.id.Iv_1), (ImageView) findViewById(R.id.Iv_2), (ImageView) findViewById(R.id.Iv_3), (ImageView) findViewById(R.id.Iv_4), (ImageView) findViewById(R.id.Iv_5)};
        ivHead1 = (ImageView) findViewById(R.id.Iv_Head1);
        ivHead3 = (ImageView) findViewById(R.id.Iv_Head3);
        contentText = (TextView) findViewById(R.id.code_tv_a);
        contentNumberText = (TextView) findViewById(R.id.code_tv_c);
        AllInvitation = (TextView) findViewById(R.id.Tv_All);
        contentTv = (TextView) findViewById(R.id.Tv_5_1);
        NotSendInvitation = (TextView) findViewById(R.id.Tv_Not);
        contentNotSendTV = (TextView) findViewById(R.id.Tv_3_1);
        UsedInvitation = (TextView) findViewById(R.id.Tv_Already);
        contentBeenUsedTV = (TextView) findViewById(R.id.Tv_1_1);
        ivHead2 = (CircleImageView) findViewById(R.id.Iv_Head2);
        nameText = (TextView) findViewById(R.id.Tv_name);
        name2Text = (TextView) findViewById(R.id.code_tv_f_3);
        inviteCodeText = (TextView) findViewById(R.id.Tv_Invite);
        friendText = (TextView) findViewById(R.id.code_tv_f);
        InviteText = (TextView) findViewById(R.id.Tv_Invite_2);
        // Color 0 is fully transparent, which clears any background these code labels had.
        InviteText.setBackgroundColor(0);
        InviteTwoText = (TextView) findViewById(R.id.code_tv_g);
        Invite3Tv = (TextView) findViewById(R.id.Tv_Invite_3);
        Invite3Tv.setBackgroundColor(0);
        InviteFriendText = (TextView) findViewById(R.id.code_tv_h);
        codeSMSImg = (ImageView) findViewById(R.id.code_SMS_img_a);
        InviteSMSText = (TextView) findViewById(R.id.phone_SMS_Text);
        codeWeChatImg = (ImageView) findViewById(R.id.code_weChat_img_b);
        InviteWeChatText = (TextView) findViewById(R.id.weChat_Text);
        for (int i = 0; i < images.length; i++) {
            images[i].setOnClickListener(this);
        }

    }

    /**
     * Resets every icon to the unsent picture, then paints each of the first five entries by
     * status at its own position. With more than five entries, the method returns at the sixth
     * entry, before the counter labels are written.
     */
    private void setDatas() {
        for (int q = 0; q < images.length; q++) {
            images[q].setImageResource(R.drawable.me_pic_invite);
        }
        AllInvitation.setText("5");
        for (int i = 0; i < myEntityList.size(); i++) {
            if (i > 4) return;
            GetMyInviteCodeEntity.DataEntity entity = myEntityList.get(i);
            int code = entity.getStatus();
            int position = entity.getPosition();
            // Entries with a position outside 0 to 4 are skipped and do not count toward either
            // total.
            if (position < 0 || position >= images.length) {
                continue;
            }
            // Worked example: statuses 2, 1, 0 at positions 0, 1, 2 give Used = 1 and NotSend = 2,
            // so the labels read "3" unsent and "1" used.
            if (code == CODE_HAS_SEND_USED) {
                Used++;
                NotSend++;
                images[position].setImageResource(R.drawable.me_pic_invite_open);
            } else if (code == CODE_NOT_SEND) {
                images[position].setImageResource(R.drawable.me_pic_invite);
            } else {
                NotSend++;
                images[position].setImageResource(R.drawable.me_pic_invite_send);
            }
        }
        LogUtils.i("已经发送并被使用的个数：" + Used);
        LogUtils.i("发送的个数：" + NotSend + "myEntityList size" + myEntityList.size());
        NotSendInvitation.setText("" + (5 - NotSend));
        UsedInvitation.setText("" + Used);

    }


    @Override
    public void onClick(View v) {
        // Until the first fetch has filled myEntityList, taps on the icons are ignored. Only the
        // explanation title responds.
        if (null == myEntityList && v.getId() != R.id.tvshuoming) return;
        switch (v.getId()) {
            // 标题栏说明
            case R.id.tvshuoming:
                // The first tap greys and disables the title and removes the highlight from the
                // selected icon. setShuoMing undoes this when a slot is tapped.
                if (!isClicked) {
                    isClicked = true;
                    tvshuoming.setTextSize(16);
                    tvshuoming.setTextColor(Color.parseColor("#cccccc"));
                    tvshuoming.setEnabled(false);
                    tvshuoming.setFocusable(false);
                    images[position].setBackgroundColor(0);
                }
                // Re-enables every icon, including one disabled while its code was being
                // generated, then shows the explanation panel.
                for (int i = 0; i < images.length; i++) {
                    images[i].setEnabled(true);
                    images[i].setFocusable(true);
                }
                Rl_1.setVisibility(View.VISIBLE);
                ivHead1.setVisibility(View.VISIBLE);
                Rl_2.setVisibility(View.GONE);
                Rl_3.setVisibility(View.GONE);
                Rl_4.setVisibility(View.GONE);
                ivHead2.setVisibility(View.GONE);
                ivHead3.setVisibility(View.GONE);

                break;
            // Selecting slot 0 highlights its icon, clears the other icons, and looks for an entry
            // with position 0. Without one, the icon is disabled and a code is generated unless a
            // generation is already pending. With one, that entry's panel is shown. The other four
            // cases repeat these steps for their own slot.
            case R.id.Iv_1:
                position = 0;
                havedata = false;
                for (int i = 0; i < images.length; i++) {
                    if (i == 0) {
                        images[i].setBackgroundResource(R.drawable.sharebac);
                    } else {
                        images[i].setBackgroundColor(0);
                    }
                }
                for (int i = 0; i < myEntityList.size(); i++) {
                    if (myEntityList.get(i).getPosition() == position) {
                        index = i;
                        havedata = true;
                    }
                }
                // changeBackground receives needGenerate = true and a null entity here, so it only
                // sends the generate request.
                if (!havedata) {
                    images[position].setEnabled(false);
                    images[position].setFocusable(false);
                    if (!isgenerateInvitation)
                        changeBackground(null, true, position);
                } else {
                    changeBackground(myEntityList.get(index), false, -1);
                }
                setShuoMing();
                break;
            // Same steps as the slot 0 case, for slot 1.
            case R.id.Iv_2:
                position = 1;
                havedata = false;
                for (int i = 0; i < images.length; i++) {
                    if (i == 1) {
                        images[i].setBackgroundResource(R.drawable.sharebac);
                    } else {
                        images[i].setBackgroundColor(0);
                    }
                }
                for (int i = 0; i < myEntityList.size(); i++) {
                    if (myEntityList.get(i).getPosition() == position) {
                        index = i;
                        havedata = true;
                    }
                }
                if (!havedata) {
                    images[position].setEnabled(false);
                    images[position].setFocusable(false);
                    if (!isgenerateInvitation)
                        changeBackground(null, true, position);
                } else {
                    changeBackground(myEntityList.get(index), false, -1);
                }
                setShuoMing();
                break;
            // Same steps as the slot 0 case, for slot 2.
            case R.id.Iv_3:
                position = 2;
                havedata = false;
                for (int i = 0; i < images.length; i++) {
                    if (i == 2) {
                        images[i].setBackgroundResource(R.drawable.sharebac);
                    } else {
                        images[i].setBackgroundColor(0);
                    }
                }
                for (int i = 0; i < myEntityList.size(); i++) {
                    if (myEntityList.get(i).getPosition() == position) {
                        index = i;
                        havedata = true;
                    }
                }
                if (!havedata) {
                    images[position].setEnabled(false);
                    images[position].setFocusable(false);
                    if (!isgenerateInvitation)
                        changeBackground(null, true, position);

                } else {
                    changeBackground(myEntityList.get(index), false, -1);
                }
                setShuoMing();
                break;
            // Same steps as the slot 0 case, for slot 3.
            case R.id.Iv_4:
                position = 3;
                havedata = false;
                for (int i = 0; i < images.length; i++) {
                    if (i == 3) {
                        images[i].setBackgroundResource(R.drawable.sharebac);
                    } else {
                        images[i].setBackgroundColor(0);
                    }
                }
                for (int i = 0; i < myEntityList.size(); i++) {
                    if (myEntityList.get(i).getPosition() == position) {
                        index = i;
                        havedata = true;
                    }
                }
                if (!havedata) {
                    images[position].setEnabled(false);
                    images[position].setFocusable(false);
                    if (!isgenerateInvitation)
                        changeBackground(null, true, position);
                } else {
                    changeBackground(myEntityList.get(index), false, -1);
                }
                setShuoMing();
                break;
            // Same steps as the slot 0 case, for slot 4.
            case R.id.Iv_5:
                position = 4;
                havedata = false;
                for (int i = 0; i < images.length; i++) {
                    if (i == 4) {
                        images[i].setBackgroundResource(R.drawable.sharebac);
                    } else {
                        images[i].setBackgroundColor(0);
                    }
                }
                for (int i = 0; i < myEntityList.size(); i++) {
                    if (myEntityList.get(i).getPosition() == position) {
                        index = i;
                        havedata = true;
                    }
                }
                if (!havedata) {
                    images[position].setEnabled(false);
                    images[position].setFocusable(false);
                    if (!isgenerateInvitation)
                        changeBackground(null, true, position);
                } else {
                    changeBackground(myEntityList.get(index), false, -1);
                }
                setShuoMing();
                break;
            default:
                break;
        }
    }

    /**
     * Restores the title to its enabled, white, size-18 state, so that the explanation panel can
     * be opened again.
     */
    private void setShuoMing() {
        isClicked = false;
        tvshuoming.setTextSize(18);
        tvshuoming.setTextColor(Color.parseColor("#FFFFFF"));
        tvshuoming.setEnabled(true);
        tvshuoming.setFocusable(true);
    }

    // 根据不同的状态改变页面
    private void changeBackground(final GetMyInviteCodeEntity.DataEntity dataEntity, boolean needGenerate, int imageIndex) {
        // 生成邀请码
        if (needGenerate) {
            generateInvitation(imageIndex);
            //未发送状态
        } else if (dataEntity.getStatus() == CODE_NOT_SEND) {
            // This is the only place sharetime is assigned, so the share texts use the end date of
            // the last unsent code displayed.
            sharetime = dataEntity.getEndDate();
            // The end date must split on '-' into at least three parts. Parts a, b, c become
            // a年b月c日. Fewer parts throw ArrayIndexOutOfBoundsException.
            java.lang.String[] time = dataEntity.getEndDate().split("-");
            tvendtime4.setText("该邀请码有效期至" + time[0] + "年" + time[1] + "月" + time[2] + "日");
            Rl_1.setVisibility(View.GONE);
            Rl_2.setVisibility(View.GONE);
            Rl_3.setVisibility(View.GONE);
            Rl_4.setVisibility(View.VISIBLE);
            ivHead1.setVisibility(View.VISIBLE);
            ivHead2.setVisibility(View.GONE);
            ivHead3.setVisibility(View.GONE);
            java.lang.String invitation = dataEntity.getCode();
            // Invite3Tv is the source of the code text for both the SMS and the WeChat share.
            Invite3Tv.setText(invitation);
            java.lang.String invi = dataEntity.getId();
            // Long.parseLong throws NumberFormatException if the id is not a decimal long.
            InviteId = Long.parseLong(invi);
            //已发送状态
        } else if (dataEntity.getStatus() == 1) {
            java.lang.String[] time = dataEntity.getEndDate().split("-");
            tvendtime3.setText("该邀请码有效期至" + time[0] + "年" + time[1] + "月" + time[2] + "日");
            Rl_1.setVisibility(View.GONE);
            Rl_2.setVisibility(View.GONE);
            Rl_3.setVisibility(View.VISIBLE);
            Rl_4.setVisibility(View.GONE);
            ivHead1.setVisibility(View.GONE);
            ivHead2.setVisibility(View.GONE);
            ivHead3.setVisibility(View.VISIBLE);
            java.lang.String invitation = dataEntity.getCode();
            InviteText.setText(invitation);

            //已使用状态
        } else if (dataEntity.getStatus() == CODE_HAS_SEND_USED) {
            LogUtil.i("zy", "已使用=" + followsNumber);
            Rl_1.setVisibility(View.GONE);
            Rl_2.setVisibility(View.VISIBLE);
            Rl_3.setVisibility(View.GONE);
            Rl_4.setVisibility(View.GONE);
            ivHead1.setVisibility(View.GONE);
            ivHead2.setVisibility(View.VISIBLE);
            ivHead3.setVisibility(View.GONE);
            java.lang.String addr = dataEntity.getBheadImage();
            // If isSpaceString returns an empty result for the invitee's avatar address, the
            // default avatar is loaded instead.
            if (Utils.isSpaceString(addr).length() != 0) {
                GlideUtil.load(this, addr, ivHead2);
            } else {
                GlideUtil.load(this, R.drawable.default_male_img, ivHead2);
            }
            // A new listener replaces the old one each time a used slot is shown, so tapping the
            // avatar opens the invitee of the most recently displayed used code.
            ivHead2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MineInvitationCodeActivity.this, AgentDetailActivity.class);
                    intent.putExtra("type", 0);
                    intent.putExtra("userId", dataEntity.getBuserId());
                    intent.putExtra("followsNumber", followsNumber);
                    intent.putExtra("isFromMine", true);
                    startActivity(intent);
                }
            });
            nameText.setText(dataEntity.getBnickName());

            java.lang.String invitation = dataEntity.getCode();
            inviteCodeText.setText(invitation);

            name2Text.setText(dataEntity.getBnickName());

        }
    }

    /**
     * ---------------------------OnClick----------------------
     *
     * @param view
     */

    public void doClick(View view) {
        switch (view.getId()) {
            // 返回按钮
            case R.id.artist_back_code:
                // Only when fanseChanged has fired is the updated follower count handed back, with
                // result code 902.
                if (isChange) {
                    Intent intent = new Intent();
                    intent.putExtra("followsNumber", followsNumber);
                    setResult(902, intent);
                }

                onBackPressed();
                break;

            // 短信息
            case R.id.Rl_SMS:
                LogUtils.i("启动系统短信");
                // ACTION_SENDTO with a bare smsto: URI opens the SMS composer without a recipient
                // and with the body filled in. shareCode is saved first so that onActivityResult
                // can recognise the sent message. Request code 567 routes the return to that
                // handler.
                Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
                shareCode = Invite3Tv.getText().toString();
                java.lang.String shareText = "影视行业聚合平台“星影汇”,挺不错的，去看看吧。邀请码:" + shareCode + "," + "有效期至" + sharetime + ","
                        + "请尽快到应用市场下载，并注册登录就可以啦！下载地址http://www.app-share.example/#/app";
                sendIntent.setData(Uri.parse("smsto:"));
                sendIntent.putExtra("sms_body", shareText);
                startActivityForResult(sendIntent, 567);

                break;

            // 微信
            case R.id.Rl_WeChat:
                // Shares the code in Invite3Tv, the one shown by the last unsent panel.
                share(Invite3Tv);
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Handles only the back key's down event, with the same result logic as the back arrow.
        // All other key events go to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (isChange) {
                Intent intent = new Intent();
                intent.putExtra("followsNumber", followsNumber);
                setResult(902, intent);
            }
            onBackPressed();
            handled = true;

        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 系统短信
            case 567:
                LogUtils.i("从系统短信回来" + getSmsInPhone().toString());
                ArrayList<java.lang.String> smsInPhone = getSmsInPhone();
                if (smsInPhone != null && smsInPhone.size() > 0) {
                    for (int i = 0; i < smsInPhone.size(); i++) {
                        java.lang.String msg = smsInPhone.get(i);
                        if (msg.contains(shareCode)) {
                            changeStatus();
                            break;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * description：导入对应的分享按钮
     *
     * @param textView 对应的textview
     */
    private void share(TextView textView) {
        // Builds the same text as the SMS share from the given view's code, adds a share link
        // ending in that code, and opens the ShareBroad popup at the bottom centre of the window
        // that holds the back arrow.
        java.lang.String text = textView.getText().toString();
        java.lang.String shareText = "影视行业聚合平台“星影汇”,挺不错的，去看看吧。邀请码:" + text + "," + "有效期至" + sharetime + ","
                + "请尽快到应用市场下载，并注册登录就可以啦！下载地址http://www.app-share.example/#/app";
        Log.i("TAGSHARE", "----=" + shareText);
        sbcontent = shareText;
        sbimage = "http://f.picphotos.baidu.com/album/s%3D1100%3Bq%3D90/sign=bcf050f68d13632711edc632a1bf9b9d/6d81800a19d8bc3e1c1acae0858ba61ea8d3458e.jpg";
        sburl = "http://www.app-share.example/gk//share/" + text;
        java.lang.String sbtitle = "星影汇";
        ShareBroad sb = new ShareBroad(this, sbtitle, sbcontent, sbimage, sburl, 99);
        sb.ShareBroad();
        sb.showAtLocation(returnImag, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * description：读取已发送的短信内容
     */
    public ArrayList<java.lang.String> getSmsInPhone() {
        // Queries the SMS content provider newest first and collects only the bodies of type 2
        // rows. When the query returns no rows, the list instead holds the single entry "no
        // result!". A SQLiteException is swallowed, and whatever was collected is returned. The
        // cursor is closed in finally in every case.
        ArrayList<java.lang.String> smsBuilder = new ArrayList<java.lang.String>();
        Cursor cur = null;
        try {
            ContentResolver cr = getContentResolver();
            java.lang.String[] projection = new java.lang.String[]{"_id", "address", "person", "body", "date", "type"};
            Uri uri = Uri.parse("content://sms/");
            cur = cr.query(uri, projection, null, null, "date desc");

            if (cur.moveToFirst()) {
                java.lang.String name;
                java.lang.String phoneNumber;
                java.lang.String smsbody;

                int nameColumn = cur.getColumnIndex("person");
                int phoneNumberColumn = cur.getColumnIndex("address");
                int smsbodyColumn = cur.getColumnIndex("body");
                int dateColumn = cur.getColumnIndex("date");
                int typeColumn = cur.getColumnIndex("type");

                do {
                    name = cur.getString(nameColumn);
                    phoneNumber = cur.getString(phoneNumberColumn);
                    smsbody = cur.getString(smsbodyColumn);
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                    // The date column is read as a string and parsed with Long.parseLong, so a
                    // non-numeric value would throw NumberFormatException, which the catch for
                    // SQLiteException does not handle.
                    Date d = new Date(Long.parseLong(cur.getString(dateColumn)));
                    java.lang.String sd = dateFormat.format(d);
                    int typeId = cur.getInt(typeColumn);
                    // 只收集已发送(type 2)的短信
                    if (typeId != 1 && typeId == 2) {
                        smsBuilder.add(smsbody);
                    }

                } while (cur.moveToNext());
            } else {
                smsBuilder.add("no result!");
            }
        } catch (SQLiteException ex) {
        } finally {
            if (cur != null) {
                cur.close();
            }
        }

        return smsBuilder;

    }

    @Override
    public void fanseChanged(int count) {
        LogUtil.i("fanseChanged", "接口回调：" + count);
        isChange = true;
        followsNumber = count;
    }

    @Override
    public void refresh() {

    }

    @Override
    protected void onDestroy() {
        // Unregisters before the superclass tears the activity down, so that the singleton no
        // longer calls back into this instance.
        MessageTranslated.getInstance().setOnFansChangedListener(null);
        super.onDestroy();
    }
}
