/*
 * Shows one article handed over in extras: the headline as plain text and the headcontent rendered
 * as HTML. Nothing is loaded from the network; everything comes from the starting intent.
 */
package com.galtatix.edaoxiu.home.fragment;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.BaseAppCompatActivity;

/**
 * 文章详情: shows the article that the list row hands over, title in "headline" and body in
 * "headcontent".
 */
public class HomeHeadlinesActivity extends BaseAppCompatActivity {

    private TextView tv_headline;
    private TextView tv_headcontent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_headlines;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("文章详情");
        getSubTitle().setText(null);
        tv_headline = (TextView) findViewById(R.id.tv_headline);
        tv_headcontent = (TextView) findViewById(R.id.tv_headcontent);
        tv_headline.setText(getIntent().getStringExtra("headline"));
        String content = getIntent().getStringExtra("headcontent");
        // Html.fromHtml is only called for a present extra; when headcontent is missing the view
        // is simply cleared.
        tv_headcontent.setText(content == null ? null : Html.fromHtml(content));
    }
}
