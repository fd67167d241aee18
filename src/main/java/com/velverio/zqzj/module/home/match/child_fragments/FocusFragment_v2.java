/*
 * Shows the subset of today's match data that the user follows. A refresh is started when the
 * activity is created and on each onChange, and the pull-to-refresh header's onRefresh callback
 * sends the current-match request. A successful response is parsed as a JSON object whose six
 * status arrays are filtered against the MatchId values stored locally through LitePal. Any error,
 * failed response or bad JSON clears the adapter with null. The refresh header is shared state:
 * initView attaches it to the SpringView, initData starts it, and the request callbacks finish it.
 */
package com.velverio.zqzj.module.home.match.child_fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lfp.widget.springview.SpringView;
import com.calrinex.library.recyclerview.FullRecyclerView;
import com.calrinex.library.util.ToastUtil;
import com.velverio.zqzj.R;
import com.velverio.zqzj.framework.imp.fragment.ViewPagerFragment;
import com.velverio.zqzj.module.home.match.MatchBean;
import com.velverio.zqzj.module.home.match_v2.MatchAdapter1;
import com.velverio.zqzj.net.request.ParserResponse;
import com.velverio.zqzj.net.uitl.UnifyResponse;
import com.velverio.zqzj.util.MyTextUtil;
import com.velverio.zqzj.view.MyRecyclerView.MyUnifyDivider;
import com.velverio.zqzj.view.lfp.SpringView.SimpleHeader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class FocusFragment_v2 extends ViewPagerFragment {

    public static FocusFragment_v2 newInstance(){
        return new FocusFragment_v2();
    }

    private FullRecyclerView view_ListView;
    private SpringView view_SpringView;

    private MatchAdapter1 adapter1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so layout_* attributes on the layout's root are not resolved
        // against the container.
        View v_main = inflater.inflate(R.layout.fragment_match_focus, null);

        initView(v_main);

        return v_main;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so the refresh header is already attached and adapter1 exists
        // before any response can reach it.
        initData();
    }

    private void initView(View v_main) {
        view_SpringView = (SpringView)v_main.findViewById(R.id.view_SpringView);
        // Pulling the SpringView down now calls refresh.onRefresh, which leads to queryCurrMatch.
        view_SpringView.setSpringChild(refresh);
        view_ListView = (FullRecyclerView)v_main.findViewById(R.id.view_ListView);
        view_ListView.addItemDecoration(new MyUnifyDivider(getContext(), 1));
        // The layout manager refuses vertical scrolling, so the RecyclerView itself never scrolls
        // vertically.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        view_ListView.setLayoutManager(layoutManager);
        // The adapter starts with null data and also gets the v_view_match_title view from the
        // same layout.
        adapter1 = new MatchAdapter1(getContext(), null, v_main.findViewById(R.id.v_view_match_title));
        view_ListView.setAdapter(adapter1);
    }

    @Override
    public void onChange(String tag) {
        super.onChange(tag);
        // Every tag change reloads the whole list. The tag value is not used here beyond super.
        initData();
    }

    /**
     * A new refresh starts only when none is running, so repeated calls during a request do not
     * send a second request. The method is synchronized on the fragment instance.
     */
    private synchronized void initData(){
        if(!refresh.isRefeshing()){
            refresh.start();
        }
    }

    /**
     * This field is initialised at construction, before initView attaches it. Its onRefresh is the
     * only place the current-match request is sent.
     */
    SimpleHeader refresh = new SimpleHeader() {
        @Override
        public void onRefresh() {
            queryCurrMatch();
        }
    };

    /**
     * 请求当前赛事
     */
    private void queryCurrMatch(){
        request(new UnifyResponse(getContext()) {
            @Override
            protected void onRequestError(Throwable e) {
                super.onRequestError(e);
                refresh.finishRefresh();
                adapter1.setData(null);
            }

            @Override
            protected void onRequestCompleted() {
                super.onRequestCompleted();
                refresh.finishRefresh();
            }

            @Override
            protected void onRequestNext(ParserResponse  response) {
                // On success the raw model string goes to filterData. On failure the server
                // message is toasted and the list is emptied.
                if(response.isSuccessful()){
                    filterData(response.getModel());
                }else{
                    ToastUtil.getInstace(getContext()).show(MyTextUtil.handleNull(response.getMsg()));
                    adapter1.setData(null);
                }
            }
        }, getRequestApi().QueryMatchCurrentData().setFlag(4));
    }

    /**
     * Collects the followed matches in a fixed order: MatchCancelList, MatchDelayList,
     * MatchEndList, MatchRunningList, MatchWaitList, MatchUnsureList. The order inside each array
     * is kept. Example: with followed ids [a, c], c in MatchEndList and a in MatchRunningList, the
     * result is [c, a]. An id that appears in two arrays is added twice.
     */
    private void filterData(String currMatchData){
        List<String> focusList = getFocus();
        // If no match is followed, the list is cleared without parsing the response.
        if(focusList.size() == 0){
            adapter1.setData(null);
            return;
        }
        try {
            JSONObject json = new JSONObject(MyTextUtil.handleNull(currMatchData));

            List<MatchBean> focusMats = new ArrayList<>();

            // Each array is optional. A missing key leaves the list null and skips its filter
            // loop.
            List<MatchBean> zd = null;
            if(json.has("MatchCancelList")){
                zd = new Gson().fromJson(json.getJSONArray("MatchCancelList").toString(), new TypeToken<ArrayList<MatchBean>>(){}.getType());
            }
            if(zd != null){
                for (int i = 0; i < zd.size(); i++) {
                    // contains is a linear scan of focusList, so the cost grows with array size
                    // times the number of followed matches.
                    if(focusList.contains(zd.get(i).MatchId)){
                        focusMats.add(zd.get(i));
                    }
                }
            }

            List<MatchBean> yc = null;
            if(json.has("MatchDelayList")){
                yc = new Gson().fromJson(json.getJSONArray("MatchDelayList").toString(), new TypeToken<ArrayList<MatchBean>>(){}.getType());
            }
            if(yc != null){
                for (int i = 0; i < yc.size(); i++) {
                    if(focusList.contains(yc.get(i).MatchId)){
                        focusMats.add(yc.get(i));
                    }
                }
            }

            List<MatchBean> wancheng = null;
            if(json.has("MatchEndList")){
                wancheng = new Gson().fromJson(json.getJSONArray("MatchEndList").toString(), new TypeToken<ArrayList<MatchBean>>(){}.getType());
            }
            if(wancheng != null){
                for (int i = 0; i < wancheng.size(); i++) {
                    if(focusList.contains(wancheng.get(i).MatchId)){
                        focusMats.add(wancheng.get(i));
                    }
                }
            }

            List<MatchBean> jinxing = null;
            if(json.has("MatchRunningList")){
                jinxing = new Gson().fromJson(json.getJSONArray("MatchRunningList").toString(), new TypeToken<ArrayList<MatchBean>>(){}.getType());
            }
            if(jinxing != null){
                for (int i = 0; i < jinxing.size(); i++) {
                    if(focusList.contains(jinxing.get(i).MatchId)){
                        focusMats.add(jinxing.get(i));
                    }
                }
            }

            List<MatchBean> weikaisai = null;
            if(json.has("MatchWaitList")){
                weikaisai = new Gson().fromJson(json.getJSONArray("MatchWaitList").toString(), new TypeToken<ArrayList<MatchBean>>(){}.getType());
            }
            if(weikaisai != null){
                for (int i = 0; i < weikaisai.size(); i++) {
                    if(focusList.contains(weikaisai.get(i).MatchId)){
                        focusMats.add(weikaisai.get(i));
                    }
                }
            }

            List<MatchBean> weiquedin = null;
            if(json.has("MatchUnsureList")){
                weiquedin = new Gson().fromJson(json.getJSONArray("MatchUnsureList").toString(), new TypeToken<ArrayList<MatchBean>>(){}.getType());
            }
            if(weiquedin != null){
                for (int i = 0; i < weiquedin.size(); i++) {
                    if(focusList.contains(weiquedin.get(i).MatchId)){
                        focusMats.add(weiquedin.get(i));
                    }
                }
            }

            // When nothing matches, this is an empty list rather than null.
            adapter1.setData(focusMats);
        } catch (JSONException e) {
            // Reached when the text is not a JSON object, or when one of the keys holds something
            // other than an array.
            adapter1.setData(null);
            e.printStackTrace();
        }
    }

    /**
     * 关注赛程id集合
     */
    private List<String> getFocus(){
        // Loads every MatchBean row saved locally and keeps only its MatchId, in stored order. The
        // result is never null, so filterData can check size directly.
        List<MatchBean> temp = DataSupport.findAll(MatchBean.class);
        List<String> data = new ArrayList<>();
        if(temp != null){
            for (int i = 0; i < temp.size(); i++) {
                data.add(temp.get(i).MatchId);
            }
        }
        return data;
    }
}
