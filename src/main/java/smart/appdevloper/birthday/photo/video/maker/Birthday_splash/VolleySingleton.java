/*
 * Lazily builds one process-wide pair: a Volley RequestQueue and an ImageLoader on top of it.
 * getInstance creates the instance under a class lock on first use. The constructor stores the
 * caller's context in a static field, builds and starts the queue through getRequestQueue, and
 * then wraps the queue with an in-memory bitmap cache. Later callers get the same queue and
 * loader, and the context they pass is ignored.
 */
package smart.appdevloper.birthday.photo.video.maker.Birthday_splash;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;

public class VolleySingleton {

    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    private static VolleySingleton instance;
    private static Context appContext;

    public static synchronized VolleySingleton getInstance(Context context) {
        if (instance == null) {
            instance = new VolleySingleton(context);
        }
        return instance;
    }

    private VolleySingleton(Context context) {
        // This must be set before getRequestQueue runs, because that method reads
        // appContext.getCacheDir().
        appContext = context;
        requestQueue = getRequestQueue();
        imageLoader = new ImageLoader(requestQueue,
                new ImageLoader.ImageCache() {
                    // LruCache's default sizeOf counts entries, so at most 20 bitmaps stay in
                    // memory, whatever their byte size. The oldest used entry is evicted first.
                    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);
                    @Override
                    public Bitmap getBitmap(String url) {
                        return cache.get(url);
                    }
                    @Override
                    public void putBitmap(String url, Bitmap bitmap) {
                        cache.put(url, bitmap);
                    }
                });
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // A disk response cache of 10485760 bytes (10 × 1024 × 1024, or 10 MiB), placed in the
            // app's cache directory.
            DiskBasedCache diskCache = new DiskBasedCache(appContext.getCacheDir(),10485760);
            BasicNetwork network = new BasicNetwork(new HurlStack());
            requestQueue = new RequestQueue(diskCache, network);
            // start() launches the cache and network dispatcher threads. Requests added before
            // this would sit unprocessed.
            requestQueue.start();
        }
        return requestQueue;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
