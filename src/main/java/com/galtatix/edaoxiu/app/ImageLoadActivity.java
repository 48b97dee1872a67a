/*
 * Full-screen picture viewer fed by the launching intent, with Glide fetching the image.
 */
package com.galtatix.edaoxiu.app;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galtatix.edaoxiu.R;

/**
 * Shows the picture of the "url" extra full size; a tap closes it.
 */
public class ImageLoadActivity extends BaseAppCompatActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_load;
    }

    /**
     * Runs on every start, so the image is reloaded and the listener reset each time the screen
     * comes back.
     */
    @Override
    protected void onStart() {
        super.onStart();
        ImageView iv = (ImageView) findViewById(R.id.iv_image_load);
        // Glide.with(this) ties the load to this activity's lifecycle.
        Glide.with(this).load(getIntent().getStringExtra("url")).into(iv);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
