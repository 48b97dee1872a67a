/*
 * Shows one message's title and text, both taken from intent extras, under a fixed toolbar title.
 * A missing extra is null, which the TextView shows as empty text, so the screen opens even
 * without them.
 */
package com.galtatix.edaoxiu.acceptorder;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.BaseAppCompatActivity;

/**
 * 消息详情: shows the title and the text of a message, as SystemMessAdapter passes them in the
 * "title" and "message" extras.
 */
public class WordDescriptionActivity extends BaseAppCompatActivity {

    private TextView tv_title;
    private TextView tv_message;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_word_description;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("消息详情");
        getSubTitle().setText(null);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_message = (TextView) findViewById(R.id.tv_message);
        Intent intent = getIntent();
        tv_title.setText(intent.getStringExtra("title"));
        tv_message.setText(intent.getStringExtra("message"));
    }
}
