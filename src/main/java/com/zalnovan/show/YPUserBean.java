package com.zalnovan.show;

import com.zalnovan.ypbuild.UnProguardable;

/**
 * The buyer part of a show order (mobile, level, sex, counts): com.calbefen.model.show.YPUserBean
 * under this module's name.
 */
public class YPUserBean extends com.calbefen.model.show.YPUserBean implements UnProguardable {
}
