/*
 * Displays a web page inside the app, reading the page address and title from the launching
 * intent.
 */
package com.galtatix.edaoxiu.app;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galtatix.edaoxiu.R;

/**
 * In-app web page: loads the "url" extra under the title of "title_name".
 */
public class HtmlLoadActivity extends BaseAppCompatActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_html_load;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText(getIntent().getStringExtra("title_name"));
        // The subtitle is cleared so nothing shows at the bar's right.
        getSubTitle().setText(null);
        WebView webView = (WebView) findViewById(R.id.wv_html_load);
        // Without a WebViewClient, links the page follows would open in an outside browser rather
        // than here.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
