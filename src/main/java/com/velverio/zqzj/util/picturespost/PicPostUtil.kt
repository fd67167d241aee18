/*
 * Builds signed request URLs for picture uploads and measures files in kilobytes. The URL and its
 * signature both read the current token from TokenUtil.
 */
package com.velverio.zqzj.util.picturespost

import android.content.Context

import com.calrinex.library.util.MD5Util
import com.calrinex.library.util.UrlFormat
import com.velverio.zqzj.util.TokenUtil

import java.io.File
import java.io.FileInputStream
import java.io.IOException

/**
 * function:上传图片的url转换类，转换成带sign的url
 */
class PicPostUtil(val context: Context) {

        /**
         * The signature is the MD5 of the fixed parameters plus type in alphabetical key order;
         * type enters only that hash and is not added to the URL.
         */
        fun getUrl(tail: String, type: String): String {
            val url = UrlFormat("https://api1.example" + tail)
            // The timestamp is in whole seconds, and the same value goes into both the t parameter
            // and the signed string.
            val timestamp = System.currentTimeMillis() / 1000
            url.addParams("c", "2")
            url.addParams("p", "main")
            url.addParams("t", timestamp.toString())
            url.addParams("tk", TokenUtil.getInstace(context).token)
            url.addParams("v", "6")
            url.addParams("s", MD5Util.toMD5("c=2&p=main&t=$timestamp&tk=" + TokenUtil.getInstace(context).token + "&type=" + type+ "&v=6"))
            return url.toString()
        }

    /**
     * 计算文件大小（单位：KB）
     *
     * @param f
     * 文件
     * @return 文件大小
     * @throws IOException
     * 抛出错误
     */
    @Throws(IOException::class)
    fun getFileSize(f: File): Int {
        val size: Int = if (f.exists()) {
            FileInputStream(f).use { fis -> fis.available() }
        } else {
            0
        }
        // Whole kilobytes plus one, so the result is never zero: 2048 bytes gives 3, and a missing
        // or empty file gives 1.
        return (size / 1024 + 1)
    }

}
