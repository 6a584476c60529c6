package com.calrevex.model.json;

import com.calrevex.model.Feed;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Response wrapper whose data holds an icon and a link. The icon's url, width and height are all
 * strings. The convenience getters below tolerate a missing data or icon.
 */
public class OrderScheduleStateFeed extends Feed {

    public static ChangeQuickRedirect changeQuickRedirect;
    private DataEntity data;

    public OrderScheduleStateFeed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c0dc4809c996044b619740ab5c906677", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c0dc4809c996044b619740ab5c906677", new Class[0], Void.TYPE);
        }
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        public static ChangeQuickRedirect changeQuickRedirect;
        private IconUrlEntity iconUrl;
        private String link;

        public DataEntity() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "acf8b901071ad6fcd406f695a2c472ae", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "acf8b901071ad6fcd406f695a2c472ae", new Class[0], Void.TYPE);
            }
        }

        public void setIconUrl(IconUrlEntity iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public IconUrlEntity getIconUrl() {
            return iconUrl;
        }

        public String getLink() {
            return link;
        }

        public static class IconUrlEntity {

            public static ChangeQuickRedirect changeQuickRedirect;
            private String height;
            private String width;
            private String url;

            public IconUrlEntity() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a243ac3080e3a8bef7f71165c4bbc603", 6917529027641081856L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a243ac3080e3a8bef7f71165c4bbc603", new Class[0], Void.TYPE);
                }
            }

            public void setHeight(String height) {
                this.height = height;
            }

            public void setWidth(String width) {
                this.width = width;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getHeight() {
                return height;
            }

            public String getWidth() {
                return width;
            }

            public String getUrl() {
                return url;
            }
        }
    }

    public String getIconUrl() {
        // Each method here starts with this PatchProxy check. When it reports a replacement, the
        // dispatched result is returned and the body below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5ae45162fa7ff5948457a2869ef00fc4", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5ae45162fa7ff5948457a2869ef00fc4", new Class[0], String.class);
        }
        //返回icon地址，无则为null
        if (data != null) {
            DataEntity.IconUrlEntity temp = data.getIconUrl();
            if (temp != null) {
                return temp.getUrl();
            }
        }
        return null;
    }

    public String getLink() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "98e8fba9b213cea53b3b8b2d3a676752", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "98e8fba9b213cea53b3b8b2d3a676752", new Class[0], String.class);
        }
        if (data != null) {
            return data.getLink();
        }
        return null;
    }

    public boolean hasWholeTheater() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "42725762811ddf3f0df7fff8ba3085b6", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "42725762811ddf3f0df7fff8ba3085b6", new Class[0], Boolean.TYPE);
        }
        //检查是否有全影院字段
        if (StringUtils2.isNotEmpty(getIconUrl()) && StringUtils2.isNotEmpty(getLink())) {
            return true;
        } else {
            return false;
        }
    }

    public float getIconScale() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "815eb7ad3cdad43cfb7f9e7227ca5923", 4611686018427387904L, new Class[0], Float.TYPE)) {
            return (Float) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "815eb7ad3cdad43cfb7f9e7227ca5923", new Class[0], Float.TYPE);
        }
        //返回scale
        float scale = 1.f;
        // Any failure leaves the scale at 1: null data or icon, or a null or non-numeric width or
        // height. Float division never throws, so width "0" yields Infinity, or NaN when height is
        // also "0".
        try {
            int width = Integer.valueOf(data.getIconUrl().getWidth());
            int height = Integer.valueOf(data.getIconUrl().getHeight());
            scale = height / (width * 1.f);
        } catch (Exception ex) {

        }
        return scale;
    }
}
