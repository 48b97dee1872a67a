package com.galtatix.edaoxiu.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Icon button whose art is a plain placeholder: it writes its contentDescription in white, centred
 * over its picture, so the button says what it does and shows and hides with its word.
 */
public class WordImageView extends ImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WordImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CharSequence word = getContentDescription();
        if (word == null || word.length() == 0) {
            return;
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // As large as the box allows: half its height, or its width shared out among the characters.
        paint.setTextSize(Math.min(height / 2, width * 0.9f / word.length()));
        float baseline = getPaddingTop() + height / 2 - (paint.ascent() + paint.descent()) / 2;
        canvas.drawText(word, 0, word.length(), getPaddingLeft() + width / 2, baseline, paint);
    }
}
