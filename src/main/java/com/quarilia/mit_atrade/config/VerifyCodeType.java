/*
 * LoginConfig maps only the exact text "SMS" to SMS; any other value becomes IMAGE.
 */
package com.quarilia.mit_atrade.config;

/**
 * How the login is verified: an SMS code or a captcha image.
 */
public enum VerifyCodeType {
    SMS, IMAGE
}
