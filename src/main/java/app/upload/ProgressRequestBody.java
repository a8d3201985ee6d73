/*
 * Wraps an OkHttp RequestBody so that uploads can report progress. The content type and length
 * come from the wrapped body, and writeTo streams the body through a counting sink that calls the
 * callback after each write with the running total.
 */
package app.upload;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Sends the wrapped body unchanged and reports the bytes written so far to the callback.
 */
public class ProgressRequestBody extends RequestBody {

    private final RequestBody body;
    private final ProgressCallback callback;

    public ProgressRequestBody(RequestBody body, ProgressCallback callback) {
        this.body = body;
        this.callback = callback;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // total is whatever the wrapped body reports; OkHttp uses -1 for an unknown length, and
        // that value is passed on as it is.
        final long total = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                callback.onProgress(written, total);
            }
        });
        body.writeTo(counting);
        // Flushing pushes the last buffered bytes through the counting sink, so the final report
        // has written equal to the full length. The wrapper is not closed, because closing it
        // would close OkHttp's own sink.
        counting.flush();
    }
}
