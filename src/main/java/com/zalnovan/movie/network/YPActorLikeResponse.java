package com.zalnovan.movie.network;

import com.zalnovan.net.YPResponse;

/**
 * Adds nothing to YPResponse; the separate type is all it carries.
 */
public class YPActorLikeResponse extends YPResponse {
}
