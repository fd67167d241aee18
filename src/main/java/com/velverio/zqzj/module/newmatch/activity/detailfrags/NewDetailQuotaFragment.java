/*
 * Shows a match's odds-trend screen with three tabs, picked by currIndex, and each tab fills the
 * same chart, a summary list and a per-company list. onViewCreated reads the match id from shared
 * preferences, creates the two adapters and starts queryIndexChange. Its success starts
 * queryIndexDetailNew, whose success calls judgeCurrIndex; the chain matters because
 * judgeCurrIndex reads both parsed beans. judgeCurrIndex copies the active tab's data into shared
 * fields: the nine trend counters, strArr1 and the three lists. DrawStatistic then pushes those
 * fields to the chart and adapters. Tab changes and taps on the "more" row rerun these steps on
 * the beans already held, with no new request.
 */
package com.velverio.zqzj.module.newmatch.activity.detailfrags;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrinex.library.util.DataCacheUtil;
import com.velverio.zqzj.R;
import com.velverio.zqzj.framework.imp.fragment.BaseFragment;
import com.velverio.zqzj.module.newmatch.model.IndexChangeBean;
import com.velverio.zqzj.module.newmatch.model.IndexDetailNewBean;
import com.velverio.zqzj.module.newmatch.view.OddsChangeChartView;
import com.velverio.zqzj.net.request.ParserResponse;
import com.velverio.zqzj.net.uitl.ClosebleUnifyResponse;
import com.velverio.zqzj.util.Utils;
import com.velverio.zqzj.util.adapter.IndexDetailNewAdapter;
import com.velverio.zqzj.util.adapter.ValueAdapter;
import com.velverio.zqzj.view.MyRecyclerView.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class NewDetailQuotaFragment extends BaseFragment {
    @BindView(R.id.oddsChangeChartView)
    OddsChangeChartView oddsChangeChartView;
    private RadioGroup rg_Tab;
    @BindView(R.id.ll)
    LinearLayout ll;
    private View parentView;
    //0、欧赔 1、亚盘 2、大小球
    private int currIndex = 0;
    /**
     * Replaced by the parsed response in queryIndexChange; its ChangeList feeds the nine chart
     * counters and its ValueList feeds the first list.
     */
    private IndexChangeBean indexChangeBean = new IndexChangeBean();
    /**
     * Replaced by the parsed response in queryIndexDetailNew; it holds the per-company odds rows
     * that fill the second list.
     */
    private IndexDetailNewBean indexDetailNewBean = new IndexDetailNewBean();
    /**
     * Rebuilt by judgeCurrIndex for the active tab and handed to valueAdapter in DrawStatistic.
     */
    private List<IndexChangeBean.Value> valueList = new ArrayList<>();
    // 欧赔指数集合
    private List<IndexDetailNewBean.EuropeOddsList> europeOddsLists = new ArrayList<>();
    // 亚盘指数集合
    private List<IndexDetailNewBean.AsianOddsList> asianOddsLists = new ArrayList<>();
    // 大小球指数集合
    private List<IndexDetailNewBean.SizeBallOddsList> sizeBallOddsLists = new ArrayList<>();

    //指数走势数字
    private int Rise_Win;
    /**
     * The nine counters are named movement_outcome, and DrawStatistic lays them out as a 3x3 grid.
     * They keep their previous values whenever the active tab's ChangeList is null or empty,
     * because judgeCurrIndex only overwrites them when entry 0 exists.
     */
    private int Flat_Win;
    private int Drop_Win;

    private int Rise_Flat;
    private int Flat_Flat;
    private int Drop_Flat;

    private int Rise_Lose;
    private int Flat_Lose;
    private int Drop_Lose;


    /**
     * Rebuilt on every DrawStatistic call from the nine counters; each row is one outcome and the
     * columns are rise, flat and drop.
     */
    private int[][] ints;
    @BindView(R.id.myRecyclerView1)
    MyRecyclerView myRecyclerView1;
    @BindView(R.id.myRecyclerView2)
    MyRecyclerView myRecyclerView2;

    private ValueAdapter valueAdapter;
    private IndexDetailNewAdapter indexDetailNewAdapter;
    /**
     * Labels for the chart's three rows; judgeCurrIndex sets them to match the header texts in
     * tv_one to tv_three.
     */
    private String[] strArr1;
    @BindView(R.id.ll_more)
    LinearLayout ll_more;

    @BindView(R.id.tv_one)
    TextView tv_one;
    @BindView(R.id.tv_two)
    TextView tv_two;
    @BindView(R.id.tv_three)
    TextView tv_three;

    //加载更多
    private boolean LOAD_MORE = false;
    /**
     * Read in onViewCreated from the "nowMatchId" preference, with an empty string as the default;
     * queryIndexChange's success handler passes this field on to queryIndexDetailNew.
     */
    private String matchId;

    /**
     * Builds the fragment with no arguments, since the match id comes from shared preferences and
     * not from a Bundle.
     */
    public static NewDetailQuotaFragment newInstance() {
        NewDetailQuotaFragment fragment = new NewDetailQuotaFragment();
        return fragment;
    }

    ScrollEvent ev;

    public void setEv(ScrollEvent ev) {
        this.ev = ev;
    }

    public interface ScrollEvent{
        void scrolled(float Y, float X);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Inflated without attaching (false), because the fragment manager adds the returned view
        // to container itself.
        parentView = inflater.inflate(R.layout.fragment_new_detail_quota, container, false);
        // Fills the @BindView fields, which onViewCreated and everything after it depend on.
        ButterKnife.bind(this,parentView);
        return parentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If no id was stored, the empty default is still passed to both requests.
        matchId = DataCacheUtil.getInstace(parentView.getContext()).getSPF().getString("nowMatchId", "");
        rg_Tab = parentView.findViewById(R.id.radioGroup);
        ((RadioButton)rg_Tab.getChildAt(0)).setChecked(true);
        // The adapters must exist before any response arrives, because DrawStatistic calls setData
        // on them.
        setAdapter();
        queryIndexChange(matchId);
        setOnClick();
    }

    private void setAdapter() {
        valueAdapter = new ValueAdapter(parentView.getContext());
        myRecyclerView1.setAdapter(valueAdapter);
        indexDetailNewAdapter = new IndexDetailNewAdapter(parentView.getContext());
        myRecyclerView2.setAdapter(indexDetailNewAdapter);
    }

    //获取指数变化
    private void queryIndexChange(String matchId) {
        // On success the model is parsed into indexChangeBean, and only then does the detail
        // request start. An unsuccessful response or an error ends the chain before anything is
        // drawn.
        request(new ClosebleUnifyResponse(getContext()) {
                    @Override
                    protected void onRequestNext(ParserResponse parserResponse) {
                        if (parserResponse.isSuccessful()) {
                            indexChangeBean = new Gson().fromJson(parserResponse.getModel(),
                                    new TypeToken<IndexChangeBean>() {
                                    }.getType());
                            // Uses the field rather than the parameter; both hold the id read in
                            // onViewCreated.
                            queryIndexDetailNew(NewDetailQuotaFragment.this.matchId);
                        }
                    }

                    @Override
                    protected void onRequestError(Throwable e) {
                        super.onRequestError(e);
                    }
                },
                getRequestApi().queryIndexChange(matchId).setFlag(4));
    }

    //获取指数详情
    private void queryIndexDetailNew(String matchId) {
        // Second step of the chain: on success it parses indexDetailNewBean and renders the active
        // tab. It has no error override, so failures get ClosebleUnifyResponse's own handling.
        request(new ClosebleUnifyResponse(getContext()) {
                    @Override
                    protected void onRequestNext(ParserResponse parserResponse) {
                        if (parserResponse.isSuccessful()) {
                            indexDetailNewBean = new Gson().fromJson(parserResponse.getModel(),
                                    new TypeToken<IndexDetailNewBean>() {
                                    }.getType());
                            // Both beans are filled at this point, which judgeCurrIndex relies on.
                            judgeCurrIndex();
                        }

                    }
                },
                getRequestApi().queryIndexDetailNew(matchId).setFlag(4));
    }

    //判断显示哪个盘口的数据
    private void judgeCurrIndex() {
        // Each branch does the same steps for its own odds type. It sets the labels, reads the
        // first ChangeList entry into the nine counters and copies ValueList rows into valueList.
        // It then copies the detail rows into that type's company list and shows ll_more when that
        // list has more than three rows.
        if (currIndex == 0) {
            strArr1 = new String[]{"胜", "平", "负"};
            tv_one.setText("胜");
            tv_two.setText("平");
            tv_three.setText("负");
            // Only entry 0 is read, and only when the list is non-empty. Each fraction is scaled
            // by 100 before Utils.DoubleFormatInt and the int cast, so 0.35 reaches the chart as
            // about 35.
            if (indexChangeBean.ChangeList.EuropeOddsList != null &&indexChangeBean.ChangeList.EuropeOddsList.size() > 0) {
                //数值
                //胜
                Rise_Win = (int) Utils.DoubleFormatInt(indexChangeBean.ChangeList.EuropeOddsList.get(0).Rise_Win * 100);
                Flat_Win = (int) Utils.DoubleFormatInt(indexChangeBean.ChangeList.EuropeOddsList.get(0).Flat_Win * 100);
                Drop_Win = (int) Utils.DoubleFormatInt(indexChangeBean.ChangeList.EuropeOddsList.get(0).Drop_Win * 100);
                //平
                Rise_Flat = (int) Utils.DoubleFormatInt(indexChangeBean.ChangeList.EuropeOddsList.get(0).Rise_Flat * 100);
                Flat_Flat = (int) Utils.DoubleFormatInt(indexChangeBean.ChangeList.EuropeOddsList.get(0).Flat_Flat * 100);
                Drop_Flat = (int) Utils.DoubleFormatInt(indexChangeBean.ChangeList.EuropeOddsList.get(0).Drop_Flat * 100);
                //负
                Rise_Lose = (int) Utils.DoubleFormatInt(indexChangeBean.ChangeList.EuropeOddsList.get(0).Rise_Lose * 100);
                Flat_Lose = (int) Utils.DoubleFormatInt(indexChangeBean.ChangeList.EuropeOddsList.get(0).Flat_Lose * 100);
                Drop_Lose = (int) Utils.DoubleFormatInt(indexChangeBean.ChangeList.EuropeOddsList.get(0).Drop_Lose * 100);
            }
            //列表一 欧盘
            valueList.clear();
            // valueList was just cleared, so a tab switch replaces rows rather than appending.
            // Each row is copied into a new Value with only Name, Home, Flat and Guest.
            for (int i = 0; i < indexChangeBean.ValueList.EuropeOddsList.size(); i++) {
                IndexChangeBean.Value value = new IndexChangeBean.Value();
                value.Name = indexChangeBean.ValueList.EuropeOddsList.get(i).Name;
                value.Home = indexChangeBean.ValueList.EuropeOddsList.get(i).Home;
                value.Flat = indexChangeBean.ValueList.EuropeOddsList.get(i).Flat;
                value.Guest = indexChangeBean.ValueList.EuropeOddsList.get(i).Guest;
                valueList.add(value);
            }
            //列表二 欧盘
            europeOddsLists.clear();
            // Copies the company name and the ChuOdds_ and JiShiOdds_ win, flat and negative
            // values into fresh objects. The list was cleared first, so a redraw never duplicates
            // rows.
            for (int i = 0; i < indexDetailNewBean.EuropeOddsList.size(); i++) {
                IndexDetailNewBean.EuropeOddsList europeOddsList = new IndexDetailNewBean.EuropeOddsList();
                europeOddsList.CompanyName = indexDetailNewBean.EuropeOddsList.get(i).CompanyName;

                europeOddsList.ChuOdds_Win = indexDetailNewBean.EuropeOddsList.get(i).ChuOdds_Win;
                europeOddsList.ChuOdds_Flat = indexDetailNewBean.EuropeOddsList.get(i).ChuOdds_Flat;
                europeOddsList.ChuOdds_Negative = indexDetailNewBean.EuropeOddsList.get(i).ChuOdds_Negative;

                europeOddsList.JiShiOdds_Win = indexDetailNewBean.EuropeOddsList.get(i).JiShiOdds_Win;
                europeOddsList.JiShiOdds_Flat = indexDetailNewBean.EuropeOddsList.get(i).JiShiOdds_Flat;
                europeOddsList.JiShiOdds_Negative = indexDetailNewBean.EuropeOddsList.get(i).JiShiOdds_Negative;

                europeOddsLists.add(europeOddsList);
            }
            // More than three rows means DrawStatistic will cut the list to three, so the "more"
            // row is shown; for example, five companies show it and three hide it.
            if (europeOddsLists.size() > 3) {
                ll_more.setVisibility(View.VISIBLE);
            } else {
                ll_more.setVisibility(View.GONE);
            }
        } else if (currIndex == 1) {
            // Same steps as the first tab, using the AsianHandicapList entries and the
            // AsianOddsList detail rows.
            strArr1 = new String[]{"主队", "盘口", "客队"};
            tv_one.setText("主队");
            tv_two.setText("盘口");
            tv_three.setText("客队");
            if (indexChangeBean.ChangeList.AsianHandicapList != null && indexChangeBean.ChangeList.AsianHandicapList.size() > 0) {
                //数值
                //主队
                Rise_Win = (int) Utils.DoubleFormatInt(indexChangeBean.ChangeList.AsianHandicapList.get(0).Rise_Win * 100);
                Flat_Win = (int) Utils.DoubleFormatInt(indexChangeBean.ChangeList.AsianHandicapList.get(0).Flat_Win * 100);
                Drop_Win = (int) Utils.DoubleFormatInt(indexChangeBean.ChangeList.AsianHandicapList.get(0).Drop_Win * 100);
                //盘口
                Rise_Flat = (int) Utils.DoubleFormatInt(indexChangeBean.ChangeList.AsianHandicapList.get(0).Rise_Flat * 100);
                Flat_Flat = (int) Utils.DoubleFormatInt(indexChangeBean.ChangeList.AsianHandicapList.get(0).Flat_Flat * 100);
                Drop_Flat = (int) Utils.DoubleFormatInt(indexChangeBean.ChangeList.AsianHandicapList.get(0).Drop_Flat * 100);
                //客队
                Rise_Lose = (int) Utils.DoubleFormatInt(indexChangeBean.ChangeList.AsianHandicapList.get(0).Rise_Lose * 100);
                Flat_Lose = (int) Utils.DoubleFormatInt(indexChangeBean.ChangeList.AsianHandicapList.get(0).Flat_Lose * 100);
                Drop_Lose = (int) Utils.DoubleFormatInt(indexChangeBean.ChangeList.AsianHandicapList.get(0).Drop_Lose * 100);
            }
            //列表一 亚盘
            valueList.clear();
            for (int i = 0; i < indexChangeBean.ValueList.AsianHandicapList.size(); i++) {
                IndexChangeBean.Value value = new IndexChangeBean.Value();
                value.Name = indexChangeBean.ValueList.AsianHandicapList.get(i).Name;
                value.Home = indexChangeBean.ValueList.AsianHandicapList.get(i).Home;
                value.Flat = indexChangeBean.ValueList.AsianHandicapList.get(i).Flat;
                value.Guest = indexChangeBean.ValueList.AsianHandicapList.get(i).Guest;
                valueList.add(value);
            }
            //列表二 亚盘
            asianOddsLists.clear();
            // Copies the company name with the CP_ and JS_ triples (ZD, PK, KD).
            for (int i = 0; i < indexDetailNewBean.AsianOddsList.size(); i++) {
                IndexDetailNewBean.AsianOddsList asianOddsList = new IndexDetailNewBean.AsianOddsList();
                asianOddsList.CompanyName = indexDetailNewBean.AsianOddsList.get(i).CompanyName;

                asianOddsList.CP_ZD = indexDetailNewBean.AsianOddsList.get(i).CP_ZD;
                asianOddsList.CP_PK = indexDetailNewBean.AsianOddsList.get(i).CP_PK;
                asianOddsList.CP_KD = indexDetailNewBean.AsianOddsList.get(i).CP_KD;

                asianOddsList.JS_ZD = indexDetailNewBean.AsianOddsList.get(i).JS_ZD;
                asianOddsList.JS_PK = indexDetailNewBean.AsianOddsList.get(i).JS_PK;
                asianOddsList.JS_KD = indexDetailNewBean.AsianOddsList.get(i).JS_KD;

                asianOddsLists.add(asianOddsList);
            }
            if (asianOddsLists.size() > 3) {
                ll_more.setVisibility(View.VISIBLE);
            } else {
                ll_more.setVisibility(View.GONE);
            }
        } else if (currIndex == 2) {
            // Same steps again, for the SizeBallList entries and the SizeBallOddsList detail rows.
            strArr1 = new String[]{"大球", "盘口", "小球"};
            tv_one.setText("大球");
            tv_two.setText("盘口");
            tv_three.setText("小球");
            if (indexChangeBean.ChangeList.SizeBallList != null && indexChangeBean.ChangeList.SizeBallList.size() > 0) {
                //数值
                //大球
                Rise_Win = (int) Utils.DoubleFormatInt(indexChangeBean.ChangeList.SizeBallList.get(0).Rise_Win * 100);
                Flat_Win = (int) Utils.DoubleFormatInt(indexChangeBean.ChangeList.SizeBallList.get(0).Flat_Win * 100);
                Drop_Win = (int) Utils.DoubleFormatInt(indexChangeBean.ChangeList.SizeBallList.get(0).Drop_Win * 100);
                //盘口
                Rise_Flat = (int) Utils.DoubleFormatInt(indexChangeBean.ChangeList.SizeBallList.get(0).Rise_Flat * 100);
                Flat_Flat = (int) Utils.DoubleFormatInt(indexChangeBean.ChangeList.SizeBallList.get(0).Flat_Flat * 100);
                Drop_Flat = (int) Utils.DoubleFormatInt(indexChangeBean.ChangeList.SizeBallList.get(0).Drop_Flat * 100);
                //小球
                Rise_Lose = (int) Utils.DoubleFormatInt(indexChangeBean.ChangeList.SizeBallList.get(0).Rise_Lose * 100);
                Flat_Lose = (int) Utils.DoubleFormatInt(indexChangeBean.ChangeList.SizeBallList.get(0).Flat_Lose * 100);
                Drop_Lose = (int) Utils.DoubleFormatInt(indexChangeBean.ChangeList.SizeBallList.get(0).Drop_Lose * 100);
            }
            //列表一 大小球
            valueList.clear();
            for (int i = 0; i < indexChangeBean.ValueList.SizeBallList.size(); i++) {
                IndexChangeBean.Value value = new IndexChangeBean.Value();
                value.Name = indexChangeBean.ValueList.SizeBallList.get(i).Name;
                value.Home = indexChangeBean.ValueList.SizeBallList.get(i).Home;
                value.Flat = indexChangeBean.ValueList.SizeBallList.get(i).Flat;
                value.Guest = indexChangeBean.ValueList.SizeBallList.get(i).Guest;
                valueList.add(value);
            }
            //列表二 大小球
            sizeBallOddsLists.clear();
            for (int i = 0; i < indexDetailNewBean.SizeBallOddsList.size(); i++) {
                // The local is named asianOddsList but holds a SizeBallOddsList row, carrying the
                // CP_ and JS_ DQ, PK and XQ values.
                IndexDetailNewBean.SizeBallOddsList asianOddsList = new IndexDetailNewBean.SizeBallOddsList();
                asianOddsList.CompanyName = indexDetailNewBean.SizeBallOddsList.get(i).CompanyName;

                asianOddsList.CP_DQ = indexDetailNewBean.SizeBallOddsList.get(i).CP_DQ;
                asianOddsList.CP_PK = indexDetailNewBean.SizeBallOddsList.get(i).CP_PK;
                asianOddsList.CP_XQ = indexDetailNewBean.SizeBallOddsList.get(i).CP_XQ;

                asianOddsList.JS_DQ = indexDetailNewBean.SizeBallOddsList.get(i).JS_DQ;
                asianOddsList.JS_PK = indexDetailNewBean.SizeBallOddsList.get(i).JS_PK;
                asianOddsList.JS_XQ = indexDetailNewBean.SizeBallOddsList.get(i).JS_XQ;
                sizeBallOddsLists.add(asianOddsList);
            }
            if (sizeBallOddsLists.size() > 3) {
                ll_more.setVisibility(View.VISIBLE);
            } else {
                ll_more.setVisibility(View.GONE);
            }
        }
        // Runs even when a ChangeList entry was empty, redrawing from whatever the fields
        // currently hold.
        DrawStatistic();
    }

    //画指数统计图
    private void DrawStatistic() {
        // Row order follows strArr1, so row 0 pairs with the first label (the tv_one text).
        ints = new int[][]{{Rise_Win, Flat_Win, Drop_Win},
                {Rise_Flat, Flat_Flat, Drop_Flat},
                {Rise_Lose, Flat_Lose, Drop_Lose}};
        oddsChangeChartView.updateChangeChartView(ints, strArr1);
        valueAdapter.setData(valueList);
        if (currIndex == 0) {
            // Passes the whole list when it has three or fewer rows or after "more" was tapped;
            // otherwise it copies the first three into a new list. Example: five rows with
            // LOAD_MORE false give three, and the same five after the tap give five. The threshold
            // of 4 matches the size > 3 check that shows ll_more.
            if (europeOddsLists.size() < 4 || LOAD_MORE) {
                // Only the active tab's list is passed; the other two slots get null, and
                // currIndex is passed along with them.
                indexDetailNewAdapter.setData(europeOddsLists, null, null, currIndex);
            } else {
                List<IndexDetailNewBean.EuropeOddsList> europeOddsList = new ArrayList<>();
                for (int i = 0; i < 3; i++) {
                    europeOddsList.add(europeOddsLists.get(i));
                }

                indexDetailNewAdapter.setData(europeOddsList, null, null, currIndex);
            }
        } else if (currIndex == 1) {
            // Same rule for the Asian rows: the full list, or its first three when there are four
            // or more and "more" has not been tapped.
            if (asianOddsLists.size() < 4 || LOAD_MORE) {
                indexDetailNewAdapter.setData(null, asianOddsLists, null, currIndex);
            } else {
                List<IndexDetailNewBean.AsianOddsList> newAsianOddsList = new ArrayList<>();
                for (int i = 0; i < 3; i++) {
                    newAsianOddsList.add(asianOddsLists.get(i));
                }
                indexDetailNewAdapter.setData(null, newAsianOddsList, null, currIndex);
            }
        } else if (currIndex == 2) {
            // Same rule for the size-ball rows.
            if (sizeBallOddsLists.size() < 4 || LOAD_MORE) {
                indexDetailNewAdapter.setData(null, null, sizeBallOddsLists, currIndex);
            } else {
                List<IndexDetailNewBean.SizeBallOddsList> newSizeBallOddsList = new ArrayList<>();
                for (int i = 0; i < 3; i++) {
                    newSizeBallOddsList.add(sizeBallOddsLists.get(i));
                }
                indexDetailNewAdapter.setData(null, null, newSizeBallOddsList, currIndex);
            }
        }
        // ll is set visible only here, after the chart and both adapters have received data.
        ll.setVisibility(View.VISIBLE);
    }

    private void setOnClick(){
        ll_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Redraws from the stored lists without rebuilding them or making a request.
                // LOAD_MORE is never reset in this class, so later tab switches also show full
                // lists.
                LOAD_MORE = true;
                DrawStatistic();
            }
        });
        rg_Tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                Log.d("pppp",checkedId+"");
                // Maps the checked button id to currIndex; any other id leaves currIndex
                // unchanged.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.rb_oupei:
                        currIndex = 0;
                        break;
                    case R.id.rb_yapan:
                        currIndex = 1;
                        break;
                    case R.id.rb_daxiao:
                        currIndex = 2;
                        break;
                }
                // Skips the rebuild until the first response has produced a ChangeList, because
                // judgeCurrIndex dereferences it.
                if (null != indexChangeBean && null!= indexChangeBean.ChangeList){
                    judgeCurrIndex();
                }
            }
        });
    }

}
