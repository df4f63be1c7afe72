/*
 * Lists either recommended institutions or recommended people in a pull-to-refresh XListView,
 * chosen once by the reach_people intent extra. Each header or footer trigger goes through
 * requestListData, which records the mode and page, and then getAllAgentResponse sends a GET with
 * request code 14 for institutions or 15 for people. mResponseCallBack parses the result by that
 * code and hands it to setAllInstitutionsListData or setAllGksListData. These create the matching
 * adapter on first data, then replace or append rows according to the recorded mode. Tapping a row
 * opens the agent detail screen, or for some rows matching the signed-in user closes this screen
 * instead.
 */
package com.zendarel.gk.ui.index;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.zendarel.gk.R;
import com.zendarel.gk.common.RequestParamBuilder;
import com.zendarel.gk.model.AllGksVo;
import com.zendarel.gk.model.AllInstitutionRows;
import com.zendarel.gk.model.AllInstitutionsVO;
import com.zendarel.gk.model.response.GetAllGksResponse;
import com.zendarel.gk.model.response.GetMainAllInstitutionResponse;
import com.zendarel.gk.net.NetRequestHelper;
import com.zendarel.gk.net.ResponseCallBack;
import com.zendarel.gk.ui.BaseActivity;
import com.zendarel.gk.ui.mine.AgentDetailActivity;
import com.zendarel.gk.utils.AppUtils;
import com.zendarel.gk.utils.JsonUtilWithAnnotation;
import com.zendarel.gk.utils.MyLogger;
import com.zendarel.gk.utils.PreferenceUtils;
import com.zendarel.gk.widget.xlistview.RequestMode;
import com.zendarel.gk.widget.xlistview.XListView;

import java.util.ArrayList;

public class IndexAllInstitutionActivity extends BaseActivity {
    private XListView xListView;
    private ArrayList<AllInstitutionRows> rows;
    private IndexAllInstitutionAdapter adapter;
    private IndexAllGksAdapter adapterGks;
    private RadioButton rbMine;
    /**
     * True shows institutions and false shows people; it picks the title, endpoint, request code,
     * adapter and the row type cast on click.
     */
    private boolean reach_people;
    private boolean bRefresh;

    /**
     * Mode of the last request; the response and failure handlers read it to choose between
     * replacing and appending, and between closing the header or the footer.
     */
    private RequestMode currentRequestMode;
    private int page = 1;
    protected MyLogger logger = MyLogger.getLogger("IndexAllInstitutionActivity");

    /**
     * 1-based. Refresh resets it to 1, and load more asks for the page after the rows shown.
     */
    private int pageNo = 1;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_index_all_institution_main;
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        requestListData(RequestMode.REFRESH_MODE);
    }

    // 获取所有机构
    protected GetMainAllInstitutionResponse getUserByIdResponse;
    /**
     * Last parsed people response; getUserByIdResponse above holds the institutions one, and each
     * new response overwrites it.
     */
    protected GetAllGksResponse getGks;


    /**
     * Turns a list position into a data index by subtracting header views; 0 or a negative
     * position maps to 0, and with one header, position 3 gives 2.
     */
    private int getRealIndex(int position) {
        return position <= 0 ? 0 : position - xListView.getHeaderViewsCount();
    }


    @Override
    protected void initPageView() {
        super.initPageView();
        Intent intent = getIntent();
        // Read before the title and list are set up, since both depend on it.
        reach_people = intent.getBooleanExtra("reach_people", false);

        Button cancelBtn = (Button) findViewById(R.id.city_type_cancel);
        cancelBtn.setVisibility(View.GONE);
        ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);

        TextView titleTv = (TextView) findViewById(R.id.project_my_city);
        if (reach_people) {
            titleTv.setText("所有机构");
        } else {
            titleTv.setText("所有达人");
        }
        Button newsBtn = (Button) findViewById(R.id.city_type_save);
        newsBtn.setVisibility(View.GONE);

        xListView = (XListView) findViewById(R.id.hot_project_listView);
        // The pull-to-refresh header is on and the load-more footer off at start; the footer is
        // switched on later from the response's hasNext.
        xListView.showHeader(true);
        xListView.showFooter(false);
        XListView.Callback callback = new XListView.Callback() {
            @Override
            public void onHeaderTriggerd() {
                logger.e("====== onHeaderTriggerd");
                requestListData(RequestMode.REFRESH_MODE);
            }

            @Override
            public void onFooterTriggerd() {
                logger.e("====== onFooterTriggerd");
                requestListData(RequestMode.LOAD_MORE_MODE);

            }
        };
        xListView.setCallback(callback);
        // Row type differs by list: institutions are read as AllInstitutionsVO and people as
        // AllGksVo, and each passes its id to the detail screen under its own extra key with a
        // matching type.
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                if (reach_people) {
                    final AllInstitutionsVO row = (AllInstitutionsVO) parent.getItemAtPosition(position);

                    // A row whose id equals the signed-in user's id is handled specially: for a
                    // user type other than 0, the is_jump_mine preference is set and this screen
                    // finishes instead of opening a detail page, while type 0 opens the detail
                    // screen as usual.
                    if (AppUtils.getUserId(IndexAllInstitutionActivity.this).equals(row.id)) {
                        if (AppUtils.getUserType(IndexAllInstitutionActivity.this) != 0) {
                            PreferenceUtils.setPrefBoolean(IndexAllInstitutionActivity.this, "is_jump_mine", true);
                            finish();
                        } else {
                            intent.setClass(IndexAllInstitutionActivity.this, AgentDetailActivity.class);
                            intent.putExtra("institutionId", row.id);
                            // 1机构 0个人
                            intent.putExtra("type", 1);
                            startActivity(intent);
                        }
                    } else {
                        intent.setClass(IndexAllInstitutionActivity.this, AgentDetailActivity.class);
                        intent.putExtra("institutionId", row.id);
                        // 1机构 0个人
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    }
                } else {
                    final AllGksVo row = (AllGksVo) parent.getItemAtPosition(position);
                    if (AppUtils.getUserId(IndexAllInstitutionActivity.this).equals(row.id)) {
                        // Same rule for people, with user type 1 as the one that still opens the
                        // detail screen.
                        if (AppUtils.getUserType(IndexAllInstitutionActivity.this) != 1) {
                            PreferenceUtils.setPrefBoolean(IndexAllInstitutionActivity.this, "is_jump_mine", true);
                            finish();
                        } else {
                            intent.setClass(IndexAllInstitutionActivity.this, AgentDetailActivity.class);
                            intent.putExtra("userId", row.id);
                            // 1机构 0个人
                            intent.putExtra("type", 0);
                            startActivity(intent);
                        }
                    } else {
                        intent.setClass(IndexAllInstitutionActivity.this, AgentDetailActivity.class);
                        intent.putExtra("userId", row.id);
                        // 1机构 0个人
                        intent.putExtra("type", 0);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Only sets the mode and pageNo; the request and its page size are worked out in
     * getAllAgentResponse.
     */
    private void requestListData(RequestMode requestMode) {
        currentRequestMode = requestMode;
        switch (requestMode) {
            case REFRESH_MODE:
                pageNo = 1;
                break;
            case LOAD_MORE_MODE:
                // Page after the rows held: 0 to 19 rows give page 1, 20 to 39 give page 2, and 40
                // give 40 / 20 + 1 = 3.
                pageNo = (reach_people ? adapter.getCount() : adapterGks.getCount()) / 20 + 1;
                break;
            default:
                break;
        }

        getAllAgentResponse();
    }

    private void getAllAgentResponse() {
        // Default page size, and the size every load more uses.
        int pageCount = 20;
        // on refresh, reload the whole pages already shown plus one more page
        if (currentRequestMode == RequestMode.REFRESH_MODE) {
            // Example: with 40 or 45 rows shown, a refresh asks for page 1 with size 60. Load
            // more always asks for size 20 with the page after the rows shown.
            if (reach_people) {
                if (null != adapter && adapter.getCount() != 0) {
                    pageCount += adapter.getCount() / 20 * 20;
                }
            } else {
                if (null != adapterGks && adapterGks.getCount() != 0) {
                    pageCount += adapterGks.getCount() / 20 * 20;
                }
            }
        }
        // Page number and size go in as strings through the shared common parameters.
        RequestParams params = RequestParamBuilder.getCommonParams(
                String.valueOf(pageNo),
                String.valueOf(pageCount));
        // The request code passed here is what onSuccess switches on to pick the parser.
        if (reach_people) {
            NetRequestHelper.getInstance().sendHttpRequestWithGet("http://www.appserver.example/gk/dc/getRecommendInstitution",
                    params,
                    14, mResponseCallBack);
        } else {
            NetRequestHelper.getInstance().sendHttpRequestWithGet("http://www.appserver.example/gk/dc/getRecommendUsers",
                    params,
                    15, mResponseCallBack);
        }
    }

    /**
     * Closes the screen when the back image is the view; other views are ignored.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                this.finish();
                break;
        }
    }

    ResponseCallBack<String> mResponseCallBack = new ResponseCallBack<String>() {
        @Override
        public void onSuccess(int requestCode, String result) {
            // The progress dialog is dismissed before parsing, on success and on failure alike.
            dismissCircleProgressDialog();
            switch (requestCode) {
                case 14:
                    getUserByIdResponse = JsonUtilWithAnnotation.fromJson(result, GetMainAllInstitutionResponse.class);
                    Log.i("TAG", "获得所有机构的数据" + result);
                    // Only a parsed, successful response reaches the list; an error response shows
                    // its msg, and an unparseable one shows nothing.
                    if (getUserByIdResponse != null && getUserByIdResponse.isSuccess()) {
                        setAllInstitutionsListData(getUserByIdResponse);
                    } else {
                        if (getUserByIdResponse != null) showShortToast(getUserByIdResponse.msg);
                    }
                    break;
                case 15:
                    Log.i("TAG", "获得所有个人的数据" + result);
                    getGks = JsonUtilWithAnnotation.fromJson(result, GetAllGksResponse.class);
                    if (getGks != null && getGks.isSuccess()) {
                        setAllGksListData(getGks);
                    } else {
                        if (getGks != null) showShortToast(getGks.msg);
                    }
                    break;
            }
        }

        @Override
        public void onFailure(int requestCode, int errorCode) {
            dismissCircleProgressDialog();
            if (currentRequestMode == RequestMode.REFRESH_MODE) {
                xListView.headerFinished(true);
            } else {
                xListView.footerFinished();
            }
        }

        @Override
        public void onStart(int requestCode) {
        }
    };

    /**
     * Empty rows show a "no more data" toast and hide the footer only once the adapter holds rows;
     * otherwise they just close the header. The first non-empty result creates the adapter and
     * closes the header; later results replace or append by mode. The footer follows hasNext, as for institutions.
     */
    protected void setAllGksListData(GetAllGksResponse response) {
        if (response.data.rows == null || response.data.rows.size() == 0) {
            if (adapterGks != null && adapterGks.getCount() > 0) {
                showShortToast("没有更多数据");
                // The header is kept enabled so a later pull can still refresh after the end is
                // reached.
                xListView.showHeader(true);
                xListView.headerFinished(true);
                xListView.footerFinished();
                xListView.showFooter(false);
            } else {
                xListView.headerFinished(true);
            }
        } else {
            if (adapterGks == null) {
                adapterGks = new IndexAllGksAdapter(this, response.data.rows);
                xListView.setAdapter(adapterGks);
                xListView.headerFinished(true);
                xListView.showFooter(response.data.hasNext);
            } else {
                if (currentRequestMode == RequestMode.REFRESH_MODE) {
                    adapterGks.setGksData(response.data.rows);
                    xListView.headerFinished(true);
                } else if (currentRequestMode == RequestMode.LOAD_MORE_MODE) {
                    adapterGks.addGksData(response.data.rows);
                    xListView.footerFinished();
                }
                if (!response.data.hasNext) {
                    xListView.showFooter(false);
                } else {
                    xListView.showFooter(true);
                }
            }
        }
    }

    /**
     * Unlike the people setter, empty rows do not stop here: after the toast and footer hiding,
     * the adapter branches below still run with the same rows, and the footer ends up set from
     * hasNext.
     */
    protected void setAllInstitutionsListData(GetMainAllInstitutionResponse reponse) {
        if (reponse.data.rows == null || reponse.data.rows.size() == 0) {
            if (adapter != null && adapter.getCount() > 0) {
                showShortToast("没有更多数据");
                xListView.headerFinished(true);
                xListView.footerFinished();
                xListView.showFooter(false);
            }

        }
        // The first response creates the adapter even when its rows are empty or null.
        if (adapter == null) {
            adapter = new IndexAllInstitutionAdapter(this, reponse.data.rows);
            xListView.setAdapter(adapter);
            // Overridden right away by the hasNext check below.
            xListView.showFooter(true);
        } else if (currentRequestMode == RequestMode.REFRESH_MODE) {
            adapter.setInstitutionData(reponse.data.rows);
            xListView.headerFinished(true);
        } else if (currentRequestMode == RequestMode.LOAD_MORE_MODE) {
            // Appends to the rows shown; closing the footer here pairs with the footer trigger
            // that set LOAD_MORE_MODE.
            adapter.addInstitutionData(reponse.data.rows);
            xListView.footerFinished();
        }
        // 数据结束的判断
        if (!reponse.data.hasNext) {
            xListView.showFooter(false);
        } else {
            xListView.showFooter(true);
        }
    }

}
