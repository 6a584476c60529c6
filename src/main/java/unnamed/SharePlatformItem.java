/*
 * Adds nothing to SharePlatform; the constructor passes the name and label straight through.
 */
package unnamed;

import com.share.library.SharePlatform;

/** A share platform (name and label) under the name some screens use. */
public class SharePlatformItem extends SharePlatform {
    public SharePlatformItem(String name, String showName) {
        super(name, showName);
    }
}
