/*
 * Web view client that keeps link navigation inside the WebView it serves by loading each
 * requested URL into that view.
 */
package com.velverio.zqzj.module.match.detail

import android.webkit.WebView

import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient

@NBSInstrumented
class TeamInfoWebClient : NBSWebViewClient() {
    /**
     * A null view loads nothing; the method returns false whatever the URL.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        view?.loadUrl(url)
        return false
    }
}
