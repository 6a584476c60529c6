package com.calbefen.model;

/**
 * The show module's name for com.calrevex.model.CommonModel: a parsed model that derives its
 * display fields in afterAnalyze().
 */
public interface CommonModel extends com.calrevex.model.CommonModel {
}
