/*
 * GET request builder that collects query parameters in insertion order. In api, it appends them
 * to the url and hands the request to CoreNetClient.execute with no body.
 */
package com.ss.union.game.sdk.common.net.http.base.in;

import com.ss.union.game.sdk.common.net.CoreNetClient;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

// GET with a query string
public class ACoreRequestGet implements ICoreNetRequest<JSONObject, ACoreRequestGet> {
    private final String url;
    private final Map<String, String> urlParams = new LinkedHashMap<>();

    public ACoreRequestGet(String url) {
        this.url = url;
    }

    @Override
    public String url() {
        return url;
    }

    public ACoreRequestGet urlParam(String key, String value) {
        // A repeated key overwrites its value but keeps its first position.
        urlParams.put(key, value);
        return this;
    }

    public void api(ICoreNetCallback<JSONObject, ACoreRequestGet> callback) {
        String query = CoreNetClient.encode(urlParams);
        // Uses & when the url already has a query and ? otherwise. For example, /a?x=1 plus an
        // encoded b=2 becomes /a?x=1&b=2, and with no params the url is sent as is.
        String fullUrl = query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query;
        CoreNetClient.execute(this, fullUrl, null, callback);
    }
}
