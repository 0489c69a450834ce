/*
 * Shows a bundled FAQ page in a WebView and picks the page's language query parameter from the
 * current locale.
 */
package com.alvalin.tws.phoneside.plugin.band.pair.view;

import android.app.TwsActivity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;

import java.util.Locale;

import tws.component.log.TwsLog;

public class FAQActivity extends TwsActivity
{
  WebView webView;

  public void onCancelClick(View paramView)
  {
    finish();
  }

  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.activity_faq);
    webView = findViewById(R.id.faq_webview);
    TwsLog.d("FAQActivity", "loadData");
    Locale localLocale = getResources().getConfiguration().locale;
    String str1 = localLocale.getLanguage();
    // Chinese maps by country: CN gives zh_cn, TW gives zh_tw, and any other country, HK or empty
    // alike, gives zh_hk; English gives en, and every other language falls back to zh_cn, so fr-FR
    // loads the page with language=zh_cn.
    if (str1.endsWith("zh"))
    {
      str1 = localLocale.getCountry();
      if (!str1.equalsIgnoreCase("cn"))
      {
        if (str1.equalsIgnoreCase("tw"))
          str1 = "zh_tw";
        else
          str1 = "zh_hk";
      }
      else
        str1 = "zh_cn";
    }
    else if (str1.endsWith("en"))
    {
        str1 = "en";
    }
    else{
      str1 = "zh_cn";
    }

    str1 = "file:///android_asset/html/faq/pair_fq.html?language=" + str1;
    // Loading is put off to a posted FaqInitRunnable, which runs after onCreate returns.
    new Handler().post(new FaqInitRunnable(this, str1));
    TwsLog.d("FAQActivity", "loadData:" + str1);
  }
}
