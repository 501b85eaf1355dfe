/* Stand-in for OkHttp's request: the URL to fetch. */
package com.e.a;

public class u {
    final String url;

    u(String url) {
        this.url = url;
    }

    /**
     * Builder: a(url) sets the URL, a() builds.
     */
    public static class a_2 {
        private String url;

        public a_2 a(String url) {
            this.url = url;
            return this;
        }

        public u a() {
            return new u(url);
        }
    }
}
