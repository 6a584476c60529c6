/*
 * Adds nothing to SharePlatform; its constructor hands the name and label straight through.
 */
package unnamed;

import com.share.library.SharePlatform;

/** A share platform (name and label) under the name some screens use. */
public class ShareType extends SharePlatform {
    public ShareType(String name, String showName) {
        super(name, showName);
    }
}
