/*
 * Supplies the Gson converter factory for building retrofit services. The class is a static holder
 * and cannot be instantiated.
 */
package com.meituan.android.mrn.utils;

import com.sankuai.meituan.retrofit2.Converter;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;

/** The converter MRN's retrofit services use: Gson. */
public final class RetrofitFactoryHelper {

    private RetrofitFactoryHelper() {
    }

    public static Converter.Factory createConverterFactory() {
        return GsonConverterFactory.create();
    }
}
