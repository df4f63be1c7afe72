/*
 * Shows the logged-in user's evaluations or their artists, chosen by the stored user type: 0 loads
 * evaluations under request code 13, and any other value loads artists under code 110. Each
 * onResume and each pull-down refresh calls requestListData, which sets pageNo and sends the GET.
 * mResponseCallBack then parses the reply by request code, builds or refreshes the adapter and
 * switches between the list and the empty-state views. Deleting an artist sends code 8 and
 * triggers a full reload on success. The follower count starts from the "followers" extra, is
 * updated by fanseChanged through the MessageTranslated singleton and pushed into the adapter, and
 * is returned with result 151 when the screen is left after a change.
 */
package com.zendarel.gk.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.util.LogUtils;
import com.zendarel.gk.R;
import com.zendarel.gk.common.Globals;
import com.zendarel.gk.common.RequestParamBuilder;
import com.zendarel.gk.model.ArtistVO;
import com.zendarel.gk.model.EvaluationVO;
import com.zendarel.gk.model.response.GetEvaluationsResponse;
import com.zendarel.gk.model.response.GetInstitutionArtistResponse;
import com.zendarel.gk.net.NetRequestHelper;
import com.zendarel.gk.net.ResponseCallBack;
import com.zendarel.gk.ui.BaseActivity;
import com.zendarel.gk.utils.AppUtils;
import com.zendarel.gk.utils.DialogUtils;
import com.zendarel.gk.utils.JsonUtil;
import com.zendarel.gk.utils.JsonUtilWithAnnotation;
import com.zendarel.gk.utils.LogUtil;
import com.zendarel.gk.utils.MessageTranslated;
import com.zendarel.gk.utils.OnFansChangedListener;
import com.zendarel.gk.widget.xlistview.RequestMode;
import com.zendarel.gk.widget.xlistview.XListView;

import java.util.ArrayList;

/**
 * 我的评价，我的艺人
 *
 */
public class MineEvaluationArtistsActivity extends BaseActivity implements OnFansChangedListener {

    private XListView projectListView;
    private TextView artistTv;
    private RelativeLayout rlNot;

    /**
     * Static and readable from any class; in this file it is only ever set to true, by
     * onSlideViewRowClick.
     */
    public static boolean canItemClick = false;
    private MineEvaluationAdapter mineEvaluationAdapter = null;
    private MineArtistsAdapter mineArtistsAdapter = null;
    /**
     * Kept so the callback knows whether an empty or failed result should end a footer load or a
     * header refresh.
     */
    private RequestMode currentRequestMode;
    private java.lang.String userid;
    /**
     * Comes from AppUtils.getUserType. 0 selects evaluations and any other value selects artists,
     * though the progress-dialog check below only covers 0 and 1.
     */
    private int logintype;
    int pageNo;

    private int followsNumber = 0; // 作者粉丝数
    public int getfollowsNumber(){
        return followsNumber;
    }


    protected int initPageLayoutID() {
        return R.layout.activity_mine_evaluation_artists;
    }

    protected void initPageView() {
        super.initPageView();
        // The starting count comes from the "followers" intent extra and defaults to 0.
        followsNumber = getIntent().getIntExtra("followers", 0);

        // Registers with the MessageTranslated singleton so that fanseChanged receives count
        // changes; onDestroy removes the registration.
        MessageTranslated.getInstance().setOnFansChangedListener(this);
        userid = AppUtils.getUserId(MineEvaluationArtistsActivity.this);
        logintype = AppUtils.getUserType(MineEvaluationArtistsActivity.this);
        // 顶上的布局
        Button city_type_cancel = (Button) findViewById(R.id.city_type_cancel);
        city_type_cancel.setVisibility(View.GONE);
        ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        TextView project_my_city = (TextView) findViewById(R.id.project_my_city);
        project_my_city.setText(logintype == 0 ? "评论" : "艺人");
        Button city_type_save = (Button) findViewById(R.id.city_type_save);
        city_type_save.setVisibility(View.GONE);

        //无数据提示
        rlNot = (RelativeLayout) findViewById(R.id.Rl_not);
        TextView promptTv = (TextView) findViewById(R.id.promptTv);
        promptTv.setText(logintype == 0 ? "还没有评价~" : "还没有艺人~");

        RelativeLayout prompt_text_layout = (RelativeLayout) findViewById(R.id.prompt_text_layout);
        artistTv = (TextView) findViewById(R.id.me_scan_me_tv_a);
        prompt_text_layout.setVisibility(View.GONE);


        projectListView = (XListView) findViewById(R.id.lv_order);
        projectListView.setDividerHeight(0);
        projectListView.showHeader(true);
        // With the footer hidden, only pull-down refresh starts requests from the list itself.
        projectListView.showFooter(false);
        projectListView.setCallback(callback);
    }

    XListView.Callback callback = new XListView.Callback() {

        public void onHeaderTriggerd() {
            requestListData(RequestMode.REFRESH_MODE);
        }

        public void onFooterTriggerd() {
            requestListData(RequestMode.LOAD_MORE_MODE);
        }
    };

    /**
     * 请求列表数据
     *
     * @param refreshMode
     */
    protected void requestListData(RequestMode refreshMode) {
        currentRequestMode = refreshMode;

        // REFRESH_MODE restarts at page 1, and LOAD_MORE_MODE advances the page (page 2 becomes
        // 3); any other mode leaves pageNo unchanged.
        switch (refreshMode) {
            case REFRESH_MODE:
                pageNo = 1;
                break;
            case LOAD_MORE_MODE:
                pageNo++;
                break;
        }

        requestGetInstitutionById();
    }

    @Override
    protected void process(Bundle arg0) {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads every time the screen returns to the foreground, resetting pageNo to 1 each
        // time.
        requestListData(RequestMode.REFRESH_MODE);
    }

    public void requestGetInstitutionById() {

        // The spinner shows only on the first load, while the adapter for the current type is
        // still null.
        if (logintype == 0) {
            if (mineEvaluationAdapter == null) {
                showCircleProgressDialog();
            }
        } else if (logintype == 1) {
            if (mineArtistsAdapter == null) {
                showCircleProgressDialog();
            }
        }

        // On refresh, one page more than the rows already shown: with PAGE_SIZE 10 and 5 rows
        // loaded this gives 15. A missing or empty adapter gives PAGE_SIZE, and load-more always
        // uses PAGE_SIZE.
        int loadPageSize = 0;
        if (currentRequestMode == RequestMode.REFRESH_MODE) {
            if (logintype == 0) {
                loadPageSize = (mineEvaluationAdapter == null || mineEvaluationAdapter.getCount() == 0) ? Globals.PAGE_SIZE : Globals.PAGE_SIZE + mineEvaluationAdapter.getCount();
            } else {
                loadPageSize = (mineArtistsAdapter == null || mineArtistsAdapter.getCount() == 0) ? Globals.PAGE_SIZE : Globals.PAGE_SIZE + mineArtistsAdapter.getCount();
            }

        } else {
            loadPageSize = Globals.PAGE_SIZE;

        }

        // The request code passed here, 13 or 110, selects the branch that handles the reply in
        // mResponseCallBack.
        RequestParams params = RequestParamBuilder.getEvaluationOrArtist(logintype, userid);
        NetRequestHelper.getInstance().sendHttpRequestWithGet(
                logintype == 0 ? "http://www.app-host.example/dc/getEvaluations"
                        : "http://www.app-host.example/dc/getInstitutionArtist", params, logintype == 0 ? 13
                : 110, mResponseCallBack);
    }

    /**
     * Dispatches on request code: 13 for evaluations, 110 for artists and 8 for artist deletion.
     * Each of the three branches dismisses the progress dialog.
     */
    ResponseCallBack<java.lang.String> mResponseCallBack = new ResponseCallBack<java.lang.String>() {

        public void onSuccess(int requestCode, java.lang.String responseInfo) {
            switch (requestCode) {
                case 13:
                    LogUtils.i("MineEvaluationArtistsActivity评价" + responseInfo);

                    GetEvaluationsResponse evaluationsData = JsonUtil.fromJson(responseInfo, GetEvaluationsResponse.class);

                    // A null parse, an unsuccessful flag or an empty rows list all lead to the
                    // empty-state branch.
                    if (evaluationsData != null && evaluationsData.isSuccess() && evaluationsData.data.rows.size() != 0) {
                        // The count shown covers only the rows in this response.
                        artistTv.setText(evaluationsData.data.rows.size() + "条评价");
                        // Builds a new adapter on every successful evaluations response.
                        setEvaluationsData(evaluationsData.data.rows);
                        rlNot.setVisibility(View.GONE);
                        projectListView.setVisibility(View.VISIBLE);
                        findViewById(R.id.include).setVisibility(View.GONE);

                    } else {
                        // Ends whichever list gesture started the request, then hides the list and
                        // shows the empty-state views.
                        if (currentRequestMode == RequestMode.LOAD_MORE_MODE) {
                            projectListView.footerFinished();
                            projectListView.showFooter(false);
                        } else {
                            projectListView.headerFinished(true);
                        }
                        rlNot.setVisibility(View.VISIBLE);
                        projectListView.setVisibility(View.GONE);
                        findViewById(R.id.include).setVisibility(View.VISIBLE);

                        artistTv.setText("还没有评价~");

                    }
                    dismissCircleProgressDialog();
                    break;
                case 110:
                    LogUtils.i("MineEvaluationArtistsActivity艺人" + responseInfo);

                    // The artist reply is parsed with JsonUtilWithAnnotation rather than JsonUtil.
                    GetInstitutionArtistResponse artistData = JsonUtilWithAnnotation.fromJson(responseInfo, GetInstitutionArtistResponse.class);

                    if (artistData != null && artistData.isSuccess() && artistData.data.size() != 0) {
                        artistTv.setText(artistData.data.size() + "个艺人");
                        setArtistData(artistData.data);
                        rlNot.setVisibility(View.GONE);
                        projectListView.setVisibility(View.VISIBLE);
                        findViewById(R.id.include).setVisibility(View.GONE);


                    } else {
                        if (currentRequestMode == RequestMode.LOAD_MORE_MODE) {
                            projectListView.footerFinished();
                            projectListView.showFooter(false);
                        } else {
                            projectListView.headerFinished(true);
                        }
                        rlNot.setVisibility(View.VISIBLE);
                        findViewById(R.id.include).setVisibility(View.VISIBLE);

                        projectListView.setVisibility(View.GONE);
                        artistTv.setText("还没有艺人~");

                    }
                    dismissCircleProgressDialog();
                    break;
                case 8:
                    LogUtils.i("MineEvaluationArtistsActivity艺人" + responseInfo);
                    // Success is detected by finding both text fragments in the raw reply, not by
                    // parsing it; only then does the list reload from page 1.
                    if (responseInfo.contains("操作成功") && responseInfo.contains("删除成功")) {
                        requestListData(RequestMode.REFRESH_MODE);
                    }
                    dismissCircleProgressDialog();
                    break;
            }
        }

        // Every failure ends the header refresh, even when a load-more was the pending request.
        public void onFailure(int requestCode, int errorCode) {
            dismissCircleProgressDialog();
            handleResponseFailure(errorCode);
            printErrorCodeMsg(errorCode);
            projectListView.headerFinished(true);
        }

        public void onStart(int requestCode) {

        }
    };

    /**
     * Handles only the back icon. After a follower change it sets result 151 with "followNumber"
     * before closing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                if (isChange){
                    Intent intent = new Intent();
                    intent.putExtra("followNumber",followsNumber);
                    this.setResult(151,intent);
                }
                this.onBackPressed();
                break;

        }

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;

        // Consumes back-key presses so that the same result is set as with the back icon; other
        // keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (isChange){
                Intent intent = new Intent();
                intent.putExtra("followNumber",followsNumber);
                this.setResult(151,intent);
            }
            this.onBackPressed();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * 设置艺人数据
     */
    protected void setArtistData(ArrayList<ArtistVO> data) {
        // The first artist response creates the adapter with the last argument 1 and wires up the
        // slide callbacks; later responses call refresh on that adapter.
        if (mineArtistsAdapter == null) {
            mineArtistsAdapter = new MineArtistsAdapter(MineEvaluationArtistsActivity.this, data,followsNumber,1);
            mineArtistsAdapter.setOnSlideItemView(mOnSlideItemView);
            projectListView.setAdapter(mineArtistsAdapter);
            projectListView.headerFinished(true);
        } else {
            mineArtistsAdapter.refresh(data);
            projectListView.headerFinished(true);
        }
    }

    /**
     * 设置评价数据
     */
    protected void setEvaluationsData(ArrayList<EvaluationVO> rows) {
        mineEvaluationAdapter = new MineEvaluationAdapter(MineEvaluationArtistsActivity.this, rows,followsNumber);
        projectListView.setAdapter(mineEvaluationAdapter);
        projectListView.headerFinished(true);
    }

    /**
     * 删除艺人
     */
    public void delActor(java.lang.String id) {
        // The reply returns under request code 8, which reloads the list when it reports success.
        showCircleProgressDialog();
        RequestParams params = RequestParamBuilder.delActor(id);
        NetRequestHelper.getInstance().sendHttpRequestWithGet(
                "http://www.app-host.example/dc/delActor",
                params, 8, mResponseCallBack);
    }

    MineArtistsAdapter.OnSlideItemView mOnSlideItemView = new MineArtistsAdapter.OnSlideItemView() {

        /**
         * 点击整个列表项
         *
         * @param pos
         */
        public void onSlideViewRowClick(int pos) {
            canItemClick = true;

        }

        /**
         * 点击删除
         *
         * @param viewId
         */
        public void onSlideViewClick(int viewId, int pos, java.lang.String nickname, java.lang.String artistId) {
            // Deletion is handed to a DialogUtils dialog along with the artist's nickname and id;
            // nothing is sent from this method.
            DialogUtils.delActor(MineEvaluationArtistsActivity.this, nickname, artistId);
        }
    };

    /**
     * Set by fanseChanged, so that leaving the screen reports the new count.
     */
    private boolean isChange = false;

    @Override
    public void fanseChanged(int count) {
        LogUtil.i("fanseChanged", "count=" + count);
        isChange = true;
        followsNumber = count;
        // Only one adapter gets the new count: the artists adapter if it exists, otherwise the
        // evaluation adapter.
        if (mineArtistsAdapter!= null){
            mineArtistsAdapter.setFollowsNumber(followsNumber);
        }else if (mineEvaluationAdapter!= null){
            mineEvaluationAdapter.setFollowsNumber(followsNumber);
        }

    }

    @Override
    protected void onDestroy() {
        // Clears the listener on the singleton so that it stops referring to this activity.
        MessageTranslated.getInstance().setOnFansChangedListener(null);
        super.onDestroy();
    }

    @Override
    public void refresh() {

    }
}
