package com.calrevex.trade.network;

import com.calrevex.base.LazyHolder;
import com.meituan.android.movie.cache.CacheRequest;
import com.meituan.android.movie.cache.Serializer;
import com.meituan.android.movie.cache.StreamCodec;
import com.meituan.android.movie.tradebase.model.MovieResult;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * 缓存序列化，拒绝写入不成功的响应
 */
public final class ResponseCacheSerializer implements Serializer {

  /**
   * One static codec is shared by every instance of this class.
   */
  public static final StreamCodec streamDelegate = new StreamCodec();

  @Override
  public Object deserialize(final InputStream src, final CacheRequest header) throws Exception {
    // Reads are passed to the shared codec unchecked. Only writes are filtered.
    return streamDelegate.deserialize(src, header);
  }

  @Override
  public void serialize(final OutputStream dest, final CacheRequest header, final Object result) throws Exception {
    // An unsuccessful MovieResult makes the write throw before the codec is called, so nothing is
    // stored for it. Results of any other type are written as they are.
    if (result instanceof MovieResult) {
      if (!((MovieResult) result).isSuccessful()) {
        throw new RuntimeException("Stateful response is not valid. " + result.toString());
      }
    }
    streamDelegate.serialize(dest, header, result);
  }

  public static ResponseCacheSerializer getInstance() {
    return PROVIDER.get();
  }

  public static final LazyHolder<ResponseCacheSerializer> PROVIDER = new LazyHolder<ResponseCacheSerializer>() {
    @Override
    public ResponseCacheSerializer create() {
      return new ResponseCacheSerializer();
    }
  };

  public ResponseCacheSerializer() {
  }
}
