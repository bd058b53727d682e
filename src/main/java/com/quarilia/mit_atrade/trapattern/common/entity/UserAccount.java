/*
 * Keeps one pattern's login identity, its tokens and its balance as plain fields, set after login.
 * clearSession nulls the identity and the tokens and calls HttpUtil.clearCookies. The trade
 * accounts, sharingId and fundsToken survive clearSession. clearAccountInfo drops only the
 * balance, so a logout and an account refresh clear different parts.
 */
package com.quarilia.mit_atrade.trapattern.common.entity;

import com.quarilia.mit_atrade.commons.util.http.HttpUtil;

/**
 * The user of one trade pattern: what the login returned and the account figures read later.
 * A user counts as logged in while loginId is set.
 */
public final class UserAccount {

    /**
     * Set after login and nulled by clearSession; the test helper AppRunner.loggedIn checks token
     * instead, which clearSession also nulls.
     */
    private String loginId;
    private String userId;
    private String uid;
    private String firmId;
    private String token;
    private String authToken;
    private String sessionToken;
    private String balance;
    private String jqTradeAccount;
    private String bpTradeAccount;
    private String sharingId;
    private String fundsToken;

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getFirmId() {
        return firmId;
    }

    public void setFirmId(String firmId) {
        this.firmId = firmId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getJqTradeAccount() {
        return jqTradeAccount;
    }

    public String getBpTradeAccount() {
        return bpTradeAccount;
    }

    public String getSharingId() {
        return sharingId;
    }

    public String getFundsToken() {
        return fundsToken;
    }

    /** Ends the login: drops its tokens, who is logged in and the HTTP session the servers set. */
    public void clearSession() {
        // The fields are nulled before the cookies are dropped. The balance is kept, so call
        // clearAccountInfo as well to drop it.
        token = null;
        authToken = null;
        sessionToken = null;
        loginId = null;
        userId = null;
        uid = null;
        firmId = null;
        HttpUtil.clearCookies();
    }

    /** Ends the login, as clearSession does. */
    public void clearUserInfo() {
        // Both names lead to the same clearing, so either one may be used on logout.
        clearSession();
    }

    /** Drops the account figures. */
    public void clearAccountInfo() {
        // Only balance is cleared; the trade accounts, sharingId and fundsToken are left as they
        // are.
        balance = null;
    }
}
