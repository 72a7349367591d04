/*
 * Process-wide holder for the application Context. The Context is stored by init and read back
 * through getInstance().getContext(); it stays null until init runs.
 */
package com.lib.commonlib;

import android.content.Context;

/**
 * 公共库入口，保存应用的Context
 */
public class CommonLib {

    private static final CommonLib instance = new CommonLib();

    private Context context;

    public static CommonLib getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
