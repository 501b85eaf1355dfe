/* Stand-in for OkHttp's client: runs requests on java.net.HttpURLConnection. */
package com.e.a;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class s {

    /**
     * A call for the request; a() runs it.
     */
    public Call a(u request) {
        return new Call(request);
    }

    public static class Call {
        private final u request;

        Call(u request) {
            this.request = request;
        }

        /**
         * Sends a GET and returns the response; the body is the error stream for a failed status.
         */
        public w a() throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
            int code = connection.getResponseCode();
            InputStream body = code >= 200 && code < 300
                    ? connection.getInputStream() : connection.getErrorStream();
            return new w(code, body);
        }
    }
}
