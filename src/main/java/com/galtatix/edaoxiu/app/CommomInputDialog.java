/*
 * An AlertDialog titled for an amount: the caller supplies the EditText via setView, the positive
 * button passes its current text to the listener, and the negative button only closes the dialog.
 */
package com.galtatix.edaoxiu.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Dialog around the EditText given with setView; confirm hands its text to the listener.
 */
public class CommomInputDialog extends AlertDialog {

    private EditText editText;

    public CommomInputDialog(Context context, final OnEditInputFinishedListener listener) {
        super(context);
        setTitle("请输入金额");
        setButton(BUTTON_NEGATIVE, "取消", (OnClickListener) null);
        setButton(BUTTON_POSITIVE, "确定", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With no EditText or no listener, confirm just closes the dialog; the text is
                // passed as typed, unchecked and possibly empty.
                if (listener != null && editText != null) {
                    listener.editInputFinished(editText.getText().toString());
                }
            }
        });
    }

    /**
     * This overload keeps the EditText for the confirm button; a call that resolves to the
     * inherited setView(View) leaves editText null.
     */
    public void setView(EditText view) {
        editText = view;
        super.setView(view);
    }

    public interface OnEditInputFinishedListener {
        void editInputFinished(String input);
    }
}
