package com.meituan.android.movie.tradebase.route;

import android.net.Uri;
import android.text.TextUtils;

public final class RouteUriMatcher {

    /**
     * Returns true for a null uri or an empty spec. "|" separates alternatives. ASCII or
     * full-width commas join names that must all be present, and an empty value counts as present.
     */
    public static boolean matchesAnyParamSet(Uri uri, String paramSets) {
        if (TextUtils.isEmpty(paramSets) || uri == null) {
            return true;
        }
        String noSpaceParamSets = paramSets.replaceAll("[(){} ]", "");
        String[] paramSetArray = noSpaceParamSets.split("[|]");
        for (String paramSet: paramSetArray) {
            String[] params = paramSet.split("[,，]");
            boolean validate = true;
            for (String param: params) {
                String value = uri.getQueryParameter(param);
                if (value == null) {
                    validate = false;
                    break;
                }
            }
            if (validate) {
                return true;
            }
        }
        return false;
    }

    /**
     * Mappings are joined by "&", each written "in1,in2->out". The first input present in the
     * original URI is appended as out. Every mapping must contain "->", or indexing throws.
     */
    public static Uri appendMappedParams(Uri uri, String mappings) {
        if (uri == null || TextUtils.isEmpty(mappings)) {
            return uri;
        }
        Uri.Builder builder = uri.buildUpon();
        Uri originUri = Uri.parse(uri.toString());
        String noSpaceMappings = mappings.replaceAll("[(){} ]", "");
        String[] mappingArray = noSpaceMappings.split("[&]");
        for (String mapping: mappingArray) {
            String[] inOutParams = mapping.split("->");
            String input = inOutParams[0];
            String output = inOutParams[1];
            // not override original params
            if (originUri.getBooleanQueryParameter(output, false)) {
                continue;
            }
            String[] params = input.split("[，,]");
            for (String param: params) {
                String value = originUri.getQueryParameter(param);
                if (value != null) {
                    builder.appendQueryParameter(output, value);
                    break;
                }
            }
        }
        return builder.build();
    }

}
