package com.meituan.android.privacy.impl;

import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.meituan.android.privacy.interfaces.PrivacyNetFilter;
import com.meituan.android.privacy.interfaces.def.netfilter.FilterResult;
import com.meituan.android.privacy.interfaces.monitor.MonitorRegistry;
import com.meituan.android.privacy.interfaces.monitor.PrivacyMonitor;

import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import okhttp3.HttpUrl;

public class NetworkPrivacyGuard implements PrivacyNetFilter {

  public static NetworkPrivacyGuard instance;
  public Set<String> allowedHosts = Collections.emptySet();
  public volatile PrivacyRules ruleSet;

  @VisibleForTesting
  public NetworkPrivacyGuard() {
  }

  public static NetworkPrivacyGuard getInstance() {
    if (instance == null) {
      synchronized (NetworkPrivacyGuard.class) {
        if (instance == null) {
          instance = new NetworkPrivacyGuard();
        }
      }
    }
    return instance;
  }

  /** 核心逻辑 */
  @Override
  public PrivacyNetFilter.Result filter(@NonNull String url) {
    long egTime = SystemClock.elapsedRealtime();
    PrivacyNetFilter.Result res = checkUrl(url);

    // 状态 1、2 不上报
    if (res.statusCode() == 2
        || res.statusCode() == 1) {
      return res;
    }

    PrivacyMonitor monitor = MonitorRegistry.monitor;
    if (monitor == null) {
      return res;
    }

    int trackType = 0;
    // costTime covers only checkUrl and is set only on FilterResult instances.
    if (res instanceof FilterResult) {
        FilterResult extraRes = (FilterResult) res;
        extraRes.costTime = SystemClock.elapsedRealtime() - egTime;
    }
    monitor.reportFilter(res, trackType);
    return res;
  }

  /** 具体的过滤逻辑 */
  public final PrivacyNetFilter.Result checkUrl(@NonNull String rawUrl) {
    //未初始化PrivacyGuard，返回默认的结果
    if (ruleSet == null) {
      return FilterResult.createDefault(rawUrl);
    }
    FilterResult filterResult = new FilterResult();
    filterResult.url = rawUrl;

    HttpUrl url = HttpUrl.parse(rawUrl);
    // The two hosts differ: extractHost keeps port and path, while url.host() is the bare host
    // used for the allow list.
    String host = extractHost(rawUrl);

    //host或url为空，返回默认的结果
    if (url == null || host == null) {
      filterResult.status = -101;
      return filterResult;
    }

    //黑名单url
    if (ruleSet.isHostBlocked(host)) {
      filterResult.status = -2;
      return filterResult;
    }

    //获取url查询参数对应的规则
    Set<RuleEntry> entries = ruleSet.findParamRules(url.queryParameterNames());

    //没有命中规则的查询参数
    if (entries.isEmpty()) {
      filterResult.status = 2;
      filterResult.resultUrl = rawUrl;
      return filterResult;
    }

    //禁止隐私策略
    if (ruleSet.isDisabled()) {
      // A disabled rule set strips every matched parameter, ignoring host rules and the allow
      // list.
      filterResult.status = -3;
    } else {
      //获取host对应的规则
      RuleMatch rule = ruleSet.getRule(host);
      filterResult.category = rule.getCategory();
      long enabledBitMask = rule.getBitmask();

      //去除开关打开的查询参数
      for (Iterator<RuleEntry> it = entries.iterator(); it.hasNext(); ) {
        RuleEntry r = it.next();
        // Any overlapping bit enables an entry. For example, mask 0b0110 against enabled 0b0100
        // keeps the parameter in the URL.
        if ((r.mask & enabledBitMask) != 0) {
          it.remove();
        }
      }

      //没有处于关闭状态的查询参数
      if (entries.isEmpty()) {
        filterResult.status = 1;
        filterResult.resultUrl = rawUrl;
        return filterResult;
      }

      //获取白名单hosts,判断是否在
      if (isAllowedHost(url.host())) {
        filterResult.status = 1;
        filterResult.resultUrl = rawUrl;
        return filterResult;
      }

      //计算未关闭的权限位
      filterResult.blockedMask = 0;
      for (RuleEntry e : entries) {
        // For example, remaining masks 0b001 and 0b100 give blockedMask 0b101.
        filterResult.blockedMask |= e.mask;
      }

      //规则不允许时保留原url
      if (!rule.isAllowed()) {
        filterResult.status = 3;
        filterResult.resultUrl = rawUrl;
        return filterResult;
      }

      //去除未授权的查询参数
      filterResult.status = -1;
    }

    // Reached only for status -3 and -1.
    filterResult.resultUrl = removeQueryParams(url, entries).toString();
    return filterResult;
  }

  /** @Description 判断权限是否授权 */
  @Override
  public long getPermissionMask(@NonNull String url) {
    if (url == null || ruleSet == null) {
      return 0L;
    }

    //禁止隐私策略
    if (ruleSet.isDisabled()) {
      return 0L;
    }

    PrivacyMonitor monitor = MonitorRegistry.monitor;
    String host = extractHost(url);

    FilterResult filterResult = new FilterResult();
    filterResult.url = url;

    //host或url为空，返回默认的结果
    if (host == null) {
      if (monitor != null) {
        filterResult.status = -101;
        monitor.reportPermission(filterResult, 0);
      }

      return 0L;
    }

    //黑名单url
    if (ruleSet.isHostBlocked(host)) {
      if (monitor != null) {
        filterResult.status = -2;
        monitor.reportPermission(filterResult, 0);
      }

      return 0L;
    }

    //获取白名单hosts,判断是否在
    HttpUrl parsedUrl = HttpUrl.parse(url);
    // Falls back to the extracted string when the URL does not parse.
    if (isAllowedHost(parsedUrl != null ? parsedUrl.host() : host)) {
      // Long.MAX_VALUE sets every non-sign bit, granting all permissions.
      return Long.MAX_VALUE;
    }

    RuleMatch r = ruleSet.getRule(host);
    filterResult.category = r.getCategory();
    filterResult.ruleMask = r.getBitmask();

    //未设置权限且 isStrict() 为真时放行全部权限
    if (r.getBitmask() == 0 && ruleSet.isStrict()) {
      return Long.MAX_VALUE;
    }

    return r.getBitmask();
  }

  @VisibleForTesting
  public String extractHost(@NonNull String urlString) {
    int schemeIdx = urlString.indexOf("://");
    if (schemeIdx == -1) {
      return null;
    }
    int start = schemeIdx + 3;
    int end = urlString.indexOf('?', start);
    if (end == -1) {
      end = urlString.indexOf('#', start);
      if (end == -1) {
        end = urlString.length();
      }
    }
    return urlString.substring(start, end);
  }

  public void setRuleSet(PrivacyRules ruleSet) {
    this.ruleSet = ruleSet;
  }

  private boolean isAllowedHost(String host) {
    if (host == null) {
      return false;
    }
    String h = host.toLowerCase(Locale.US);
    for (String allowedHost : allowedHosts) {
      if (allowedHost == null || allowedHost.isEmpty()) {
        continue;
      }
      String a = allowedHost.toLowerCase(Locale.US);
      // Case-insensitive match on a dot boundary. "example.com" matches "example.com" and
      // "api.example.com" but not "badexample.com"; ".example.com" matches only subdomains.
      if (h.equals(a) || h.endsWith(a.startsWith(".") ? a : "." + a)) {
        return true;
      }
    }
    return false;
  }

  // Simple data structure
  public static class RuleEntry {
    public String paramName; // query param
    public long mask;

    /**
     * Equality and hash use paramName only, so mask is ignored by contains and set membership.
     */
    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || RuleEntry.class != o.getClass()) return false;
      RuleEntry ruleEntry = (RuleEntry) o;
      return paramName.equals(ruleEntry.paramName);
    }

    @Override
    public int hashCode() {
      return Objects.hash(paramName);
    }

  }

  /** a abstraction to package the actual rules */
  public interface PrivacyRules {

    /** 黑名单url */
    boolean isHostBlocked(@NonNull String host);

    /** Returns the rules matching the given query parameter names. */
    Set<RuleEntry> findParamRules(@NonNull Set<String> queryParams);

    RuleMatch getRule(@NonNull String host);

    boolean isDisabled();

    boolean isStrict();

  }

  public interface RuleMatch {
    boolean isAllowed();
    long getBitmask();
    String getCategory();
  }

  /** 去除url查询参数 */
  public HttpUrl removeQueryParams(HttpUrl rawUrl, Set<RuleEntry> entries) {
    HttpUrl.Builder urlBuilder = new HttpUrl.Builder();
    urlBuilder.scheme(rawUrl.scheme());
    urlBuilder.username(rawUrl.username());
    urlBuilder.password(rawUrl.password());
    urlBuilder.host(rawUrl.host());
    urlBuilder.port(rawUrl.port());
    urlBuilder.encodedPath(rawUrl.encodedPath());

    // Keeps the original order and repeated names; every occurrence of a matched name is dropped.
    for (int i = 0; i < rawUrl.querySize(); i++) {
      String param = rawUrl.queryParameterName(i);
      RuleEntry ruleEntry = new RuleEntry();
      ruleEntry.paramName = param;
      if (!entries.contains(ruleEntry)) {
        // Values are decoded here and re-encoded by the builder, so percent-encoding may differ
        // from rawUrl.
        urlBuilder.addQueryParameter(rawUrl.queryParameterName(i), rawUrl.queryParameterValue(i));
      }
    }

    urlBuilder.fragment(rawUrl.fragment());

    return urlBuilder.build();
  }

}
