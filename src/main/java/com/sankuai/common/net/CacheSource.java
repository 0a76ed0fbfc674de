/*
 * Records where CachedRequest took its last result from; NONE before any call sets it.
 */
package com.sankuai.common.net;

public enum CacheSource
{
  NONE, VALID_CACHE, NET, INVALID_CACHE
}
