package com.drarevel.android.serviceloader;

import android.content.Context;

/**
 * 服务实例加载器
 * 1.本地单实例模式
 * 2.新实例
 */
public final class ProviderLoader {
    public static void init(Context context) {
    }

    //对于接口对应实现不改变前提下,获取单例
    public static <I extends IProvider, R extends I> R load(Context context, Class<I> interfaceClass) {
        return (R) loadProvider(context, interfaceClass, null, false);
    }

    public static <I extends IProvider, R extends I> R loadFresh(Context context, Class<I> interfaceClass, boolean fresh) {
        return (R) loadProvider(context, interfaceClass, null, fresh);
    }

    @SuppressWarnings("unchecked")
    public static <I extends IProvider, R extends I> R loadProvider(Context context,
                                                                    Class<I> interfaceClass,
                                                                    String alias,
                                                                    boolean fresh
    ) {

        // A registered type means this interface was resolved before. Otherwise the implementation
        // comes from the asset config.
        Class<? extends IProvider> implClass = ProviderRegistry.getProviderType(interfaceClass);

        if (implClass == null) {

            //加载实现类
            IProvider provider = createFromConfig(context, interfaceClass, alias);

            if (provider == null)
                return null;

            // A fresh load records only the type, so the instance is not cached. A shared load
            // caches it under the alias, and putProvider records the type as well.
            if (fresh)
                ProviderRegistry.putProviderType(interfaceClass, provider.getClass());
            else
                ProviderRegistry.putProvider(interfaceClass, provider, alias);

            return (R) provider;

        } else {
            // Fresh loads always construct a new instance and never cache it.
            if (fresh)
                return (R) createProvider(context, implClass, alias);
            else {

                IProvider service = ProviderRegistry.getProvider(interfaceClass, alias);
                if (service != null)
                    return (R) service;
            }


            // The type is known but no instance is cached for this alias, so one is built and
            // cached. Its init has run before it is stored.
            IProvider provider = createProvider(context, implClass, alias);
            if (provider == null)
                return null;

            ProviderRegistry.putProvider(interfaceClass, provider, alias);
            return (R) provider;
        }
    }

    /**
     * Returns null when the config has no entry for the interface, the class cannot be built, or
     * init throws.
     */
    public static IProvider createFromConfig(Context context, Class<? extends IProvider> interfaceClass, String alias) {


        try {
            IProvider service = ConfigServiceLoader.findService(context, interfaceClass);
            service.init(context);
            return service;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * implClass needs an accessible no-arg constructor. Any failure in construction or init yields
     * null.
     */
    public static IProvider createProvider(Context context, Class<? extends IProvider> implClass, String alias) {
        try {
            IProvider provider = implClass.newInstance();
            provider.init(context);
            return provider;
        } catch (Throwable e) {
            return null;
        }


    }
}
