/*
 * The url extra is shown as the title and loaded once in onCreate; the page's own title replaces
 * it when loading finishes. The WebViewClient and WebChromeClient drive a progress bar: shown at
 * page start, updated while loading, hidden at the end. The up arrow and the back key both go
 * through onBackPressed, which walks the WebView history before closing the screen.
 */
package com.allarix.app.dindicator;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.allarix.app.R;

/**
 * Shows the web page at the "url" extra inside the app. Links open in the same view; back goes
 * to the previous page, then leaves.
 */
public class MetroActivity extends AppCompatActivity {

    WebView webView;
    ProgressBar progressBar;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_metro);

        toolbar = (Toolbar) findViewById(R.id.common_metro_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        progressBar = (ProgressBar) findViewById(R.id.common_metro_progress);
        webView = (WebView) findViewById(R.id.common_metro_web);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // DOM storage lets pages that keep data in local storage work.
        settings.setDomStorageEnabled(true);
        // Together with the wide viewport this fits the page's full width to the screen, and pinch
        // zoom works without on-screen zoom buttons.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
                // A page with no or empty title keeps the previous title, at first the URL.
                if (view.getTitle() != null && view.getTitle().length() > 0) {
                    setTitle(view.getTitle());
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs from 0 to 100, the same range as the bar's default maximum.
                progressBar.setProgress(newProgress);
            }
        });

        String url = getIntent().getStringExtra("url");
        setTitle(url);
        webView.loadUrl(url);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Routing up through onBackPressed means it also steps back through pages before leaving.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
