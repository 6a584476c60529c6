/*
 * Delegates to RetrofitFactoryHelper.createConverterFactory, so the converter is chosen in one
 * place.
 */
package com.meituan.android.mrn.utils;

import com.sankuai.meituan.retrofit2.Converter;

/**
 * The JSON converter MRN's retrofit services use (Gson).
 */
public class JsonConverterFactory {

    public static Converter.Factory create() {
        return RetrofitFactoryHelper.createConverterFactory();
    }
}
