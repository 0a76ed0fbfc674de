/*
 * LRU memory cache of bitmaps whose size is counted in bytes rather than in entries.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

import roboguice.util.Ln;

final class BitmapMemoryCache extends LruCache {
   final ImageManager owner;

   BitmapMemoryCache(ImageManager owner1, int maxSize) {
      super(maxSize);
      this.owner = owner1;
   }

   /**
    * Each bitmap counts as row bytes times height, so maxSize is a byte budget. For example, a 100
    * by 100 ARGB_8888 bitmap counts 400 × 100 = 40000.
    */
   @Override
   protected final int sizeOf(Object key, Object value) {
      Bitmap bitmap = (Bitmap)value;
      int s = bitmap.getRowBytes() * bitmap.getHeight();
      Ln.d("Bitmap size " + s);
      return s;
   }
}
