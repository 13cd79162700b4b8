/*
 * POST request builder that gathers form parameters in insertion order and sends them, encoded, as
 * the body to the fixed url through CoreNetClient.execute.
 */
package com.ss.union.game.sdk.common.net.http.base.in;

import com.ss.union.game.sdk.common.net.CoreNetClient;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

// form-encoded POST
public class ACoreRequestPost implements ICoreNetRequest<JSONObject, ACoreRequestPost> {
    private final String url;
    private final Map<String, String> params = new LinkedHashMap<>();

    public ACoreRequestPost(String url) {
        this.url = url;
    }

    @Override
    public String url() {
        return url;
    }

    public ACoreRequestPost param(String key, String value) {
        // A repeated key overwrites its value but keeps its first position.
        params.put(key, value);
        return this;
    }

    /**
     * Returns the live map, so entries added through it are included when api later encodes the
     * body.
     */
    public Map<String, String> param() {
        return params;
    }

    public void api(ICoreNetCallback<JSONObject, ACoreRequestPost> callback) {
        CoreNetClient.execute(this, url, CoreNetClient.encode(params), callback);
    }
}
