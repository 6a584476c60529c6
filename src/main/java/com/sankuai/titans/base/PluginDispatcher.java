package com.sankuai.titans.base;

import androidx.annotation.NonNull;

import com.sankuai.titans.protocol.context.PageInfo;
import com.sankuai.titans.protocol.lifecycle.LifecyclePlugin;
import com.sankuai.titans.protocol.lifecycle.LifecycleProvider;
import com.sankuai.titans.protocol.lifecycle.UrlLoadEvent;
import com.sankuai.titans.protocol.lifecycle.annotation.TitansPlugin;
import com.sankuai.titans.protocol.services.Logger;
import com.sankuai.titans.protocol.services.ServiceHub;
import com.sankuai.titans.protocol.services.statisticInfo.StatisticInfo;
import com.sankuai.titans.protocol.services.statisticInfo.StatisticType;
import com.sankuai.titans.statistics.impl.StatisticsHub;
import com.sankuai.titans.statistics.impl.container.ContainerErrorBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs lifecycle plugins in provider order, timing each call and reporting plugin failures without
 * letting them stop dispatch.
 */
public class PluginDispatcher {

    public final List<LifecyclePlugin> plugins;

    public final PageInfo context;

    public final Map<LifecyclePlugin, TitansPlugin> pluginAnnotations = new HashMap<>();

    public final Logger statisticsService;

    public final String pageUrl;

    public PluginDispatcher(@NonNull List<LifecycleProvider> providers,
                            PageInfo context, @NonNull ServiceHub hub) {
        this.context = context;
        // The page URL and logger are read once, so a null link in either chain fails
        // construction.
        this.pageUrl = context.getWebContext().getServices().getPageUrl();
        this.statisticsService = context.getWebContext().getContextInfo().getServices().getLogger();
        this.plugins = new ArrayList<>();
        // Null providers and null plugins are skipped. The same plugin from two providers runs
        // twice and keeps the last provider's annotation.
        for (LifecycleProvider provider : providers) {
            if (provider != null) {
                LifecyclePlugin plugin = provider.getPlugin();
                if (plugin != null) {
                    plugins.add(plugin);
                    // createStatisticInfo and reportError read name and version from this
                    // annotation, so each provider class needs @TitansPlugin.
                    pluginAnnotations.put(plugin, provider.getClass().getAnnotation(TitansPlugin.class));
                }
            }
        }
    }

    public void dispatchUrlLoad(UrlLoadEvent loadEvent) {

        // Created before the loop so its time span covers all plugin calls.
        StatisticInfo info = createStatisticInfo(null,
                "onWebUrlLoad", System.currentTimeMillis());

        // Stops at the first plugin that reports the load as handled
        for (LifecyclePlugin plugin : plugins) {
            if (plugin == null) {
                continue;
            }
            StatisticInfo statisticInfo = createStatisticInfo(plugin, "onWebUrlLoad", System.currentTimeMillis());
            try {
                boolean dispatch = plugin.onWebUrlLoad(context, loadEvent);
                // Only a normal return is logged as a statistic; a throwing plugin is reported as
                // an error and the next plugin still runs.
                reportStatistic(statisticInfo);
                if (dispatch) {
                    break;
                }
            } catch (Throwable e) {
                reportError(plugin, "onWebUrlLoad", e);
            }
        }

        // Logged whether the loop broke early or ran through every plugin.
        reportStatistic(info);
    }

    public final StatisticInfo createStatisticInfo(LifecyclePlugin plugin, String action, long start) {

        StatisticInfo info;

        if (plugin == null) {

            // "$all" marks the page-wide record in place of a plugin name.
            info = new StatisticInfo("$all", "20.22.1", "20.22.1",
                    StatisticType.WebPage, action);

        } else {

            TitansPlugin titansPlugin = pluginAnnotations.get(plugin);
            info = new StatisticInfo(titansPlugin.name(), titansPlugin.version(),
                    "20.22.1", StatisticType.WebPage, action);
        }

        // The caller supplies the start; reportStatistic stamps the end.
        info.setStartTime(start);
        info.setPageUrl(pageUrl);
        info.setPageId(context.getPageId());
        info.setUrl(context.getUrl());

        return info;
    }

    public final void reportError(LifecyclePlugin plugin, String id, Throwable throwable) {

        // Any exception while building or sending the report is swallowed so reporting can't break
        // the dispatch loop.
        try {
            TitansPlugin titansPlugin = pluginAnnotations.get(plugin);

            ContainerErrorBean errorBean = ContainerErrorBean.createErrorStack(titansPlugin.name(),
                    titansPlugin.version(), id, throwable);

            StatisticsHub.getContainerReporter().reportError(errorBean);

        }catch (Exception e){

            // do nothing
        }

    }

    public final void reportStatistic(StatisticInfo info) {
        info.setEndTime(System.currentTimeMillis());
        statisticsService.log(info);
    }

}
