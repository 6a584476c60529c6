// Stand-in for the Meituan retrofit2 HTTP client (com.sankuai.meituan.retrofit2), which no registry serves.
// converter.gson.a_2: GsonConverterFactory as the shrunk builds name it.
package com.sankuai.meituan.retrofit2.converter.gson;

import com.google.gson.Gson;

public class a_2 extends GsonConverterFactory {
    protected a_2(Gson gson) {
        super(gson);
    }

    public static a_2 a() {
        return new a_2(new Gson());
    }

    public static a_2 a(Gson gson) {
        return new a_2(gson);
    }
}
