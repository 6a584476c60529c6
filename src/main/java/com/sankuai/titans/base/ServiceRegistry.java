package com.sankuai.titans.base;

import com.sankuai.titans.protocol.services.PageService;

import java.util.HashMap;
import java.util.Map;

public class ServiceRegistry {

    public static final ServiceRegistry instance = new ServiceRegistry();

    public static ServiceRegistry getInstance() {
        return instance;
    }

    /**
     * Plain HashMap with no locking on register, unregister or lookup.
     */
    public final Map<String, PageService> services = new HashMap<>();

    public void unregister(String attach) {
        services.remove(attach);
    }

    /**
     * A null service is ignored. A duplicate key replaces the earlier service.
     */
    public void register(String attach, PageService service) {

        if (service == null) {
            return;
        }

        services.put(attach, service);

    }

    public PageService getService(String attach) {

        if (services.size() == 0) {
            return null;
        }

        return services.get(attach);

    }

    public String registerWithKey(PageService service) {
        // The same service registered twice within one millisecond gets the same key, and the
        // second entry overwrites the first.
        String attach = service.toString() + "_" + System.currentTimeMillis();
        register(attach, service);
        return attach;
    }
}
