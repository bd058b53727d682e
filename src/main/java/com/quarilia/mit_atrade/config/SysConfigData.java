/*
 * The fields keep the reply's key names and stay null when a key is missing.
 */
package com.quarilia.mit_atrade.config;

/**
 * MT1001 data, read by Gson: the login verification policy ("1" = on).
 */
public final class SysConfigData {
    String VERIFYCODE_ENABLE;
    String VERIFYCODE_TYPE;
    String SMSCAPTCHA_ENABLE;
}
