package com.sankuai.titans.statistics.base;

import com.sankuai.titans.protocol.bean.report.StatisticsEntity;

/**
 * Each interceptor's returned entity is what the next interceptor and the reporter receive.
 */
public interface ReportInterceptor {

  /**
   * intercept info entity
   * @param entity raw entity
   * @return processed entity
   */
  StatisticsEntity intercept(StatisticsEntity entity);
}
