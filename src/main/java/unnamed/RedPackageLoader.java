package unnamed;

import com.calrevex.util.FriendCommentHelper;

/**
 * The same helper as {@link FriendCommentHelper} (friends' comments on a movie, edition icons,
 * sized images, the red package check, subscription details) under the name some screens use;
 * its members are FriendCommentHelper's.
 */
public class RedPackageLoader extends FriendCommentHelper {
}
