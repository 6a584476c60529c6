package com.calrevex.model;

import com.calrevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * Builds display rows for a cinema's facilities. Fixed tables map feature codes to a label and
 * icon, and parent codes to a section name and order. Only items whose code appears in the table
 * are kept.
 */
public class CinemaFeatures {
    /**
     * Robust patch hook: when a patch covers a method, PatchProxy.isSupport returns true and
     * accessDispatch runs the patched code instead of the body that follows.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Map<String, FeatureType> types;
    private Map<String, FeatureContent> contents;
    private Set<FeatureType> showTypes;
    private Vector<CinemaFeatureItem> items;

    public CinemaFeatures() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "867196d5738907e114c25af9488a84f6", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "867196d5738907e114c25af9488a84f6", new Class[0], Void.TYPE);
            return;
        }
        this.types = new HashMap();
        this.contents = new HashMap();
        this.showTypes = new HashSet();
        // The order value sets each section's position in getShowFeatureTypes: traffic 1, service
        // 2, around 3. These keys must match the parentCode carried by each item.
        this.types.put("service", new FeatureType(2, "影院服务"));
        this.types.put("around", new FeatureType(3, "周边设施"));
        this.types.put("traffic", new FeatureType(1, "交通信息"));
        this.contents.put("park", new FeatureContent(R.drawable.icon_cinema_park, "驾车"));
        this.contents.put("subwayLine", new FeatureContent(R.drawable.icon_cinema_subway, "地铁"));
        this.contents.put("transport", new FeatureContent(R.drawable.icon_cinema_bus, "公交"));
        this.contents.put("sale", new FeatureContent(R.drawable.icon_saleshop, "卖品"));
        this.contents.put("3D", new FeatureContent(R.drawable.icon_glasses, "3D眼镜"));
        this.contents.put("pairseat", new FeatureContent(R.drawable.icon_lovers, "情侣座"));
        this.contents.put("child", new FeatureContent(R.drawable.icon_child, "儿童票"));
        this.contents.put("restregion", new FeatureContent(R.drawable.icon_rest, "休息区"));
        this.contents.put("isRefund", new FeatureContent(R.drawable.icon_return, "退票服务"));
        this.contents.put("customPaper", new FeatureContent(R.drawable.icon_editticket, "自定义票纸"));
        this.contents.put("food", new FeatureContent(R.drawable.icon_resturant, "餐饮"));
        this.contents.put("shopping", new FeatureContent(R.drawable.icon_shopping, "购物"));
        this.contents.put("takeAddress", new FeatureContent(R.drawable.icon_tickectmachine, "取票机位置"));
        // exitnumber and subwayLine share one icon and label, so both show as the same subway
        // entry.
        this.contents.put("exitnumber", new FeatureContent(R.drawable.icon_cinema_subway, "地铁"));
        this.contents.put("feature", new FeatureContent(R.drawable.feature, "特色"));
        this.items = new Vector<>();
    }

    /**
     * Fills name and icon from the table, overwriting what the item carried. An item with an
     * unknown code is dropped without error. An unknown parent code keeps the item but leaves its
     * parent fields unset and adds no section.
     */
    public void addFeatureItems(CinemaFeatureItem cinemaFeatureItem) {
        if (PatchProxy.isSupport(new Object[]{cinemaFeatureItem}, this, changeQuickRedirect, false, "5a83188c9064d1e2ade249b2b1d020a5", 4611686018427387904L, new Class[]{CinemaFeatureItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cinemaFeatureItem}, this, changeQuickRedirect, false, "5a83188c9064d1e2ade249b2b1d020a5", new Class[]{CinemaFeatureItem.class}, Void.TYPE);
        } else if (this.contents.containsKey(cinemaFeatureItem.getCode())) {
            FeatureContent featureContent = this.contents.get(cinemaFeatureItem.getCode());
            cinemaFeatureItem.setName(featureContent.name);
            cinemaFeatureItem.setIconId(featureContent.iconId);
            if (this.types.containsKey(cinemaFeatureItem.getParentCode())) {
                FeatureType featureType = this.types.get(cinemaFeatureItem.getParentCode());
                cinemaFeatureItem.setParentName(featureType.name);
                cinemaFeatureItem.setParentOrder(featureType.order);
                // showTypes is a set, so a section shared by many items is listed once; equality
                // uses both order and name.
                this.showTypes.add(featureType);
            }
            this.items.add(cinemaFeatureItem);
        }
    }

    public int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "291d10b646e0a162189411afb42a7226", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "291d10b646e0a162189411afb42a7226", new Class[0], Integer.TYPE)).intValue();
        }
        return this.items.size();
    }

    /**
     * Uses the natural ordering of CinemaFeatureItem. Call it after all items are added, since
     * addFeatureItems only appends.
     */
    public void sortItems() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3a1adaa5c3960a087545836787b60895", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3a1adaa5c3960a087545836787b60895", new Class[0], Void.TYPE);
        } else {
            Collections.sort(this.items);
        }
    }

    /**
     * Returns null for an index at or past the end rather than throwing.
     */
    public CinemaFeatureItem getItem(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "07c5f943e8f385c7c2f8f5d4a67cbcd5", 4611686018427387904L, new Class[]{Integer.TYPE}, CinemaFeatureItem.class)) {
            return (CinemaFeatureItem) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "07c5f943e8f385c7c2f8f5d4a67cbcd5", new Class[]{Integer.TYPE}, CinemaFeatureItem.class);
        } else if (i < getCount()) {
            return this.items.get(i);
        } else {
            return null;
        }
    }

    /**
     * Joins every known section name with "/", whether or not any item uses it. The order follows
     * HashMap iteration, not the order field.
     */
    public String getFeatureTypes() {
        int i = 0;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bb05b0b4502162ba8e5b575c5ff8314a", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bb05b0b4502162ba8e5b575c5ff8314a", new Class[0], String.class);
        }
        Collection<FeatureType> values = this.types.values();
        StringBuffer stringBuffer = new StringBuffer();
        int size = values.size();
        for (FeatureType featureType : values) {
            if (i + 1 != size) {
                stringBuffer.append(featureType.name).append("/");
            } else {
                stringBuffer.append(featureType.name);
            }
            i++;
        }
        return stringBuffer.toString();
    }

    /**
     * Joins only sections that received at least one item, sorted by order. Example: items under
     * service and traffic give "交通信息/影院服务"; no items give an empty string.
     */
    public String getShowFeatureTypes() {
        int i = 0;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2241c45dff8eb44ba55a43e62338032a", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2241c45dff8eb44ba55a43e62338032a", new Class[0], String.class);
        }
        ArrayList arrayList = new ArrayList();
        for (FeatureType featureType : this.showTypes) {
            arrayList.add(featureType);
        }
        Collections.sort(arrayList, new Comparator<FeatureType>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public int compare(FeatureType featureType, FeatureType featureType2) {
                // Ascending by order; the table gives every section a distinct order.
                return featureType.order > featureType2.order ? 1 : -1;
            }
        });
        StringBuffer stringBuffer = new StringBuffer();
        int size = arrayList.size();
        for (FeatureType featureType2 : (List<FeatureType>) arrayList) {
            if (i + 1 != size) {
                stringBuffer.append(featureType2.name).append("/");
            } else {
                stringBuffer.append(featureType2.name);
            }
            i++;
        }
        return stringBuffer.toString();
    }

    /**
     * Inner class, so each instance holds a reference to its CinemaFeatures.
     */
    public class FeatureType implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 3816679772831450250L;
        public int order;
        public String name;

        public FeatureType(int order, String name) {
            if (PatchProxy.isSupport(new Object[]{CinemaFeatures.this, new Integer(order), name}, this, changeQuickRedirect, false, "705456ddd5804ce0dcffcdd9c71fed88", 6917529027641081856L, new Class[]{CinemaFeatures.class, Integer.TYPE, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{CinemaFeatures.this, new Integer(order), name}, this, changeQuickRedirect, false, "705456ddd5804ce0dcffcdd9c71fed88", new Class[]{CinemaFeatures.class, Integer.TYPE, String.class}, Void.TYPE);
                return;
            }
            this.order = order;
            this.name = name;
        }

        public int hashCode() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e947f5cd40216cc0a083b96846dbb16d", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e947f5cd40216cc0a083b96846dbb16d", new Class[0], Integer.TYPE)).intValue();
            }
            // Hashes the name only; equals also checks order, so equal objects still share a hash.
            return (this.name != null ? this.name.hashCode() : 0) + 31;
        }

        public boolean equals(Object obj) {
            if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "e3f8139005c85d78ae79b0cf98503a63", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "e3f8139005c85d78ae79b0cf98503a63", new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
            } else if (obj == null) {
                return false;
            } else {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof FeatureType)) {
                    return false;
                }
                FeatureType featureType = (FeatureType) obj;
                if (this.order != featureType.order) {
                    return false;
                }
                return this.name.equals(featureType.name);
            }
        }
    }

    /**
     * Returns the live set, so changes made by the caller alter what getShowFeatureTypes prints.
     */
    public Set<FeatureType> getShwoFeature() {
        return this.showTypes;
    }

    /**
     * Label and drawable resource shown for one feature code.
     */
    public class FeatureContent {
        public int iconId;
        public String name;

        public FeatureContent(int iconId, String name) {
            this.iconId = iconId;
            this.name = name;
        }
    }
}
