// Stand-in for the Meituan retrofit2 HTTP client (com.sankuai.meituan.retrofit2), which no registry serves.
// ServiceMethod: reads one service method's annotations once and builds its Request from the call's arguments (internal).
package com.sankuai.meituan.retrofit2;

import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.DELETE;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HEAD;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.Headers;
import com.sankuai.meituan.retrofit2.http.Multipart;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.PUT;
import com.sankuai.meituan.retrofit2.http.Part;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.meituan.retrofit2.http.QueryMap;
import com.sankuai.meituan.retrofit2.http.Streaming;
import com.sankuai.meituan.retrofit2.http.Url;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ServiceMethod {
    private static final Pattern PARAM_URL_REGEX = Pattern.compile("\\{([a-zA-Z][a-zA-Z0-9_-]*)\\}");

    final Retrofit retrofit;
    final Method method;
    final CallAdapter<Object, Object> callAdapter;
    final Type responseType;
    final boolean streaming;
    private Converter<ResponseBody, Object> responseConverter;
    private String httpMethod;
    private boolean hasBody;
    private String relativeUrl;
    private final List<Header> headers = new ArrayList<>();
    private boolean isFormEncoded;
    private boolean isMultipart;
    private final ParamHandler[] handlers;

    @SuppressWarnings("unchecked")
    ServiceMethod(Retrofit retrofit, Method method) {
        this.retrofit = retrofit;
        this.method = method;
        Annotation[] methodAnnotations = method.getAnnotations();
        boolean stream = false;
        for (Annotation a : methodAnnotations) {
            if (a instanceof GET) {
                setMethod("GET", ((GET) a).value(), false);
            } else if (a instanceof com.sankuai.meituan.retrofit2.http.g_2) {
                setMethod("GET", ((com.sankuai.meituan.retrofit2.http.g_2) a).value(), false);
            } else if (a instanceof POST) {
                setMethod("POST", ((POST) a).value(), true);
            } else if (a instanceof com.sankuai.meituan.retrofit2.http.p) {
                setMethod("POST", ((com.sankuai.meituan.retrofit2.http.p) a).value(), true);
            } else if (a instanceof PUT) {
                setMethod("PUT", ((PUT) a).value(), true);
            } else if (a instanceof DELETE) {
                setMethod("DELETE", ((DELETE) a).value(), false);
            } else if (a instanceof HEAD) {
                setMethod("HEAD", ((HEAD) a).value(), false);
            } else if (a instanceof Headers) {
                parseHeaders(((Headers) a).value());
            } else if (a instanceof com.sankuai.meituan.retrofit2.http.l) {
                parseHeaders(((com.sankuai.meituan.retrofit2.http.l) a).value());
            } else if (a instanceof FormUrlEncoded) {
                isFormEncoded = true;
            } else if (a instanceof Multipart) {
                isMultipart = true;
            } else if (a instanceof Streaming || a instanceof com.sankuai.meituan.retrofit2.http.w) {
                stream = true;
            }
        }
        this.streaming = stream;
        if (httpMethod == null) {
            throw error("HTTP method annotation is required (e.g., @GET, @POST, etc.).");
        }
        if (!hasBody && (isFormEncoded || isMultipart)) {
            throw error("Form-encoded and multipart methods need a request body (e.g., @POST).");
        }

        Type returnType = method.getGenericReturnType();
        if (returnType == void.class) {
            throw error("Service methods cannot return void.");
        }
        this.callAdapter = (CallAdapter<Object, Object>) retrofit.callAdapter(returnType, methodAnnotations);
        this.responseType = callAdapter.responseType();

        Type[] paramTypes = method.getGenericParameterTypes();
        Annotation[][] paramAnnotations = method.getParameterAnnotations();
        handlers = new ParamHandler[paramTypes.length];
        for (int i = 0; i < paramTypes.length; i++) {
            handlers[i] = parseParameter(i, paramTypes[i], paramAnnotations[i], methodAnnotations);
        }
    }

    synchronized Converter<ResponseBody, Object> responseConverter() {
        if (responseConverter == null) {
            responseConverter = retrofit.responseBodyConverter(responseType, method.getAnnotations());
        }
        return responseConverter;
    }

    Object invoke(Object[] args) {
        return callAdapter.adapt(new HttpCall<Object>(this, args));
    }

    private void setMethod(String m, String value, boolean body) {
        if (httpMethod != null) {
            throw error("Only one HTTP method is allowed. Found: " + httpMethod + " and " + m + ".");
        }
        httpMethod = m;
        hasBody = body;
        relativeUrl = value == null || value.isEmpty() ? null : value;
    }

    private void parseHeaders(String[] values) {
        for (String header : values) {
            int colon = header.indexOf(':');
            if (colon <= 0 || colon == header.length() - 1) {
                throw error("@Headers value must be in the form \"Name: Value\". Found: \"" + header + "\"");
            }
            headers.add(new Header(header.substring(0, colon).trim(), header.substring(colon + 1).trim()));
        }
    }

    private RuntimeException error(String message) {
        return new IllegalArgumentException(message + "\n    for method "
                + method.getDeclaringClass().getSimpleName() + "." + method.getName());
    }

    private ParamHandler parseParameter(final int index, final Type type, Annotation[] annotations,
            final Annotation[] methodAnnotations) {
        ParamHandler found = null;
        for (final Annotation a : annotations) {
            ParamHandler h = null;
            if (a instanceof Url || a instanceof com.sankuai.meituan.retrofit2.http.x) {
                h = new ParamHandler() {
                    @Override
                    void apply(RequestParts r, Object value) {
                        if (value == null) {
                            throw new NullPointerException("@Url parameter is null.");
                        }
                        r.relativeUrl = value.toString();
                    }
                };
            } else if (a instanceof Path || a instanceof com.sankuai.meituan.retrofit2.http.t) {
                final String name = a instanceof Path ? ((Path) a).value() : ((com.sankuai.meituan.retrofit2.http.t) a).value();
                final boolean encoded = a instanceof Path ? ((Path) a).encoded() : ((com.sankuai.meituan.retrofit2.http.t) a).encoded();
                final Converter<Object, String> conv = retrofit.stringConverter(type, annotations);
                h = new ParamHandler() {
                    @Override
                    void apply(RequestParts r, Object value) throws IOException {
                        if (value == null) {
                            throw new IllegalArgumentException("Path parameter \"" + name + "\" value must not be null.");
                        }
                        r.pathParams.put(name, encoded ? conv.convert(value) : encodePath(conv.convert(value)));
                    }
                };
            } else if (a instanceof Query) {
                final Query q = (Query) a;
                final Converter<Object, String> conv = retrofit.stringConverter(elementType(type), annotations);
                h = new ParamHandler() {
                    @Override
                    void apply(RequestParts r, Object value) throws IOException {
                        for (Object v : iterate(value)) {
                            r.addQuery(q.value(), conv.convert(v), q.encoded());
                        }
                    }
                };
            } else if (a instanceof QueryMap || a instanceof com.sankuai.meituan.retrofit2.http.v) {
                final boolean encoded = a instanceof QueryMap ? ((QueryMap) a).encoded() : ((com.sankuai.meituan.retrofit2.http.v) a).encoded();
                h = new ParamHandler() {
                    @Override
                    void apply(RequestParts r, Object value) {
                        for (Map.Entry<?, ?> e : asMap(value, "Query map").entrySet()) {
                            if (e.getValue() != null) {
                                r.addQuery(String.valueOf(e.getKey()), String.valueOf(e.getValue()), encoded);
                            }
                        }
                    }
                };
            } else if (a instanceof com.sankuai.meituan.retrofit2.http.Header || a instanceof com.sankuai.meituan.retrofit2.http.j_2) {
                final String name = a instanceof com.sankuai.meituan.retrofit2.http.Header
                        ? ((com.sankuai.meituan.retrofit2.http.Header) a).value()
                        : ((com.sankuai.meituan.retrofit2.http.j_2) a).value();
                h = new ParamHandler() {
                    @Override
                    void apply(RequestParts r, Object value) {
                        for (Object v : iterate(value)) {
                            r.headers.add(new Header(name, String.valueOf(v)));
                        }
                    }
                };
            } else if (a instanceof HeaderMap || a instanceof com.sankuai.meituan.retrofit2.http.k) {
                h = new ParamHandler() {
                    @Override
                    void apply(RequestParts r, Object value) {
                        for (Map.Entry<?, ?> e : asMap(value, "Header map").entrySet()) {
                            if (e.getValue() != null) {
                                r.headers.add(new Header(String.valueOf(e.getKey()), String.valueOf(e.getValue())));
                            }
                        }
                    }
                };
            } else if (a instanceof Field) {
                if (!isFormEncoded) {
                    throw error("@Field parameters can only be used with form encoding.");
                }
                final Field f = (Field) a;
                final Converter<Object, String> conv = retrofit.stringConverter(elementType(type), annotations);
                h = new ParamHandler() {
                    @Override
                    void apply(RequestParts r, Object value) throws IOException {
                        for (Object v : iterate(value)) {
                            r.addField(f.value(), conv.convert(v), f.encoded());
                        }
                    }
                };
            } else if (a instanceof FieldMap) {
                if (!isFormEncoded) {
                    throw error("@FieldMap parameters can only be used with form encoding.");
                }
                final boolean encoded = ((FieldMap) a).encoded();
                h = new ParamHandler() {
                    @Override
                    void apply(RequestParts r, Object value) {
                        for (Map.Entry<?, ?> e : asMap(value, "Field map").entrySet()) {
                            if (e.getValue() != null) {
                                r.addField(String.valueOf(e.getKey()), String.valueOf(e.getValue()), encoded);
                            }
                        }
                    }
                };
            } else if (a instanceof Part) {
                if (!isMultipart) {
                    throw error("@Part parameters can only be used with multipart encoding.");
                }
                final String name = ((Part) a).value();
                h = new ParamHandler() {
                    @Override
                    void apply(RequestParts r, Object value) {
                        if (value == null) {
                            return;
                        }
                        if (value instanceof a0.b_2) {
                            r.multipart.a((a0.b_2) value);
                        } else if (value instanceof RequestBody) {
                            r.multipart.a(a0.b_2.a(name, null, (RequestBody) value));
                        } else {
                            r.multipart.a(a0.b_2.a(name, String.valueOf(value)));
                        }
                    }
                };
            } else if (a instanceof Body || a instanceof com.sankuai.meituan.retrofit2.http.b_2) {
                if (isFormEncoded || isMultipart) {
                    throw error("@Body parameters cannot be used with form or multi-part encoding.");
                }
                final Converter<Object, RequestBody> conv = RequestBody.class.isAssignableFrom(Types.rawType(type))
                        ? null : retrofit.<Object>requestBodyConverter(type, annotations, methodAnnotations);
                h = new ParamHandler() {
                    @Override
                    void apply(RequestParts r, Object value) throws IOException {
                        if (value == null) {
                            throw new IllegalArgumentException("Body parameter value must not be null.");
                        }
                        try {
                            r.body = conv == null ? (RequestBody) value : conv.convert(value);
                        } catch (IOException | RuntimeException e) {
                            throw new RuntimeException("Unable to convert " + value + " to RequestBody", e);
                        }
                    }
                };
            }
            if (h != null) {
                if (found != null) {
                    throw error("Multiple Retrofit annotations found, only one allowed. (parameter #" + (index + 1) + ")");
                }
                found = h;
            }
        }
        if (found == null) {
            throw error("No Retrofit annotation found. (parameter #" + (index + 1) + ")");
        }
        return found;
    }

    /** Builds the request for one invocation. */
    Request toRequest(Object[] args) throws IOException {
        RequestParts r = new RequestParts();
        r.relativeUrl = relativeUrl;
        r.headers.addAll(headers);
        if (isMultipart) {
            r.multipart = new a0.a_2().a(a0.f);
        }
        for (int i = 0; i < handlers.length; i++) {
            handlers[i].apply(r, args[i]);
        }
        if (r.relativeUrl == null) {
            throw new IllegalArgumentException("Missing either @" + httpMethod + " URL or @Url parameter.");
        }
        String rel = r.relativeUrl;
        Matcher m = PARAM_URL_REGEX.matcher(rel);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String value = r.pathParams.get(m.group(1));
            if (value == null) {
                throw new IllegalArgumentException("URL \"" + relativeUrl + "\" has no value for {" + m.group(1) + "}.");
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(value));
        }
        m.appendTail(sb);
        String url = resolve(retrofit.baseUrl, sb.toString());
        if (r.query.length() > 0) {
            url = url + (url.indexOf('?') >= 0 ? (url.endsWith("?") || url.endsWith("&") ? "" : "&") : "?") + r.query;
        }
        RequestBody body = r.body;
        if (body == null) {
            if (isFormEncoded) {
                body = (r.form != null ? r.form : new m.b_2()).a();
            } else if (r.multipart != null) {
                body = r.multipart.a();
            } else if (hasBody) {
                body = g0.create(new byte[0], null);
            }
        }
        Request.Builder b = new Request.Builder().url(url).method(httpMethod).body(body);
        for (Header h : r.headers) {
            b.addHeader(h.getName(), h.getValue());
        }
        return b.build();
    }

    static String resolve(String base, String relative) {
        if (relative.startsWith("http://") || relative.startsWith("https://")) {
            return relative;
        }
        if (base == null) {
            return relative;
        }
        if (relative.startsWith("//")) {
            int colon = base.indexOf(':');
            return base.substring(0, colon + 1) + relative;
        }
        try {
            return URI.create(base).resolve(relative).toString();
        } catch (IllegalArgumentException e) {
            if (base.endsWith("/") && relative.startsWith("/")) {
                return base + relative.substring(1);
            }
            return base.endsWith("/") || relative.startsWith("/") ? base + relative : base + "/" + relative;
        }
    }

    static String encodePath(String s) {
        return encode(s).replace("+", "%20");
    }

    static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    private static Type elementType(Type type) {
        Class<?> raw = Types.rawType(type);
        if (Iterable.class.isAssignableFrom(raw) && type instanceof ParameterizedType) {
            return Types.parameterUpperBound(0, (ParameterizedType) type);
        }
        if (raw.isArray()) {
            return raw.getComponentType();
        }
        return type;
    }

    private static Iterable<?> iterate(Object value) {
        List<Object> out = new ArrayList<>();
        if (value == null) {
            return out;
        }
        if (value instanceof Iterable) {
            for (Object o : (Iterable<?>) value) {
                if (o != null) {
                    out.add(o);
                }
            }
        } else if (value.getClass().isArray()) {
            int n = java.lang.reflect.Array.getLength(value);
            for (int i = 0; i < n; i++) {
                Object o = java.lang.reflect.Array.get(value, i);
                if (o != null) {
                    out.add(o);
                }
            }
        } else {
            out.add(value);
        }
        return out;
    }

    private static Map<?, ?> asMap(Object value, String what) {
        if (value == null) {
            throw new IllegalArgumentException(what + " was null.");
        }
        return (Map<?, ?>) value;
    }

    abstract static class ParamHandler {
        abstract void apply(RequestParts r, Object value) throws IOException;
    }

    static final class RequestParts {
        String relativeUrl;
        final Map<String, String> pathParams = new java.util.HashMap<>();
        final StringBuilder query = new StringBuilder();
        final List<Header> headers = new ArrayList<>();
        m.b_2 form;
        a0.a_2 multipart;
        RequestBody body;

        void addQuery(String name, String value, boolean encoded) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(encoded ? name : encode(name)).append('=').append(encoded ? value : encode(value));
        }

        void addField(String name, String value, boolean encoded) {
            if (form == null) {
                form = new m.b_2();
            }
            if (encoded) {
                form.b(name, value);
            } else {
                form.a(name, value);
            }
        }
    }
}
