/* Stand-in for the pull-to-refresh library (in.srain.cube.views.ptr), written from the app's callers. */
package in.srain.cube.views.ptr.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;

/**
 * Refresh header that draws its word while a pull down refreshes.
 */
public class StoreHouseHeader extends View implements PtrUIHandler {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";

    public StoreHouseHeader(Context context) {
        super(context);
        paint.setTextSize(40);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void initWithString(String text) {
        this.text = text;
        invalidate();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (paint.getTextSize() * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The string is drawn as plain centred text at a fixed size. The library header instead
        // draws each letter as line segments that animate in while refreshing.
        canvas.drawText(text, getWidth() / 2f, getPaddingTop() + paint.getTextSize() * 1.3f, paint);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame, boolean loadMore) {
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame, boolean loadMore) {
        invalidate();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
    }
}
