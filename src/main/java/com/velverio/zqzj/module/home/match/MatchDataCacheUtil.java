/*
 * Reads and writes per-day match lists as JSON text files under a match folder below
 * FileUtil.rootDir. There is one subfolder per data type, such as current or finish, and one file
 * per match date. The constructor loads a date's list at once into focusMatchBeanList. With an
 * empty or null type it reads both subfolders; otherwise it reads only the given one.
 * getFocusMatchIdList reduces that list to ids. The static write deletes the date's file first and
 * writes only a non-empty list.
 */
package com.velverio.zqzj.module.home.match;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrinex.library.util.LogUtil;
import com.velverio.zqzj.util.MyTextUtil;
import com.velverio.zqzj.util.file.FileUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：本地文件缓存
 */
@Deprecated
public class MatchDataCacheUtil {

    public static final String DATATYPE_CURRENT = "current";    //当前
    public static final String DATATYPE_FINISH = "finish";      //完赛
    private String dataType = "";
    /**
     * The constructor always reads with this extension, but write takes its own, so files written
     * with a different extension are not loaded here.
     */
    private String fileType = ".txt";
    /**
     * Filled only by the constructor, and never null after it; current entries come before finish
     * ones.
     */
    public List<MatchBean> focusMatchBeanList;            //关注比赛列表

    /**
     * 关注比赛Action
     */
    public static final String ACTION_SAVE_FOCUS = "saveFocusMatch";                             //更新焦点
    public static final String ACTION_SAVE_FOCUS_CURRENT_COMPLETE = "saveFocusCurrentComplete";   //关注比赛赛程完成
    public static final String ACTION_SAVE_FOCUS_FINISH_COMPLETE = "saveFocusFinishComplete";     //关注完赛赛程完成

    /**
     * Parent folder; each data type is a subfolder and each match date a file name inside it.
     */
    public static final String path = FileUtil.rootDir + "/match";    //父路径

    public MatchDataCacheUtil(String matchDate, @Nullable String dataType) {
        this.dataType = dataType;
        focusMatchBeanList = new ArrayList<>();
        if (TextUtils.isEmpty(dataType)) {
            //读入全部
            List<MatchBean> matchBeanList = new ArrayList<>();
            List<String> fileList = new ArrayList<>();

            fileList.addAll(FileUtil.getFileList(path + "/" + DATATYPE_CURRENT));
            // A file is read only when the folder listing contains matchDate exactly, so the date
            // must be given in the same form as the listed name.
            if (fileList.contains(matchDate)) {
                //存在文件，读入
                String fileStr = FileUtil.read(path + "/" + DATATYPE_CURRENT, matchDate, fileType);
                // handleNull turns a null read into a string before Gson parses the text as a JSON
                // array of MatchBean.
                matchBeanList.addAll(new Gson().fromJson(MyTextUtil.handleNull(fileStr), new TypeToken<ArrayList<MatchBean>>() {
                }.getType()));
            }
            // Clearing is needed so the finish check below does not see names from the current
            // folder, which would make it read a finish file that does not exist.
            fileList.clear();
            fileList.addAll(FileUtil.getFileList(path + "/" + DATATYPE_FINISH));
            if (fileList.contains(matchDate)) {
                //存在文件，读入
                String fileStr = FileUtil.read(path + "/" + DATATYPE_FINISH, matchDate, fileType);
                matchBeanList.addAll(new Gson().fromJson(MyTextUtil.handleNull(fileStr), new TypeToken<ArrayList<MatchBean>>() {
                }.getType()));
            }
            // A match present in both folders appears twice, because nothing removes duplicates.
            focusMatchBeanList.addAll(matchBeanList);
        } else {
            //有选项，读取
            List<MatchBean> matchBeanList = new ArrayList<>();
            List<String> fileList = new ArrayList<>();

            fileList.addAll(FileUtil.getFileList(path + "/" + dataType));
            if (fileList.contains(matchDate)) {
                //存在文件，读入
                String fileStr = FileUtil.read(path + "/" + dataType, matchDate, fileType);
                matchBeanList.addAll(new Gson().fromJson(MyTextUtil.handleNull(fileStr), new TypeToken<ArrayList<MatchBean>>() {
                }.getType()));
            }
            focusMatchBeanList.addAll(matchBeanList);
        }

    }

    /**
     * 转换成focusMatchIdList
     */
    public List<String> getFocusMatchIdList() {
        List<String> focusMatchIdList = new ArrayList<>();
        // A null or empty bean list yields an empty id list rather than null.
        if (focusMatchBeanList != null && focusMatchBeanList.size() > 0) {
            for (int i = 0; i < focusMatchBeanList.size(); i++) {
                // Ids keep the list's order, and duplicates are kept as well.
                focusMatchIdList.add(focusMatchBeanList.get(i).MatchId);
            }
        }
        return focusMatchIdList;
    }

    /**
     * 重新写入关注比赛
     */
    public static void write(String matchDate, List<MatchBean> matchBeanList, String dataType, String fileType) {
        //先删除全部
        FileUtil.delete(path + "/" + dataType, matchDate, fileType);
        //重新写入所有
        if (matchBeanList != null && matchBeanList.size() > 0) {
            String fs = new Gson().toJson(matchBeanList).toString();
            // Logs the full JSON text before writing it.
            LogUtil.getLogger().longStr(fs);
            FileUtil.write(path + "/" + dataType, matchDate, fileType, fs);
        }
    }

}
