/*
 * Custom view that decodes the gif drawable resource into a Movie once at construction, then on
 * each draw picks the frame for the elapsed time and asks to be drawn again.
 */
package com.galtatix.edaoxiu.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.galtatix.edaoxiu.R;

public class MyGifView extends View {

    private Movie movie;
    private long movieStart;

    @SuppressLint("ResourceType")
    public MyGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        movie = Movie.decodeStream(getResources().openRawResource(R.drawable.gif));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        // movieStart is 0 until the first draw, which sets the start time of the animation.
        if (movieStart == 0)
        {
            movieStart = now;
        }
        if (movie != null)
        {
            int duration = movie.duration();
            // Elapsed time wraps modulo the movie length; e.g. a duration of 1000 ms with 2350 ms
            // elapsed gives frame time 350.
            int curTime = (int)((now - movieStart) % duration);
            movie.setTime(curTime);
            movie.draw(canvas, 0, 0);
            // invalidate() schedules another draw, so the animation keeps advancing while the view
            // is drawn.
            invalidate();
        }
        super.onDraw(canvas);
    }
}
