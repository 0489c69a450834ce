/*
 * Sets up the FAQ screen's web view. It enables JavaScript, attaches a client that retitles the
 * action bar after each page load, loads the given URL and sets an initial title.
 */
package com.alvalin.tws.phoneside.plugin.band.pair.view;

import tws.component.log.TwsLog;

final class FaqInitRunnable implements Runnable {
    private String url;
    final FAQActivity activity;

     FaqInitRunnable(FAQActivity act, String u) {
        activity = act;
        url = u;
    }

    public final void run() {
        // Does nothing if the activity has no web view yet.
        if (activity.webView != null) {
            activity.webView.getSettings().setJavaScriptEnabled(true);
            activity.webView.setWebViewClient(new FaqWebViewClient(this));
            activity.webView.loadUrl(url);
            String title = activity.webView.getTitle();
            TwsLog.d("FAQActivity", "initData title:" + title);
            activity.getTwsActionBar().setTitle(title);
        }
    }
}
