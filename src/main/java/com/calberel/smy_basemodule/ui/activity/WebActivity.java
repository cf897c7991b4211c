/*
 * Opens a URL in a WebView with JavaScript and DOM storage on, under a title bar. The bar text
 * comes from the "title" extra or, when that is empty, from each page's own title as it loads.
 * open builds the launching intent, and back steps through the WebView's history before leaving
 * the screen.
 */
package com.calberel.smy_basemodule.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calberel.smy_basemodule.R;

/**
 * Shows a web page (agreements, H5 events, articles) under a title bar. An empty title is
 * replaced by the page's own.
 */
public class WebActivity extends AppCompatActivity {
    /** An article page (a narration's share card). */
    public static final int OPENTYPE_BOWEN = 1;

    /**
     * A non-Activity context, such as the application, has no task to start in, so
     * FLAG_ACTIVITY_NEW_TASK is added; without it startActivity throws.
     */
    public static void open(Context context, String title, String url, int type) {
        Intent intent = new Intent(context, WebActivity.class)
                .putExtra("title", title)
                .putExtra("url", url)
                .putExtra("type", type);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        TextView titleTv = findViewById(R.id.tv_title);
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        String title = getIntent().getStringExtra("title");
        titleTv.setText(title);
        webView = findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // title is read from the intent once, so a non-empty extra always wins. With null
                // or "", every page loaded replaces the bar text with its own title.
                if (TextUtils.isEmpty(title)) {
                    titleTv.setText(pageTitle);
                }
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // Back first walks the page history; only with no history left does it close the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
