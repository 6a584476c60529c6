/*
 * Builds an HTML page from the shared asset template by filling its placeholders from a
 * ResourceRequest. primaryUrls become stylesheet link tags, secondaryUrls become script tags, and
 * version, label and key fill theme, title and body. String.replace swaps every occurrence, in the
 * order shown. A value that itself contains a later placeholder, such as a label holding
 * "${body}", is replaced again by the later step. If the template fails to load it is empty, and
 * the result is empty too.
 */
package com.drarevel.android.presentation.sns.webview;

import android.content.Context;

import java.util.List;

import com.drarevel.android.domain.base.Preconditions;

public class HtmlPageBuilder {

    private static final String buildStyleLinks(List<String> href) {
        String template = "<link type=\"text/css\" rel=\"stylesheet\" href=\"${src}\" />";
        return buildTags(template, href);
    }

    private static final String buildScriptTags(List<String> src) {
        String template = "<script type=\"text/javascript\" src=\"${src}\"></script>";
        return buildTags(template, src);
    }

    /**
     * For an empty list the result is "", so its placeholder is removed. Otherwise each url yields
     * one tag followed by a newline; for two urls that is two lines.
     */
    private static final String buildTags(String template, List<String> src) {
        if (Preconditions.isEmpty(src)) {

            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String item : src) {

            sb.append(template.replace("${src}", item));
            sb.append("\n");
        }
        return sb.toString();
    }

    public static final String buildHtmlPage(Context context, ResourceRequest res) {
        String emptyTemplate = HtmlTemplateLoader.loadHtmlTemplate(context);
        String apply = emptyTemplate.replace("${theme}", res.version);
        String apply1 = apply.replace("${platform}", "android");
        String apply2 = apply1.replace("${title}", res.label);
        String apply3 = buildStyleLinks(res.primaryUrls);
        String apply4 = apply2.replace("${scripts}", buildScriptTags(res.secondaryUrls));
        String apply5 = apply4.replace("${styles}", apply3);
        return apply5.replace("${body}", res.key);
    }

}
