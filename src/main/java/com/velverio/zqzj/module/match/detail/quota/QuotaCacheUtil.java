/*
 * Restores three record lists from one text file in a fixed temp directory and derives a list of
 * distinct companies from each. The static save method writes the raw JSON string that the
 * constructor later reads back, and delete removes that file. A new instance therefore has data
 * only if save ran earlier and delete has not run since. All parsing happens in the constructor:
 * it takes three arrays from one JSON object, turns each into a typed list with Gson, then reduces
 * each list to its distinct companies. Fields stay null when the file is empty or parsing fails.
 */
package com.velverio.zqzj.module.match.detail.quota;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.velverio.zqzj.module.home.quota.QuotaBean;
import com.velverio.zqzj.util.MyTextUtil;
import com.velverio.zqzj.util.file.FileUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class QuotaCacheUtil {

    /**
     * Filled from the "OddsChangeRecordList" array of the cached JSON; it stays null if the cache
     * is empty or that key fails.
     */
    public List<QuotaBean.AsianPlatePageList.OupeiChangeRecordBean> oupeiChangeRecordBeanList;
    /**
     * Filled from "AIHistoricaDataList"; it stays null if that key or the earlier one fails.
     */
    public List<QuotaBean.AsianPlatePageList.YapanChangeRecordBean> yapanChangeRecordBeanList;
    /**
     * Filled from "SDHistoricaDataList"; it stays null if this key or either earlier key fails.
     */
    public List<QuotaBean.AsianPlatePageList.DaxiaoqiuChangeRecordBean> daxiaoqiuChangeRecordBeanList;
    /**
     * These three company lists are non-null only when all three arrays parsed, and each holds
     * distinct companies in first-seen order (empty when its record list is empty).
     */
    public List<QuotaBean.CompanyList> oupeiCompanyList;
    public List<QuotaBean.CompanyList> yapanCompanyList;
    public List<QuotaBean.CompanyList> daxqCompanyList;
    private static final String fileName = "livedata";
    private static final String fileType = ".txt";
    /**
     * The constructor, save and delete all pass these same three values to FileUtil, which is what
     * ties the written file to the one read back.
     */
    private static final String tempPath = FileUtil.rootDir + "match/quota/temp";

    public QuotaCacheUtil() {
        // An empty or missing cache skips parsing entirely, so every list field stays null.
        String cache = FileUtil.read(tempPath, fileName, fileType);
        if (!TextUtils.isEmpty(cache)) {
            try {
                JSONObject jsonObject = new JSONObject(cache);

                Gson gson0 = new Gson();
                // getJSONArray throws JSONException when the key is absent or not an array. The
                // catch below then ends parsing: lists assigned before the failing key keep their
                // values, and all later ones, including the company lists, stay null.
                JSONArray array0 = jsonObject.getJSONArray("OddsChangeRecordList");
                String array0String;
                if (!(array0 instanceof JSONArray)) {
                    array0String = array0.toString();
                } else {
                    // The array is turned back into a JSON string, through the instrumentation
                    // wrapper, so Gson can map it onto typed beans.
                    array0String = NBSJSONArrayInstrumentation.toString((JSONArray) array0);
                }
                // The anonymous TypeToken subclass keeps the generic element type at runtime;
                // without it Gson would not know to build these bean objects.
                Type type0 = new TypeToken<ArrayList<QuotaBean.AsianPlatePageList.OupeiChangeRecordBean>>() {
                }.getType();
                if (!(gson0 instanceof Gson)) {
                    oupeiChangeRecordBeanList = gson0.fromJson(array0String, type0);
                } else {
                    oupeiChangeRecordBeanList = NBSGsonInstrumentation.fromJson((Gson) gson0, array0String, type0);
                }

                Gson gson1 = new Gson();
                JSONArray array1 = jsonObject.getJSONArray("AIHistoricaDataList");
                String array1String;
                if (!(array1 instanceof JSONArray)) {
                    array1String = array1.toString();
                } else {
                    array1String = NBSJSONArrayInstrumentation.toString((JSONArray) array1);
                }
                Type type1 = new TypeToken<ArrayList<QuotaBean.AsianPlatePageList.YapanChangeRecordBean>>() {
                }.getType();
                if (!(gson1 instanceof Gson)) {
                    yapanChangeRecordBeanList = gson1.fromJson(array1String, type1);
                } else {
                    yapanChangeRecordBeanList = NBSGsonInstrumentation.fromJson((Gson) gson1, array1String, type1);
                }

                Gson gson2 = new Gson();
                JSONArray array2 = jsonObject.getJSONArray("SDHistoricaDataList");
                String array2String;
                if (!(array2 instanceof JSONArray)) {
                    array2String = array2.toString();
                } else {
                    array2String = NBSJSONArrayInstrumentation.toString((JSONArray) array2);
                }
                Type type2 = new TypeToken<ArrayList<QuotaBean.AsianPlatePageList.DaxiaoqiuChangeRecordBean>>() {
                }.getType();
                if (!(gson2 instanceof Gson)) {
                    daxiaoqiuChangeRecordBeanList = gson2.fromJson(array2String, type2);
                } else {
                    daxiaoqiuChangeRecordBeanList = NBSGsonInstrumentation.fromJson((Gson) gson2, array2String, type2);
                }

                // This point is reached only when all three arrays parsed, since any JSONException
                // above skips it.
                oupeiCompanyList = getAllOupeiCompanys(oupeiChangeRecordBeanList);
                yapanCompanyList = getAllYapanCompanys(yapanChangeRecordBeanList);
                daxqCompanyList = getAllDaxqCompanys(daxiaoqiuChangeRecordBeanList);
            } catch (JSONException e) {
                // The exception is only printed, so the constructor still completes and the caller
                // gets an instance whose fields may be null.
                e.printStackTrace();
            }
        }
    }

    /**
     * Walks the records in order and keeps one CompanyList per distinct CompanyId, taking the name
     * from the first record seen for that id. For example, records with ids A, B, A give [A, B].
     * Null or empty input returns an empty list and logs nothing. The contains check on a list
     * makes the work quadratic in the record count.
     */
    private List<QuotaBean.CompanyList> getAllOupeiCompanys(List<QuotaBean.AsianPlatePageList.OupeiChangeRecordBean> oupeiChangeRecordBeans) {
        List<QuotaBean.CompanyList> result = new ArrayList<>();
        if (oupeiChangeRecordBeans != null && oupeiChangeRecordBeans.size() > 0) {
            List<String> cids = new ArrayList<>();
            for (int i = 0; i < oupeiChangeRecordBeans.size(); i++) {
                QuotaBean.AsianPlatePageList.OupeiChangeRecordBean bean = oupeiChangeRecordBeans.get(i);
                if (!cids.contains(bean.CompanyId)) {
                    cids.add(bean.CompanyId);
                    QuotaBean.CompanyList companyList = new QuotaBean.CompanyList();
                    companyList.CompanyId = bean.CompanyId;
                    companyList.CompanyName = bean.CompanyName;
                    result.add(companyList);
                }
            }
            Log.i("xq", "赛事详情指数欧赔的公司==>" + result.toString());
        }
        return result;
    }

    /**
     * Same first-seen deduplication by CompanyId as getAllOupeiCompanys, applied to the yapan
     * records.
     */
    private List<QuotaBean.CompanyList> getAllYapanCompanys(List<QuotaBean.AsianPlatePageList.YapanChangeRecordBean> yapanChangeRecordBeans) {
        List<QuotaBean.CompanyList> result = new ArrayList<>();
        if (yapanChangeRecordBeans != null && yapanChangeRecordBeans.size() > 0) {
            List<String> cids = new ArrayList<>();
            for (int i = 0; i < yapanChangeRecordBeans.size(); i++) {
                QuotaBean.AsianPlatePageList.YapanChangeRecordBean bean = yapanChangeRecordBeans.get(i);
                if (!cids.contains(bean.CompanyId)) {
                    cids.add(bean.CompanyId);
                    QuotaBean.CompanyList companyList = new QuotaBean.CompanyList();
                    companyList.CompanyId = bean.CompanyId;
                    companyList.CompanyName = bean.CompanyName;
                    result.add(companyList);
                }
            }
            Log.i("xq", "赛事详情指数亚盘的公司==>" + result.toString());
        }
        return result;
    }

    /**
     * Same first-seen deduplication by CompanyId, applied to the daxiaoqiu records.
     */
    private List<QuotaBean.CompanyList> getAllDaxqCompanys(List<QuotaBean.AsianPlatePageList.DaxiaoqiuChangeRecordBean> daxiaoqiuChangeRecordBeans) {
        List<QuotaBean.CompanyList> result = new ArrayList<>();
        if (daxiaoqiuChangeRecordBeans != null && daxiaoqiuChangeRecordBeans.size() > 0) {
            List<String> cids = new ArrayList<>();
            for (int i = 0; i < daxiaoqiuChangeRecordBeans.size(); i++) {
                QuotaBean.AsianPlatePageList.DaxiaoqiuChangeRecordBean bean = daxiaoqiuChangeRecordBeans.get(i);
                if (!cids.contains(bean.CompanyId)) {
                    cids.add(bean.CompanyId);
                    QuotaBean.CompanyList companyList = new QuotaBean.CompanyList();
                    companyList.CompanyId = bean.CompanyId;
                    companyList.CompanyName = bean.CompanyName;
                    result.add(companyList);
                }
            }
            Log.i("xq", "赛事详情指数大小球的公司==>" + result.toString());
        }
        return result;
    }

    /**
     * Data is passed through MyTextUtil.handleNull before writing. The stored text must be a JSON
     * object holding the three array keys the constructor reads, or later instances end up with
     * null fields.
     */
    public static void save(String data) {
        FileUtil.write(tempPath, fileName, fileType, MyTextUtil.handleNull(data));
    }

    /**
     * Removes the same file the constructor reads, so instances created afterwards keep all fields
     * null.
     */
    public static void delete() {
        FileUtil.delete(tempPath, fileName, fileType);
    }

}
