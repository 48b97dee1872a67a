/*
 * Reuses OrderMessActivity's message list for system messages by changing only the request action
 * and the toolbar title.
 */
package com.galtatix.edaoxiu.acceptorder;

import android.os.Bundle;

/**
 * 系统消息: the system messages, listed as OrderMessActivity lists the order ones (same request,
 * rows and adapter, so opening a row marks it read and shows its text); only the action and the
 * title differ.
 */
public class SystemMessActivity extends OrderMessActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title is set after super.onCreate so that it replaces the one the parent sets.
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("系统消息");
    }

    @Override
    protected String messageAction() {
        return "systemMessage";
    }
}
