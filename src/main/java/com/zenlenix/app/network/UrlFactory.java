package com.zenlenix.app.network;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * Request parameters as they go into a URL.
 */
public class UrlFactory {

    /**
     * Turns a parameter value into its encoded form.
     */
    public interface ParameterEncoder {
        String encode(String source);
    }

    /**
     * UTF-8 URL encoding.
     */
    private static final ParameterEncoder URL_ENCODER = new ParameterEncoder() {
        @Override
        public String encode(String source) {
            try {
                return URLEncoder.encode(source, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    };

    public static class RequestParameter {
        private final HashMap<String, String> parameters = new HashMap<String, String>();

        /**
         * Keeps value under key, URL-encoded when encode is set (null stays null). A key added
         * again replaces the earlier value.
         */
        public void addParameter(String key, String value, boolean encode) {
            parameters.put(key, encode && value != null ? URL_ENCODER.encode(value) : value);
        }

        /**
         * A copy of the parameters in their encoded form.
         */
        public HashMap<String, String> getEncodeParameters() {
            return new HashMap<String, String>(parameters);
        }
    }
}
