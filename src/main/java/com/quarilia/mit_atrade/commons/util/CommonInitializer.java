/*
 * Eagerly created singleton whose init runs HttpUtil.init, so cookies set by the servers carry
 * over between calls.
 */
package com.quarilia.mit_atrade.commons.util;

import android.app.Application;

import com.quarilia.mit_atrade.commons.util.http.HttpUtil;

/**
 * The process-wide set-up shared by every screen, run once from the Application.
 */
public final class CommonInitializer {

    private static final CommonInitializer INSTANCE = new CommonInitializer();

    private CommonInitializer() {
    }

    public static CommonInitializer getInstance() {
        return INSTANCE;
    }

    /** Sets up the HTTP session store before any server call. */
    public void init(Application app) {
        // HttpUtil.init installs its cookie handler only once, so repeated calls leave it in
        // place.
        HttpUtil.init();
    }
}
