/*
 * Serves image drawables for URLs from three tiers: a byte-sized memory LRU, a file cache read by
 * a local scheduler, and a network scheduler. loadDrawable returns at once, with either the cached
 * bitmap or a placeholder, and submits a load when needed. The schedulers later call
 * onBitmapLoaded or onLoadFailed, which fill every ImageView still waiting on that URL and run its
 * callback. viewRequests links each view to the single URL it last asked for.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;
import android.widget.ImageView;

import com.google.inject.Inject;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

import org.apache.http.client.HttpClient;

import com.sankuai.common.net.ResponseCache;

import roboguice.util.Ln;

public class ImageManager implements ImageLoadListener {
   private final ResponseCache resolver;
   private final RequestScheduler localLoader;
   private final RequestScheduler networkLoader;
   /**
    * Weak keys let views that are no longer referenced drop out of the map. Putting a view again
    * replaces its earlier URL, so a late result for the old URL no longer touches that view.
    */
   private final WeakHashMap<ImageView, PendingRequest> viewRequests = new WeakHashMap();
   private final LruCache<String, Bitmap> memoryCache;

   @Inject
   private ImageManager(Context context, HttpClient httpClient) {
      this.localLoader = new ImageLoadScheduler(this, context);
      this.networkLoader = new HttpImageScheduler(this, context, httpClient);
      // The budget is one eighth of the app's memory class, in bytes: a memory class of 64 gives 8
      // × 1048576 = 8388608. The division is integer, so a class of 12 gives 1 × 1048576.
      int MemCacheSize = 1048576 * (((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)).
                                             getMemoryClass() / 8);
      Ln.d("MenCacheSize " + MemCacheSize);
      this.memoryCache = new BitmapMemoryCache(this, MemCacheSize);
      this.resolver = new FileCache(context);
   }

   private Drawable loadDrawable(String url, ImageView target, ImageCallback callback,
                                 ProgressListener progress) {
      Drawable image;
      Bitmap bitmap = this.memoryCache.get(url);
      if(bitmap == null) {
         // The freshness of the file cache entry picks the tier: fresh entries go to the local
         // loader, all others go straight to the network.
         boolean isLocalImage = this.resolver.setKey(url).isFresh();
         ImageRequest request = new ImageRequest(url, (ProgressListener)null);
         if(target != null) {
            this.viewRequests.put(target, new PendingRequest(url, callback));
         }

         if(isLocalImage) {
            this.localLoader.submit(request);
         } else {
            this.networkLoader.submit(request);
         }

         // The caller gets LoadingDrawable while a fresh file entry is being read, and
         // ErrorDrawable otherwise until the network result arrives.
         image = isLocalImage?LoadingDrawable.getInstance():ErrorDrawable.getInstance();
      } else {
         // On a memory hit, the view's pending entry is dropped so that an older load cannot
         // overwrite the image returned here.
         this.viewRequests.remove(target);
         image = new BitmapDrawable(bitmap);
      }

      return image;
   }

   public final Drawable getDrawable(String url) {
      return this.loadDrawable(url, (ImageView)null, (ImageCallback)null, (ProgressListener)null);
   }

   public final Drawable getDrawable(String url, ImageView target) {
      return this.loadDrawable(url, target, (ImageCallback)null, (ProgressListener)null);
   }

   public final Drawable getDrawable(String url, ImageView target, ImageCallback callback) {
      return this.loadDrawable(url, target, callback, (ProgressListener)null);
   }

   public final void cancelRequest(ImageView target) {
      this.viewRequests.remove(target);
   }

   @Override
   public final void onLoadFailed(RequestScheduler engine, ImageRequest request, Exception error) {
      // A failed local read falls back to a network load of the same request. The views stay
      // registered and are filled when that load finishes.
      if(engine.equals(this.localLoader)) {
         this.networkLoader.submit(request);
      } else {
         // Callbacks for every view waiting on this URL run first, and a second pass then removes
         // those entries.
         Iterator entryIterator = this.viewRequests.entrySet().iterator();

         Map.Entry entry;
         while(entryIterator.hasNext()) {
            entry = (Map.Entry)entryIterator.next();
            if(((PendingRequest)entry.getValue()).getUrl().equals(request.getUrl())) {
               ImageCallback iterator = ((PendingRequest)entry.getValue()).getCallback();
               if(iterator != null) {
                  iterator.onError(error);
               }
            }
         }

         Iterator iterator1 = this.viewRequests.entrySet().iterator();

         while(iterator1.hasNext()) {
            entry = (Map.Entry)iterator1.next();
            if(((PendingRequest)entry.getValue()).getUrl().equals(request.getUrl())) {
               iterator1.remove();
            }
         }
      }

   }

   @Override
   public final void onBitmapLoaded(ImageRequest request, Bitmap bitmap) {
      // Each waiting view gets its own BitmapDrawable. Matching entries are removed below even
      // when the bitmap is null, without their callbacks being called.
      if(bitmap != null) {
         this.memoryCache.put(request.getUrl(), bitmap);
         Iterator entryIterator = this.viewRequests.entrySet().iterator();

         while(entryIterator.hasNext()) {
            Map.Entry entry = (Map.Entry)entryIterator.next();
            if(((PendingRequest)entry.getValue()).getUrl().equals(request.getUrl())) {
               BitmapDrawable drawable = new BitmapDrawable(bitmap);
               ((ImageView)entry.getKey()).setImageDrawable(drawable);
               ImageCallback callback = ((PendingRequest)entry.getValue()).getCallback();
               if(callback != null) {
                  request.getUrl();
                  callback.onLoaded(drawable);
               }
            }
         }
      }

      Iterator iterator = this.viewRequests.entrySet().iterator();

      while(iterator.hasNext()) {
         Map.Entry entry1 = (Map.Entry)iterator.next();
         if(((PendingRequest)entry1.getValue()).getUrl().equals(request.getUrl())) {
            iterator.remove();
         }
      }

   }
}
