/*
 * Downloads one image over HTTP on a background thread, decodes it to a Bitmap, saves the raw
 * bytes in a FileCache keyed by URL, and reports back to the owning HttpImageScheduler. load
 * records the request and starts the task, and doInBackground hands the work to loadBitmap.
 * loadBitmap returns either the bitmap or the Throwable that stopped it. onPostExecute frees a
 * slot in the scheduler, starts the next queued request, and routes the result to the scheduler's
 * listener by its type.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

import com.sankuai.common.net.ResponseCache;

import roboguice.util.Ln;

final class BitmapLoadTask2 extends BaseAsyncTask<ImageRequest, Void, Object> {
   /**
    * Kept from load until the end of onPostExecute, because the result object alone does not say
    * which request it belongs to.
    */
   private ImageRequest request;
   final HttpImageScheduler owner;

   private BitmapLoadTask2(HttpImageScheduler owner1) {
      this.owner = owner1;
   }

   BitmapLoadTask2(HttpImageScheduler owner1, byte b) {
      this(owner1);
   }

   /**
    * The empty-URL check returns its exception rather than throwing it. Like every caught failure,
    * it reaches onPostExecute as the result, so nothing propagates out of this method.
    */
   private Object loadBitmap(ImageRequest... params) {
      HttpEntity entity = null;
      Object bitmap;
      try {
         ImageRequest request = params[0];
         if(TextUtils.isEmpty(request.getUrl())) {
            return new IllegalStateException("Image url is empty");
         }

         HttpGet httpGet = new HttpGet(request.getUrl());
         HttpContext basicHttpContext = new BasicHttpContext();
         // The progress listener and the gap value reach the HTTP client only through these
         // context attributes. With no listener, neither is set.
         if(request.getProgress() != null) {
            basicHttpContext.setAttribute("progress", request.getProgress());
            basicHttpContext.setAttribute("gap", Long.valueOf(200L));
         }

         HttpResponse person = this.owner.httpClient.execute(httpGet, basicHttpContext);
         // The content is read twice, once to decode and once to write the file cache, so a
         // non-repeatable entity is first buffered in memory.
         if(person.getEntity().isRepeatable()) {
            entity = person.getEntity();
         } else {
            entity = new BufferedHttpEntity(person.getEntity());
         }

         bitmap = (new BitmapDecoder()).decode(entity.getContent());
         if(bitmap == null) {
            throw new IllegalStateException("Image could not be decoded");
         }
         // keep a copy of the downloaded image on disk
         ResponseCache fileCache = new FileCache(this.owner.context);
         fileCache.setKey(request.getUrl());
         fileCache.saveStream(entity.getContent());
      } catch (Throwable error) {
         // the error itself is handed to onPostExecute as the result
         bitmap = error;
         Ln.d(error);
      } finally {
         // Releases the connection whether decoding and caching succeeded or not. An IOException
         // here is dropped so it cannot replace the result.
         if(entity != null) {
            try {
               entity.consumeContent();
            } catch (IOException ignored) {
            }
         }
      }

      return bitmap;
   }

   public final void load(ImageRequest request) {
      this.request = request;
      this.execute(request);
   }

   @Override
   protected final Object doInBackground(ImageRequest... g1) {
      return this.loadBitmap(g1);
   }

   @Override
   protected final void onPostExecute(Object result) {
      super.onPostExecute(result);
      HttpImageScheduler ngin = this.owner;
      // Lowers the scheduler's running count, then starts the next request from pendingQueue, if
      // there is one, before this result is reported.
      ngin.runningCount--;
      ImageRequest message = (ImageRequest)this.owner.pendingQueue.poll();
      if(message != null) {
         this.owner.startTask(message);
      }

      // A null result is never reported. A Throwable that is not an Exception is wrapped in a
      // plain Exception, because onLoadFailed takes an Exception.
      if(this.owner.callback != null && result != null) {
         if(result instanceof Bitmap) {
            ImageLoadListener engine1 = this.owner.callback;
            HttpImageScheduler ngin1 = this.owner;
            engine1.onBitmapLoaded(this.request, (Bitmap)result);
         } else if(result instanceof Throwable) {
            if(result instanceof Exception) {
               this.owner.callback.onLoadFailed(this.owner, this.request, (Exception)result);
            } else {
               this.owner.callback.onLoadFailed(this.owner, this.request, new Exception("an throwable as error"));
            }
         }
      }

      // Cleared so the finished task no longer holds its request.
      this.request = null;
   }
}
