package com.calrevex.db.service;

import android.content.Context;

import com.calrevex.CalrevexApp;
import com.calrevex.db.dao.FriendComment;
import com.calrevex.db.dao.FriendCommentDao;
import com.calrevex.model.Comment;
import com.calrevex.util.ObjectSerializer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友评论数据库服务类
 */
public class FriendCommentService implements BaseService<Comment> {

	/**
	 * Each call replaces the shared static context, so every later query on the singleton uses the
	 * context passed most recently.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	private static FriendCommentService instance;
	private static Context context;

	/**
	 * The instance is created on the first call and reused afterwards; nothing synchronizes this
	 * check.
	 */
	public static FriendCommentService getInstance(Context act) {
		if (PatchProxy.isSupport(new Object[]{act}, null, changeQuickRedirect, true, "d98cf17ffbc48a145fef2e94596fa3dd",
				4611686018427387904L, new Class[]{Context.class}, FriendCommentService.class)) {
			return (FriendCommentService) PatchProxy.accessDispatch(new Object[]{act}, null, changeQuickRedirect, true, "d98cf17ffbc48a145fef2e94596fa3dd",
					new Class[]{Context.class}, FriendCommentService.class);
		}
		context = act;
		if (instance == null)
			instance = new FriendCommentService(act);
		return instance;
	}

	/**
	 * The passed context is not stored here; queries read the static field set by getInstance.
	 */
	public FriendCommentService(Context context) {
		if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "72f7e62cd706b9ab32eb8504fe440fe1",
				6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "72f7e62cd706b9ab32eb8504fe440fe1",
					new Class[]{Context.class}, Void.TYPE);
		}
	}

	@Override
	public void save(Comment comment) {
		if (PatchProxy.isSupport(new Object[]{comment}, this, changeQuickRedirect, false, "f928bc522bda1a8256895dce486813a4",
				4611686018427387904L, new Class[]{Comment.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{comment}, this, changeQuickRedirect, false, "f928bc522bda1a8256895dce486813a4",
					new Class[]{Comment.class}, Void.TYPE);
			return;
		}
		// Each comment is stored as a serialized blob next to its commentid.
		try {
			FriendComment friendComment = new FriendComment();
			friendComment.setWalaid(comment.commentid);
			friendComment.setObj(ObjectSerializer.serialize(comment));
			// insertOrReplace means saving the same entity again overwrites the row instead of
			// failing on a key collision.
			CalrevexApp.getDaoSession(context).getFriendCommentDao().insertOrReplace(friendComment);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void save(List<Comment> comments) {
		if (PatchProxy.isSupport(new Object[]{comments}, this, changeQuickRedirect, false, "9bb201b26da2316931e650a82924c03b",
				4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{comments}, this, changeQuickRedirect, false, "9bb201b26da2316931e650a82924c03b",
					new Class[]{List.class}, Void.TYPE);
			return;
		}
		// A null or empty list is a no-op.
		if (comments == null || comments.size() == 0) {
			return;
		}

		// Each insert is separate, and the whole loop shares one try. If the third of five items
		// fails, the first two stay stored and the last two are skipped.
		try {
			for (Comment m : comments) {
				FriendComment friendComment = new FriendComment();
				friendComment.setWalaid(m.commentid);
				friendComment.setObj(ObjectSerializer.serialize(m));
				CalrevexApp.getDaoSession(context).getFriendCommentDao().insertOrReplace(friendComment);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void delete(Integer id) {

	}

	@Override
	public void update(Comment comment) {

	}

	@Override
	public Comment find(Integer id) {
		if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, "b8731e9fd77363e14b4933480a1ec5d4",
				4611686018427387904L, new Class[]{Integer.class}, Comment.class)) {
			return (Comment) PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, "b8731e9fd77363e14b4933480a1ec5d4",
					new Class[]{Integer.class}, Comment.class);
		}
		// Converts the id to text, so 42 becomes "42" and a null Integer becomes "null".
		return find(id + "");

	}

	public Comment find(String id) {
		if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, "94fedaee6d733fd57b54bf6c3968cb67",
				4611686018427387904L, new Class[]{String.class}, Comment.class)) {
			return (Comment) PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, "94fedaee6d733fd57b54bf6c3968cb67",
					new Class[]{String.class}, Comment.class);
		}
		QueryBuilder<FriendComment> queryBuilder = CalrevexApp.getDaoSession(context).getFriendCommentDao().queryBuilder();
		queryBuilder.where(FriendCommentDao.Properties.Walaid.eq(id));
		List<FriendComment> list = queryBuilder.list();

		// Only the first matching row is used; any further rows with the same walaid are ignored.
		if (list == null || list.size() <= 0) {
			return null;
		}
		// Returns null when the blob cannot be deserialized.
		try {

			Comment comment = (Comment) ObjectSerializer.deserialize(list.get(0).getObj());
			return comment;

		} catch (Exception e1) {
			e1.printStackTrace();
		}

		return null;
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public List<Comment> getData(long startOffset, long limit, String cinemaid) {
		return null;
	}

	@Override
	public List<Comment> getAllData() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1b758f33cd85ced7821bc7c87fb0768a",
				4611686018427387904L, new Class[0], List.class)) {
			return (List<Comment>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1b758f33cd85ced7821bc7c87fb0768a",
					new Class[0], List.class);
		}
		// Never returns null from this body. loadAll runs outside the try, so a database error
		// propagates to the caller.
		List<Comment> result = new ArrayList<Comment>();
		List<FriendComment> list = CalrevexApp.getDaoSession(context).getFriendCommentDao().loadAll();

		// One blob that fails to deserialize ends the loop. Only the comments read before it are
		// returned.
		try {
			for (FriendComment m : list) {
				Comment comment = (Comment) ObjectSerializer.deserialize(m.getObj());
				result.add(comment);

			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return result;
	}

	public void clear() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "166898ece340ef9d43fcc11759a3f1bd",
				4611686018427387904L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "166898ece340ef9d43fcc11759a3f1bd",
					new Class[0], Void.TYPE);
			return;
		}
		// Removes every row with no filter; this throws to the caller rather than being caught
		// here.
		CalrevexApp.getDaoSession(context).getFriendCommentDao().deleteAll();
	}
}
