/*
 * Sends file-upload requests with long timeouts and shows upload progress in the request's dialog.
 * For each request, doHttpDeal builds a Retrofit service whose client carries a
 * ProgressInterceptor tied to that request's UploadSubscriber, then hands both to
 * HttpManager.subscribe. The interceptor wraps each request body in a ProgressRequestBody, which
 * counts bytes as OkHttp writes them and reports them to the subscriber. The subscriber posts
 * percent updates to the dialog on the main thread. Threading, lifecycle binding, errors and
 * listener callbacks are handled by HttpManager.
 */
package com.mellavo.interlinking.http;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.mellavo.interlinking.config.GlobalConfig;
import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.exception.HttpTimeException;
import com.mellavo.interlinking.listener.upload.UploadProgressListener;
import com.mellavo.interlinking.utils.SCToastUtil;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Sends the file uploads of http/api (and PhotoManager) to GlobalConfig.SERVER_URL, like
 * HttpManager but with longer timeouts. While a request with a progress dialog runs, the dialog
 * shows how much of the body has been sent.
 */
public class HttpUploadManager {
    private static final int CONNECT_TIMEOUT = 60;
    /**
     * In seconds; 300 is used for both write and read, giving a large body and the server's reply
     * time to finish.
     */
    private static final int WRITE_TIMEOUT = 300;
    private static final HttpUploadManager INSTANCE = new HttpUploadManager();

    private final OkHttpClient client;

    private HttpUploadManager() {
        // Base client shared by all uploads; each request derives its own copy with an interceptor
        // added.
        client = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .build();
    }

    public static HttpUploadManager getInstance() {
        return INSTANCE;
    }

    public void doHttpDeal(BaseEntity basePar) {
        UploadSubscriber subscriber = new UploadSubscriber(basePar);
        // A new service per request is needed because the interceptor must report to this
        // request's subscriber. newBuilder shares the base client's connection pool and threads.
        HttpService service = new Retrofit.Builder()
                .client(client.newBuilder().addInterceptor(new ProgressInterceptor(subscriber)).build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(GlobalConfig.SERVER_URL)
                .build()
                .create(HttpService.class);
        // subscribe calls onStart, which creates the dialog, before the interceptor sends the
        // first byte.
        HttpManager.subscribe(basePar, service, subscriber);
    }

    /** Wraps the body of each request so that the bytes written are reported to the listener. */
    private static class ProgressInterceptor implements Interceptor {
        private final UploadProgressListener listener;

        ProgressInterceptor(UploadProgressListener listener) {
            this.listener = listener;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Requests without a body, such as GET, pass through unchanged and report no progress.
            if (request.body() == null) {
                return chain.proceed(request);
            }
            // Method, URL and headers are kept; only the body is swapped for the counting one.
            return chain.proceed(request.newBuilder()
                    .method(request.method(), new ProgressRequestBody(request.body(), listener))
                    .build());
        }
    }

    /**
     * Delegates content type and length to the wrapped body and counts the bytes it writes.
     */
    private static class ProgressRequestBody extends RequestBody {
        private final RequestBody body;
        private final UploadProgressListener listener;

        ProgressRequestBody(RequestBody body, UploadProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            // May be -1 when the length is unknown; onProgress then skips updates because total is
            // not above 0.
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            Sink counting = new ForwardingSink(sink) {
                // A fresh counter is made for each writeTo call, so a repeated write starts again
                // from zero.
                private long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    // Counts only after the delegate has accepted the bytes, so a failed write
                    // reports no progress for them.
                    super.write(source, byteCount);
                    written += byteCount;
                    listener.onProgress(written, total);
                }
            };
            // The wrapped body writes into a buffer over the counter. The flush pushes the tail
            // through, without which the last bytes and their progress would stay in the buffer.
            BufferedSink buffered = Okio.buffer(counting);
            body.writeTo(buffered);
            buffered.flush();
        }
    }

    /** HttpManager's subscriber, whose dialog shows the share of the body sent. */
    private static class UploadSubscriber extends HttpManager.ProgressSubscriber implements UploadProgressListener {
        /**
         * Bound to the main looper so that posted updates can touch the dialog whichever thread
         * sends them.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        UploadSubscriber(BaseEntity api) {
            super(api);
        }

        @Override
        protected ProgressDialog newDialog(Context context) {
            ProgressDialog progress = new ProgressDialog(context);
            progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // A maximum of 100 makes the bar's value a percent.
            progress.setMax(100);
            progress.setMessage("正在上传");
            return progress;
        }

        /** Called on the sending thread; the dialog is updated on the main thread. */
        @Override
        public void onProgress(final long current, final long total) {
            // No dialog (progress hidden or activity finishing) or an unknown length leaves
            // nothing to show.
            if (dialog == null || total <= 0) {
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again on the main thread because dismiss may have closed or cleared
                    // the dialog after the post.
                    if (dialog != null && dialog.isShowing()) {
                        // Long arithmetic before the int cast: 500,000 of 2,000,000 bytes gives
                        // 500,000*100/2,000,000 = 25.
                        dialog.setProgress((int) (current * 100 / total));
                    }
                }
            });
        }
    }
}
