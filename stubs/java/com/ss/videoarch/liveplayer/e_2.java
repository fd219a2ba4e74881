// Stand-in for the ByteDance live player SDK parts missing from the tree (com.ss.videoarch.liveplayer, not served by any registry):
// the HTTP client the player uses for its own requests (INetworkClient) under the minified name
// com.ss.videoarch.liveplayer.e_2; a_2 is the result (JSON response, body, headers, exception).
package com.ss.videoarch.liveplayer;

import org.json.JSONObject;

public interface e_2 {

    a_2 doRequest(String url, String host);

    class a_2 {
        public final JSONObject response;
        public final String body;
        public final String header;
        public final Exception e;

        private a_2(Builder builder) {
            this.response = builder.response;
            this.body = builder.body;
            this.header = builder.header;
            this.e = builder.exception;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static class Builder {
            private JSONObject response;
            private String body;
            private String header;
            private Exception exception;

            public Builder setResponse(JSONObject response) {
                this.response = response;
                return this;
            }

            public Builder setBody(String body) {
                this.body = body;
                return this;
            }

            public Builder setHeader(String header) {
                this.header = header;
                return this;
            }

            public Builder setException(Exception exception) {
                this.exception = exception;
                return this;
            }

            public a_2 build() {
                return new a_2(this);
            }
        }
    }
}
