/*
 * Builds and shows confirmation dialogs for many screens, each from one shared popup layout with a
 * title, a message and two buttons. Every public method first calls initView, which inflates a new
 * view, shows a new AlertDialog and stores the dialog and its four widgets in static fields; the
 * method then sets the texts and attaches click listeners through those fields. The left button
 * (btScan) mostly just dismisses, while the right button (btGO) does the work: it starts a screen,
 * delegates to the calling activity, or sends a request and then updates lists, adapters, counters
 * or broadcasts when the reply arrives. Many methods cast the Context to one specific activity, so
 * each must be called from the screen it expects. Requests go through NetRequestHelper with
 * ResponseCallBack, or through loopj's AsyncHttpResponseHandler by way of the biz classes.
 */
package com.zendarel.gk.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;
import android.widget.BaseAdapter;
import android.widget.Adapter;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.util.LogUtils;
import com.zendarel.gk.MyApplication;
import com.zendarel.gk.R;
import com.zendarel.gk.common.RequestParamBuilder;
import com.zendarel.gk.model.ProjectVO;
import com.zendarel.gk.model.response.GetFansResponse;
import com.zendarel.gk.model.response.GetInstitutionListIdResponse;
import com.zendarel.gk.model.response.GetProjectDetailResponse;
import com.zendarel.gk.model.response.GetProjectShenQingRenResponse;
import com.zendarel.gk.model.response.MyCollectionEntity;
import com.zendarel.gk.net.NetRequestHelper;
import com.zendarel.gk.net.ResponseCallBack;
import com.zendarel.gk.ui.BaseActivity;
import com.zendarel.gk.ui.DynamicActivity;
import com.zendarel.gk.ui.ImmediatelyRegisteredActivity;
import com.zendarel.gk.ui.MainActivity;
import com.zendarel.gk.ui.mine.AgentDetailActivity;
import com.zendarel.gk.ui.mine.MineCollectionActivity;
import com.zendarel.gk.ui.mine.MineCollectionAdapter;
import com.zendarel.gk.ui.mine.MineEvaluationArtistsActivity;
import com.zendarel.gk.ui.mine.MineFollowersActivity;
import com.zendarel.gk.ui.mine.MineFollowersAdapter;
import com.zendarel.gk.ui.mine.MineIdentityAuthenticationProcessActivity;
import com.zendarel.gk.ui.mine.MineSubsidiaryOrganActivity;
import com.zendarel.gk.ui.mine.ProjectDetailsActivity;
import com.zendarel.gk.ui.work.CancelProjectActivity;
import com.zendarel.gk.ui.work.CommonListAdapter;
import com.zendarel.gk.ui.work.ExamineApplicantActivity;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zendarel.gk.activity.me.personalagentdata.ArtistActivity;
import com.zendarel.gk.activity.me.personalagentdata.MeAgentStoreActivity;
import com.zendarel.gk.activity.me.personalagentdata.MeFollowActivity;
import com.zendarel.gk.activity.me.personalpersondata.SubsidiaryOrganActivity;
import com.zendarel.gk.adapter.me.agent.MeAgentStroeAdapter;
import com.zendarel.gk.adapter.me.agent.MyFollowAdapter;
import com.zendarel.gk.biz.InstitutionsBiz;
import com.zendarel.gk.biz.MyBiz;
import com.zendarel.gk.biz.WorkBiz;
import com.zendarel.gk.entity.my.AgentPersonalVo;
import com.zendarel.gk.entity.my.MyAttentionEntity;
import com.zendarel.gk.widget.ToastView;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class DialogUtils {

    /**
     * The dialog built by the latest initView call. Listeners read this field when clicked, not
     * when they are attached, so a click dismisses whichever dialog was built most recently; each
     * method assumes only one of these dialogs is open at a time.
     */
    private static AlertDialog dialog;
    private static Context context;
    /**
     * Title and message views of the current dialog. Methods overwrite their text, or hide them
     * with GONE where only one is needed; they are replaced on each initView call, so they must be
     * set after it.
     */
    private static TextView tvTitle, tvContent;
    /**
     * btScan is the dialog_said button (left, usually cancel) and btGO the dialog_now button
     * (right, usually confirm). Because btGO always carries the id dialog_now, every switch on
     * v.getId() inside a btGO listener takes the dialog_now case.
     */
    private static Button btScan, btGO;

    /**
     * Must run before any static widget field is touched. It replaces all the widget fields and
     * the dialog with fresh ones, so each show method starts from the layout's default texts and
     * visibility instead of inheriting an earlier dialog's changes.
     */
    private static void initView(Context mContext) {
        // Inflated without a parent, so the view becomes the dialog's whole content, with no
        // container applying layout parameters to its root.
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_dialog, null);
        tvTitle = (TextView) view.findViewById(R.id.dialog_title);
        tvContent = (TextView) view.findViewById(R.id.dialog_message);
        btScan = (Button) view.findViewById(R.id.dialog_said);
        btGO = (Button) view.findViewById(R.id.dialog_now);

        dialog = new AlertDialog.Builder(mContext).create();
        // show() comes before setContentView because AlertDialog installs its own layout the first
        // time it is shown, which would replace a view set earlier. The dialog is already on
        // screen when the caller sets its texts, so they change while it is visible.
        dialog.show();
        dialog.setContentView(view);
    }

    /**
     * Leaves the title and message at the layout defaults; confirm checks rb1 and cancel only
     * closes. The context must be a MainActivity or the cast throws ClassCastException.
     */
    public static void showUpdateDialog(Context context, final RadioButton rb1) {

        final MainActivity activityc = (MainActivity) context;
        initView(context);

        btScan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btGO.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                switch (v.getId()) {
                    case R.id.dialog_now:
                        // Checking rb1 happens after dismiss, so the radio group's own change
                        // handling runs with the dialog already closed.
                        rb1.setChecked(true);
                        break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * 显示身份认证对话框
     */
    public static void showAttestationDialog(final Context context) {

        initView(context);


        tvTitle.setText("未认证身份");
        tvContent.setText("您未通过认证不能发表项目，可以在\n我的基本资料中申请身份认证");
        // Hiding btScan leaves confirm as the only button. Its listener alone decides what
        // happens, apart from the dialog's default cancelling.
        btScan.setVisibility(View.GONE);//两个按钮，一个取消，一个确定

        btGO.setText("确定");
        btScan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btGO.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                switch (v.getId()) {
                    case R.id.dialog_now://点击去认证
                        // Starts the authentication process screen from the passed context.
                        // Starting an activity from a non-activity context without
                        // FLAG_ACTIVITY_NEW_TASK throws, so this expects an activity context.
                        context.startActivity(new Intent(context, MineIdentityAuthenticationProcessActivity.class));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 提示登录的界面
     */
    public static void showLoginDialog(Context context) {
        initView(context);


        // Shown when the chat login fails: one confirm button that only closes the dialog.
        tvTitle.setText("无法聊天");
        tvContent.setText("聊天登录失败");
        btScan.setVisibility(View.GONE);//两个按钮，一个取消，一个确定
        btGO.setText("确定");
        btGO.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                switch (v.getId()) {
                    case R.id.dialog_now:
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 显示取消关注的 对话框
     *
     * @param context
     * @param requestParams
     */
    public static void showAttentionDialog(final Context context, final RequestParams requestParams, final java.lang.String followStatus, final TextView me_agent_fellow_button, final TextView textFans, final ImageView attention_img, final int followsNumber, final boolean b) {

        // The context must be an AgentDetailActivity, because the reply handler reads and writes
        // its source flags, follow count and fan count. The request path is the fixed base path
        // plus followStatus, so the caller's value selects the endpoint.
        final AgentDetailActivity activity = (AgentDetailActivity) context;
        initView(context);
        tvTitle.setText("是否取消关注此人");
        tvContent.setText("取消关注后将不再更新ta的动态");
        btScan.setText("取消");
        btGO.setText("确定");
        btScan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();               //关闭dialog
            }
        });
        btGO.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                // The request is sent after the dialog closes, with request code 111. Nothing
                // shows progress and onFailure is empty, so a network failure leaves the screen
                // unchanged without a message.
                NetRequestHelper.getInstance().sendHttpRequestWithGet("http://www.service-host.example/gk/dc/" + followStatus, requestParams, 111, new ResponseCallBack<java.lang.String>() {
                    @Override
                    public void onStart(int requestCode) {

                    }

                    @Override
                    public void onSuccess(int requestCode, java.lang.String message) {
                        // Only code 111 is handled, matching the code sent above; any other code
                        // has no effect.
                        switch (requestCode) {
                            case 111:
                                try {
                                    JSONObject jsonObject = new JSONObject(message);
                                    LogUtils.i("取消关注请求的是否成功了+++++++++" + message);
                                    // A missing or non-integer status throws JSONException, which
                                    // is caught below and only printed, leaving the screen as it
                                    // was.
                                    int p = jsonObject.getInt("status");
                                    // Only status 0 updates the screen. The follows count passed
                                    // in is decremented, for example 5 becomes 4, and written to
                                    // the activity. The value is not read from the reply. Any
                                    // other status shows a short failure toast.
                                    if (p == 0) {
                                        // When the detail screen was opened from the user's own
                                        // list or from search, the matching MessageTranslated
                                        // change notice is sent; if both flags are set, both
                                        // notices fire.
                                        if (activity.isFromMine()) {//我的收藏
                                            MessageTranslated.getInstance().FMessageChanged();
                                        }
                                        if (activity.isFromSearch()) {//搜索发现
                                            MessageTranslated.getInstance().FFollowChanged();
                                        }
                                        // 更新关注数
                                        activity.setFollowsNumber(followsNumber - 1);
                                        Log.i("TAG", "取消关注成功");
                                        me_agent_fellow_button.setText("关注");
                                        // The label switches back to the follow text and the icon
                                        // to the follow image, so the button offers following
                                        // again.
                                        attention_img.setImageResource(R.drawable.me_icon_follow);
                                        Log.i("TAG", "取消粉丝数：" + activity.getFanStatus());
                                        // The fan count comes from the activity, not from the
                                        // reply: with 12 stored, 11 is written back and shown
                                        // after the fans label.
                                        int fans = activity.getFanStatus() - 1;
                                        activity.setFanStatus(fans);//粉丝数
                                        textFans.setText("粉丝    " + fans);//更新粉丝数
                                        // Clears the activity's flag once the unfollow has
                                        // succeeded.
                                        activity.setFlag(false);
                                    } else {
                                        ToastView.showShort(context, 0, "取消关注失败");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;


                        }

                    }

                    @Override
                    public void onFailure(int requestCode, int errorCode) {

                    }





                });
            }
        });
    }

    /**
     * 实名认证的提示
     */
    public static void showSFRZ(Context context, java.lang.String title, java.lang.String content) {
        // The caller supplies both texts. Both buttons only close the dialog.
        initView(context);
        tvTitle.setText(title);
        tvContent.setText(content);
        btScan.setText("取消");
        btGO.setText("确定");
        btScan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btGO.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 是否尽快去注册提示框
     */
    public static void showNoAccountDialog(Context context) {
        // The context must be a BaseActivity, because confirm finishes it after it launches the
        // registration screen.
        final BaseActivity activity = (BaseActivity) context;
        initView(context);
        tvTitle.setText("现在就去注册或登录？");
        tvContent.setText("注册或登录后您可以查看更多有趣的内容");
        btScan.setText("我再看看");
        btGO.setText("现在就去");
        btScan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btGO.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                switch (v.getId()) {
                    case R.id.dialog_now:
                        // The application id is set to -2 before leaving. The registration screen
                        // is then started and the current activity finished, so back does not
                        // return here.
                        MyApplication.getInstance().setId(-2);
                        Intent intent = new Intent(activity, ImmediatelyRegisteredActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 询问是否允许访问相册的对话框
     */
    public static void showPhotoDialog(Context context, final ArrayList<PhotoModel> photos) {
        // The context must be a BaseActivity, because the photo picker is started for a result
        // through it.
        final BaseActivity activity = (BaseActivity) context;
        initView(context);
        // The title is hidden; only the message asks for access to the album.
        tvTitle.setVisibility(View.GONE);
        tvContent.setText("G客请求访问您的相册。");
        btScan.setText("不允许");
        btGO.setText("好");
        btScan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                // A refusal is stored as false under KEY_MAX in preferences, and the picker is not
                // opened.
                PreferenceUtils.setPrefBoolean(context, "KEY_MAX", false);
            }
        });
        btGO.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                switch (v.getId()) {
                    case R.id.dialog_now:
                        // Consent is stored as true under KEY_MAX before the picker starts, with
                        // key_max set to 9 and the current photos passed along. The caller's
                        // onActivityResult receives the result under request code 100.
                        PreferenceUtils.setPrefBoolean(context, "KEY_MAX", true);
                        Intent intent2 = new Intent(context, PhotoSelectorActivity.class);
                        intent2.putExtra("key_max", 9);
                        intent2.putExtra("photos", photos);
                        activity.startActivityForResult(intent2, 100);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 作用：取消关注的提示框
     *
     * @param context
     * @param follows
     * @param mAdapter
     * @param pos
     * @param seletype
     */
    public static void showCancleFocusDialog(Context context, final ArrayList<GetFansResponse.DataEntity> follows, final MineFollowersAdapter mAdapter, final int pos, final int seletype) {
        // The context must be a MineFollowersActivity, which performs the actual request through
        // sendCancleFocusRequest and is given the entry and its position.
        final MineFollowersActivity activity = (MineFollowersActivity) context;
        initView(context);
        tvTitle.setText("是否取消关注此人");
        tvContent.setText("取消关注后将不再更新ta的动态");
        btScan.setText("取消");
        btGO.setText("确定");
        btScan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btGO.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The size check avoids reading from an empty list. pos itself is not
                // range-checked, so it must be a valid index whenever the list is non-empty. The
                // dialog closes only after the request is handed off.
                if (follows.size() != 0) {
                    activity.sendCancleFocusRequest(follows.get(pos), pos);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * 显示评论的字数小于四个字的对话框
     *
     * @param context
     */
    public static void showCommentCountDialog(Context context) {
        initView(context);
        tvTitle.setVisibility(View.GONE);
        // A one-button notice that a review is shorter than four characters: the title is hidden
        // and confirm only closes.
        tvContent.setText("评价字数不能小于四个字");
        btScan.setVisibility(View.GONE);//两个按钮，一个取消，一个确定
        btGO.setText("确定");
        btGO.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 申请加入机构的提示对话框
     *
     * @param context
     * @param btn
     * @param datas
     * @param string
     * @param position
     * @param mResponseCallBack 申请加入机构的回调
     */
    public static void DeterminedJoinDialog(Context context, TextView btn, ArrayList<GetInstitutionListIdResponse.DataEntity> datas, final java.lang.String string, final int position, final ResponseCallBack<java.lang.String> mResponseCallBack) {
        initView(context);
        // The context must be a MineSubsidiaryOrganActivity, or the cast throws after initView has
        // already shown the dialog.
        final MineSubsidiaryOrganActivity activity = (MineSubsidiaryOrganActivity) context;

        // The title names the institution at position, so position must be a valid index into
        // datas. The same element's id is read again when confirm is pressed.
        tvTitle.setText("你确定要申请加入" + datas.get(position).getAbbreviation() + "嘛?");
        tvContent.setText("申请后，你仍可以取消这次申请，尝试加入其他的机构。");

        btScan.setText("取消");
        btGO.setText("确定");

        btScan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btGO.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                switch (v.getId()) {
                    case R.id.dialog_now:
                        // RequestParamBuilder builds the apply parameters from the caller's
                        // string, the institution id and "2". The reply, under request code 117,
                        // goes straight to the caller's callback, which handles both success and
                        // failure.
                        RequestParams params = RequestParamBuilder.ApplyInstitution(string, datas.get(position).getId(), "2");
                        NetRequestHelper.getInstance().sendHttpRequestWithGet("http://www.service-host.example/gk/dc/applyInstitution", params, 117, mResponseCallBack);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 完成筛选的对话框
     *
     * @param context
     * @param projectId
     * @param map
     */
    public static void ProCompleteCelectDialog(Context context, final java.lang.String projectId, final Map<Integer, GetProjectShenQingRenResponse> map) {
        initView(context);
        // Asks whether to finish screening applicants for projectId before the preset deadline. On
        // confirm it sends the ids of every applicant held in map.
        tvTitle.setText("未到预设截止日,确定要提\n\t\t" +
                "前完成筛选吗? ");
        tvContent.setText("完成筛选后将无法更改");
        btScan.setText("取消");
        btGO.setText("确定");

        btScan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btGO.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                switch (v.getId()) {
                    case R.id.dialog_now:
                        RequestParams params = new RequestParams();

                        params.addQueryStringParameter("projectId", projectId);
                        // The id list format depends on the count. One entry gives just its id,
                        // for example "7"; two or more give each id followed by a comma, for
                        // example "7,9,"; an empty map gives an empty string. Ids follow the map's
                        // key-set iteration order.
                        Set<Integer> set = map.keySet();
                        StringBuilder userBuilder = new StringBuilder();
                        if (set.size() == 1) {//只有一个用户时
                            for (Integer i : set) {
                                userBuilder.append(map.get(i).getProjectUserId());
                            }
                        }
                        if (set.size() != 0 && set.size() != 1) {
                            for (Integer i : set) {
                                GetProjectShenQingRenResponse entity = map.get(i);
                                userBuilder.append(entity.getProjectUserId() + ",");
                            }
                        }
                        params.addQueryStringParameter("projectUserId", userBuilder.toString());
                        // status "2" is sent with every screening request from this dialog.
                        params.addQueryStringParameter("status", "2");
                        NetRequestHelper.getInstance().sendHttpRequestWithGet("http://www.service-host.example/gk/dc/screening", params, 100, new ResponseCallBack<java.lang.String>() {
                            @Override
                            public void onStart(int requestCode) {

                            }

                            @Override
                            public void onSuccess(int requestCode, java.lang.String result) {
                                try {
                                    // The result is copied before parsing. A missing status throws
                                    // JSONException, which is caught and printed, so nothing
                                    // closes.
                                    java.lang.String string = new java.lang.String(result);
                                    JSONObject object = new JSONObject(string);
                                    int status = object.getInt("status");
                                    // Only status 0 broadcasts "com.zendarel.shaixuan" and closes the
                                    // screen. The context must be ExamineApplicantActivity. Any
                                    // other status leaves the screen open without a message.
                                    if (status == 0) {
                                        ToastView.showLong(context, 0, "修改成功");
                                        Intent intent = new Intent();
                                        intent.setAction("com.zendarel.shaixuan");
                                        context.sendBroadcast(intent);
                                        ((ExamineApplicantActivity) context).finish();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(int requestCode, int errorCode) {

                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 取消项目的提示对话框
     *
     * @param context
     * @param content
     */
    public static void jumpCancelProjectDialog(Context context, ProjectVO content) {
        initView(context);
        tvTitle.setText("确定取消此项目吗？ ");
        tvContent.setText("项目取消后,将驳回所有用户申\n\t\t请,可能影响后续项目招募。");
        btScan.setText("取消");
        btGO.setText("确定");

        btScan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btGO.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                switch (v.getId()) {
                    case R.id.dialog_now:
                        // Confirm starts CancelProjectActivity with the project id under the extra
                        // key content; the cancellation itself happens on that screen.
                        Intent intent = new Intent(context, CancelProjectActivity.class);
                        intent.putExtra("content", content.id);
                        context.startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 个人项目取消对话框
     */
    public static void showPartDeleteDialog(Context context, final ProjectVO content, final ArrayList<ProjectVO> contents, final int position, final CommonListAdapter adapter) {
        // Cancels the user's participation: content.cancelId is sent as projectUserId to the
        // cancel endpoint by GET with request code 100.
        initView(context);
        tvTitle.setText("确定删除此项目吗？ ");
        tvContent.setText("项目删除后，  数据将无法恢复。");
        btScan.setText("取消");
        btGO.setText("确定");

        btScan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btGO.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                switch (v.getId()) {
                    case R.id.dialog_now:
                        RequestParams params = new RequestParams();
                        Log.i("TAGGGG", "参与的id" + content.projectUserId);
                        params.addQueryStringParameter("projectUserId", content.cancelId + "");
                        NetRequestHelper.getInstance().sendHttpRequestWithGet("http://www.service-host.example/gk/dc/cancelProject", params, 100, new ResponseCallBack<java.lang.String>() {

                            @Override
                            public void onStart(int requestCode) {

                            }

                            @Override
                            public void onSuccess(int requestCode, java.lang.String result) {
                                Log.i("TAG", "删除项目后的 数据：" + result);
                                // The row at position is removed on any success callback, without
                                // reading the reply's status, and the adapter gets the same list
                                // back. position must still point at the same item when the reply
                                // arrives.
                                contents.remove(position);
                                adapter.setData(contents);
                            }

                            @Override
                            public void onFailure(int requestCode, int errorCode) {

                            }
                        });

                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 草稿箱 删除的对话框
     *
     * @param context
     * @param content
     * @param contents
     * @param position
     * @param adapter
     */
    public static void showDeleteDraftDialog(Context context, final ProjectVO content, final ArrayList<ProjectVO> contents, final int position, final CommonListAdapter adapter) {

        // Deletes a draft by posting only projectId to the status update endpoint; no status value
        // is sent with it.
        initView(context);
        tvTitle.setText("确定删除此草稿吗？ ");
        tvContent.setText("草稿删除后,  数据将无法恢复。");
        btScan.setText("取消");
        btGO.setText("确定");

        btScan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btGO.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                switch (v.getId()) {
                    case R.id.dialog_now:
                        RequestParams params = new RequestParams();
                        Log.i("TAGGGG", "参与的id" + content.projectUserId);
                        params.addQueryStringParameter("projectId", content.id + "");
                        NetRequestHelper.getInstance().sendHttpRequestWithPost("http://www.service-host.example/gk/dc/updateProjectStatus", params, 100, new ResponseCallBack<java.lang.String>() {

                            @Override
                            public void onStart(int requestCode) {

                            }

                            @Override
                            public void onSuccess(int requestCode, java.lang.String result) {
                                Log.i("TAG", "删除项目后的 数据：" + result);
                                // Same list update as the other project dialogs: remove by index
                                // on any success, then hand the list back to the adapter.
                                // onFailure is empty, so the row stays after a failed request.
                                contents.remove(position);
                                adapter.setData(contents);
                            }

                            @Override
                            public void onFailure(int requestCode, int errorCode) {

                            }
                        });

                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 删除项目的对话框
     *
     * @param context
     * @param content
     * @param contents
     * @param position
     * @param adapter
     */
    public static void showDeleteDialog(Context context, final ProjectVO content, final ArrayList<ProjectVO> contents, final int position, final CommonListAdapter adapter) {

        // Same request and list update as showDeleteDraftDialog; only the texts shown differ.
        initView(context);
        tvTitle.setText("确定删除此项目吗？ ");
        tvContent.setText("项目删除后,  数据将无法恢复。");
        btScan.setText("取消");
        btGO.setText("确定");

        btScan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btGO.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                switch (v.getId()) {
                    case R.id.dialog_now:
                        RequestParams params = new RequestParams();
                        Log.i("TAGGGG", "参与的id" + content.projectUserId);
                        params.addQueryStringParameter("projectId", content.id + "");
                        NetRequestHelper.getInstance().sendHttpRequestWithPost("http://www.service-host.example/gk/dc/updateProjectStatus", params, 100, new ResponseCallBack<java.lang.String>() {

                            @Override
                            public void onStart(int requestCode) {

                            }

                            @Override
                            public void onSuccess(int requestCode, java.lang.String result) {
                                Log.i("TAG", "删除项目后的 数据：" + result);
                                contents.remove(position);
                                adapter.setData(contents);
                            }

                            @Override
                            public void onFailure(int requestCode, int errorCode) {

                            }
                        });

                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 撤回项目的对话框
     */
    public static void showDraftCancelDialog(Context context, final ProjectVO content, final ArrayList<ProjectVO> contents, final int position, final CommonListAdapter adapter) {
        // Moves a project back to the drafts by posting projectStatus "0" together with its id.
        initView(context);
        tvTitle.setText("确定撤回此项目吗？ ");
        tvContent.setText("项目撤回后,可以在草稿箱找到。");
        btScan.setText("取消");
        btGO.setText("确定");

        btScan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btGO.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                switch (v.getId()) {
                    case R.id.dialog_now:
                        RequestParams params = new RequestParams();

                        params.addQueryStringParameter("projectId", content.id);
                        params.addQueryStringParameter("projectStatus", "0");
                        NetRequestHelper.getInstance().sendHttpRequestWithPost("http://www.service-host.example/gk/dc/updateProjectStatus", params, 100, new ResponseCallBack<java.lang.String>() {
                            @Override
                            public void onStart(int requestCode) {

                            }

                            @Override
                            public void onSuccess(int requestCode, java.lang.String result) {
                                // Removal by index on success only. A failed request leaves the
                                // row in place and shows no message.
                                contents.remove(position);
                                adapter.setData(contents);
                            }

                            @Override
                            public void onFailure(int requestCode, int errorCode) {

                            }
                        });

                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 撤回的对话框
     *
     * @param context
     */
    public static void showDraftCancelDialog(final Context context, final GetProjectDetailResponse.DataEntity data) {

        // Detail-screen version of the withdraw. The context must be a ProjectDetailsActivity,
        // which is closed after success.
        initView(context);
        tvTitle.setText("确定撤回此项目吗？ ");
        tvContent.setText("项目撤回后,可以在草稿箱找到。");
        btScan.setText("取消");
        btGO.setText("确定");

        btScan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btGO.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                switch (v.getId()) {
                    case R.id.dialog_now:
                        RequestParams params = new RequestParams();

                        params.addQueryStringParameter("projectId", data.getId());
                        params.addQueryStringParameter("projectStatus", "0");
                        NetRequestHelper.getInstance().sendHttpRequestWithPost("http://www.service-host.example/gk/dc/updateProjectStatus", params, 100, new ResponseCallBack<java.lang.String>() {
                            @Override
                            public void onStart(int requestCode) {

                            }

                            @Override
                            public void onSuccess(int requestCode, java.lang.String result) {
                                // On success the application is marked as having changed projects,
                                // with a size of -1, and project listeners are notified through
                                // PMessageChanged. The "com.delete.detail" broadcast is sent
                                // before finish() closes the detail screen.
                                MyApplication.getInstance().setProjectisChange(true);
                                MyApplication.getInstance().setProjectSize(-1);
                                MessageTranslated.getInstance().PMessageChanged();
                                Intent intent = new Intent("com.delete.detail");
                                ((ProjectDetailsActivity) context).sendBroadcast(intent);
                                ((ProjectDetailsActivity) context).finish();

                            }

                            @Override
                            public void onFailure(int requestCode, int errorCode) {

                            }
                        });

                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 取消项目的提示
     *
     * @param context
     */
    public static void showDetailsCancelDialog(Context context, final GetProjectDetailResponse.DataEntity data) {
        initView(context);
        tvTitle.setText("确定取消此项目吗？ ");
        tvContent.setText("项目取消后,将驳回所有用户申\n\t\t请,可能影响后续项目招募。");
        btScan.setText("取消");
        btGO.setText("确定");

        btScan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btGO.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                switch (v.getId()) {
                    case R.id.dialog_now:
                        // The project id goes under the extra key details, a different key from
                        // the content key that jumpCancelProjectDialog uses. The detail screen
                        // finishes right after the cancel screen starts, so going back from that
                        // screen skips the details.
                        Intent intent = new Intent(context, CancelProjectActivity.class);
                        intent.putExtra("details",data.getId());
                        context.startActivity(intent);
                        ((ProjectDetailsActivity)context).finish();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 项目详情界面 删除对话框
     */
    public static void showCancelDialog(final Context context, final GetProjectDetailResponse.DataEntity data) {
        // Deletes from the detail screen. Only projectId is posted, with request code 200, and the
        // success handler acts only when that code comes back.
        initView(context);
        tvTitle.setText("确定删除此项目吗？ ");
        tvContent.setText("项目删除后,数据将无法恢复。");
        btScan.setText("取消");
        btGO.setText("确定");

        btScan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btGO.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                switch (v.getId()) {
                    case R.id.dialog_now:
                        RequestParams params = new RequestParams();
                        params.addQueryStringParameter("projectId", data.getId());

                        NetRequestHelper.getInstance().sendHttpRequestWithPost("http://www.service-host.example/gk/dc/updateProjectStatus", params, 200, new ResponseCallBack<java.lang.String>() {
                            @Override
                            public void onStart(int requestCode) {

                            }

                            @Override
                            public void onSuccess(int requestCode, java.lang.String result) {
                                if (requestCode == 200) {
                                    // Sets the same application change markers as the withdraw
                                    // dialog, shows a toast, finishes the detail screen and
                                    // notifies project listeners through PMessageChanged.
                                    MyApplication.getInstance().setProjectisChange(true);
                                    MyApplication.getInstance().setProjectSize(-1);
                                    ToastView.showCommentToast(context, R.drawable.toast_img, "删除成功");
                                    ((ProjectDetailsActivity) context).finish();
                                    MessageTranslated.getInstance().PMessageChanged();
                                    ((ProjectDetailsActivity) context).finish();
                                }
                            }

                            @Override
                            public void onFailure(int requestCode, int errorCode) {

                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 作用：取消报名申请
     *
     * @param context
     */
    public static void showCancelListDialog(Context context, final ProjectVO data, final CommonListAdapter mAdapter, final ArrayList<ProjectVO> contents) {
        // Withdraws an application from a list: cancelId is sent as projectUserId by GET with
        // request code 200.
        initView(context);
        tvTitle.setText("确定取消申请吗？ ");
        tvContent.setText("取消申请后，\n您将不再参与此项目的竞争。");
        btScan.setText("取消");
        btGO.setText("确定");

        btScan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btGO.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                switch (v.getId()) {
                    case R.id.dialog_now:
                        RequestParams params = new RequestParams();

                        params.addQueryStringParameter("projectUserId", data.cancelId);

                        NetRequestHelper.getInstance().sendHttpRequestWithGet("http://www.service-host.example/gk/dc/cancelProject", params, 200, new ResponseCallBack<java.lang.String>() {
                            @Override
                            public void onStart(int requestCode) {

                            }

                            @Override
                            public void onSuccess(int requestCode, java.lang.String result) {
                                if (requestCode == 200) {
                                    Log.i("TAGGGGG", "取消申请成功返回的数据：" + result);
                                    ToastView.showCommentToast(context, R.drawable.toast_img, "取消成功");
                                    // Removes by object, not by index. ArrayList.remove(Object)
                                    // drops the first element equal to data, so the right row is
                                    // found even if positions shifted while the request was
                                    // pending.
                                    contents.remove(data);
                                    mAdapter.setData(contents);
                                }
                            }

                            @Override
                            public void onFailure(int requestCode, int errorCode) {

                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 作用：取消报名申请
     *
     * @param context
     */
    public static void showCancelDetailDialog(Context context, final GetProjectDetailResponse.DataEntity data) {
        // Detail-screen withdrawal. The id comes from getProjectUserId; on success a toast shows
        // and the context, which must be a ProjectDetailsActivity, is finished.
        initView(context);
        tvTitle.setText("确定取消申请吗？ ");
        tvContent.setText("取消申请后，\n您将不再参与此项目的竞争。");
        btScan.setText("取消");
        btGO.setText("确定");

        btScan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btGO.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                switch (v.getId()) {
                    case R.id.dialog_now:
                        RequestParams params = new RequestParams();

                        params.addQueryStringParameter("projectUserId", data.getProjectUserId());

                        NetRequestHelper.getInstance().sendHttpRequestWithGet("http://www.service-host.example/gk/dc/cancelProject", params, 200, new ResponseCallBack<java.lang.String>() {
                            @Override
                            public void onStart(int requestCode) {

                            }

                            @Override
                            public void onSuccess(int requestCode, java.lang.String result) {
                                if (requestCode == 200) {
                                    ToastView.showCommentToast(context, R.drawable.toast_img, "取消成功");
                                    ((ProjectDetailsActivity) context).finish();
                                }
                            }

                            @Override
                            public void onFailure(int requestCode, int errorCode) {

                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 显示确定取消收藏的对话框
     *
     * @param context
     * @param list
     * @param myCollectionEntity
     * @param adapter
     */
    public static void showCollectionDialog(Context context, final List<MyCollectionEntity> list, final MyCollectionEntity myCollectionEntity, final MineCollectionAdapter adapter) {
        initView(context);
        // Only the length of Utils.isSpaceString's result is tested. A zero-length result shows
        // empty quotes in the title; otherwise the raw nickname is used.
        java.lang.String nickname = Utils.isSpaceString(myCollectionEntity.getVos().getNickname()).length() == 0 ? "" : myCollectionEntity.getVos().getNickname();
        tvTitle.setText("你确定要从你的收藏列表中删除“" + nickname + "”这条动态吗？ ");
        tvContent.setText("删除后，你依然可以再次选择收藏此动态");
        btScan.setText("取消");
        btGO.setText("确定");

        btScan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btGO.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                switch (v.getId()) {
                    case R.id.dialog_now://现在
                        RequestParams params = new RequestParams();
                        // The request carries only the collection id. The reply's status field
                        // decides whether anything changes on screen.
                        params.addQueryStringParameter("collectionId", myCollectionEntity.getId());
                        Log.i("TAG", "TAG收藏删除的数据=======" + params);
                        NetRequestHelper.getInstance().sendHttpRequestWithGet("http://www.service-host.example/gk/dc/cancelCollection", params, 100, new ResponseCallBack<java.lang.String>() {
                            @Override
                            public void onStart(int requestCode) {

                            }

                            @Override
                            public void onSuccess(int requestCode, java.lang.String result) {
                                try {
                                    JSONObject object = new JSONObject(result);
                                    int status = object.getInt("status");
                                    if (status == 0) {
                                        Log.i("TAG", "删除收藏成功===========" + result);
                                        // The counter uses list.size() - 1 because the entity has
                                        // not been removed yet: with 3 items the label reads 2,
                                        // and with 1 item the empty layout is shown instead.
                                        // isChange receives the same reduced count, also before
                                        // the removal.
                                        ToastView.showCommentToast(context, R.drawable.toast_img, "收藏删除成功");

                                        // 判断收藏列表是否为空了
                                        if ((list.size() - 1) == 0) {
                                            ((MineCollectionActivity) context).showInculeLayout();
                                        } else {
                                            ((MineCollectionActivity) context).getCollectionTv().setText(list.size() - 1 + "条收藏");
                                        }

                                        ((MineCollectionActivity) context).isChange(true, list.size() - 1);
                                        // Removal is by object, after the screen updates, and the
                                        // adapter then receives the shortened list. Items whose
                                        // vos type is 2 also trigger CDChanged.
                                        list.remove(myCollectionEntity);
                                        adapter.setData(list);
                                        if (myCollectionEntity.getVos().getType() == 2) {
                                            MessageTranslated.getInstance().CDChanged();
                                        }
                                    }
                                } catch (Exception e) {
                                    // This broad catch also covers a context that is not a
                                    // MineCollectionActivity and a missing status field; both are
                                    // only printed.
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(int requestCode, int errorCode) {

                            }
                        });
                        break;

                    default:
                        break;
                }
            }
        });
    }

    /**
     * 删除一条作品的对话框
     *
     * @param context
     * @param string
     */
    public static void delWork(final DynamicActivity context, final java.lang.String string) {
        initView(context);
        tvTitle.setText("你确定要删除这个作品吗？ ");
        tvContent.setText("删除后，这个作品将不可恢复，此\n作品的评论页一并删除。");
        btScan.setText("取消");
        btGO.setText("确定");

        btScan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btGO.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                switch (v.getId()) {
                    case R.id.dialog_now://现在
                        // DynamicActivity.deleteWorks does the deletion with the given string;
                        // this dialog only asks for confirmation.
                        context.deleteWorks(string);
                        break;

                    default:
                        break;
                }
            }
        });
    }

    /**
     * 删除一个艺人的对话框
     */
    public static void delActor(final MineEvaluationArtistsActivity context, final java.lang.String name, final java.lang.String id) {
        initView(context);
        tvTitle.setText("你确定要从你的艺人列表中删\n除“" + name + "”吗?");
        // The institution name in the message is read from the stored user info when the dialog is
        // built, not when confirm is pressed.
        tvContent.setText("删除后，“" + name + "”将不在隶属于“" + AppUtils.getUserInfo(context).data.abbreviation + "”机构");
        btScan.setText("取消");
        btGO.setText("确定");

        btScan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btGO.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                switch (v.getId()) {
                    case R.id.dialog_now://现在
                        // Deletion is delegated to the activity with the artist id; the name is
                        // used only in the texts.
                        context.delActor(id);
                        break;

                    default:
                        break;
                }
            }
        });
    }

    // The older screens' dialogs (from util.DialogUtils, which stays out of the build).
	//从艺人列表中删除条目的确认对话框
	public static void showAdapterUpdateDialog(Context context,final List<String> list,final int position,final BaseAdapter adapter) {
		// The context must be an ArtistActivity. Confirm removes the entry locally and refreshes
		// the adapter without sending any request; cancel shows a long toast naming the entry.
		final ArtistActivity activity = (ArtistActivity) context;
		initView(context);
		String title=list.get(position);
		tvTitle.setText("你确定要从你的一人列表中\n删除“"+title+"”吗？ ");
		tvContent.setText("删除后，“"+title+"”将不再隶属于“示例传媒”机构");
		btScan.setText("取消");
		btGO.setText("确定");
		btScan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Toast.makeText(activity, "您取消了对"+title+"的操作", Toast.LENGTH_LONG).show();
			}
		});
		btGO.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				switch (v.getId()) {
				case R.id.dialog_now:
					// On a List<String>, remove(int) removes by index, so position must be valid
					// when confirm is pressed.
					list.remove(position);
					adapter.notifyDataSetChanged();
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * 删除收藏条目的确认对话框
	 * @param context
	 */
	public static void showAdapterAgentUpdateDialog(Context context,final List<com.zendarel.gk.entity.my.MyCollectionEntity> list,final int position,final BaseAdapter adapter) {
		final MeAgentStoreActivity activity = (MeAgentStoreActivity) context;
		initView(context);
		// The title comes from the nickname of the entity at position. Confirm hands the removal
		// to canclecollection, which removes the row only after the server reports success.
		String title=list.get(position).getNickname();
		tvTitle.setText("你确定要从你的一人列表中\n删除“"+title+"”吗？ ");
		tvContent.setText("删除后，“"+title+"”将不再隶属于“示例传媒”机构");
		btScan.setText("取消");
		btGO.setText("确定");
		btScan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Toast.makeText(activity, "您取消了对"+title+"的操作", Toast.LENGTH_LONG).show();
			}
		});
		btGO.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				switch (v.getId()) {
				case R.id.dialog_now:
					// Logs the position and the list size before the request, so a mismatch
					// between them can be seen in the log.
					Log.i("TAG", "diag position:"+position);
					
					Log.i("TAG", "diag position:"+list.size());
					canclecollection(context,list,position,adapter);
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * @param context
	 * @param follows
	 * @param adapter
	 * @param pos 选择的条目位置
	 * @param seletype 为1时从列表中移除该条目
	 */
	public static void showCancleFocusDialog(final Context context,final List<MyAttentionEntity> follows,
			final Adapter adapter,final int pos,final int seletype) {
		// The context must be a MeFollowActivity, which sends the unfollow request. This dialog
		// updates the list immediately, without waiting for the reply.
		final MeFollowActivity activity = (MeFollowActivity) context;
		initView(context);
		tvTitle.setText("是否取消关注此人");
		tvContent.setText("取消关注后将不再更新ta的动态");
		btScan.setText("取消");
		btGO.setText("确定");
		btScan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		btGO.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					// The request is handed off first. The entry is then removed only when
					// seletype is 1, and the adapter is refreshed in either case; the adapter must
					// be a MyFollowAdapter.
					activity.sendCancleFocusRequest(follows.get(pos));
					if(seletype==1){
					follows.remove(pos);
					}
				((MyFollowAdapter)adapter).notifyDataSetChanged();
				dialog.dismiss();
			}
		});
	}

	public static void canclecollection(Context mcontext, final List<com.zendarel.gk.entity.my.MyCollectionEntity> list,final int position,final BaseAdapter adapter){
		// Removes a collection entry on the server, then locally. position is read when the
		// request is built and used again in the reply, so the list must not change order in
		// between.
		MyBiz myBiz=new MyBiz();
		com.loopj.android.http.RequestParams requestParams=new com.loopj.android.http.RequestParams();
		final Context context=mcontext;
		
		requestParams.put("collectionId", list.get(position).getId());
		Log.i("TAG", "删除收藏要求参数"+requestParams);
		Log.i("TAG", "删除收藏要求参数 collected ID"+list.get(position).getId());
		// MyBiz sends the request. The response body is decoded with new String(byte[]), which
		// uses the platform default charset.
		myBiz.myProjectGet(context, "http://203.0.113.11/gk/dc/cancelCollection", requestParams, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String jsonAttention=new String(responseBody);
				Log.i("TAG", "删除收藏返回的数据"+jsonAttention);
				try {
					JSONObject jsonObject=new JSONObject(jsonAttention);
					 int status=jsonObject.getInt("status");
					if(status==0){
						Log.i("TAG", "删除收藏成功");	
						// On status 0 the row is removed and the adapter refreshed, and the
						// adapter is then cast to MeAgentStroeAdapter to update its title. A
						// different adapter type throws inside the try, after the removal, and is
						// only logged.
						list.remove(position);
						adapter.notifyDataSetChanged();
						((MeAgentStroeAdapter)adapter).setTitleTextView();
						
					}
				}catch (Exception e) {
					Log.i("TAG", "解析异常");
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
				// Failures are only logged; the list stays unchanged.
				Log.i("TAG", "收藏信息失败"+throwable);
			}
	 });
		
	}

	//机构模块dialog
	//申请加入其他机构
	public static void DeterminedJoinDialog(Context context,final Button btn,final AgentPersonalVo AgentpersonalVo,final InstitutionsBiz institutionsBiz,final List<AgentPersonalVo> mDatas) {
		initView(context);
		// Applies to join the institution in AgentpersonalVo. The user id comes from MyApplication
		// and is sent as text, with applyStatus 2.
		tvTitle.setText("你确定要申请加入"+AgentpersonalVo.getName()+"嘛?");
		tvContent.setText("申请后，你仍可以取消这次申请，尝试加入其他的机构。");
		btScan.setText("取消");
		btGO.setText("确定");
		btScan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		btGO.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				switch (v.getId()) {
				case R.id.dialog_now:
					com.loopj.android.http.RequestParams requestParams=new com.loopj.android.http.RequestParams();
					requestParams.put("userId", ""+MyApplication.getInstance().getId());
					requestParams.put("instutionId", AgentpersonalVo.getId());
					requestParams.put("applyStatus", 2);
					Log.i("TAG","TAG申请加入机构的===="+"参数"+requestParams);
					// institutionsBiz sends the request with the given context. The button passed
					// in shows the outcome once the reply arrives.
					institutionsBiz.AgentactivityGet(context, "http://203.0.113.11/gk/dc/applyInstitution", requestParams, new AsyncHttpResponseHandler(){
						@Override
						public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
							System.out.println("申请状态    "+new String(responseBody));
							String jsonIntroduction=new String(responseBody);
							try {
								JSONObject jsonObject=new JSONObject(jsonIntroduction);
								Log.i("TAG","TAG点击了确定的按钮的数据++++++++++++++++"+jsonObject);
									int status=jsonObject.getInt("status");
									if(status==0){
										// On status 0 the button shows success, switches
										// background and is disabled, so it cannot be pressed
										// again.
										btn.setText("申请成功");
										btn.setBackgroundResource(R.drawable.round_b);
										btn.setEnabled(false);
										// The toast and the close wait two seconds on the main looper, not in a sleep.
										new Handler().postDelayed(new Runnable() {
										// After the delay a toast confirms that the request was
										// sent and the screen is finished. For the finish to work,
										// the context must be a SubsidiaryOrganActivity.
										public void run() {
										ToastView.showToast(context,R.drawable.toast_img, "认证已发送");
										
										SubsidiaryOrganActivity subsidiaryOrganActivity=null;
										if(context instanceof SubsidiaryOrganActivity){
											subsidiaryOrganActivity=(SubsidiaryOrganActivity)context;
										 }
										
										subsidiaryOrganActivity.finish();
										}
										}, 2000);
										
									}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						@Override
						public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
							Log.i("TAG", "TAG申请加入的失败的原因"+throwable);
						}
				     });
						break;
					default:
						break;
					}
			}	
		});
	}

	//放弃申请加入机构
			public static void AbandonApplicationDialog(Context context) {
				// The texts are fixed. Confirm and cancel both only close the dialog.
				initView(context);
				tvTitle.setText("你确定要放弃申请加入“示\n\t\t\t例传媒”吗？ ");
				tvContent.setText("放弃申请后，你仍可以尝试加入此机\n\t\t\t\t\t\t构和其他的机构。");
				btScan.setText("取消");
				btGO.setText("确定");
				btScan.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				btGO.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						switch (v.getId()) {
						case R.id.dialog_now:
							break;
						default:
							break;
						}
					}
				});
			}

		/**
		 * 收藏模块收藏删除功能
		 */
		public static void showCollectionDialog(final Context context,final WorkBiz workBiz,final List<com.zendarel.gk.entity.my.MyCollectionEntity> list,
				final com.zendarel.gk.entity.my.MyCollectionEntity myCollectionEntity,final MeAgentStroeAdapter adapter,final int position) {
			// Removes an entry from the agent store collection list. The collection id is sent
			// through workBiz.projectTypeGet; on status 0 a toast shows and the row at position is
			// removed.
			initView(context);
			tvTitle.setText("你确定要从你的收藏列表中删除“”这条动态吗？ ");
			tvContent.setText("删除后，你依然可以再次选择收藏此动态");
			btScan.setText("取消");
			btGO.setText("确定");
			btScan.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			btGO.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					switch (v.getId()) {
					case R.id.dialog_now:
						com.loopj.android.http.RequestParams params=new com.loopj.android.http.RequestParams();
						params.put("collectionId", myCollectionEntity.getId());
						Log.i("TAG","TAG收藏删除的数据======="+params);
						workBiz.projectTypeGet(context, "http://203.0.113.11/gk/dc/cancelCollection", params, new AsyncHttpResponseHandler(){
							@Override
							public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
								String dataJson=new String(responseBody);
								Log.i("TAGG", "收藏模块列表申请的删除请求===="+dataJson);
								try{
									JSONObject jsonObject=new JSONObject(dataJson);
									int status=jsonObject.getInt("status");
									if(status==0){
										Log.i("TAG","删除收藏成功===========");
										Toast.makeText(context, "收藏删除成功", Toast.LENGTH_LONG).show();
										// Removal is by index, unlike the other
										// showCollectionDialog overload, which removes by object.
										// position must still match myCollectionEntity when the
										// reply arrives.
										list.remove(position);
										adapter.notifyDataSetChanged();
								     }
								}catch(Exception e){
									e.printStackTrace();
								}
							}
							@Override
							public void onFailure(int statusCode, Header[] headers, byte[] responseBody,Throwable throwable) {
								// A failure is only logged with its throwable; the list and the
								// adapter are left as they were.
								Log.e("TAGG", "收藏模块列表申请的删除请求失败", throwable);
							}
						});
						break;
					default:
						break;
					}
				}
			});
		}
}
