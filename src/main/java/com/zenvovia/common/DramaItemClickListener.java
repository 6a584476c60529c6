package com.zenvovia.common;

import com.calbefen.base.OnDramaTransitionItemClickListener;

/**
 * Local name for the transition click listener. It adds no methods of its own.
 */
public interface DramaItemClickListener extends OnDramaTransitionItemClickListener {

}
