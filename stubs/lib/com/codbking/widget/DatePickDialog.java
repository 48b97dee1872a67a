/* Stand-in for the date picker library (com.codbking.widget), written from the app's callers: a dialog with a date picker that hands the chosen date to OnSureLisener. */
package com.codbking.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.codbking.widget.bean.DateType;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Title, the picker (years from yearLimit back to yearLimit ahead of now), the chosen date in the
 * message format, and a confirm button.
 */
public class DatePickDialog extends Dialog {

    private int yearLimit = 10;
    private String title = "";
    private String messageFormat = "yyyy-MM-dd";
    private OnSureLisener onSureLisener;
    private OnChangeLisener onChangeLisener;
    private DatePicker picker;
    private TextView message;

    public DatePickDialog(Context context) {
        super(context);
    }

    public void setYearLimt(int yearLimit) {
        this.yearLimit = yearLimit;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Ignored, so the picker always shows year, month and day, while the library's type decides
     * which fields appear.
     */
    public void setType(DateType type) {
    }

    public void setMessageFormat(String messageFormat) {
        this.messageFormat = messageFormat;
    }

    public void setOnChangeLisener(OnChangeLisener onChangeLisener) {
        this.onChangeLisener = onChangeLisener;
    }

    public void setOnSureLisener(OnSureLisener onSureLisener) {
        this.onSureLisener = onSureLisener;
    }

    private Date picked() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        return c.getTime();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView tvTitle = new TextView(getContext());
        tvTitle.setText(title);
        root.addView(tvTitle);
        picker = new DatePicker(getContext());
        Calendar now = Calendar.getInstance();
        Calendar min = Calendar.getInstance();
        min.add(Calendar.YEAR, -yearLimit);
        Calendar max = Calendar.getInstance();
        max.add(Calendar.YEAR, yearLimit);
        picker.setMinDate(min.getTimeInMillis());
        picker.setMaxDate(max.getTimeInMillis());
        message = new TextView(getContext());
        picker.init(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int month, int day) {
                        message.setText(new SimpleDateFormat(messageFormat).format(picked()));
                        if (onChangeLisener != null) {
                            onChangeLisener.onChanged(picked());
                        }
                    }
                });
        root.addView(picker);
        message.setText(new SimpleDateFormat(messageFormat).format(picked()));
        root.addView(message);
        Button sure = new Button(getContext());
        sure.setText("确定");
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSureLisener != null) {
                    onSureLisener.onSure(picked());
                }
                dismiss();
            }
        });
        root.addView(sure);
        setContentView(root);
    }
}
