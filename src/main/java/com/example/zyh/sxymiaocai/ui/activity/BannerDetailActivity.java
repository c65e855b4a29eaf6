/*
 * Reads the title and URL from the "banner_title" and "banner_link" extras. initViews finds the
 * views and sets the WebView client before initDatas loads the page, so the first load already
 * uses that client.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zyh.sxylibrary.base.BaseActivity;
import com.example.zyh.sxymiaocai.R;

/**
 * Banner page: the banner's title over its link, opened in a WebView.
 */
public class BannerDetailActivity extends BaseActivity {

    private ImageView backView;
    private TextView titleView;
    private WebView webView;

    @Override
    public int setRootView() {
        return R.layout.activity_banner_detail;
    }

    @Override
    public void initViews() {
        backView = (ImageView) findViewById(R.id.imgv_back_title_layout);
        titleView = (TextView) findViewById(R.id.tv_name_title_layout);
        webView = (WebView) findViewById(R.id.wv_banner_detail_acti);
        // The listener keeps this activity and finishes it on click.
        backView.setOnClickListener(new BannerDetailBackClickListener(this));
        // Links inside the page stay in this WebView.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initDatas() {
        titleView.setText(getIntent().getStringExtra("banner_title"));
        webView.loadUrl(getIntent().getStringExtra("banner_link"));
    }
}
