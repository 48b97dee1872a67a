/* Stand-in for the date picker library (com.codbking.widget), written from the app's callers: a dialog with a date picker that hands the chosen date to OnSureLisener. */
package com.codbking.widget;

import java.util.Date;

public interface OnChangeLisener {
    void onChanged(Date date);
}
