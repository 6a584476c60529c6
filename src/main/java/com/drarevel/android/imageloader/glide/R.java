package com.drarevel.android.imageloader.glide;

public final class R {
    public static final class attr {
        public static final int drarevel_glide_iamge_loader_placeholder_style = 0x7f0402d6;
        public static final int drarevel_glide_image_loader_placeholder_error = 0x7f0402d7;
        public static final int drarevel_glide_image_loader_placeholder_loading = 0x7f0402d8;
    }

    public static final class styleable {
        public static final int[] drarevel_glide_image_loader_placeholder = {
                attr.drarevel_glide_image_loader_placeholder_error, attr.drarevel_glide_image_loader_placeholder_loading
        };
        public static final int drarevel_glide_image_loader_placeholder_drarevel_glide_image_loader_placeholder_error = 0;
        public static final int drarevel_glide_image_loader_placeholder_drarevel_glide_image_loader_placeholder_loading = 1;
    }

    public static final class style {
        public static final int drarevel_glide_image_loader_defualt_placeholder = 0x7f12038d;
    }

    public static final class drawable {
        public static final int drarevel_glide_image_loader_fail = 0x7f0802bc;
        public static final int drarevel_glide_image_loader_loading = 0x7f0802bd;
    }

}
