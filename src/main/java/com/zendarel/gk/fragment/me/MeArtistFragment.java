/*
 * Lists the artists of the institution whose id the host AgentDetailActivity supplies, and loads
 * them each time the fragment becomes visible. onCreate reads that id, onCreateView binds the
 * RecyclerView, and onActivityCreated binds the empty-state views and sets a vertical linear
 * layout. setUserVisibleHint posts message 3, and the handler then calls ArtistHttp once the list
 * view exists. The response is parsed with Gson into a MyBaseVo that wraps a list of ArtistData,
 * and a new MeArtistAdapter shows it.
 */
package com.zendarel.gk.fragment.me;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zendarel.gk.R;
import com.zendarel.gk.activity.me.otherdata.AgentDetailActivity;
import com.zendarel.gk.adapter.me.otheradapter.MeArtistAdapter;
import com.zendarel.gk.biz.WorkBiz;
import com.zendarel.gk.entity.my.ArtistData;
import com.zendarel.gk.util.MyBaseVo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class MeArtistFragment extends Fragment {
    private View view;
    private RecyclerView rListView;
    /**
     * Gson needs the full generic type, captured through an anonymous TypeToken subclass, because
     * erasure would otherwise lose List<ArtistData> inside MyBaseVo and the items would parse as
     * plain maps.
     */
    private Type typeGson = new TypeToken<MyBaseVo<List<ArtistData>>>() {
    }.getType();
    private MyBaseVo<List<ArtistData>> myBaseVo;
    private MeArtistAdapter meArtistAdapter;
    private List<ArtistData> datas;
    private String instroduction = "";
    private String typeId;
    /**
     * Message 3 starts a load; the rListView check skips a visible hint that arrives before
     * onCreateView has bound the list.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 3) {
                if (rListView != null) {
                    ArtistHttp();
                }
            }
        }
    };
    private RelativeLayout artistLayout;
    private ImageView artistImageView;
    private TextView artistText;
    /**
     * Page number sent with each request. It starts at 1 and nothing here changes it, so every
     * load asks for the first page.
     */
    private int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be an AgentDetailActivity; any other host makes this cast throw a
        // ClassCastException.
        typeId = ((AgentDetailActivity) getActivity()).getTypeId();
        Log.i("TAG", "艺人的id" + typeId);
        if (datas == null) {
            datas = new ArrayList<>();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.main_me_fragment_viewpager_artist, container, false);
        if (view != null) {
            ViewGroup parentViewGroup = (ViewGroup) view.getParent();
            if (parentViewGroup != null) {
                parentViewGroup.removeAllViews();
            }
        }
        rListView = (RecyclerView) view.findViewById(R.id.meWorksListView);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (rListView != null) {

        }
        // Each visible hint posts a new load, so returning to this page repeats the request and
        // rebuilds the adapter.
        if (isVisibleToUser) {
            handler.sendEmptyMessage(3);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        artistLayout = (RelativeLayout) view.findViewById(R.id.artist_a_layout);
        artistImageView = (ImageView) view.findViewById(R.id.artist_aa_img);
        artistText = (TextView) view.findViewById(R.id.artist_a_text);
        // A RecyclerView draws nothing without a layout manager, so one is set here before the
        // request delivers an adapter.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rListView.setLayoutManager(linearLayoutManager);
        // Tells the RecyclerView that adapter changes never change its own size, which lets it
        // skip a full layout pass when items change.
        rListView.setHasFixedSize(true);
    }

    private void ArtistHttp() {

        RequestParams requestParams = new RequestParams();
        // Appending "" turns a null typeId into the text "null" instead of a null value.
        requestParams.put("institutionId", typeId + "");
        requestParams.put("page", page);
        new WorkBiz().projectTypeGet(getActivity(), "http://203.0.113.11/gk/dc/getInstitutionArtist", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                Gson gson = new Gson();
                Log.i("TAG", "艺人请求成功数据" + new String(bytes));
                myBaseVo = gson.fromJson(new String(bytes), typeGson);
                // If the body parses to null or carries no data, the screen keeps whatever it
                // showed before.
                if (myBaseVo != null && myBaseVo.getData() != null) {
                    datas = myBaseVo.getData();
                    // A non-empty list hides the default image and text. An empty list shows them
                    // instead, with a centered message.
                    if (datas.size() != 0) {
                        artistImageView.setVisibility(View.GONE);
                        artistText.setVisibility(View.GONE);
                    } else {
                        artistImageView.setVisibility(View.VISIBLE);
                        artistText.setVisibility(View.VISIBLE);
                        artistImageView.setBackgroundResource(R.drawable.all_default_img);
                        artistText.setText("天呀!这家伙都没有艺人!");
                        artistText.setGravity(Gravity.CENTER);
                    }
                    // A new adapter replaces the previous one on every successful response; since
                    // page stays at 1, the list always holds only the latest response.
                    meArtistAdapter = new MeArtistAdapter(getActivity(), datas);
                    rListView.setAdapter(meArtistAdapter);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Failures are only logged, and the list keeps its previous contents.
                Log.e("TAG", "艺人请求失败原因    " + throwable);

            }
        });


    }
}
