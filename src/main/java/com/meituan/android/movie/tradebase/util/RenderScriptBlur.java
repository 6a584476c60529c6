package com.meituan.android.movie.tradebase.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class RenderScriptBlur {
    public final Context context;

    public RenderScriptBlur(Context context) {
        this.context = context;
    }

    /**
     * Blurs the given Bitmap and returns a Bitmap with the result.
     *
     * @param radius The radius to use. The radius must not be negative. If the radius is
     *               bigger than 25, 25.0f will be used.
     */
    public Bitmap blur(Bitmap src, float radius) {
        return blurBitmap(context, src, radius);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, float radius) {
        if (radius < 0) {
            throw new IllegalArgumentException("radius must be positive.");
        }
        radius = radius > 25 ? 25 : radius;
        // The output has the same size and config as the input, so both allocations match the
        // script's element.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());

        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicBlur input = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation in = Allocation.createFromBitmap(rs, bitmap);
        Allocation out = Allocation.createFromBitmap(rs, output);
        input.setRadius(radius);
        input.setInput(in);
        input.forEach(out);
        out.copyTo(output);
        // Allocations, script and context are destroyed once the result is copied out. None of
        // them may be used after this point.
        in.destroy();
        out.destroy();
        input.destroy();
        rs.destroy();
        // All the children of this {@code context} will be released and all
        // contexts associated to this process will be lost. No class can be
        // created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RenderScript.releaseAllContexts();
        }
        return output;
    }

}
