/*
 * Times each OkHttp call, turns its outcome into a status code through MonitorCodes and reports it
 * to a monitor from UnionIdMonitor. Each report carries the host-and-path unit, a protocol code,
 * the status, a size estimate and the elapsed time. Failures are also logged with their stack
 * trace, then rethrown unchanged.
 */
package com.calrevex.base.network;

import android.content.Context;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

public class MonitorInterceptor implements Interceptor {
    public final com.dianping.monitor.f_2 monitor;
    public final Context context;

    public MonitorInterceptor(Context context) {
        this.context = context;
        monitor = UnionIdMonitor.getInstance(context);
    }


    public final Response proceedAndReport(Interceptor.Chain chain) throws IOException {
        Response response;
        Request request = chain.request();
        String unit = request.url().getHost() + request.url().getPath();
        int protocolCode = MonitorCodes.protocolCode(request.url().getProtocol());
        int httpCode;
        long time = System.currentTimeMillis();

        // A body of unknown length contributes -1; the reported size comes from the request alone:
        // body length, header size and URL bytes.
        long requestContentLength = request.body() == null ? 0 : request.body().contentLength();
        int responseSize = (int) (requestContentLength + MonitorCodes.headerSize(request.headers()) + request.url().toString().getBytes().length);
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            StringWriter exceptionInfo = new StringWriter();
            PrintWriter printWriter = new PrintWriter(exceptionInfo);
            e.printStackTrace(printWriter);
            httpCode = MonitorCodes.fromException(e);
            StringBuilder sb = new StringBuilder();
            sb.append("url:");
            sb.append(request.url().toString())
                    .append(",code:").append(httpCode)
                    .append(exceptionInfo.toString());
            com.dianping.codelog.CodeLogger.error(e.getClass(), sb.toString());
            // Reported before rethrowing, so failed calls are counted with their elapsed time and
            // a code derived from the exception.
            monitor.pv4(0, unit, 0, protocolCode, httpCode, responseSize, 0, (int) (System.currentTimeMillis() - time), "", "");
            throw e;
        }

        // Measures up to the return of proceed, which gives back the response with its body not
        // yet read.
        int dnResult = (int) (System.currentTimeMillis() - time);
        httpCode = MonitorCodes.fromResponse(response);
        monitor.pv4(0, unit, 0, protocolCode, httpCode, responseSize, 0, dnResult, "", "");
        return response;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        return proceedAndReport(chain);
    }

}
