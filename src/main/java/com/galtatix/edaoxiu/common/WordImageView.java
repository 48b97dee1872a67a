/*
 * Draws the content description as centred white text on top of the normal image, sized to fit the
 * area the picture actually covers.
 */
package com.galtatix.edaoxiu.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Icon button whose art is a plain placeholder: it writes its contentDescription in white, centred
 * over its picture as drawn, so the button says what it does and shows and hides with its word.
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
        // The picture as drawn (its bounds through the image matrix), or the whole box without one.
        RectF box = new RectF(0, 0, getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        Drawable picture = getDrawable();
        if (picture != null) {
            RectF drawn = new RectF(picture.getBounds());
            getImageMatrix().mapRect(drawn);
            // Intersecting narrows box to the picture's area; if they do not overlap nothing is
            // drawn, and an empty picture keeps the whole box.
            if (!drawn.isEmpty() && !box.intersect(drawn)) {
                return;
            }
        }
        // As large as the picture allows: half its height, or its width shared out among the characters.
        paint.setTextSize(Math.min(box.height() / 2, box.width() * 0.9f / word.length()));
        // ascent is negative, so subtracting half of ascent plus descent puts the middle of the
        // glyphs on the box centre; padding is added back since box is measured inside it.
        float baseline = getPaddingTop() + box.centerY() - (paint.ascent() + paint.descent()) / 2;
        canvas.drawText(word, 0, word.length(), getPaddingLeft() + box.centerX(), baseline, paint);
    }
}
