package com.meituan.android.mrn.update;

import androidx.annotation.Keep;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

/**
 * bundle信息
 */
@Keep
public class Bundle implements Serializable {
    
    /**
     * Each method below first asks PatchProxy.isSupport with this field. If that returns true, the
     * result comes from PatchProxy.accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /** bundle名称 */
    public String bundleName;

    /** bundle版本号 */
    public String bundleVersion;


    /**
     * 版本字段
     */
    public String version;

    /**
     * 是否是一组bundle的类型
     */
    public boolean isMetaType;

    /**
     * 当bundle时是列表时，存储的是子bundle的集合
     */
    public List<Bundle> meta;

    /**
     * bundle的标签
     */
    public String tags;

    /**
     * bundle的标签列表
     */
    public List<String> tagList;

    /**
     * 旧逻辑下的下载地址
     */
    @Deprecated
    public String url;

    /** bundle整包的md5 */
    public String md5;

    /** bundle的整包hash值 */
    public String md5Zip0;

    /** bundle的整包zip9后的hash值 */
    public String md5Zip0Zip9;

    /** bundle的整包zip9后的下载地址 */
    public String zip0zip9Url;

    /** bundle的差分结构 */
    public BundleDiff diff;

    /**
     * isMetaType is set to false only on the non-dispatched path.
     */
    public Bundle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b3058e274f14f172f64882bb08d104b4", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b3058e274f14f172f64882bb08d104b4", new Class[0], Void.TYPE);
        } else {
            isMetaType = false;
        }
    }

    /**
     * Fields are final and set once in the constructor, so a diff's old hash, URL and hash always
     * come from the same source.
     */
    @Keep
    public static class BundleDiff implements Serializable {
        /** 基于之前已下载的bundle压缩包的hash值 **/
        public final String oldOriginMd5;

        /** 差分包下载地址 **/
        public final String diffUrl;

        /** 差分包的哈希值 **/
        public final String diffMd5;

        public BundleDiff(String oldOriginMd5, String diffUrl, String diffMd5) {
            this.oldOriginMd5 = oldOriginMd5;
            this.diffUrl = diffUrl;
            this.diffMd5 = diffMd5;
        }
    }

    /**
     * True only when diff is non-null and all four strings are non-empty. The four include this
     * bundle's own md5Zip0, so a complete diff still counts as absent when md5Zip0 is empty.
     */
    public boolean hasDiff() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "98c2ea4c9a6f5957d853c5b3e540812f", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "98c2ea4c9a6f5957d853c5b3e540812f", new Class[0], Boolean.TYPE)).booleanValue();
        }
        return (diff == null || TextUtils.isEmpty(diff.oldOriginMd5) || TextUtils.isEmpty(md5Zip0) || TextUtils.isEmpty(diff.diffUrl) || TextUtils.isEmpty(diff.diffMd5)) ? false : true;
    }

    /**
     * Only the two hashes are checked. zip0zip9Url may still be null or empty when this returns
     * true.
     */
    public boolean hasZip0Zip9() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f247464b808f7ccf634e89f0c8dde80f", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f247464b808f7ccf634e89f0c8dde80f", new Class[0], Boolean.TYPE)).booleanValue();
        }
        return (TextUtils.isEmpty(md5Zip0Zip9) || TextUtils.isEmpty(md5Zip0)) ? false : true;
    }

    /**
     * A null downloadLogicType throws NullPointerException from the switch. Any constant not
     * listed returns null.
     */
    public String getUrl(f downloadLogicType) {
        if (PatchProxy.isSupport(new Object[]{downloadLogicType}, this, changeQuickRedirect, false, "35a7eb8b11fa2719372cb5b93a0514f6", 4611686018427387904L, new Class[]{f.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{downloadLogicType}, this, changeQuickRedirect, false, "35a7eb8b11fa2719372cb5b93a0514f6", new Class[]{f.class}, String.class);
        }
        String downloadUrl = null;
        switch (downloadLogicType) {
            case WHOLE:
                downloadUrl = this.zip0zip9Url;
                break;
            case LEGACY:
                downloadUrl = this.url;
                break;
            case DIFF:
                // The hasDiff guard prevents a NullPointerException when diff is null, and returns
                // null for an incomplete diff.
                downloadUrl = hasDiff() ? this.diff.diffUrl : null;
                break;
        }
        return downloadUrl;
    }

    /**
     * Pairs with getUrl for the same type: WHOLE gives md5Zip0Zip9, LEGACY gives md5, DIFF gives
     * diffMd5. Keep both switches in step.
     */
    public String getHash(f downloadLogicType) {
        if (PatchProxy.isSupport(new Object[]{downloadLogicType}, this, changeQuickRedirect, false, "60982860944934775f9e504ea584cfc3", 4611686018427387904L, new Class[]{f.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{downloadLogicType}, this, changeQuickRedirect, false, "60982860944934775f9e504ea584cfc3", new Class[]{f.class}, String.class);
        }
        String hash = null;
        switch (downloadLogicType) {
            case WHOLE:
                hash = this.md5Zip0Zip9;
                break;
            case LEGACY:
                hash = this.md5;
                break;
            case DIFF:
                hash = hasDiff() ? this.diff.diffMd5 : null;
                break;
        }
        return hash;
    }

    /**
     * Identity is bundleName plus bundleVersion only. Two null names, or two null versions, match
     * each other.
     */
    @Override
    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "e084520652270d4a866abb8218fc408d", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "e084520652270d4a866abb8218fc408d", new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
        } else if (this == o) {
            return true;
        } else {
            // The getClass comparison means a subclass instance never equals a Bundle.
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            Bundle bundle = (Bundle)o;
            if (bundleName != null ? !bundleName.equals(bundle.bundleName) : bundle.bundleName != null) {
                return false;
            }
            return bundleVersion != null ? bundleVersion.equals(bundle.bundleVersion) : bundle.bundleVersion == null;
        }
    }

    /**
     * Uses the same two fields as equals. For example, name "a" and version "1" give 31*97+49 =
     * 3056.
     */
    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "264b3ece2ce16e5bf0c38d61efb915b4", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "264b3ece2ce16e5bf0c38d61efb915b4", new Class[0], Integer.TYPE)).intValue();
        }
        return (31 * (bundleName != null ? bundleName.hashCode() : 0)) + (bundleVersion != null ? bundleVersion.hashCode() : 0);
    }

    public String getShortBundleInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fbd6a2c2fcdd6e24dff9630f840ab657", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fbd6a2c2fcdd6e24dff9630f840ab657", new Class[0], String.class);
        }
        // Null fields print as "null". For example, "foo" with "1.0" gives "foo_1.0", and "foo"
        // with a null version gives "foo_null".
        return this.bundleName + "_" + this.bundleVersion;
    }

    /**
     * bundle的唯一标识key
     *
     * @return bundle名称与版本号拼接成的key
     */
    public String getUniqueKey() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bfc4df505209da44160caab57255946d", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bfc4df505209da44160caab57255946d", new Class[0], String.class);
        }
        // Changing getShortBundleInfo's format changes every unique key.
        return getShortBundleInfo();
    }
}
