/*
 * Each call to startDown builds its own Retrofit service on a copy of one shared OkHttpClient,
 * adding a network interceptor that knows that DownInfo, so progress is counted per download while
 * the 60-second timeouts carry over from the base client. The response body is wrapped so that
 * every chunk the file writer pulls from it updates the DownInfo's lengths and posts a progress
 * callback through a Handler on the main looper. The file itself is written inside the map step on
 * an io scheduler thread. A DownInfo enters the shared running set before the request and leaves
 * it on completion or error.
 */
package com.mellavo.interlinking.downlaod;

import android.os.Handler;
import android.os.Looper;

import com.mellavo.interlinking.config.GlobalConfig;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpProgressOnNextListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Saves files from URLs (HttpService.download) to the DownInfo's save path. The listener hears
 * onStart, updateProgress while bytes arrive, onNext with the DownInfo once the file is written and
 * then onComplete, or onError; all on the main thread. A DownInfo already being fetched is not
 * started twice.
 */
public class HttpDownManager {
    /**
     * Connect and read timeout in seconds, set on the base client and so inherited by each
     * per-download copy.
     */
    private static final int TIMEOUT = 60;
    /**
     * Eagerly built single instance; getInstance always returns this object, so running is shared
     * by all callers.
     */
    private static final HttpDownManager INSTANCE = new HttpDownManager();

    private final OkHttpClient client;
    /**
     * Bound to the main looper so progress callbacks posted from the io thread run on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * DownInfo defines no equals or hashCode, so membership is by object identity: two DownInfo
     * objects for the same url can run at once. The set is synchronized because adds happen on the
     * caller's thread and removes on the main thread.
     */
    private final Set<DownInfo> running = Collections.synchronizedSet(new HashSet<DownInfo>());

    private HttpDownManager() {
        client = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .build();
    }

    public static HttpDownManager getInstance() {
        return INSTANCE;
    }

    public void startDown(final DownInfo info) {
        // add returns false when this same object is already in the set, so a second call for a
        // running DownInfo does nothing; a null DownInfo is ignored too.
        if (info == null || !running.add(info)) {
            return;
        }
        // The interceptor is added per download because it must know which DownInfo to report to;
        // Retrofit requires a base URL even for this call.
        HttpService service = new Retrofit.Builder()
                .client(client.newBuilder().addNetworkInterceptor(new ProgressInterceptor(info)).build())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(GlobalConfig.SERVER_URL)
                .build()
                .create(HttpService.class);
        // subscribeOn puts the request and the map step, and so the file write, on an io thread;
        // observeOn moves only the Subscriber's callbacks to the main thread.
        service.download(info.getUrl())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new Func1<ResponseBody, DownInfo>() {
                    @Override
                    public DownInfo call(ResponseBody body) {
                        try {
                            // Reading the body here is what pulls bytes through
                            // ProgressResponseBody and so drives the progress reports. The save
                            // path must be set before startDown, since new File with a null path
                            // throws NullPointerException, which reaches onError unwrapped.
                            writeFile(body, new File(info.getSavePath()));
                        } catch (IOException e) {
                            // Func1 cannot throw checked exceptions, so the IOException is wrapped
                            // here and unwrapped again in onError.
                            throw new RuntimeException(e);
                        }
                        return info;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DownInfo>() {
                    @Override
                    public void onStart() {
                        // Called once when subscribe runs, before the request is sent.
                        HttpProgressOnNextListener listener = info.getListener();
                        if (listener != null) {
                            listener.onStart();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Removing before notifying lets the listener start this same DownInfo
                        // again from inside its callback.
                        running.remove(info);
                        HttpProgressOnNextListener listener = info.getListener();
                        if (listener != null) {
                            listener.onComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        running.remove(info);
                        HttpProgressOnNextListener listener = info.getListener();
                        if (listener != null) {
                            // Gives the listener the original IOException wrapped by the map step;
                            // any other error is passed as it is.
                            listener.onError(e.getCause() instanceof IOException ? e.getCause() : e);
                        }
                    }

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onNext(DownInfo downInfo) {
                        // downInfo is the same object as info, returned unchanged by the map step.
                        HttpProgressOnNextListener listener = info.getListener();
                        if (listener != null) {
                            listener.onNext(downInfo);
                        }
                    }
                });
    }

    /**
     * Creates missing parent folders, then copies the body in chunks of up to 8192 bytes; a
     * 20000-byte body is written in at least three writes, such as 8192, 8192 and 3616.
     */
    private static void writeFile(ResponseBody body, File file) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        InputStream in = body.byteStream();
        OutputStream out;
        try {
            out = new FileOutputStream(file);
        } catch (IOException e) {
            in.close();
            throw e;
        }
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            out.close();
            in.close();
        }
    }

    /** Counts the bytes of the answer as they are read and reports them to the DownInfo's listener. */
    private class ProgressInterceptor implements Interceptor {
        private final DownInfo info;

        ProgressInterceptor(DownInfo info) {
            this.info = info;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            // As a network interceptor it sees the response as it comes off the connection, so the
            // wrapped body counts bytes as they are read from the network.
            Response response = chain.proceed(chain.request());
            return response.newBuilder().body(new ProgressResponseBody(response.body(), info)).build();
        }
    }

    private class ProgressResponseBody extends ResponseBody {
        private final ResponseBody body;
        private final DownInfo info;
        private BufferedSource source;

        ProgressResponseBody(ResponseBody body, DownInfo info) {
            this.body = body;
            this.info = info;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Created once and cached so repeated source() calls share one reader and one running
            // total.
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    private long read;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        // -1 marks the end of the stream and is not counted. For a 10000-byte body
                        // read as 8192 and then 1808 bytes, the reports are 8192/10000 and then
                        // 10000/10000.
                        long n = super.read(sink, byteCount);
                        if (n != -1) {
                            read += n;
                            // contentLength() gives -1 when the server sends no length, and that
                            // -1 is what reaches the DownInfo and the listener as total.
                            report(read, contentLength());
                        }
                        return n;
                    }
                });
            }
            return source;
        }

        private void report(final long read, final long total) {
            // The lengths are written on the io thread while the listener runs later on the main
            // thread, so read and total are captured as finals rather than read back from info.
            info.setReadLength(read);
            info.setCountLength(total);
            final HttpProgressOnNextListener listener = info.getListener();
            if (listener == null) {
                return;
            }
            // One Runnable is posted per chunk read, and the main queue runs them in posting
            // order.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.updateProgress(read, total);
                }
            });
        }
    }
}
