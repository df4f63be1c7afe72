/*
 * Shows the detail page for one work or project with its comment thread, filled from whichever of
 * five serializable intent extras is present, and lets the user collect, share, delete or comment
 * on it. initPageView binds the views, caches the login type and user id, picks the source in
 * setDataFromDynamic, wires the ten picture slots and requests the comment list. Only
 * setDataFromDynamic assigns row, bannerEntity, content, vo and otherData, and it sets at most one
 * of them, so every later action branches on which field is non-null. Comment-list, comment-post
 * and delete requests share mResponseCallBack and are told apart by request code. Collect and
 * cancel requests use their own callbacks, which update the count text and the source model. The
 * bottom bar switches between a compact write button and an expanded input panel, and posting a
 * comment collapses it and reloads the list.
 */
package com.zendarel.gk.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lidroid.xutils.util.LogUtils;
import com.zendarel.gk.MyApplication;
import com.zendarel.gk.R;
import com.zendarel.gk.common.ImageHelper;
import com.zendarel.gk.common.RequestParamBuilder;
import com.zendarel.gk.model.StoresVo;
import com.zendarel.gk.model.response.GetMainDynamicDataResponse;
import com.zendarel.gk.model.response.GetProjectCommentsResponse;
import com.zendarel.gk.model.response.WorkVO;
import com.zendarel.gk.net.NetRequestHelper;
import com.zendarel.gk.net.ResponseCallBack;
import com.zendarel.gk.ui.index.GetMainWorkResponse;
import com.zendarel.gk.ui.index.WebActivity;
import com.zendarel.gk.ui.mine.umeng.ShareBroad;
import com.zendarel.gk.utils.AndroidBug5497Workaround;
import com.zendarel.gk.utils.AppUtils;
import com.zendarel.gk.utils.DialogUtils;
import com.zendarel.gk.utils.EditTextChangeUtil;
import com.zendarel.gk.utils.GlideUtil;
import com.zendarel.gk.utils.JsonUtil;
import com.zendarel.gk.utils.LogUtil;
import com.zendarel.gk.utils.MessageTranslated;
import com.zendarel.gk.utils.NoScrollListview;
import com.zendarel.gk.utils.PreferenceUtils;
import com.zendarel.gk.utils.Utils;
import com.zendarel.gk.widget.ToastView;
import com.zendarel.gk.widget.pullableview.MyListener;
import com.zendarel.gk.widget.pullableview.PullToRefreshLayout;

import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the pull-to-refresh listener interface, but the interface methods here are empty; the
 * refresh that actually runs is the MyListener attached to the layout in initView.
 */
public class DynamicActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener {
    private ImageView imageCollect;
    private ImageView imagePhoto1;
    private ImageView collectImg;
    private TextView tvFellowCount;
    private TextView tvStoreCount;
    private TextView tvTime;
    private TextView tvTitle;
    private TextView tv_name;
    private TextView tv_personal_name_1;
    private TextView tv_personal_work_1;
    private NoScrollListview listView;
    private View viewWorksdelete;
    private Button btnDelWorks;
    private RelativeLayout headRl;
    /**
     * Ten picture slots, indices 0 to 9, filled by the set*Datas methods. When the source has a
     * video, slot 0 shows a video placeholder and pictures start at slot 1, so at most nine
     * pictures appear; without a video all ten slots can hold pictures.
     */
    private ImageView imageViews[];
    private RelativeLayout footerRl;
    private HorizontalScrollView scrollView;
    /**
     * Source used when the activity is opened with the "row" extra. Together with bannerEntity,
     * content, vo and otherData it forms the set of five sources, of which at most one is
     * non-null.
     */
    private GetMainDynamicDataResponse.DataEntity row;


    /**
     * Slot index of the last tapped picture, 0 to 9. The click handler sets it from the view id
     * before it builds the viewer intent.
     */
    private int currentIndex = 0;
    /**
     * Result of the most recent comma split of a picture list. Each set*Datas method overwrites
     * it, and it is only read within the method that just filled it.
     */
    private String[] path;
    private Button writeCommentBtn;
    private RelativeLayout importLyout, agentLayout;
    private EditText commentEdit;
    /**
     * True while the comment input panel is expanded. setCommentButtonHeight reads it to choose
     * between the tall and the compact bar height.
     */
    private boolean isButtom;
    private RelativeLayout buttom;
    private TextView amountText;
    private DynamicCommentsAdapter adapter;
    private StoresVo vo;
    /**
     * Set to "fromdongtai" for the row source and to "frommine" for the entity source. The delete
     * success branch uses it to choose which MessageTranslated notice to send; the other sources
     * leave it empty, so neither source-specific notice is sent for them.
     */
    private String comefrom = "";
    private WorkVO content;
    private GetMainWorkResponse.DataEntity bannerEntity;
    /**
     * 0 when replying to an individual's comment, 1 when replying to an institution's. It is only
     * meaningful while ReplyToComment is true, and both values go into the comment request.
     */
    private int ReplyToCommentType;

    /**
     * Request parameters shared by sendCollectionRequest and sendCancelCollectionRequest. Each of
     * them overwrites this field before it sends.
     */
    private com.lidroid.xutils.http.RequestParams params;
    private WorkVO otherData;

    /**
     * Read once in initPageView from AppUtils. logintype 0 selects the plain avatar in
     * setFromMeDatas, and both logintype and userid are sent with every comment post.
     */
    private int logintype;
    private String userid;
    /**
     * Id of the comment author being answered. A tap on a list item sets it, and the next comment
     * request sends it.
     */
    private String FriendIdorInstitutionFriendId;
    /**
     * Set by a tap on a list item. It is cleared by the write button and again right after each
     * comment request is built, so only the comment sent right after such a tap goes out as a
     * reply.
     */
    private boolean ReplyToComment = false;
    /**
     * Collection id for the vo source. It starts from the "id" extra and is replaced by the id the
     * server returns after a successful collect.
     */
    private String collectId;
    /**
     * Share title, text, image URL and link URL. share rebuilds them before each ShareBroad panel
     * is created.
     */
    private String sbtitle;
    private String sbcontent;
    private String sbimage;
    private String sburl;

    /**
     * Assigned only in StartedToReview. The code that later hides the keyboard reads this field.
     */
    private InputMethodManager imm;
    private PullToRefreshLayout mPullToRefreshLayout;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_dynamic;
    }

    /**
     * Attaches AndroidBug5497Workaround to this activity.
     */
    @Override
    protected void process(Bundle savedInstanceState) {
        AndroidBug5497Workaround.assistActivity(this);
    }

    /**
     * initView must run first so that setDataFromDynamic and addImageViewLiatener find bound
     * views. logintype is read before the source is chosen because setFromMeDatas uses it. The
     * comment list request goes last because it needs the item id that setDataFromDynamic selects.
     */
    @Override
    protected void initPageView() {
        super.initPageView();
        initView();
        logintype = AppUtils.getUserType(this);
        userid = AppUtils.getUserId(this);
        setDataFromDynamic();
        addImageViewLiatener();
        sendCommentListRequest();

    }

    /**
     * Calls Display.getRealMetrics by reflection and returns the full display height in pixels.
     * Unlike getMetrics, getRealMetrics does not subtract system decoration. Any failure in the
     * class lookup, the method lookup or the call is swallowed, and 0 is returned.
     */
    private int getRealHeight() {
        int dpi = 0;
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();

        try {
            @SuppressWarnings("rawtypes")
            Class c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            dpi = dm.heightPixels;
        } catch (Exception e) {

        }
        // Still 0 here if the reflective call threw before heightPixels was read.
        return dpi;
    }

    /**
     * Raises the bottom bar by the value of Utils.hasVisible when that value is nonzero. At zero
     * the inflated margin is kept.
     */
    private void isDisplayButtom() {
        if (Utils.hasVisible(this) != 0) {
            RelativeLayout.LayoutParams pm = (RelativeLayout.LayoutParams) buttom.getLayoutParams();
            pm.bottomMargin = Utils.hasVisible(this);
            buttom.setLayoutParams(pm);
        }
    }

    /**
     * The expanded input panel gets 140dp and the compact write button 51dp. For example, at
     * density 2.0 these become 280px and 102px through dip2px.
     */
    private void setCommentButtonHeight() {
        RelativeLayout.LayoutParams pm = (RelativeLayout.LayoutParams) buttom.getLayoutParams();
        if (isButtom) {
            pm.height = dip2px(this, 140f);
        } else {
            pm.height = dip2px(this, 51f);
        }
        buttom.setLayoutParams(pm);
    }

    /**
     * Converts dp to pixels with rounding. For 51dp at density 1.5, 76.5 + 0.5 = 77.0 gives 77px.
     * The cast truncates, and adding 0.5 first turns that truncation into round-to-nearest for
     * positive values.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void initView() {
        // A pull only re-requests the comment list. The page details come from the intent and are
        // not reloaded.
        mPullToRefreshLayout = (PullToRefreshLayout) this.findViewById(R.id.pullToRefreshLayout);
        mPullToRefreshLayout.setOnRefreshListener(new MyListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                logger.e("======== PullToRefreshLayout onRefresh");
                sendCommentListRequest();
            }
        });
        imageCollect = (ImageView) findViewById(R.id.img_dynamic_store);
        collectImg = (ImageView) findViewById(R.id.img_dynamic_drop);
        tv_name = (TextView) findViewById(R.id.tv_name);
        btnDelWorks = (Button) findViewById(R.id.btnDelWorks);
        viewWorksdelete = findViewById(R.id.viewWorksdelete);

        agentLayout = (RelativeLayout) findViewById(R.id.relativeLayout2);
        tv_personal_name_1 = (TextView) findViewById(R.id.tv_personal_name_1);
        tv_personal_work_1 = (TextView) findViewById(R.id.tv_personal_work_1);
        imagePhoto1 = (ImageView) findViewById(R.id.img_dynamic_photo_2);
        listView = (NoScrollListview) findViewById(R.id.dynamic_list_view);
        // With the divider height at 0, the divider term in setListViewHeightBasedOnChildren adds
        // nothing.
        listView.setDividerHeight(0);
        headRl = (RelativeLayout) findViewById(R.id.ll_head);
        footerRl = (RelativeLayout) findViewById(R.id.ll_footer);
        tvFellowCount = (TextView) findViewById(R.id.tv_dynamic_count);
        tvStoreCount = (TextView) findViewById(R.id.tv_dynamic_count2);
        tvTime = (TextView) findViewById(R.id.tv_dynamic_publishTime);
        tvTitle =(TextView) findViewById(R.id.me_tv_1);
        scrollView = (HorizontalScrollView) findViewById(R.id.dynamic_horizontal_scroll);
        writeCommentBtn = (Button) findViewById(R.id.write_comment_btn);
        importLyout = (RelativeLayout) findViewById(R.id.RL);
        commentEdit = (EditText) findViewById(R.id.et_comment);
        amountText = (TextView) findViewById(R.id.amount_text);
        // Keeps amountText in step with the typed text, using a limit of 140. This matches the
        // "0/140" text restored whenever the panel is reset.
        commentEdit.addTextChangedListener(EditTextChangeUtil.getTextWatcher(this, commentEdit, amountText, 140));
        buttom = (RelativeLayout) findViewById(R.id.id_buttom);
        // Needs buttom to be bound, so it runs right after that lookup.
        isDisplayButtom();
        // The order of this array defines slot indices 0 to 9. Every loader and the click switch
        // in addImageViewLiatener rely on this order.
        imageViews = new ImageView[]{(ImageView) findViewById(R.id.dynamic_activity_img_a),
                (ImageView) findViewById(R.id.dynamic_activity_img_b),
                (ImageView) findViewById(R.id.dynamic_activity_img_c),
                (ImageView) findViewById(R.id.dynamic_activity_img_d),
                (ImageView) findViewById(R.id.dynamic_activity_img_e),
                (ImageView) findViewById(R.id.dynamic_activity_img_f),
                (ImageView) findViewById(R.id.dynamic_activity_img_g),
                (ImageView) findViewById(R.id.dynamic_activity_img_h),
                (ImageView) findViewById(R.id.dynamic_activity_img_i),
                (ImageView) findViewById(R.id.dynamic_activity_img_j)};

        // Tapping a comment starts a reply to its author unless the author is the current user;
        // tapping one's own comment does nothing. Comments of any other type are ignored.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GetProjectCommentsResponse.DataEntity itemAtPosition = (GetProjectCommentsResponse.DataEntity) parent.getItemAtPosition(position);
                // A "个人" (individual) comment is matched on its own id and stored with reply type
                // 0. A "机构" (institution) comment is matched on its institution id and stored with
                // type 1. sendCommentRequest sends whichever was stored.
                if (itemAtPosition.getType().equals("个人")) {
                    if (!itemAtPosition.getOwnId().equals(AppUtils.getUserId(DynamicActivity.this))) {
                        ReplyToComment = true;
                        ReplyToCommentType = 0;
                        FriendIdorInstitutionFriendId = itemAtPosition.getOwnId();
                        // The hint names the person being answered. The typed text stays separate
                        // and carries no mention.
                        commentEdit.setHint("@" + itemAtPosition.getNickName());
                        StartedToReview();
                    }
                } else if (itemAtPosition.getType().equals("机构")) {
                    if (!itemAtPosition.getInstitutionOwnId().equals(AppUtils.getUserId(DynamicActivity.this))) {
                        ReplyToComment = true;
                        ReplyToCommentType = 1;
                        FriendIdorInstitutionFriendId = itemAtPosition.getInstitutionOwnId();
                        commentEdit.setHint("@" + itemAtPosition.getNickName());
                        StartedToReview();
                    }
                }

            }
        });
    }


    /**
     * Sizes the list so that every row shows at once. Each row is built and measured without
     * constraints, the heights are summed and the dividers between rows are added. For example, 3
     * rows of 120px with a divider of 0 give 360px.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        DynamicCommentsAdapter listAdapter = (DynamicCommentsAdapter) listView.getAdapter();
        // Without an adapter there is nothing to measure, and the layout height is left unchanged.
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        logger.i("listview的item个数：" + listAdapter.getCount());
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // Passing 0 for both measure specs means UNSPECIFIED with size 0, so each row reports
            // its natural height.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // count rows have count - 1 dividers between them. With 5 rows and a 2px divider this adds
        // 8px, and the trailing + 0 adds nothing.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1)) + 0;
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * All ten slots share one listener body. The view id gives the slot index, and the intent then
     * goes either to the video page or to the big-image viewer, carrying the source model and an
     * index into its picture list.
     */
    private void addImageViewLiatener() {
        for (ImageView i : imageViews) {
            i.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Maps the tapped view id to its slot index.
                    switch (v.getId()) {
                        case R.id.dynamic_activity_img_a:
                            currentIndex = 0;
                            break;
                        case R.id.dynamic_activity_img_b:
                            currentIndex = 1;
                            break;
                        case R.id.dynamic_activity_img_c:
                            currentIndex = 2;
                            break;
                        case R.id.dynamic_activity_img_d:
                            currentIndex = 3;
                            break;
                        case R.id.dynamic_activity_img_e:
                            currentIndex = 4;
                            break;
                        case R.id.dynamic_activity_img_f:
                            currentIndex = 5;
                            break;
                        case R.id.dynamic_activity_img_g:
                            currentIndex = 6;
                            break;
                        case R.id.dynamic_activity_img_h:
                            currentIndex = 7;
                            break;
                        case R.id.dynamic_activity_img_i:
                            currentIndex = 8;
                            break;
                        case R.id.dynamic_activity_img_j:
                            currentIndex = 9;
                            break;
                    }
                    Intent intent = new Intent();
                    // Sources are tested in this order, but only one of them can be non-null, so
                    // the branch taken is always the source that came with the intent.
                    if (row != null) {
                        // Without a video, the slot index equals the picture index. With a video,
                        // slot 0 opens the video URL in WebActivity and slot n shows picture n -
                        // 1; for example, tapping slot 3 passes index 2.
                        if (Utils.isSpaceString(row.getVideoUrl()).length() == 0) {

                            intent.setClass(DynamicActivity.this, BigImageViewActivity.class);
                            intent.putExtra("row", row);
                            intent.putExtra("index", currentIndex);
                        } else {
                            if (currentIndex == 0) {
                                intent.setClass(DynamicActivity.this, WebActivity.class);
                                intent.putExtra("VEDIO_URL", row.getVideoUrl());
                            } else {
                                intent.setClass(DynamicActivity.this, BigImageViewActivity.class);
                                intent.putExtra("row", row);
                                intent.putExtra("index", currentIndex - 1);
                            }
                        }
                    } else if (content != null) {
                        // Same mapping for the entity source, under the extra key "content".
                        if (Utils.isSpaceString(content.getVideoUrl()).length() == 0) {
                            intent.setClass(DynamicActivity.this, BigImageViewActivity.class);
                            intent.putExtra("content", content);
                            intent.putExtra("index", currentIndex);
                        } else {
                            if (currentIndex == 0) {
                                intent.setClass(DynamicActivity.this, WebActivity.class);
                                intent.putExtra("VEDIO_URL", content.getVideoUrl());
                            } else {
                                intent.setClass(DynamicActivity.this, BigImageViewActivity.class);
                                intent.putExtra("content", content);
                                intent.putExtra("index", currentIndex - 1);
                            }
                        }
                    } else if (vo != null) {
                        if (Utils.isSpaceString(vo.getVideoUrl()).length() == 0) {
                            intent.setClass(DynamicActivity.this, BigImageViewActivity.class);
                            intent.putExtra("vo", vo);
                            intent.putExtra("index", currentIndex);
                        } else {
                            if (currentIndex == 0) {
                                intent.setClass(DynamicActivity.this, WebActivity.class);
                                intent.putExtra("VEDIO_URL", vo.getVideoUrl());
                            } else {
                                intent.setClass(DynamicActivity.this, BigImageViewActivity.class);
                                intent.putExtra("vo", vo);
                                intent.putExtra("index", currentIndex - 1);
                            }
                        }
                    } else if (bannerEntity != null) {
                        // The banner source maps slots the same way as the other sources.
                        if (Utils.isSpaceString(bannerEntity.getVideoUrl()).length() == 0) {
                            intent.setClass(DynamicActivity.this, BigImageViewActivity.class);
                            intent.putExtra("bannerEntity", bannerEntity);
                            intent.putExtra("index", currentIndex);
                        } else {
                            if (currentIndex == 0) {
                                intent.setClass(DynamicActivity.this, WebActivity.class);
                                intent.putExtra("VEDIO_URL", bannerEntity.getVideoUrl());
                            } else {
                                intent.setClass(DynamicActivity.this, BigImageViewActivity.class);
                                intent.putExtra("bannerEntity", bannerEntity);
                                intent.putExtra("index", currentIndex - 1);
                            }
                        }
                    } else if (otherData != null) {
                        if (Utils.isSpaceString(otherData.getVideoUrl()).length() == 0) {
                            intent.setClass(DynamicActivity.this, BigImageViewActivity.class);
                            intent.putExtra("othersWork", otherData);
                            intent.putExtra("index", currentIndex);
                        } else {
                            if (currentIndex == 0) {
                                intent.setClass(DynamicActivity.this, WebActivity.class);
                                intent.putExtra("VEDIO_URL", otherData.getVideoUrl());
                            } else {
                                intent.setClass(DynamicActivity.this, BigImageViewActivity.class);
                                intent.putExtra("othersWork", otherData);
                                intent.putExtra("index", currentIndex - 1);
                            }
                        }
                    }
                    startActivity(intent);
                }
            });
        }

    }

    /**
     * Callback shared by request codes 113 (comment list), 112 (comment post) and 7 (work delete).
     * The code passed when the request is sent selects the branch in onSuccess.
     */
    ResponseCallBack<String> mResponseCallBack = new ResponseCallBack<String>() {
        @Override
        public void onStart(int requestCode) {
            // Every request sent with this callback shows the circle progress dialog. Both
            // onSuccess and onFailure dismiss it.
            showCircleProgressDialog();
        }

        @Override
        public void onSuccess(int requestCode, String result) {
            dismissCircleProgressDialog();
            switch (requestCode) {

                case 113:
                    // Stops the pull-to-refresh animation before parsing, so it ends even when the
                    // list is empty or unsuccessful.
                    mPullToRefreshLayout.refreshFinish(0);
                    LogUtils.i("Code_getComments评论列表" + result);
                    GetProjectCommentsResponse commentslist = JsonUtil.fromJson(result, GetProjectCommentsResponse.class);
                    // Comments are replaced only when the response succeeds with status 0 and a
                    // non-empty list. An empty result leaves the earlier list on screen.
                    if (commentslist.isSuccess()) {
                        if (commentslist.status == 0) {
                            if (commentslist.data.size() != 0) {
                                setDatas(commentslist);
                            }
                        }
                    }
                    break;
                case 112:
                    LogUtils.i("Code_addComment评论" + result);
                    try {
                        JSONObject jso = new JSONObject(result);
                        // Status 0 in the JSON body means the comment was stored. Any other status
                        // shows the failure toast and leaves the typed text in place.
                        if (jso.getInt("status") == 0) {

                            // Hides the keyboard, collapses the bar to its compact height, clears
                            // the text and the counter, and swaps the input panel back for the
                            // write button.
                            if (imm.isActive()) {
                                imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
                            }

                            ToastView.showCommentToast(DynamicActivity.this, 0, "评论成功");
                            isButtom = false;
                            setCommentButtonHeight();
                            commentEdit.setText("");
                            amountText.setText("0/140");
                            importLyout.setVisibility(View.GONE);
                            writeCommentBtn.setVisibility(View.VISIBLE);

                            // Reloads the list so that the new comment appears. That reload runs
                            // through code 113 of this same callback.
                            sendCommentListRequest();
                        } else {
                            ToastView.showCommentToast(DynamicActivity.this, R.drawable.work_icon_dialog_fail, "系统错误");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case 7:
                    LogUtils.i("Code_delWork列表" + result);

                    // Success is judged by both text markers appearing in the raw response body.
                    // Anything else shows the failure toast and keeps the page open.
                    if (result.contains("删除成功") && result.contains("操作成功")) {

                        // Notifies the screen that matches the source, so that it can drop the
                        // deleted work. onBackPressed then sends its own two notices and closes
                        // this page.
                        if (comefrom.equals("frommine")) {
                            MessageTranslated.getInstance().DelWMessageChanged();

                        } else if (comefrom.equals("fromdongtai")) {//动态相关消息
                            MessageTranslated.getInstance().DMessageChanged();
                        }
                        onBackPressed();
                    } else {
                        ToastView.show(DynamicActivity.this, R.drawable.work_icon_dialog_fail, "删除作品失败", 800);
                    }
                    break;
                default:
                    break;
            }

        }

        @Override
        public void onFailure(int requestCode, int errorCode) {
            dismissCircleProgressDialog();
            if (requestCode == 113) {
                mPullToRefreshLayout.refreshFinish(0);
            }
            handleResponseFailure(errorCode);
            printErrorCodeMsg(errorCode);
        }
    };

    /**
     * Sends a GET delete request for the given work id. The reply is handled under code 7 of
     * mResponseCallBack, which closes the page on success.
     */
    public void deleteWorks(String worksid) {
        showCircleProgressDialog();
        com.lidroid.xutils.http.RequestParams params = RequestParamBuilder.delWork(worksid);
        NetRequestHelper.getInstance().sendHttpRequestWithGet("http://www.gk.example/gk/dc/delWork", params, 7, mResponseCallBack);

    }

    /**
     * 提供适配方式
     */
    private void setDataFromDynamic() {
        // Checks the extras in the fixed order row, bannerEntity, entity, vo, othersWork and uses
        // only the first one present. This is the only place the five source fields are assigned.
        if (getIntent().getSerializableExtra("row")!= null) {//从动态单个列表过来的
            comefrom = "fromdongtai";//从动态界面过来的请求
            row = (GetMainDynamicDataResponse.DataEntity) getIntent().getSerializableExtra("row");
            Log.i("TAG", row.toString());
            // Hides the picture strip up front when there is neither a cover nor a video. The data
            // method later makes the same check.
            if (Utils.isSpaceString(row.getCover()).length() == 0 && Utils.isSpaceString(row.getVideoUrl()).length() == 0) {
                scrollView.setVisibility(View.GONE);
            }
            //删除作品
            btnDelWorks.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The listener is attached for every row. The button only becomes visible in
                    // setDatas, when the current user owns the row.
                    DialogUtils.delWork(DynamicActivity.this, "" + row.getCommonId());
                }

            });
            setDatas();
        } else if (getIntent().getSerializableExtra("bannerEntity")!=null) {
            bannerEntity = (GetMainWorkResponse.DataEntity) getIntent().getSerializableExtra("bannerEntity");
            // Like othersWork, this source also treats a null value or the literal text "null" as
            // empty, for both the picture list and the video URL.
            if ((bannerEntity.getPictures() == null || bannerEntity.getPictures().equals("") || bannerEntity.getPictures().equals("null")) && (bannerEntity.getVideoUrl()==null || bannerEntity.getVideoUrl().equals("") || bannerEntity.getVideoUrl().equals("null"))) {
                scrollView.setVisibility(View.GONE);
            }
            LogUtils.i("轮播图实体类的数据"+bannerEntity.toString());
            setBannerData();
        } else if (getIntent().getSerializableExtra("entity")!= null) {//具体化数据
            // The entity source is marked "frommine", so a successful delete sends
            // DelWMessageChanged.
            comefrom = "frommine";
            content = (WorkVO) getIntent().getSerializableExtra("entity");
            if (Utils.isSpaceString(content.getPictures()).length() == 0 && Utils.isSpaceString(content.getVideoUrl()).length() == 0) {
                scrollView.setVisibility(View.GONE);
            }
            // For this source the delete controls are shown with no ownership check.
            viewWorksdelete.setVisibility(View.VISIBLE);
            btnDelWorks.setVisibility(View.VISIBLE);
            //删除作品
            btnDelWorks.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    DialogUtils.delWork(DynamicActivity.this, content.id);
                }
            });
            setFromMeDatas();

        } else if (getIntent().getSerializableExtra("vo")!= null) {//从发现-的收藏界面过来的
            vo = (StoresVo) getIntent().getSerializableExtra("vo");
            // The "id" extra becomes the collection id that sendCancelCollectionRequest uses for
            // this source.
            collectId = getIntent().getStringExtra("id");
            // For vo, the cover is checked through Utils.isSpaceString, while the video URL is
            // checked for null, "" or "null".
            if (Utils.isSpaceString(vo.getCover()).length() == 0 && (vo.getVideoUrl() == null || vo.getVideoUrl().equals("") || vo.getVideoUrl().equals("null"))) {
                scrollView.setVisibility(View.GONE);
            }
            setCollectionMeDatas();
        } else if (getIntent().getSerializableExtra("othersWork")!=null) {
            otherData = (WorkVO) getIntent().getSerializableExtra("othersWork");
            if ((otherData.getPictures() == null || otherData.getPictures().equals("") || otherData.getPictures().equals("null")) && (otherData.getVideoUrl()==null || otherData.getVideoUrl().equals("") || otherData.getVideoUrl().equals("null"))) {
                scrollView.setVisibility(View.GONE);
            }
            logger.i("他人查看的数据" + otherData.toString());
            setOtherWorkDatas();
        }
    }


    /**
     * 别人查看作品信息
     */
    private void setOtherWorkDatas() {
        // Fills the strip using Glide under the shared slot rules. No pictures but a video puts
        // the placeholder in slot 0 and hides the rest. Pictures plus a video start the pictures
        // at slot 1, and pictures alone start at slot 0. Slots beyond the picture count are
        // hidden.
        if (otherData != null) {
            // The picture string counts as empty when Utils.isSpaceString yields zero length. A
            // video then decides between the placeholder alone and hiding the whole strip.
            if (Utils.isSpaceString(otherData.getPictures()).length() == 0) {
                if (Utils.isSpaceString(otherData.getVideoUrl()).length() > 0) {
                    Glide.with(this).load(R.drawable.pic_video).into(imageViews[0]);
                    logger.i("他人查看的数据封面没有，视屏有");
                    for (int i = 1; i < 10; i++) {
                        imageViews[i].setVisibility(View.GONE);
                    }

                } else {
                    logger.i("他人查看的数据封面没有，视屏也没有");
                    scrollView.setVisibility(View.GONE);
                }
            } else {
                if (Utils.isSpaceString(otherData.getVideoUrl()).length() > 0) {
                    logger.i("封面有，视屏有");

                    Glide.with(this).load(R.drawable.pic_video).into(imageViews[0]);

                    // No comma means a single picture, which goes straight into slot 1 after the
                    // video placeholder.
                    if (otherData.getPictures().indexOf(",") == -1) {
                        logger.i("封面有，视屏有，封面只有一张");
                        Glide.with(this).load("http://www.gk.example/gkfiles/" + otherData.getPictures()).error(R.drawable.all_default_img).into(imageViews[1]);
                        for (int i = 2; i < 10; i++) {
                            imageViews[i].setVisibility(View.GONE);
                        }

                    } else {
                        logger.i("封面有，视屏有，封面俩张以上");
                        path = otherData.getPictures().split(",");
                        logger.i("他人查看的    图片的 长度==" + path.toString());
                        logger.i("图片的长度" + path.length);
                        // Nine or more pictures fill slots 1 to 9, and any further pictures are
                        // not shown. Fewer fill slots 1 to n and hide n + 1 to 9; for example, 4
                        // pictures fill slots 1 to 4 and hide 5 to 9.
                        if (path.length >= 9) {
                            for (int i = 1; i < 10; i++) {
                                Glide.with(this).load("http://www.gk.example/gkfiles/" + path[i - 1]).error(R.drawable.all_default_img).into(imageViews[i]);
                            }
                        } else {
                            for (int i = 1; i < path.length + 1; i++) {
                                Glide.with(this).load("http://www.gk.example/gkfiles/" + path[i - 1]).error(R.drawable.all_default_img).into(imageViews[i]);
                            }
                            for (int i = path.length + 1; i < 10; i++) {
                                imageViews[i].setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    // Without a video, a single picture takes slot 0 and all nine other slots are
                    // hidden.
                    if (otherData.getPictures().indexOf(",") == -1) {
                        logger.i("封面有，视屏没有，封面一张");
                        Glide.with(this).load("http://www.gk.example/gkfiles/" + otherData.getPictures()).error(R.drawable.all_default_img).into(imageViews[0]);
                        for (int i = 1; i < 10; i++) {
                            imageViews[i].setVisibility(View.GONE);
                        }
                    } else {
                        logger.i("封面有，视屏没有，封面俩张以上");
                        path = otherData.getPictures().split(",");
                        logger.i("===========" + path.toString());
                        logger.i("图片的长度" + path.length);
                        // Without a video, up to ten pictures fit in slots 0 to 9; for example, 12
                        // pictures show the first ten. Fewer than ten fill 0 to n - 1 and hide the
                        // rest.
                        if (path.length >= 10) {
                            for (int i = 0; i < 10; i++) {
                                Glide.with(this).load("http://www.gk.example/gkfiles/" + path[i]).error(R.drawable.all_default_img).into(imageViews[i]);
                            }
                        } else {
                            for (int i = 0; i < path.length; i++) {

                                Glide.with(this).load("http://www.gk.example/gkfiles/" + path[i]).error(R.drawable.all_default_img).into(imageViews[i]);
                            }
                            for (int i = path.length; i < 10; i++) {
                                imageViews[i].setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
            // Only imageCollect reflects the collected state. collectImg gets the same icon either
            // way.
            if (otherData.isCollection()) {
                imageCollect.setImageResource(R.drawable.home_activity_icon_collection_highlight);
                collectImg.setImageResource(R.drawable.home_activity_p_icon_collection);
            } else {
                imageCollect.setImageResource(R.drawable.home_activity_p_icon_collection);
                collectImg.setImageResource(R.drawable.home_activity_p_icon_collection);
            }
            // Values are concatenated onto "" before the check, so numeric and string getters both
            // pass through the same test.
            if (Utils.isSpaceString("" + otherData.getBrowses()).length() != 0) {
                tvFellowCount.setText("" + otherData.getBrowses());
            }
            if (Utils.isSpaceString("" + otherData.getCollections()).length() != 0) {
                tvStoreCount.setText("" + otherData.getCollections());
            }
            if (Utils.isSpaceString("" + otherData.getCreateTime()).length() != 0) {
                // The creation time is parsed with the pattern yyyy-MM-dd HH:mm:ss and shown as
                // its distance from now through Utils.twoDateDistance. Text that does not parse
                // leaves tvTime unchanged.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date1 = null;
                try {
                    date1 = df.parse(otherData.getCreateTime());
                    Date date2 = new Date();
                    tvTime.setText(Utils.twoDateDistance(date1, date2));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            if (Utils.isSpaceString("" + otherData.getContent()).length() != 0) {
                tv_name.setText("" + otherData.getContent());
            }
            if (Utils.isSpaceString(otherData.getJob()).length() != 0) {
                tv_personal_work_1.setText(otherData.getJob());
            }
            if (Utils.isSpaceString(otherData.getNickname()).length() != 0) {
                tv_personal_name_1.setText(otherData.getNickname());
            }

            // The avatar style follows the application-wide type from MyApplication, not a field
            // of the viewed work. "机构" gets a rounded image with corner value 4; anything else
            // gets a plain one. Each falls back to a drawable when there is no head image.
            if (MyApplication.getInstance().getType().equals("机构")) {
                if (Utils.isSpaceString(otherData.getHeadImage()).length() == 0) {
                    GlideUtil.loadRound(this,R.drawable.institution_default,4,imagePhoto1);
                } else {
                    GlideUtil.loadRound(this,"http://www.gk.example/gkfiles/" + otherData.getHeadImage(),4,imagePhoto1);
                }
            } else {
                if (Utils.isSpaceString(otherData.getHeadImage()).length() == 0) {
                    GlideUtil.load(this,R.drawable.all_default_img,imagePhoto1);
                } else {
                    GlideUtil.load(this,"http://www.gk.example/gkfiles/" + otherData.getHeadImage(),imagePhoto1);
                }
            }


            // Both work sources set this title here. The row source sets it in setDatas only for
            // type 2.
            tvTitle.setText("作品详情");

        }
    }

    /**
     * 轮播图
     */
    private void setBannerData() {
        // The banner source loads its pictures with ImageHelper rather than Glide, but follows the
        // same slot layout as the other sources.
        if (bannerEntity != null) {
            if (Utils.isSpaceString(bannerEntity.getPictures()).length() == 0) {
                if (Utils.isSpaceString(bannerEntity.getVideoUrl()).length() > 0) {
                    imageViews[0].setImageResource(R.drawable.pic_video);
                    for (int i = 1; i < 10; i++) {
                        imageViews[i].setVisibility(View.GONE);
                    }

                } else {
                    scrollView.setVisibility(View.GONE);
                }
            } else {
                // Restores any slot left GONE (visibility value 8), so the hiding below starts
                // with all ten slots visible.
                for (int i = 0; i < imageViews.length; i++) {
                    if (imageViews[i].getVisibility() == 8) {
                        imageViews[i].setVisibility(View.VISIBLE);
                    }
                }
                // With a video, slot 0 shows the placeholder drawable directly, and the pictures
                // shift one slot to the right.
                if (Utils.isSpaceString(bannerEntity.getVideoUrl()).length() > 0) {
                    imageViews[0].setImageResource(R.drawable.pic_video);
                    if (bannerEntity.getPictures().indexOf(",") == -1) {
                        ImageHelper.getInstance().display(imageViews[1], "http://www.gk.example/gkfiles/" + bannerEntity.getPictures(), R.drawable.all_default_img);
                        for (int i = 2; i < 10; i++) {
                            imageViews[i].setVisibility(View.GONE);
                        }
                    } else {
                        path = bannerEntity.getPictures().split(",");
                        LogUtils.i(path.toString());
                        Log.i("TAG", "图片的长度" + path.length);
                        // Nine or more pictures fill slots 1 to 9; fewer fill 1 to n and hide the
                        // remaining slots.
                        if (path.length >= 9) {
                            for (int i = 1; i < 10; i++) {
                                ImageHelper.getInstance().display(imageViews[i], "http://www.gk.example/gkfiles/" + path[i - 1], R.drawable.all_default_img);
                            }
                        } else {
                            for (int i = 1; i < path.length + 1; i++) {
                                ImageHelper.getInstance().display(imageViews[i], "http://www.gk.example/gkfiles/" + path[i - 1], R.drawable.all_default_img);
                            }
                            for (int i = path.length + 1; i < 10; i++) {
                                imageViews[i].setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    if (bannerEntity.getPictures().indexOf(",") == -1) {
                        LogUtils.i("封面有，视屏没有，封面一张");
                        ImageHelper.getInstance().display(imageViews[0], "http://www.gk.example/gkfiles/" + bannerEntity.getPictures(), R.drawable.all_default_img);

                        for (int i = 1; i < 10; i++) {
                            imageViews[i].setVisibility(View.GONE);
                        }

                    } else {
                        path = bannerEntity.getPictures().split(",");
                        LogUtils.i(path.toString());
                        Log.i("TAG", "图片的长度" + path.length);
                        if (path.length >= 10) {
                            for (int i = 0; i < 10; i++) {
                                ImageHelper.getInstance().display(imageViews[i], "http://www.gk.example/gkfiles/" + path[i], R.drawable.all_default_img);
                            }
                        } else {
                            for (int i = 0; i < path.length; i++) {
                                ImageHelper.getInstance().display(imageViews[i], "http://www.gk.example/gkfiles/" + path[i], R.drawable.all_default_img);
                            }
                            for (int i = path.length; i < 10; i++) {
                                imageViews[i].setVisibility(View.GONE);
                            }
                        }
                    }
                }

            }

            // The highlighted icon marks a collected item. collectImg shows the same icon in both
            // branches.
            if (bannerEntity.isCollection()) {
                imageCollect.setImageResource(R.drawable.home_acti_icon_collection_highlight);
                collectImg.setImageResource(R.drawable.home_activity_p_icon_collection);
            } else {
                imageCollect.setImageResource(R.drawable.home_activity_p_icon_collection);
                collectImg.setImageResource(R.drawable.home_activity_p_icon_collection);
            }
            if (bannerEntity != null) {

                // An empty browse count shows "0" instead of the layout text. An empty collection
                // count leaves the layout text as it is.
                if (Utils.isSpaceString("" + bannerEntity.getBrowses()).length() != 0) {
                    tvFellowCount.setText("" + bannerEntity.getBrowses());
                } else {
                    tvFellowCount.setText("0");
                }
                if (Utils.isSpaceString("" + bannerEntity.getCollections()).length() != 0) {
                    tvStoreCount.setText("" + bannerEntity.getCollections());
                }
                if (Utils.isSpaceString("" + bannerEntity.getCreateTime()).length() != 0) {
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date1 = null;
                    try {
                        date1 = df.parse(bannerEntity.getCreateTime());
                        Date date2 = new Date();
                        tvTime.setText(Utils.twoDateDistance(date1, date2));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                if (Utils.isSpaceString(bannerEntity.getContent()).length() != 0) {
                    tv_name.setText(bannerEntity.getContent());
                }
                if (Utils.isSpaceString(bannerEntity.getJob()).length() != 0) {
                    tv_personal_work_1.setText(bannerEntity.getJob());
                }
                if (Utils.isSpaceString(bannerEntity.getNickname()).length() != 0) {
                    tv_personal_name_1.setText(bannerEntity.getNickname());
                }
                // An empty institution id means a personal author, shown with a plain avatar and
                // the male default. Otherwise the avatar is rounded and uses the institution
                // default.
                if (Utils.isSpaceString(bannerEntity.getInstitutionId()).length() == 0) {
                    GlideUtil.load(this,"http://www.gk.example/gkfiles/" + bannerEntity.getHeadImage(),R.drawable.default_male_img,imagePhoto1);
                } else {

                    GlideUtil.loadRound(this,"http://www.gk.example/gkfiles/" + bannerEntity.getHeadImage(),R.drawable.institution_default,4,imagePhoto1);
                }

            }

        }
    }

    /**
     * 收藏过来的
     */
    private void setCollectionMeDatas() {
        // The collection-list source reads its pictures from getCover rather than getPictures, and
        // lays them out with the same slot rules.
        if (vo != null) {
            // With no cover, a video gives the placeholder alone and no video hides the whole
            // strip.
            if (Utils.isSpaceString(vo.getCover()).length() == 0) {
                if (Utils.isSpaceString(vo.getVideoUrl()).length() > 0) {
                    Glide.with(this).load(R.drawable.pic_video).into(imageViews[0]);
                    for (int i = 1; i < 10; i++) {
                        imageViews[i].setVisibility(View.GONE);
                    }

                } else {
                    scrollView.setVisibility(View.GONE);
                }
            } else {
                // Makes all slots visible again before the branches below hide the unused ones.
                for (int i = 0; i < imageViews.length; i++) {
                    if (imageViews[i].getVisibility() == 8) {
                        imageViews[i].setVisibility(View.VISIBLE);
                    }
                }
                if (Utils.isSpaceString(vo.getVideoUrl()).length() > 0) {
                    Glide.with(this).load(R.drawable.pic_video).into(imageViews[0]);
                    // A cover with no comma is one picture, placed after the video placeholder in
                    // slot 1.
                    if (vo.getCover().indexOf(",") == -1) {
                        Glide.with(this).load("http://www.gk.example/gkfiles/" + vo.getCover()).error(R.drawable.all_default_img).into(imageViews[1]);
                        for (int i = 2; i < 10; i++) {
                            imageViews[i].setVisibility(View.GONE);
                        }
                    } else {
                        path = vo.getCover().split(",");

                        if (path.length >= 9) {
                            for (int i = 1; i < 10; i++) {
                                Glide.with(this).load("http://www.gk.example/gkfiles/" + path[i - 1]).error(R.drawable.all_default_img).into(imageViews[i]);
                            }
                        } else {
                            for (int i = 1; i < path.length + 1; i++) {
                                Glide.with(this).load("http://www.gk.example/gkfiles/" + path[i - 1]).error(R.drawable.all_default_img).into(imageViews[i]);
                            }
                            for (int i = path.length + 1; i < 10; i++) {
                                imageViews[i].setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    if (vo.getCover().indexOf(",") == -1) {
                        Glide.with(this).load("http://www.gk.example/gkfiles/" + vo.getCover()).error(R.drawable.all_default_img).into(imageViews[0]);
                        for (int i = 1; i < 10; i++) {
                            imageViews[i].setVisibility(View.GONE);
                        }
                    } else {
                        path = vo.getCover().split(",");
                        // Ten or more pictures fill every slot; fewer hide the slots from the
                        // picture count up to 9.
                        if (path.length >= 10) {
                            for (int i = 0; i < 10; i++) {
                                Glide.with(this).load("http://www.gk.example/gkfiles/" + path[i]).error(R.drawable.all_default_img).into(imageViews[i]);
                            }
                        } else {
                            for (int i = 0; i < path.length; i++) {
                                Glide.with(this).load("http://www.gk.example/gkfiles/" + path[i]).error(R.drawable.all_default_img).into(imageViews[i]);
                            }
                            for (int i = path.length; i < 10; i++) {
                                imageViews[i].setVisibility(View.GONE);
                            }
                        }
                    }
                }

            }

            // The collected state only changes imageCollect's icon.
            if (vo.isCollection()) {
                imageCollect.setImageResource(R.drawable.home_acti_icon_collection_highlight);
                collectImg.setImageResource(R.drawable.home_activity_p_icon_collection);
            } else {
                imageCollect.setImageResource(R.drawable.home_activity_p_icon_collection);
                collectImg.setImageResource(R.drawable.home_activity_p_icon_collection);
            }
            // Here getBrowses is used directly as text, and "0" is shown when it is empty.
            if (Utils.isSpaceString(vo.getBrowses()).length() != 0) {
                tvFellowCount.setText(vo.getBrowses());
            } else {
                tvFellowCount.setText("0");
            }
            if (Utils.isSpaceString("" + vo.getCollections()).length() != 0) {
                tvStoreCount.setText("" + vo.getCollections());
            }
            if (Utils.isSpaceString("" + vo.getCreateTime()).length() != 0) {
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date1 = null;
                try {
                    date1 = df.parse(vo.getCreateTime());
                    Date date2 = new Date();
                    tvTime.setText(Utils.twoDateDistance(date1, date2));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            // This source shows the project type name in the title line and the project name in
            // the job line.
            if (Utils.isSpaceString(vo.getProjectTypeName()).length() != 0) {
                tv_name.setText(vo.getProjectTypeName());
            }
            if (Utils.isSpaceString(vo.getProjectName()).length() != 0) {
                tv_personal_work_1.setText(vo.getProjectName());
            }
            if (Utils.isSpaceString(vo.getNickname()).length() != 0) {
                tv_personal_name_1.setText(vo.getNickname());
            }
            // The avatar style is chosen by the author's institution id, with the same defaults as
            // the banner and row sources.
            if (Utils.isSpaceString(vo.getInstitutionId()).length() == 0) {
                GlideUtil.load(this,"http://www.gk.example/gkfiles/" + vo.getHeadImage(),R.drawable.default_male_img,imagePhoto1);
            } else {
                GlideUtil.loadRound(this,"http://www.gk.example/gkfiles/" + vo.getHeadImage(),R.drawable.institution_default,4,imagePhoto1);
            }

        }
    }

    /**
     * 我的主页过来的
     *
     */
    private void setFromMeDatas() {
        // The own-work source. Disk cache strategy ALL is set only on the loads in the
        // video-plus-pictures branch.
        if (content != null) {
            // Same empty-picture handling as the other sources: a placeholder for a video only,
            // otherwise the strip is hidden.
            if (Utils.isSpaceString(content.getPictures()).length() == 0) {
                if (Utils.isSpaceString(content.getVideoUrl()).length() > 0) {
                    Glide.with(this).load(R.drawable.pic_video).into(imageViews[0]);
                    for (int i = 1; i < 10; i++) {
                        imageViews[i].setVisibility(View.GONE);
                    }
                } else {
                    scrollView.setVisibility(View.GONE);
                }
            } else {
                for (int i = 0; i < imageViews.length; i++) {
                    if (imageViews[i].getVisibility() == 8) {
                        imageViews[i].setVisibility(View.VISIBLE);
                    }
                }
                if (Utils.isSpaceString(content.getVideoUrl()).length() > 0) {
                    Glide.with(this).load(R.drawable.pic_video).into(imageViews[0]);
                    if (content.getPictures().indexOf(",") == -1) {
                        // The single picture goes to slot 1, and slots 2 to 9 are hidden.
                        Glide.with(this).load("http://www.gk.example/gkfiles/" + content.getPictures()).error(R.drawable.all_default_img).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageViews[1]);
                        for (int i = 2; i < 10; i++) {
                            imageViews[i].setVisibility(View.GONE);
                        }
                    } else {
                        path = content.getPictures().split(",");

                        if (path.length >= 9) {
                            for (int i = 1; i < 10; i++) {
                                Glide.with(this).load("http://www.gk.example/gkfiles/" + path[i - 1]).error(R.drawable.all_default_img).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageViews[i]);
                            }
                        } else {
                            for (int i = 1; i < path.length + 1; i++) {
                                Glide.with(this).load("http://www.gk.example/gkfiles/" + path[i - 1]).error(R.drawable.all_default_img).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageViews[i]);
                            }
                            for (int i = path.length + 1; i < 10; i++) {
                                imageViews[i].setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    if (content.getPictures().indexOf(",") == -1) {
                        Glide.with(this).load("http://www.gk.example/gkfiles/" + content.getPictures()).error(R.drawable.all_default_img).into(imageViews[0]);
                        for (int i = 1; i < 10; i++) {
                            imageViews[i].setVisibility(View.GONE);
                        }
                    } else {
                        path = content.getPictures().split(",");
                        // Without a video, up to ten pictures fill slots 0 to 9.
                        if (path.length >= 10) {
                            for (int i = 0; i < 10; i++) {
                                Glide.with(this).load("http://www.gk.example/gkfiles/" + path[i]).error(R.drawable.all_default_img).into(imageViews[i]);
                            }
                        } else {
                            for (int i = 0; i < path.length; i++) {
                                Glide.with(this).load("http://www.gk.example/gkfiles/" + path[i]).error(R.drawable.all_default_img).into(imageViews[i]);
                            }
                            for (int i = path.length; i < 10; i++) {
                                imageViews[i].setVisibility(View.GONE);
                            }
                        }
                    }
                }

            }

            // The collect icon is hidden for this source whatever the collected state is.
            if (content.isCollection()) {
                imageCollect.setVisibility(View.INVISIBLE);
                collectImg.setImageResource(R.drawable.home_activity_p_icon_collection);
            } else {
                imageCollect.setVisibility(View.INVISIBLE);
                collectImg.setImageResource(R.drawable.home_activity_p_icon_collection);
            }
            // An empty browse count shows "0".
            if (Utils.isSpaceString("" + content.getBrowses()).length() != 0) {
                tvFellowCount.setText("" + content.getBrowses());
            } else {
                tvFellowCount.setText("0");
            }
            if (Utils.isSpaceString("" + content.getCollections()).length() != 0) {
                tvStoreCount.setText("" + content.getCollections());
            }
            if (Utils.isSpaceString("" + content.getCreateTime()).length() != 0) {
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date1 = null;
                try {
                    date1 = df.parse(content.getCreateTime());
                    Date date2 = new Date();
                    tvTime.setText(Utils.twoDateDistance(date1, date2));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            if (Utils.isSpaceString("" + content.getContent()).length() != 0) {
                tv_name.setText("" + content.getContent());
            }
            if (Utils.isSpaceString(content.getJob()).length() != 0) {
                tv_personal_work_1.setText(content.getJob());
            }
            if (Utils.isSpaceString(content.getNickname()).length() != 0) {
                tv_personal_name_1.setText(content.getNickname());
            }
            // logintype 0 gives the plain avatar with the male default; any other login type gives
            // a rounded avatar with the institution default.
            if (logintype == 0) {
                if (Utils.isSpaceString(content.getHeadImage()).length() == 0) {
                    GlideUtil.load(this,R.drawable.default_male_img,imagePhoto1);
                } else {
                    GlideUtil.load(this,"http://www.gk.example/gkfiles/" + content.getHeadImage(),R.drawable.default_male_img,imagePhoto1);
                }
            } else {
                if (Utils.isSpaceString(content.getHeadImage()).length() == 0) {
                    GlideUtil.loadRound(this,R.drawable.institution_default,4,imagePhoto1);
                } else {
                    GlideUtil.loadRound(this,"http://www.gk.example/gkfiles/" + content.getHeadImage(),R.drawable.institution_default,4,imagePhoto1);
                }
            }

            tvTitle.setText("作品详情");
        }
    }

    /**
     * 列表过来的
     */
    private void setDatas() {
        // Row source. It first decides ownership, then lays out pictures from getCover, then fills
        // the header according to the row type.
        if (row != null) {
            // Ownership is decided here. A user of type 1 is checked against the row's institution
            // id; any other user against the row's user id.
            if (AppUtils.getUserType(this) == 1) {
                if (Utils.isSpaceString(row.getInstitutionId()).length() != 0) {
                    // The ids are compared as integers, so "007" matches "7". An owner gets the
                    // delete controls and loses the collect icon.
                    if (Integer.parseInt(row.getInstitutionId()) == Integer.parseInt(AppUtils.getUserId(this))) {
                        imageCollect.setVisibility(View.INVISIBLE);
                        viewWorksdelete.setVisibility(View.VISIBLE);
                        btnDelWorks.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // For personal users the ids are compared as plain strings.
                if (Utils.isSpaceString(row.getUserId()).length() != 0) {
                    if (row.getUserId().equals(AppUtils.getUserId(this))) {
                        imageCollect.setVisibility(View.INVISIBLE);
                        viewWorksdelete.setVisibility(View.VISIBLE);
                        btnDelWorks.setVisibility(View.VISIBLE);
                    }
                }
            }


            // With no cover, a video leaves only the placeholder in slot 0; with neither, the
            // whole strip is hidden.
            if (Utils.isSpaceString(row.getCover()).length() == 0) {
                if (Utils.isSpaceString(row.getVideoUrl()).length() > 0) {
                    imageViews[0].setImageResource(R.drawable.pic_video);
                    Log.i("TAG", "封面没有，视屏有");
                    for (int i = 1; i < 10; i++) {
                        imageViews[i].setVisibility(View.GONE);
                    }
                } else {
                    Log.i("TAG", "封面没有，视屏也没有");
                    scrollView.setVisibility(View.GONE);
                }
            } else {
                // Makes every slot visible again before the layout below hides the unused ones.
                for (int i = 0; i < imageViews.length; i++) {
                    if (imageViews[i].getVisibility() == 8) {
                        imageViews[i].setVisibility(View.VISIBLE);
                    }
                }
                if (Utils.isSpaceString(row.getVideoUrl()).length() > 0) {
                    Log.i("TAG", "封面有，视屏有");
                    imageViews[0].setImageResource(R.drawable.pic_video);
                    if (row.getCover().indexOf(",") == -1) {
                        Log.i("TAG", "封面有，视屏有，封面只有一张");
                        ImageHelper.getInstance().display(imageViews[1], "http://www.gk.example/gkfiles/" + row.getCover(), R.drawable.all_default_img);
                        for (int i = 2; i < 10; i++) {
                            imageViews[i].setVisibility(View.GONE);
                        }
                    } else {
                        Log.i("TAG", "封面有，视屏有，封面俩张以上");

                        path = row.getCover().split(",");
                        Log.i("TAG", path.toString());
                        Log.i("TAG", "图片的长度" + path.length);
                        // With a video, nine or more pictures fill slots 1 to 9; fewer fill 1 to
                        // n. For example, 2 pictures fill slots 1 and 2 and hide 3 to 9.
                        if (path.length >= 9) {
                            for (int i = 1; i < 10; i++) {
                                ImageHelper.getInstance().display(imageViews[i], "http://www.gk.example/gkfiles/" + path[i - 1], R.drawable.all_default_img);
                            }
                        } else {
                            for (int i = 1; i < path.length + 1; i++) {
                                ImageHelper.getInstance().display(imageViews[i], "http://www.gk.example/gkfiles/" + path[i - 1], R.drawable.all_default_img);
                            }
                            for (int i = path.length + 1; i < 10; i++) {
                                imageViews[i].setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    if (row.getCover().indexOf(",") == -1) {
                        Log.i("TAG", "封面有，视屏没有，封面一张");
                        ImageHelper.getInstance().display(imageViews[0], "http://www.gk.example/gkfiles/" + row.getCover(), R.drawable.all_default_img);
                        for (int i = 1; i < 10; i++) {
                            imageViews[i].setVisibility(View.GONE);
                        }
                    } else {
                        Log.i("TAG", "封面有，视屏没有，封面俩张以上");

                        path = row.getCover().split(",");
                        Log.i("TAG", path.toString());
                        Log.i("TAG", "图片的长度" + path.length);
                        // Without a video, ten or more pictures fill every slot; fewer hide the
                        // remainder.
                        if (path.length >= 10) {
                            for (int i = 0; i < 10; i++) {
                                ImageHelper.getInstance().display(imageViews[i], "http://www.gk.example/gkfiles/" + path[i], R.drawable.all_default_img);
                            }
                        } else {
                            for (int i = 0; i < path.length; i++) {
                                ImageHelper.getInstance().display(imageViews[i], "http://www.gk.example/gkfiles/" + path[i], R.drawable.all_default_img);
                            }
                            for (int i = path.length; i < 10; i++) {
                                imageViews[i].setVisibility(View.GONE);
                            }
                        }
                    }
                }

            }

            // The highlighted imageCollect icon marks a collected row. collectImg looks the same
            // either way.
            if (row.isCollection()) {
                imageCollect.setImageResource(R.drawable.home_acti_icon_collection_highlight);
                collectImg.setImageResource(R.drawable.home_activity_p_icon_collection);
            } else {
                imageCollect.setImageResource(R.drawable.home_activity_p_icon_collection);
                collectImg.setImageResource(R.drawable.home_activity_p_icon_collection);
            }

            // Type 2 fills the work header and its title. Type 1 is a project comment page, which
            // hides the pictures, the header and the footer. Any other type sets no title.
            if (row.getType() == 2) {

                if (row != null) {
                    if (Utils.isSpaceString("" + row.getBrowses()).length() != 0) {
                        tvFellowCount.setText("" + row.getBrowses());
                    } else {
                        tvFellowCount.setText("0");
                    }

                    if (Utils.isSpaceString("" + row.getCollections()).length() != 0) {
                        tvStoreCount.setText("" + row.getCollections());
                    }
                    // The row's creation time goes through the same parse-and-distance step as the
                    // other sources, using getCreated.
                    if (Utils.isSpaceString("" + row.getCreated()).length() != 0) {
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date date1 = null;
                        try {
                            date1 = df.parse(row.getCreated());
                            Date date2 = new Date();
                            tvTime.setText(Utils.twoDateDistance(date1, date2));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    if (Utils.isSpaceString(row.getProjectName()).length() != 0) {
                        tv_name.setText(row.getProjectName());
                    }
                    if (Utils.isSpaceString(row.getInstitutionId()).length() == 0) {
                        GlideUtil.load(this,"http://www.gk.example/gkfiles/" + row.getHeadImage(),R.drawable.default_male_img,imagePhoto1);
                    } else {
                        GlideUtil.loadRound(this,"http://www.gk.example/gkfiles/" + row.getHeadImage(),R.drawable.institution_default,4,imagePhoto1);
                    }
                    if (Utils.isSpaceString(row.getJob()).length() != 0) {
                        tv_personal_work_1.setText(row.getJob());
                    }

                    if (Utils.isSpaceString(row.getNickName()).length() != 0) {
                        tv_personal_name_1.setText(row.getNickName());
                    }
                }

                tvTitle.setText("作品详情");
            } else if (row.getType() == 1){
                tvTitle.setText("项目评论");
                //项目评论时、隐藏作品头部和底部显示作品发布时间等属性
                scrollView.setVisibility(View.GONE);
                headRl.setVisibility(View.GONE);
                footerRl.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Runs for every key press, not only back. It sends both change notices unless the
        // intent's fromCollection flag is true, and the key is then handled as usual.
        boolean fromCollection = getIntent().getBooleanExtra("fromCollection", false);

        if (!fromCollection) {
            MessageTranslated.getInstance().WMessageChanged();

            MessageTranslated.getInstance().DMessageChanged();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {

        // Sends both change notices before closing, whatever the source is.
        MessageTranslated.getInstance().WMessageChanged();
        MessageTranslated.getInstance().DMessageChanged();
        finish();
        super.onBackPressed();
    }

    /**
     * Required by the implemented interface. Refresh is handled by the MyListener set in initView.
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

    }

    /**
     * Required by the interface. Nothing is loaded here.
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

    }

    /**
     * Dispatches clicks by view id for the back button, the comment bar, the collect icon and the
     * share icon.
     */
    public void doClick(View view) {
        switch (view.getId()) {
            // The back button sends the same two notices as onBackPressed and then closes the
            // page.
            case R.id.ivButtonImg:
                MessageTranslated.getInstance().WMessageChanged();
                MessageTranslated.getInstance().DMessageChanged();
                finish();
                break;
            // Starts a plain comment. Any pending reply and its hint are cleared before the panel
            // opens.
            case R.id.write_comment_btn:
                ReplyToComment = false;
                commentEdit.setHint("");
                StartedToReview();
                break;
            // Cancel resets the bar in the same way as a successful post, but sends nothing and
            // does not reload the list.
            case R.id.dynamic_cancel_btn:
                isButtom = false;
                setCommentButtonHeight();
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
                }
                commentEdit.setText("");
                amountText.setText("0/140");
                importLyout.setVisibility(View.GONE);
                writeCommentBtn.setVisibility(View.VISIBLE);

                break;
            case R.id.dynamic_publish_btn:
                sendCommentRequest();
                break;
            // A MyApplication id of -1 gets the no-account dialog instead of a collect toggle.
            // Otherwise the icon changes at once, before the server replies; the request callback
            // then updates the count and the model. The model's collected flag decides whether
            // this tap collects or cancels.
            case R.id.img_dynamic_store:
            /*
            * 区分点击的不同对象（专门处理点击收藏界面所需），然后分别进行对应的操作
            * */
                if(MyApplication.getInstance().getId()==-1){
                    DialogUtils.showNoAccountDialog(this);
                } else{
                    if (row != null) {

                        // For the row source the icon is hidden when the user owns the row. A
                        // personalLogin preference of 1 (the default) compares the institution id;
                        // any other value compares the user id.
                        if (PreferenceUtils.getPrefInt(this, "personalLogin", 1) == 1) {
                            if (Utils.isSpaceString(row.getInstitutionId()).length() != 0) {
                                if (TextUtils.equals(row.getInstitutionId(), AppUtils.getUserInfo(this).data.id)) {
                                    imageCollect.setVisibility(View.INVISIBLE);
                                }

                            }
                        } else {
                            if (TextUtils.equals(row.getUserId(), AppUtils.getUserInfo(this).data.id)) {
                                imageCollect.setVisibility(View.INVISIBLE);
                            }
                        }

                        // A collected row sends a cancel; an uncollected one sends a collect. The
                        // icons flip accordingly.
                        if (row.isCollection()) {
                            LogUtils.i("有执行============");
                            sendCancelCollectionRequest();
                            imageCollect.setImageResource(R.drawable.home_activity_p_icon_collection);
                            collectImg.setImageResource(R.drawable.home_activity_p_icon_collection);

                        } else {
                            sendCollectionRequest();
                            imageCollect.setImageResource(R.drawable.home_acti_icon_collection_highlight);
                            collectImg.setImageResource(R.drawable.home_activity_p_icon_collection);
                        }
                    } else if (bannerEntity != null) {
                        // The banner, othersWork and vo branches toggle in the same way, each
                        // using its own model's flag.
                        if (bannerEntity.isCollection()) {


                            LogUtils.i("TAG轮播图的收藏点击的事件-------------");

                            sendCancelCollectionRequest();
                            imageCollect.setImageResource(R.drawable.home_activity_p_icon_collection);
                            collectImg.setImageResource(R.drawable.home_activity_p_icon_collection);

                        } else {
                            sendCollectionRequest();
                            imageCollect.setImageResource(R.drawable.home_acti_icon_collection_highlight);
                            collectImg.setImageResource(R.drawable.home_activity_p_icon_collection);
                        }
                    } else if (otherData != null) {
                        if (otherData.isCollection()) {
                            LogUtils.i("TAG轮播图的收藏点击的事件-------------");
                            sendCancelCollectionRequest();
                            imageCollect.setImageResource(R.drawable.home_activity_p_icon_collection);
                            collectImg.setImageResource(R.drawable.home_activity_p_icon_collection);

                        } else {
                            sendCollectionRequest();
                            imageCollect.setImageResource(R.drawable.home_acti_icon_collection_highlight);
                            collectImg.setImageResource(R.drawable.home_activity_p_icon_collection);
                        }
                    } else if (vo != null) {
                        if (vo.isCollection()) {
                            LogUtil.i("TAG", "有执行的他人查看的点击事件");
                            sendCancelCollectionRequest();
                            imageCollect.setImageResource(R.drawable.home_activity_p_icon_collection);
                            collectImg.setImageResource(R.drawable.home_activity_p_icon_collection);

                        } else {
                            sendCollectionRequest();
                            imageCollect.setImageResource(R.drawable.home_acti_icon_collection_highlight);
                            collectImg.setImageResource(R.drawable.home_activity_p_icon_collection);
                        }

                    } else if (content == null) {

                        if (vo != null) {
                            if (vo.isCollection()) {
                                LogUtil.i("TAG", "有执行的他人查看的点击事件");
                                sendCancelCollectionRequest();
                                imageCollect.setImageResource(R.drawable.home_activity_p_icon_collection);
                                collectImg.setImageResource(R.drawable.home_activity_p_icon_collection);

                            } else {
                                sendCollectionRequest();
                                imageCollect.setImageResource(R.drawable.home_acti_icon_collection_highlight);
                                collectImg.setImageResource(R.drawable.home_activity_p_icon_collection);
                            }

                        } else if (otherData != null) {
                            if (otherData.isCollection()) {
                                LogUtil.i("TAG", "有执行的他人查看的点击事件");
                                sendCancelCollectionRequest();
                                imageCollect.setImageResource(R.drawable.home_activity_p_icon_collection);
                                collectImg.setImageResource(R.drawable.home_activity_p_icon_collection);

                            } else {
                                sendCollectionRequest();
                                imageCollect.setImageResource(R.drawable.home_acti_icon_collection_highlight);
                                collectImg.setImageResource(R.drawable.home_activity_p_icon_collection);
                            }
                        } else if (bannerEntity != null) {
                            if (bannerEntity.isCollection()) {
                                LogUtil.i("TAG", "TAG轮播图的收藏点击的事件");
                                sendCancelCollectionRequest();
                                imageCollect.setImageResource(R.drawable.home_activity_p_icon_collection);
                                collectImg.setImageResource(R.drawable.home_activity_p_icon_collection);

                            } else {
                                sendCollectionRequest();
                                imageCollect.setImageResource(R.drawable.home_acti_icon_collection_highlight);
                                collectImg.setImageResource(R.drawable.home_activity_p_icon_collection);
                            }
                        }

                    }
                }
                break;
            // Chooses the share type from whichever source is set. Type 2 is for own work, 3 for a
            // row, 4 for othersWork and 6 for a banner.
            case R.id.img_dynamic_share:
                if (vo != null) {
                    share(1);
                } else if (content != null) {
                    share(2);
                } else if (row != null) {
                    share(3);
                } else if (otherData != null) {
                    share(4);
                } else if (vo != null) {

                    share(5);
                } else if (bannerEntity != null) {
                    share(6);
                }

                break;
        }
    }

    /**
     * Opens the comment input unless the user is a guest (id -1). It expands the bar to 140dp,
     * toggles the soft keyboard, focuses the field and swaps the write button for the input panel.
     */
    private void StartedToReview() {
        if (MyApplication.getInstance().getId() == -1) {
            DialogUtils.showNoAccountDialog(DynamicActivity.this);
        } else {
            isButtom = true;
            setCommentButtonHeight();
            // The keyboard manager is fetched here, so the code that later hides the keyboard
            // depends on this method having run.
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            commentEdit.requestFocus();
            writeCommentBtn.setVisibility(View.GONE);
            importLyout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 收藏内容
     */
    private void sendCollectionRequest() {
        // Builds parameters for whichever source is set, then sends a GET request under code 108
        // with its own callback, which shows no progress dialog.
        if (row != null) {
            // A row of type 2 is collected with type 0, and any other row type with 1. The other
            // sources are works, collected with type 0.
            params = RequestParamBuilder.getAddCollectionResponse(this, "" + row.getCommonId(), row.getType() == 2 ? 0 : 1);
        } else if (bannerEntity != null) {
            params = RequestParamBuilder.getAddCollectionResponse(this, bannerEntity.getId(), 0);
            LogUtils.i("TAG轮播图过来的收藏成功的ID=============");
        } else if (otherData != null) {
            LogUtils.i("TAG轮播图过来的收藏成功的ID=============" + otherData.id);
            params = RequestParamBuilder.getAddCollectionResponse(this, otherData.id, 0);
        } else if (vo != null) {
            params = RequestParamBuilder.getAddCollectionResponse(this, vo.getIdVo(), 0);
        }
        // This callback ignores failures. The icon was already switched in doClick, while the
        // count and the model change only on a status-0 reply.
        NetRequestHelper.getInstance().sendHttpRequestWithGet("http://www.gk.example/gk/dc/addCollection", params, 108, new ResponseCallBack<String>() {

            @Override
            public void onStart(int requestCode) {

            }

            @Override
            public void onSuccess(int requestCode, String result) {

                try {
                    JSONObject jso = new JSONObject(result);
                    if (jso.getInt("status") == 0) {
                        // The on-screen count is increased by parsing its current text, so "5"
                        // becomes "6"; the text must hold a plain integer.
                        tvStoreCount.setText("" + (Integer.parseInt(tvStoreCount.getText().toString()) + 1));
                        if (row != null) {
                            // The model records the collection id from "data" and sets its flag,
                            // so the next tap on the icon sends a cancel.
                            row.setCollectionId("" + jso.getInt("data"));
                            row.setCollection(true);
                            row.setCollections(row.getCollections() + 1);
                        } else if (bannerEntity != null) {
                            bannerEntity.setCollectionId("" + jso.getInt("data"));
                            bannerEntity.setCollection(true);
                            bannerEntity.setCollections(bannerEntity.getCollections() + 1);
                        } else if (otherData != null) {
                            otherData.setCollectionId(jso.getInt("data"));
                            otherData.setCollection(true);
                            otherData.setCollections(otherData.getCollections() + 1);
                        } else if (vo != null) {
                            // The vo source keeps its collection id in collectId instead of on the
                            // model.
                            collectId = "" + jso.getInt("data");
                            vo.setCollection(true);
                            vo.setCollections(vo.getCollections() + 1);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int requestCode, int errorCode) {

            }

        });
    }

    /**
     * 取消收藏
     */
    private void sendCancelCollectionRequest() {
        // Cancels using the stored collection id. row, banner and othersWork take it from their
        // model; vo takes it from collectId.
        if (row != null) {
            params = RequestParamBuilder.getCancelCollectionResponse(row.getCollectionId());
        } else if (bannerEntity != null) {
            params = RequestParamBuilder.getCancelCollectionResponse(bannerEntity.getCollectionId());
            LogUtils.i("TAG轮播图过来的收藏成功的ID=============");
        } else if (otherData != null) {
            LogUtils.i("TAG轮播图过来的收藏成功的ID=============" + otherData.id);
            params = RequestParamBuilder.getCancelCollectionResponse("" + otherData.getCollectionId());
        } else if (vo != null) {
            params = RequestParamBuilder.getCancelCollectionResponse(collectId);
        }
        // Sent as a GET request under code 13, with its own callback that ignores failures.
        NetRequestHelper.getInstance().sendHttpRequestWithGet("http://www.gk.example/gk/dc/cancelCollection", params, 13, new ResponseCallBack<String>() {

            @Override
            public void onStart(int requestCode) {

            }

            @Override
            public void onSuccess(int requestCode, String result) {

                try {
                    JSONObject jso = new JSONObject(result);
                    if (jso.getInt("status") == 0) {
                        // The count text is decreased in the same way, so "6" becomes "5". The
                        // model flag is then cleared, so the next tap collects again.
                        tvStoreCount.setText("" + (Integer.parseInt(tvStoreCount.getText().toString()) - 1));
                        if (row != null) {
                            row.setCollectionId("");
                            row.setCollection(false);
                            row.setCollections(row.getCollections() - 1);
                        } else if (bannerEntity != null) {
                            bannerEntity.setCollectionId("");
                            bannerEntity.setCollection(false);
                            bannerEntity.setCollections(bannerEntity.getCollections() - 1);
                        } else if (otherData != null) {
                            otherData.setCollection(false);
                            otherData.setCollections(otherData.getCollections() - 1);
                        } else if (vo != null) {
                            vo.setCollection(false);
                            vo.setCollections(vo.getCollections() - 1);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int requestCode, int errorCode) {

            }
        });

    }

    /**
     * 发布评论请求
     */
    private void sendCommentRequest() {
        // The target starts as the literal text "null" and is replaced according to the source. A
        // type-1 row is sent as projectId; everything else is sent as workId.
        String type = "null";
        String toTypeId = "null";
        if (row != null) {
            if (row.getType() == 1) {
                type = "projectId";
                toTypeId = "" + row.getCommonId();

            } else {
                type = "workId";
                toTypeId = "" + row.getCommonId();
            }
        } else if (content != null) {
            type = "workId";
            toTypeId = content.id;
        } else if (otherData != null) {//他们的
            type = "workId";
            toTypeId = otherData.id;
        } else if (vo != null) {//收藏的、
            type = "workId";
            toTypeId = vo.getIdVo();
        } else if (bannerEntity != null) {
            type = "workId";
            toTypeId = bannerEntity.getId();
        }
        // An empty field shows a toast and nothing is sent.
        if (commentEdit.getText().toString().equals("")) {
            ToastView.showShort(this, 0, "请输入评论内容");
        } else {

            // The request carries the comment text, the login type, the user id and the reply
            // fields, and is posted under code 112 of mResponseCallBack.
            String comments = commentEdit.getText().toString();
            com.lidroid.xutils.http.RequestParams params = RequestParamBuilder.addComments(type, toTypeId, comments
                    , logintype, userid, ReplyToComment, ReplyToCommentType, FriendIdorInstitutionFriendId);
            // Reply state is cleared as soon as the parameters hold it, so the next post is a
            // plain comment unless another list item is tapped.
            ReplyToComment = false;
            NetRequestHelper.getInstance().sendHttpRequestWithPost("http://www.gk.example/gk/dc/addComment", params, 112, mResponseCallBack);
        }

    }

    /**
     * 评论列表请求
     */
    private void sendCommentListRequest() {
        // Chooses the target in the same way as sendCommentRequest. It runs at start, on
        // pull-to-refresh and after a comment is posted, and its results arrive under code 113.
        String type = "null";
        String toTypeId = "null";
        if (row != null) {
            if (row.getType() == 1) {
                type = "projectId";
                toTypeId = "" + row.getCommonId();

            } else {
                type = "workId";
                toTypeId = "" + row.getCommonId();
            }
        } else if (content != null) {
            type = "workId";
            toTypeId = content.id;
        } else if (otherData != null) {//他们的
            type = "workId";
            toTypeId = otherData.id;
        } else if (vo != null) {//收藏的、
            type = "workId";
            toTypeId = vo.getIdVo();
        } else if (bannerEntity != null) {
            type = "workId";
            toTypeId = bannerEntity.getId();
        }
        // This request carries only the target type and id.
        com.lidroid.xutils.http.RequestParams params = RequestParamBuilder.getComments(type, toTypeId);
        NetRequestHelper.getInstance().sendHttpRequestWithGet("http://www.gk.example/gk/dc/getComments", params, 113, mResponseCallBack);

    }


    /**
     * 分享处理
     *
     * @param tye 不同页面跳转的标识
     */
    private void share(int tye) {
        // Fills the four share fields from the source and shows a ShareBroad panel at bottom
        // centre, anchored on imageCollect's window. The image is the first picture of the comma
        // list; for example, "a.jpg,b.jpg" gives a.jpg. A fixed fallback image URL is used when
        // there are no pictures. The link is the detail page for the item's id.
        ShareBroad sb;
        if (tye == 1) {//收藏的作品分享

        } else if (tye == 2) {//我的主页的作品分享
            sbcontent = content.getContent();
            if (Utils.isSpaceString(content.getPictures()).length() != 0) {
                if (content.getPictures().indexOf(",") == -1) {

                    sbimage = "http://www.gk.example/gkfiles/" + content.getPictures();
                } else {
                    String[] str = content.getPictures().split(",");
                    // Splitting a list made only of commas, such as ",,", yields zero parts, so
                    // that case also takes the fallback image.
                    if (str.length == 0) {
                        sbimage = "http://f.picphotos.baidu.com/album/s%3D1100%3Bq%3D90/sign=bcf050f68d13632711edc632a1bf9b9d/6d81800a19d8bc3e1c1acae0858ba61ea8d3458e.jpg";
                    } else {
                        sbimage = "http://www.gk.example/gkfiles/" + str[0];
                    }
                }
            } else {
                sbimage = "http://f.picphotos.baidu.com/album/s%3D1100%3Bq%3D90/sign=bcf050f68d13632711edc632a1bf9b9d/6d81800a19d8bc3e1c1acae0858ba61ea8d3458e.jpg";
            }
            if (content.getPictures() != null && !content.getPictures().equals("null")) {
                sburl = "http://www.gk.example/gk/worksDeatil?id=" + content.id;
            } else {
                sburl = "http://www.gk.example/gk/worksDeatil?id=" + content.id;
            }

            sbtitle = content.getContent();

            // ShareBroad() is called on the new panel before it is shown at the bottom of the
            // window.
            sb = new ShareBroad(this, sbtitle, sbcontent, sbimage, sburl);
            sb.ShareBroad();

            sb.showAtLocation(imageCollect, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        } else if (tye == 3) {//动态的列表的分享

            // For a row, the project name serves as both the share title and the share text.
            sbcontent = row.getProjectName();
            if (Utils.isSpaceString(row.getCover()).length() != 0) {
                if (row.getCover().indexOf(",") == -1) {

                    sbimage = "http://www.gk.example/gkfiles/" + row.getCover();
                } else {
                    String[] str = row.getCover().split(",");
                    if (str.length == 0) {
                        sbimage = "http://f.picphotos.baidu.com/album/s%3D1100%3Bq%3D90/sign=bcf050f68d13632711edc632a1bf9b9d/6d81800a19d8bc3e1c1acae0858ba61ea8d3458e.jpg";
                    } else {
                        sbimage = "http://www.gk.example/gkfiles/" + str[0];
                    }
                }
            } else {
                sbimage = "http://f.picphotos.baidu.com/album/s%3D1100%3Bq%3D90/sign=bcf050f68d13632711edc632a1bf9b9d/6d81800a19d8bc3e1c1acae0858ba61ea8d3458e.jpg";
            }
            if (row.getCover() != null && !row.getCover().equals("null")) {
                sburl = "http://www.gk.example/gk/worksDeatil?id=" + row.getCommonId();
            } else {
                sburl = "http://www.gk.example/gk/worksDeatil?id=" + row.getCommonId();
            }

            sbtitle = row.getProjectName();

            sb = new ShareBroad(this, sbtitle, sbcontent, sbimage, sburl);
            sb.ShareBroad();

            sb.showAtLocation(imageCollect, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);


        } else if (tye == 4) {//下面的列表的分享

            // For othersWork, the work's content text is both the title and the text.
            sbcontent = otherData.getContent();
            if (Utils.isSpaceString(otherData.getPictures()).length() != 0) {
                if (otherData.getPictures().indexOf(",") == -1) {

                    sbimage = "http://www.gk.example/gkfiles/" + otherData.getPictures();
                } else {
                    String[] str = otherData.getPictures().split(",");
                    if (str.length == 0) {
                        sbimage = "http://f.picphotos.baidu.com/album/s%3D1100%3Bq%3D90/sign=bcf050f68d13632711edc632a1bf9b9d/6d81800a19d8bc3e1c1acae0858ba61ea8d3458e.jpg";
                    } else {
                        sbimage = "http://www.gk.example/gkfiles/" + str[0];
                    }
                }
            } else {
                if (Utils.isSpaceString(otherData.getVideoUrl()).length() == 0) {
                    sbimage = "http://www.gk.example/gkfiles/" + otherData.getVideoUrl();
                }
                sbimage = "http://f.picphotos.baidu.com/album/s%3D1100%3Bq%3D90/sign=bcf050f68d13632711edc632a1bf9b9d/6d81800a19d8bc3e1c1acae0858ba61ea8d3458e.jpg";
            }
            if (otherData.getPictures() != null && !otherData.getPictures().equals("null")) {
                sburl = "http://www.gk.example/gk/worksDeatil?id=" + otherData.id;
            } else {
                sburl = "http://www.gk.example/gk/worksDeatil?id=" + otherData.id;
            }

            sbtitle = otherData.getContent();

            sb = new ShareBroad(this, sbtitle, sbcontent, sbimage, sburl);
            sb.ShareBroad();

            sb.showAtLocation(imageCollect, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        } else if (tye == 5) {//收藏的分享

            // For vo, the project type name is both the title and the text, and the link uses
            // getIdVo.
            sbcontent = vo.getProjectTypeName();
            if (Utils.isSpaceString(vo.getCover()).length() != 0) {
                sburl = "http://www.gk.example/gk/worksDeatil?id=" + vo.getIdVo();
                if (vo.getCover().indexOf(",") == -1) {

                    sbimage = "http://www.gk.example/gkfiles/" + vo.getCover();
                } else {
                    String[] str = vo.getCover().split(",");
                    if (str.length == 0) {
                        sbimage = "http://f.picphotos.baidu.com/album/s%3D1100%3Bq%3D90/sign=bcf050f68d13632711edc632a1bf9b9d/6d81800a19d8bc3e1c1acae0858ba61ea8d3458e.jpg";
                    } else {
                        sbimage = "http://www.gk.example/gkfiles/" + str[0];
                    }
                }
            } else {
                if (Utils.isSpaceString(vo.getVideoUrl()).length() == 0) {
                    sbimage = "http://www.gk.example/gkfiles/" + vo.getVideoUrl();
                }
                sbimage = "http://f.picphotos.baidu.com/album/s%3D1100%3Bq%3D90/sign=bcf050f68d13632711edc632a1bf9b9d/6d81800a19d8bc3e1c1acae0858ba61ea8d3458e.jpg";
                sburl = "http://www.gk.example/gk/worksDeatil?id=" + vo.getIdVo();
            }
            sbtitle = vo.getProjectTypeName();

            sb = new ShareBroad(this, sbtitle, sbcontent, sbimage, sburl);
            sb.ShareBroad();

            sb.showAtLocation(imageCollect, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else if (tye == 6) {//轮播图分享

            // For a banner, the content text is both the title and the text, and the link is built
            // from getId whether or not there are pictures.
            sbcontent = bannerEntity.getContent();
            if (Utils.isSpaceString(bannerEntity.getPictures()).length() != 0) {
                sburl = "http://www.gk.example/gk/worksDeatil?id=" + bannerEntity.getId();
                if (bannerEntity.getPictures().indexOf(",") == -1) {

                    sbimage = "http://www.gk.example/gkfiles/" + bannerEntity.getPictures();
                } else {
                    String[] str = bannerEntity.getPictures().split(",");
                    if (str.length == 0) {
                        sbimage = "http://f.picphotos.baidu.com/album/s%3D1100%3Bq%3D90/sign=bcf050f68d13632711edc632a1bf9b9d/6d81800a19d8bc3e1c1acae0858ba61ea8d3458e.jpg";
                    } else {
                        sbimage = "http://www.gk.example/gkfiles/" + str[0];
                    }
                }
            } else {
                if (Utils.isSpaceString(bannerEntity.getVideoUrl()).length() == 0) {
                    sbimage = "http://www.gk.example/gkfiles/" + bannerEntity.getVideoUrl();
                }
                sbimage = "http://f.picphotos.baidu.com/album/s%3D1100%3Bq%3D90/sign=bcf050f68d13632711edc632a1bf9b9d/6d81800a19d8bc3e1c1acae0858ba61ea8d3458e.jpg";
                sburl = "http://www.gk.example/gk/worksDeatil?id=" + bannerEntity.getId();
            }
            sbtitle = bannerEntity.getContent();

            sb = new ShareBroad(this, sbtitle, sbcontent, sbimage, sburl);
            sb.ShareBroad();

            sb.showAtLocation(imageCollect, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }

    }

    /**
     * The first non-empty result creates the adapter; later results pass the new list to the same
     * adapter.
     */
    protected void setDatas(GetProjectCommentsResponse commentslist) {
        if (adapter == null) {
            adapter = new DynamicCommentsAdapter(this, commentslist.data);
            listView.setAdapter(adapter);
            // The list height is recomputed after every update, so that every comment row fits.
            setListViewHeightBasedOnChildren(listView);
        } else {
            adapter.setData(commentslist.data);
            setListViewHeightBasedOnChildren(listView);
        }

    }

}
