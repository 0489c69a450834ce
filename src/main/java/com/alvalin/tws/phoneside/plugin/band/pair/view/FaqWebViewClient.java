/*
 * Web view client for the FAQ screen that copies each finished page's title into the activity's
 * action bar, reaching the activity through the runnable that installed it.
 */
package com.alvalin.tws.phoneside.plugin.band.pair.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import tws.component.log.TwsLog;

final class FaqWebViewClient extends WebViewClient {

    private FaqInitRunnable owner;

    FaqWebViewClient(FaqInitRunnable o) {
        owner = o;
    }

    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        String title = owner.activity.webView.getTitle();
        TwsLog.d("FAQActivity", "onPageFinished title:" + title);
        owner.activity.getTwsActionBar().setTitle(title);
    }
}
