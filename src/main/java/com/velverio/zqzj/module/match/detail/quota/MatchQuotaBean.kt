/*
 * Turns a match's odds-change payload into three typed record lists and, for each list, the
 * company ids it contains. The constructor reads three JSON string fields, parses each with Gson
 * into its list, then calls initCompany. initCompany must run last because it reads all three
 * lists. A missing key makes org.json's getString throw, so construction fails.
 */
package com.velverio.zqzj.module.match.detail.quota

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calrinex.library.data.BaseBean
import com.velverio.zqzj.module.home.quota.QuotaBean
import org.json.JSONObject
import java.io.Serializable

class MatchQuotaBean(result: JSONObject) : BaseBean, Serializable {

    lateinit var oupeiChangeRecordBeanList: ArrayList<QuotaBean.AsianPlatePageList.OupeiChangeRecordBean>
    lateinit var yapanChangeRecordBeanList: ArrayList<QuotaBean.AsianPlatePageList.YapanChangeRecordBean>
    lateinit var daxiaoqiuChangeRecordBeanList: ArrayList<QuotaBean.AsianPlatePageList.DaxiaoqiuChangeRecordBean>

    /**
     * Each of these is filled by initCompany from the matching record list, in the same order the
     * lists are declared above.
     */
    lateinit var oupeiCompanyList: MutableList<String>
    lateinit var yapanCompanyList: MutableList<String>
    lateinit var daxqCompanyList: MutableList<String>

    init {
        // The anonymous TypeToken subclass keeps the ArrayList element type at runtime, so Gson
        // builds this record class instead of generic maps.
        Gson().fromJson<ArrayList<QuotaBean.AsianPlatePageList.OupeiChangeRecordBean>>(result.getString("OddsChangeRecordList"), object : TypeToken<ArrayList<QuotaBean.AsianPlatePageList.OupeiChangeRecordBean>>() {
        }.type).let {
            oupeiChangeRecordBeanList = it
        }

        Gson().fromJson<ArrayList<QuotaBean.AsianPlatePageList.YapanChangeRecordBean>>(result.getString("AIHistoricaDataList"), object : TypeToken<ArrayList<QuotaBean.AsianPlatePageList.YapanChangeRecordBean>>() {
        }.type).let {
            yapanChangeRecordBeanList = it
        }

        Gson().fromJson<ArrayList<QuotaBean.AsianPlatePageList.DaxiaoqiuChangeRecordBean>>(result.getString("SDHistoricaDataList"), object : TypeToken<ArrayList<QuotaBean.AsianPlatePageList.DaxiaoqiuChangeRecordBean>>() {
        }.type).let {
            daxiaoqiuChangeRecordBeanList = it
        }

        initCompany()
    }

    // Collects the distinct company ids of each record list
    private fun initCompany() {
        oupeiCompanyList = arrayListOf<String>()
        yapanCompanyList = arrayListOf<String>()
        daxqCompanyList = arrayListOf<String>()
        // The first appearance of each id decides its place, so record ids A, B, A give the list
        // [A, B].
        for (i in 0 until oupeiChangeRecordBeanList.size) {
            if (!oupeiCompanyList.contains(oupeiChangeRecordBeanList[i].CompanyId)) {
                oupeiCompanyList.add(oupeiChangeRecordBeanList[i].CompanyId)
            }
        }
        for (i in 0 until yapanChangeRecordBeanList.size) {
            if (!yapanCompanyList.contains(yapanChangeRecordBeanList[i].CompanyId)) {
                yapanCompanyList.add(yapanChangeRecordBeanList[i].CompanyId)
            }
        }
        for (i in 0 until daxiaoqiuChangeRecordBeanList.size) {
            if (!daxqCompanyList.contains(daxiaoqiuChangeRecordBeanList[i].CompanyId)) {
                daxqCompanyList.add(daxiaoqiuChangeRecordBeanList[i].CompanyId)
            }
        }

    }
}
