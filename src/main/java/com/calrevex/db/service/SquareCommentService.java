package com.calrevex.db.service;

import android.content.Context;

import com.calrevex.CalrevexApp;
import com.calrevex.db.dao.SquareComment;
import com.calrevex.model.Comment;
import com.calrevex.util.ObjectSerializer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 广场评论服务类，提供广场评论的本地保存、读取与清空
 */
public class SquareCommentService implements BaseService<Comment> {

    public static ChangeQuickRedirect changeQuickRedirect;

	private static SquareCommentService instance;

	private static Context context;

    public SquareCommentService(Context context) {
    	if(PatchProxy.isSupport(new Object[]{context},this,changeQuickRedirect, false, "14690f666f87ec5a41fca40e11e68799",6917529027641081856L,new Class[]{Context.class},void.class)){
    		PatchProxy.accessDispatch(new Object[]{context},this,changeQuickRedirect, false, "14690f666f87ec5a41fca40e11e68799",new Class[]{Context.class},void.class);
    	}
    }

	/**
	 * Each call replaces the static context used by all instance methods. The instance is created
	 * only once.
	 */
	public static SquareCommentService getInstance(Context context){
    	if(PatchProxy.isSupport(new Object[]{context},null,changeQuickRedirect, true, "d0cb80788dc443d3f2ea95f528a098d6",4611686018427387904L,new Class[]{Context.class},SquareCommentService.class)){
    		return (SquareCommentService) PatchProxy.accessDispatch(new Object[]{context},null,changeQuickRedirect, true, "d0cb80788dc443d3f2ea95f528a098d6",new Class[]{Context.class},SquareCommentService.class);
    	}else{
		SquareCommentService.context = context;
		if(instance == null){
			instance = new SquareCommentService(context);
		}
		return instance;
    	}
	}

	@Override
	public void save(Comment entity) {
    	if(PatchProxy.isSupport(new Object[]{entity},this,changeQuickRedirect, false, "666a39f3771152d7ee573da0886dcf66",4611686018427387904L,new Class[]{Comment.class},void.class)){
    		PatchProxy.accessDispatch(new Object[]{entity},this,changeQuickRedirect, false, "666a39f3771152d7ee573da0886dcf66",new Class[]{Comment.class},void.class);
    	}else{
		// If building, serializing or writing the row fails, the error is printed and this comment
		// is not stored.
		try {
			SquareComment squareComment = new SquareComment();
			squareComment.setWalaid(entity.commentid);
			squareComment.setObj(ObjectSerializer.serialize(entity));
			CalrevexApp.getDaoSession(context).getSquareCommentDao().insertOrReplace(squareComment);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	}
	}

	@Override
	public void update(Comment entity) {

	}

	@Override
	public void delete(Integer id) {

	}

	@Override
	public Comment find(Integer id) {
		return null;
	}




	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public List<Comment> getData(long startDate, long endDate, String searchContent) {
		return null;
	}

	@Override
	public List<Comment> getAllData() {
    	if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect, false, "8392e467901a3a37b063fe64d642a265",4611686018427387904L,new Class[0],List.class)){
    		return (List<Comment>) PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect, false, "8392e467901a3a37b063fe64d642a265",new Class[0],List.class);
    	}else{
		List<Comment> commentList = new ArrayList<Comment>();
		// loadAll runs outside the try, so its exceptions reach the caller. A failure while
		// decoding stops the loop and returns the comments decoded so far. A null result from
		// loadAll also lands in the catch, so the returned list is never null.
		List<SquareComment> squareCommentList = CalrevexApp.getDaoSession(context).getSquareCommentDao().loadAll();
		try {
			for(SquareComment squareComment : squareCommentList){
				commentList.add((Comment)ObjectSerializer.deserialize(squareComment.getObj()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return commentList;
	}
    	}

	public void save(List<Comment> entityList) {
    	if(PatchProxy.isSupport(new Object[]{entityList},this,changeQuickRedirect, false, "c8c3c35ce4cf4cefba9e964d73cf9085",4611686018427387904L,new Class[]{List.class},void.class)){
    		PatchProxy.accessDispatch(new Object[]{entityList},this,changeQuickRedirect, false, "c8c3c35ce4cf4cefba9e964d73cf9085",new Class[]{List.class},void.class);
    	}else{
		if(entityList == null || entityList.size() == 0){
			return;
		}
		// One try covers the whole loop: the first failing comment ends it, the comments before it
		// stay written, and later ones are not attempted.
		try {
			for(Comment entity : entityList){
				SquareComment squareComment = new SquareComment();
				squareComment.setWalaid(entity.commentid);
				squareComment.setObj(ObjectSerializer.serialize(entity));
				CalrevexApp.getDaoSession(context).getSquareCommentDao().insertOrReplace(squareComment);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    	}
	}

	public void clear() {
    	if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect, false, "76e0a5737e98f37f55444f0c87918b80",4611686018427387904L,new Class[0],void.class)){
    		PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect, false, "76e0a5737e98f37f55444f0c87918b80",new Class[0],void.class);
    	}else{
		// Not caught here. SquareCommentExecutor's ClearTask turns an exception from this call
		// into RESULT_FAILURE.
		CalrevexApp.getDaoSession(context).getSquareCommentDao().deleteAll();
    	}
	}

}
