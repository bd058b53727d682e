/*
 * Each instance builds its own RequestClient from rootUrl and keeps it in client for the
 * subclass's calls.
 */
package com.quarilia.mit_atrade.request;

/**
 * Base of the request classes bound to one root address.
 */
public class BaseRequest {

    protected final RequestClient client;

    public BaseRequest(String rootUrl) {
        this.client = new RequestClient(rootUrl);
    }
}
