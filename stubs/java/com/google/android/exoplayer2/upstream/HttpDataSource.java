// Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2; the 2.8-era API the player code calls is not served, only 2.14+):
// an HTTP source and its errors; under the minified names the code uses, e is the error of a connection that could
// not be opened and d_2 the error of an HTTP status outside 2xx. HttpDataSourceException.e is the failed request.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public interface HttpDataSource extends DataSource {

    interface Factory extends DataSource.Factory {
        @Override
        HttpDataSource createDataSource();
    }

    Map<String, List<String>> getResponseHeaders();

    class HttpDataSourceException extends IOException {
        public static final int TYPE_OPEN = 1;
        public static final int TYPE_READ = 2;
        public static final int TYPE_CLOSE = 3;

        public final int type;
        /** The request. */
        public final DataSpec e;

        public HttpDataSourceException(String message, DataSpec dataSpec, int type) {
            super(message);
            this.e = dataSpec;
            this.type = type;
        }

        public HttpDataSourceException(IOException cause, DataSpec dataSpec, int type) {
            super(cause);
            this.e = dataSpec;
            this.type = type;
        }
    }

    /** The connection could not be opened. */
    final class e extends HttpDataSourceException {
        public e(IOException cause, DataSpec dataSpec) {
            super(cause, dataSpec, TYPE_OPEN);
        }
    }

    /** The server answered with a status outside 2xx. */
    final class d_2 extends HttpDataSourceException {
        public final int responseCode;
        public final Map<String, List<String>> headerFields;

        public d_2(int responseCode, Map<String, List<String>> headerFields, DataSpec dataSpec) {
            super("Response code: " + responseCode, dataSpec, TYPE_OPEN);
            this.responseCode = responseCode;
            this.headerFields = headerFields;
        }
    }
}
