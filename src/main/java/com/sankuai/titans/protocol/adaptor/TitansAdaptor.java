package com.sankuai.titans.protocol.adaptor;

/**
 * titans接入适配对象
 */
public interface TitansAdaptor {

}
