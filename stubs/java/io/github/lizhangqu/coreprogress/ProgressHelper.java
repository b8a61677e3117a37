// Stand-in for the unserved coreprogress library (io.github.lizhangqu.coreprogress): wraps an
// okhttp3 response body so that reading it reports the bytes read to a ProgressUIListener.
package io.github.lizhangqu.coreprogress;

import android.os.SystemClock;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

public class ProgressHelper {
    /** Minimum time between two progress reports, in ms. */
    private static final long REFRESH_INTERVAL = 100;

    /**
     * Start is reported on the first read, changes while reading, and finish when the fully read
     * body is closed (so a reader that stores the body closes its file first).
     */
    public static ResponseBody withProgress(final ResponseBody body, final ProgressUIListener listener) {
        final long total = body.contentLength();
        final BufferedSource source = Okio.buffer(new ForwardingSource(body.source()) {
            private long read;
            private long startTime = -1;
            private long lastReport;
            private boolean exhausted;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                if (startTime < 0) {
                    startTime = SystemClock.elapsedRealtime();
                    listener.start(total);
                }
                long count = super.read(sink, byteCount);
                if (count > 0) {
                    read += count;
                }
                boolean ended = count == -1 && !exhausted;
                exhausted |= count == -1;
                long now = SystemClock.elapsedRealtime();
                if (ended || (count > 0 && now - lastReport >= REFRESH_INTERVAL)) {
                    lastReport = now;
                    float percent = total > 0 ? read * 1f / total : 0f;
                    float speed = read * 1000f / Math.max(1, now - startTime);
                    listener.changed(read, total, percent, speed);
                }
                return count;
            }

            @Override
            public void close() throws IOException {
                super.close();
                if (exhausted) {
                    listener.finish();
                }
            }
        });
        return new ResponseBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() {
                return total;
            }

            @Override
            public BufferedSource source() {
                return source;
            }
        };
    }
}
