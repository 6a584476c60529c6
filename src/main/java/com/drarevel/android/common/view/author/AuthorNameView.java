package com.drarevel.android.common.view.author;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.drarevel.utils.NameUtils;

public class AuthorNameView extends TextView {
    public AuthorNameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Names in traditional script are shown in simplified form. Null passes through unchanged.
     */
    public final String formatName(String source) {
        if (source != null && NameUtils.isTraditional(source)) {
            return NameUtils.toSimplified(source);
        }
        return source;
    }

    public void setAuthor(AuthorInfo data) {
        if (data == null) {
            return;
        }
        setText(formatName(data.nickName));
    }

    /**
     * sizeStyle is not used. The wrapper is never null, so the text is always replaced, including
     * by null.
     */
    public void setAuthorName(String nickName, int sizeStyle) {
        AuthorInfo data = new AuthorInfo();
        data.nickName = nickName;
        setAuthor(data);
    }
}
