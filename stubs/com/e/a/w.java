/* Stand-in for OkHttp's response: status and body stream. */
package com.e.a;

import java.io.InputStream;

public class w {
    private final int code;
    private final Body body;

    w(int code, InputStream stream) {
        this.code = code;
        this.body = new Body(stream);
    }

    /**
     * True for a 2xx status.
     */
    public boolean d() {
        return code >= 200 && code < 300;
    }

    public Body h() {
        return body;
    }

    public static class Body {
        private final InputStream stream;

        Body(InputStream stream) {
            this.stream = stream;
        }

        /**
         * The body as a stream.
         */
        public InputStream d() {
            return stream;
        }
    }
}
