/*
 * Lists the artists of the institution whose id is passed in, using a paged XListView whose header
 * and footer callbacks trigger refresh and load-more. Loading is driven by setUserVisibleHint:
 * when the fragment becomes visible with its list ready, a refresh starts, and this repeats on
 * later visibility until a reply reaches onSuccess. startRequest sets the page by mode, and
 * requestGetInstitutionById sizes the request and sends it with identifier 110. The callback then
 * either shows the count and a new adapter, or an empty-state panel.
 */
package com.zendarel.gk.ui.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.util.LogUtils;
import com.zendarel.gk.R;
import com.zendarel.gk.common.Globals;
import com.zendarel.gk.common.RequestParamBuilder;
import com.zendarel.gk.model.ArtistVO;
import com.zendarel.gk.model.response.GetInstitutionArtistResponse;
import com.zendarel.gk.net.NetRequestHelper;
import com.zendarel.gk.net.ResponseCallBack;
import com.zendarel.gk.ui.BaseFragment;
import com.zendarel.gk.utils.JsonUtilWithAnnotation;
import com.zendarel.gk.utils.MyLogger;
import com.zendarel.gk.widget.xlistview.RequestMode;
import com.zendarel.gk.widget.xlistview.XListView;

import java.util.ArrayList;

public class MineArtistFragment extends BaseFragment {
    MyLogger logger = MyLogger.getLogger("MeArtistFragment");
    private View view;
    private TextView artistsNumberText ;
    private XListView projectListView;
    private RelativeLayout rlNot;
    private TextView promptTv;
    private MineArtistsAdapter mineArtistsAdapter = null;
    RequestMode currentRequestMode;
    /**
     * Reset to 1 by a refresh and incremented by each load-more.
     */
    int page;
    int followsNumber;
    /**
     * Set once any 110 reply reaches onSuccess, even an empty one; it stops setUserVisibleHint
     * from requesting again.
     */
    boolean isRequestSuccess;
    private String userid;
    public MineArtistFragment() {
    }

    /**
     * followsNumber is later passed to each MineArtistsAdapter built in setArtistData.
     */
    public MineArtistFragment(String userid, int followsNumber) {
        this.userid = userid;
        this.followsNumber = followsNumber;
        // Kept as arguments too, so a fragment the system recreates gets them back in onCreate.
        Bundle args = new Bundle();
        args.putString("userid", userid);
        args.putInt("followsNumber", followsNumber);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments set by the two-argument constructor; with the no-argument
        // constructor there are none to read.
        userid = getArguments().getString("userid");
        followsNumber = getArguments().getInt("followsNumber");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine_artists, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        view.setFocusable(false);

        artistsNumberText = (TextView) view.findViewById(R.id.artists_text);
        rlNot = (RelativeLayout) view.findViewById(R.id.Rl_not);
        promptTv = (TextView) view.findViewById(R.id.promptTv);
        projectListView = (XListView) view.findViewById(R.id.meWorksListView);

        // The header is hidden at first, and the footer is shown so that load-more can trigger.
        projectListView.showHeader(false);
        projectListView.showFooter(true);

        projectListView.setCallback(new XListView.Callback() {
            @Override
            public void onHeaderTriggerd() {
                startRequest(RequestMode.REFRESH_MODE);
            }

            @Override
            public void onFooterTriggerd() {
                startRequest(RequestMode.LOAD_MORE_MODE);
            }
        });
    }

    private void startRequest(RequestMode requestMode) {
        currentRequestMode = requestMode;
        // Only REFRESH_MODE and LOAD_MORE_MODE change page; any other mode reuses the current
        // page.
        switch (requestMode) {
            case REFRESH_MODE:
                page = 1;
                break;
            case LOAD_MORE_MODE:
                page++;
                break;
        }

        requestGetInstitutionById();
    }
    public void requestGetInstitutionById() {
        int count = 0;
        // A refresh with items already shown asks for all of them plus one page; with 20 items
        // shown and a PAGE_SIZE of 10, count is 30. An absent or empty adapter, or a load-more,
        // asks for PAGE_SIZE.
        if (currentRequestMode == RequestMode.REFRESH_MODE) {
            if (mineArtistsAdapter != null && mineArtistsAdapter.getCount() != 0) {
                count = mineArtistsAdapter.getCount() + Globals.PAGE_SIZE;
            } else {
                count = Globals.PAGE_SIZE;
            }
        } else {
            count = Globals.PAGE_SIZE;
        }


        // page and count are sent as strings along with userid; identifier 110 selects the branch
        // in onSuccess.
        RequestParams params = RequestParamBuilder.getArtist(userid, String.valueOf(page), String.valueOf(count));
        NetRequestHelper.getInstance().sendHttpRequestWithGet("http://www.media-portal.example/gk/dc/getInstitutionArtist", params, 110, mResponseCallBack);
    }

    ResponseCallBack<String> mResponseCallBack = new ResponseCallBack<String>() {
        @Override
        public void onStart(int identifier) {

        }

        @Override
        public void onSuccess(int identifier, String method) {
            switch (identifier) {
                case 110:
                    isRequestSuccess = true;
                    LogUtils.i("MineEvaluationArtistsActivity艺人" + method);

                    GetInstitutionArtistResponse  artistData = JsonUtilWithAnnotation.fromJson(method, GetInstitutionArtistResponse.class);
                    // A non-empty list replaces the adapter; a null, unsuccessful or empty reply
                    // shows the empty-state panel and hides the count. The count label shows only
                    // the size of this reply.
                    if (artistData != null && artistData.isSuccess() && artistData.data.size() > 0) {
                        artistsNumberText.setVisibility(View.VISIBLE);
                        artistsNumberText.setText(artistData.data.size() + "个艺人");
                        setArtistData(artistData.data);
                        //列表数据
                    } else {
                        rlNot.setVisibility(View.VISIBLE);
                        artistsNumberText.setVisibility(View.GONE);
                        view.findViewById(R.id.include).setVisibility(View.VISIBLE);
                        promptTv.setText("天呀!这家伙都没有艺人!");
                        promptTv.setTextColor(getActivity().getResources().getColor(R.color.text_color_969696));
                    }
                    break;
            }
        }

        @Override
        public void onFailure(int identifier, int errorCode) {
            // A failure leaves isRequestSuccess false, so the next time the fragment becomes
            // visible it requests again.
            handleResponseFailure(errorCode);
            printErrorCodeMsg(errorCode);
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The isVisible and projectListView checks keep the request from running before
        // onViewCreated has set up the views.
        if (isVisibleToUser && isVisible()) {
            if (isRequestSuccess == false && projectListView != null) {
                startRequest(RequestMode.REFRESH_MODE);
            }
        }
    }

    protected void setArtistData(ArrayList<ArtistVO> data) {

        // Each reply builds a new adapter from that reply's list alone, so the list shows only the
        // latest result.
        mineArtistsAdapter = new MineArtistsAdapter(getActivity(), data, followsNumber, -1);
        projectListView.setAdapter(mineArtistsAdapter);

        // Ends both the header and footer indicators, whichever mode started the request.
        projectListView.headerFinished(true);
        projectListView.footerFinished();

        // For a positive PAGE_SIZE, data.size() % PAGE_SIZE is always below PAGE_SIZE, so the
        // footer is hidden for any non-empty list; 25 items with PAGE_SIZE 10 gives 5, which is
        // less than 10.
        if (data != null && (data.size() < Globals.PAGE_SIZE || data.size() % Globals.PAGE_SIZE < Globals.PAGE_SIZE)) {
            projectListView.showFooter(false);
        }
    }
}
