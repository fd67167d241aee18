/*
 * Supplies a two-week window of date strings and loads the cached quota file for one date as a
 * QuotaBean. getLastestDateList produces each day in two formats, and getQuotaBean returns null
 * when its date is empty or the file is missing.
 */
package com.velverio.zqzj.module.home.quota;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.calrinex.library.data.BaseBean;
import com.calrinex.library.util.TimeUtil;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.velverio.zqzj.util.file.FileUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 盘口缓存
 */
@NBSInstrumented
public class QuotaCacheUtil {

    /**
     * Built once from FileUtil.rootDir when the class loads, so later changes to rootDir are not
     * seen.
     */
    public static String quotaDir =  FileUtil.rootDir + "/quota" ;
    public static String fileType = ".txt" ;


    public DateBean getLastestDateList(){

        Date now = new Date(System.currentTimeMillis());
        DateBean dateBean = new DateBean() ;
        List<String> datelistKey = new ArrayList<String>();
        List<String> datelistValue = new ArrayList<String>();
        // i runs from -6 to 7, which gives 14 days: six before today and seven after, with today
        // at index 6.
        for(int i = -6 ; i < 8 ; i++){
            Date d = TimeUtil.getNextDay(now,i);
            String keyValue=TimeUtil.parse(d,"yyyy-MM-dd");
            String value=TimeUtil.parse(d,"yyyyMMdd");
            //进行日期的处理
            datelistKey.add(keyValue);
            // Both lists are filled in the same loop, so index k in each refers to the same day.
            datelistValue.add(value);
        }

        dateBean.dateKeyList = datelistKey ;
        dateBean.dateValueList = datelistValue ;
        return dateBean ;
    }

    /**
     * Non-static inner class, so creating an instance needs an enclosing QuotaCacheUtil.
     */
    public class DateBean implements BaseBean ,Serializable{

        public List<String> dateKeyList = new ArrayList<String>() ;
        public List<String> dateValueList = new ArrayList<String>() ;
    }


    public QuotaBean getQuotaBean(String date){

        if(TextUtils.isEmpty(date))
            return null ;
        else{
            // A missing file yields null rather than an exception, so callers must check the
            // result.
            if(!FileUtil.isFileExist(quotaDir,date,fileType)){
                return null ;
            }else{
                Gson gson = new Gson() ;
                String json = FileUtil.read(quotaDir,date,fileType) ;
                return NBSGsonInstrumentation.fromJson(gson,json,QuotaBean.class);
            }
        }
    }



}
