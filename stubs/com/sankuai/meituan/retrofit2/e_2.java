// Stand-in for the Meituan retrofit2 HTTP client (com.sankuai.meituan.retrofit2), which no registry serves.
// e_2: the callback of an asynchronous Call (Callback in other builds).
package com.sankuai.meituan.retrofit2;

public interface e_2<T> {
    void onResponse(Call<T> call, Response<T> response);

    void onFailure(Call<T> call, Throwable t);
}
