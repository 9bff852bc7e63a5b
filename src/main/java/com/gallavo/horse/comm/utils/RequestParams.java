/*
 * Builds a query string from stored parameters. Each key and value is URL-encoded as UTF-8, and
 * the pairs are joined with "&" in insertion order.
 */
package com.gallavo.horse.comm.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Query-string parameters, joined as key=value pairs, each part URL-encoded in UTF-8.
 */
public class RequestParams {
    /**
     * LinkedHashMap keeps pairs in the order they were put, so the output order is stable.
     */
    private final Map<String, String> urlParams = new LinkedHashMap<>();

    public String getParamString() {
        StringBuilder result = new StringBuilder();
        for (Map.Entry<String, String> entry : urlParams.entrySet()) {
            // Adds "&" before every pair except the first, so an empty map gives "".
            if (result.length() > 0) {
                result.append("&");
            }
            try {
                result.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // Every Java platform supports UTF-8, so this is not expected; it is rethrown
                // unchecked.
                throw new IllegalStateException(e);
            }
        }
        return result.toString();
    }
}
