package com.sankuai.titans.statistics.base;

import com.sankuai.titans.protocol.bean.report.StatisticsEntity;
import com.sankuai.titans.protocol.services.EventTracker;
import com.sankuai.titans.protocol.utils.ReportDispatcher;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reports statistics info through annotated API interfaces.
 */
public class StatisticsClient {

  /**
   * Builder of a StatisticsClient with its report interceptors.
   */
  public static final class Builder {

    public final List<ReportInterceptor> interceptors = new ArrayList<>();

    public static List<ReportInterceptor> getInterceptors(Builder builder) {
      return builder.interceptors;
    }

    public Builder addInterceptor(ReportInterceptor interceptor) {
      interceptors.add(interceptor);

      return this;
    }

    public StatisticsClient build() {
      return new StatisticsClient(this);
    }
  }


  public final List<ReportInterceptor> interceptors;

  public StatisticsClient(Builder builder) {
    // The list is copied and wrapped, so interceptors added to the builder later do not affect
    // this client.
    this.interceptors = Collections.unmodifiableList(new ArrayList<>(builder.interceptors));
  }

  /**
   * Only a plain interface with no super-interfaces is accepted for proxying.
   */
  public static <T> void validateApi(Class<T> service) {
    if (!service.isInterface()) {
      throw new IllegalArgumentException("API declarations must be interfaces.");
    }
    if (service.getInterfaces().length > 0) {
      throw new IllegalArgumentException("API interfaces must not extend other interfaces.");
    }
  }

  public <T> T create(Class<T> service) {
    validateApi(service);

    // Every call to an interface method is turned into a report on the tracker's executor.
    return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class[]{service},
        new InvocationHandler() {

          @Override
          public Object invoke(Object o, final Method method, final Object[] args)
              throws Throwable {
            // If the method is a method from Object then defer to normal invocation.
            if (method.getDeclaringClass() == Object.class) {
              return method.invoke(this, args);
            }

            final EventTracker eventTracker = ReportDispatcher.getEventTracker();
            // Without an event tracker, the call is dropped.
            if (eventTracker == null) {
              return null;
            }

            // Parsing and building run on the executor, so annotation and argument errors surface
            // there rather than in the caller. The caller always gets null back.
            eventTracker.getExecutor().execute("titans-statistics", new Runnable() {
              @Override
              public void run() {
                // The method is parsed again on every call. Nothing is cached.
                ReportMethod reportMethod = parseMethod(method);
                StatisticsEntity entity = reportMethod.buildReport(args);
                if (interceptors.size() > 0) {
                  // Interceptors run in the order they were added.
                  for (ReportInterceptor reportInterceptor : interceptors) {
                    entity = reportInterceptor.intercept(entity);
                  }
                }
                eventTracker.getReporter().report(entity);
              }
            });

            return null;
          }
        });
  }

  public ReportMethod parseMethod(Method method) {
    return ReportMethod.parse(method);
  }
}
