package com.pritatec.plugin2;

import android.content.Context;

import com.pritatec.sdk.AppUtils;

public class MyFilter {
    /**
     * Hands the application to AppUtils, whose getApplicationContext is null until then.
     */
    public static void install(Context context) {
        AppUtils.init(context);
    }
}
