/*
 * A modal confirm box: the constructor stores the message and listener, setTitle may add a title
 * before the dialog is shown, and onCreate binds both texts and routes both buttons to onClick.
 * Cancel reports false and closes; confirm reports true and stays open until the listener
 * dismisses it.
 */
package com.galtatix.edaoxiu.app;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galtatix.edaoxiu.R;

/**
 * Confirm dialog with a title, a message, cancel and confirm. Cancel closes it; confirm is left to
 * the listener, which dismisses it itself.
 */
public class CommomDialog extends Dialog implements View.OnClickListener {

    private String content;
    private String title;
    private OnCloseListener listener;

    public CommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.content = content;
        this.listener = listener;
    }

    /**
     * Returns this so the call can be chained after the constructor; it takes effect only if
     * called before onCreate, which reads title once.
     */
    public CommomDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom);
        setCanceledOnTouchOutside(false);
        TextView tvTitle = (TextView) findViewById(R.id.title);
        TextView tvContent = (TextView) findViewById(R.id.content);
        tvContent.setText(content);
        // Without a title the layout's own title text stays.
        if (title != null) {
            tvTitle.setText(title);
        }
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel) {
            if (listener != null) {
                listener.onClick(this, false);
            }
            // Cancel closes even with no listener, so the dialog can always be left.
            dismiss();
        } else if (listener != null) {
            listener.onClick(this, true);
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
