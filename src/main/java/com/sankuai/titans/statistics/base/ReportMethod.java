package com.sankuai.titans.statistics.base;

import com.sankuai.titans.protocol.bean.report.StatisticsEntity;
import com.sankuai.titans.statistics.annotation.Body;
import com.sankuai.titans.statistics.annotation.Detail;
import com.sankuai.titans.statistics.annotation.NAME;
import com.sankuai.titans.statistics.annotation.Time;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

/**
 * Parsed form of an annotated report method: its event name plus one converter per parameter, in
 * parameter order.
 */
public final class ReportMethod {

  public static ReportMethod parse(Method method) {
    MethodBuilder methodBuilder = new MethodBuilder(method);
    return methodBuilder.build();
  }

  public final String eventName;
  public final ParamConverter<?>[] converters;

  public ReportMethod(MethodBuilder builder) {
    this.eventName = builder.eventName;
    this.converters = builder.converters;
  }

  public StatisticsEntity buildReport(Object... args) {
    StatisticsEntity.Builder builder = new StatisticsEntity.Builder();
    builder.setName(eventName);
    ParamConverter<?>[] converters = this.converters;
    // A null args array counts as zero arguments. The count must equal the converter count, or the
    // call throws.
    int argumentCount = args != null ? args.length : 0;
    if (argumentCount != converters.length) {
      throw new IllegalArgumentException(
          "Argument count ("
              + argumentCount
              + ") doesn't match expected count ("
              + converters.length
              + ")");
    }
    // Raw cast: each converter receives the argument at its own position, so the argument type
    // must match what its annotation expects.
    for (int p = 0; p < argumentCount; p++) {
      ((ParamConverter) converters[p]).writeTo(builder, args[p]);
    }
    return builder.build();
  }

  public static final class MethodBuilder {
    public final Annotation[] methodAnnotations;
    public final Annotation[][] paramAnnotations;

    public String eventName;
    public ParamConverter<?>[] converters = new ParamConverter<?>[0];

    public MethodBuilder(Method method) {
      this.methodAnnotations = method.getAnnotations();
      this.paramAnnotations = method.getParameterAnnotations();
    }

    public ReportMethod build() {
      // The name is parsed first, then the parameters. Both steps throw on a malformed method.
      parseMethodName();
      parseParameters();
      return new ReportMethod(this);
    }

    public final void parseMethodName() {
      //有且只能有一个注解
      if (methodAnnotations == null || methodAnnotations.length == 0) {
        throw new RuntimeException("method annotation is empty");
      }
      if (methodAnnotations.length > 1) {
        throw new RuntimeException("only one method annotation is allowed");
      }
      Annotation annotation = methodAnnotations[0];
      if (annotation instanceof NAME) {
        this.eventName = ((NAME) annotation).value();
      } else {
        throw new RuntimeException("only @NAME annotation is allowed");
      }
    }

    /**
     * Each parameter may carry at most one annotation. Converters are indexed by parameter
     * position.
     */
    public final void parseParameters() {
      if (paramAnnotations != null && paramAnnotations.length != 0) {
        int count = paramAnnotations.length;
        this.converters = new ParamConverter<?>[count];
        for (int i = 0; i < count; i++) {
          Annotation[] annotations = paramAnnotations[i];
          if (annotations.length > 1) {
            throw new RuntimeException("only one parameter annotation is allowed");
          }
          Annotation paramAnnotation = annotations[0];
          converters[i] =
              parseParameterAnnotation(paramAnnotation);
        }
      }
    }

    public final ParamConverter<?> parseParameterAnnotation(Annotation annotation) {
      if (annotation instanceof Body) {
        return new ParamConverter.MapConverter<>();
      }

      if (annotation instanceof Time) {
        return new ParamConverter.LongConverter();
      }

      if (annotation instanceof Detail) {
        return new ParamConverter.StringConverter();
      }

      throw new RuntimeException("unknown annotation");
    }
  }
}
