/*
 * Turns the raw MT1001 strings into typed settings once, in the constructor. The values cannot
 * change afterwards.
 */
package com.quarilia.mit_atrade.config;

/**
 * Login verification policy from MT1001.
 */
public final class LoginConfig {
    private final boolean verifyCodeEnable;
    private final VerifyCodeType verifyCodeType;
    private final boolean smsCaptchaEnable;

    public LoginConfig(SysConfigData data) {
        // Only the exact text "1" turns a setting on; null, "0" or any other text leaves it off.
        verifyCodeEnable = "1".equals(data.VERIFYCODE_ENABLE);
        // Only the exact text "SMS" selects SMS; null or any other value falls back to IMAGE.
        verifyCodeType = "SMS".equals(data.VERIFYCODE_TYPE) ? VerifyCodeType.SMS : VerifyCodeType.IMAGE;
        smsCaptchaEnable = "1".equals(data.SMSCAPTCHA_ENABLE);
    }

    /** Whether a verification code is asked at login. */
    public boolean isVerifyCodeEnable() {
        return verifyCodeEnable;
    }

    public VerifyCodeType getVerifyCodeType() {
        return verifyCodeType;
    }

    /** Whether a captcha must be typed before an SMS code is sent. */
    public boolean isSmsCaptchaEnable() {
        return smsCaptchaEnable;
    }

}
