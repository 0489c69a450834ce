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
        if (FAQActivity.webView != null) {
            FAQActivity.webView.getSettings().setJavaScriptEnabled(true);
            FAQActivity.webView.setWebViewClient(new FaqWebViewClient(this));
            FAQActivity.webView.loadUrl(url);
            String title2 = FAQActivity.webView.getTitle();
            TwsLog.d("FAQActivity", "initData title2:" + title2);
            activity.getTwsActionBar().setTitle(title2);
        }
    }
}
