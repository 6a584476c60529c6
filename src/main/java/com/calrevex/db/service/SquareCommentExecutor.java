package com.calrevex.db.service;

import android.content.Context;
import android.os.AsyncTask;

import com.calrevex.model.Comment;
import com.calrevex.model.CommentFeed;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * 广场评论的添加、清空与查询执行器，添加和清空在后台任务中执行。
 */
public class SquareCommentExecutor {

    public static ChangeQuickRedirect changeQuickRedirect;

    public SquareCommentExecutor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ec361cc35539545ee0973bab9eb3631e",6917529027641081856L,new Class[0],void.class)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ec361cc35539545ee0973bab9eb3631e",new Class[0],void.class);
        }
    }

    /**
     * Starts the save asynchronously and returns at once. Any exception from creating or starting
     * the task is swallowed, so the caller gets no signal.
     */
    public void executeAdd(final Context context, final CommentFeed feed){
        if (PatchProxy.isSupport(new Object[]{context, feed}, this, changeQuickRedirect, false, "bc48ac14f89b7d9d9e89cdd4826bf599",4611686018427387904L,new Class[]{Context.class,CommentFeed.class},void.class)){
            PatchProxy.accessDispatch(new Object[]{context, feed}, this, changeQuickRedirect, false, "bc48ac14f89b7d9d9e89cdd4826bf599",new Class[]{Context.class,CommentFeed.class},void.class);
        }else {
            try {
                new AddTask(context).execute(feed);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Saves the comments of the first CommentFeed on a background thread. Any further feeds passed
     * to execute are ignored.
     */
    public class AddTask extends AsyncTask<CommentFeed, Void, Integer> {

        public static ChangeQuickRedirect changeQuickRedirect;

        private Context context;

        public AddTask(Context context) {
            // The outer instance is listed first because an inner-class constructor receives it as
            // a hidden argument.
            if(PatchProxy.isSupport(new Object[]{SquareCommentExecutor.this, context},this,changeQuickRedirect, false, "a727024cc5a10e467528e2f5818e8f01",6917529027641081856L,new Class[]{SquareCommentExecutor.class,Context.class},void.class)){
                PatchProxy.accessDispatch(new Object[]{SquareCommentExecutor.this, context},this,changeQuickRedirect, false, "a727024cc5a10e467528e2f5818e8f01",new Class[]{SquareCommentExecutor.class,Context.class},void.class);
            }else{
            this.context = context;
            }
        }

        @Override
        public Integer doInBackground(CommentFeed... params) {
            if(PatchProxy.isSupport(new Object[]{params},this,changeQuickRedirect, false, "ba6bcb711d61a8b6ab2fde78deda61b3",4611686018427387904L,new Class[]{CommentFeed[].class},Integer.class)){
                return (Integer) PatchProxy.accessDispatch(new Object[]{params},this,changeQuickRedirect, false, "ba6bcb711d61a8b6ab2fde78deda61b3",new Class[]{CommentFeed[].class},Integer.class);
            }else{
                try {
                    // Passing the application context also replaces the service's shared context.
                    // A null feed throws here and yields RESULT_FAILURE. A null or empty comment
                    // list makes save return without writing, and still yields RESULT_SUCCESS.
                    SquareCommentService.getInstance(context.getApplicationContext()).save(params[0].commentList);
                } catch (Exception e) {
                    return OnExecutorListener.RESULT_FAILURE;
                }
                return OnExecutorListener.RESULT_SUCCESS;
            }
        }

        @Override
        public void onPostExecute(Integer result) {

        }

    }
    
    /**
     * Deletes all stored square comments in the background. Nothing reports the outcome back to
     * the caller.
     */
    public void executeClear(final Context context){
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "e942c9c7bb31aec167cbdd615a8a92a0",4611686018427387904L,new Class[]{Context.class},void.class)){
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "e942c9c7bb31aec167cbdd615a8a92a0",new Class[]{Context.class},void.class);
        }else {
            try {
                new ClearTask(context).execute();
            } catch (Exception e) {
            }
        }
    }

    public class ClearTask extends AsyncTask<Void, Void, Integer> {

        public static ChangeQuickRedirect changeQuickRedirect;

        private Context context;

        public ClearTask(Context context) {
            // The outer instance is listed first because an inner-class constructor receives it as
            // a hidden argument.
            if(PatchProxy.isSupport(new Object[]{SquareCommentExecutor.this, context},this,changeQuickRedirect, false, "d7025d74fadebf897290a3d684628eb6",6917529027641081856L,new Class[]{SquareCommentExecutor.class,Context.class},void.class)){
                PatchProxy.accessDispatch(new Object[]{SquareCommentExecutor.this, context},this,changeQuickRedirect, false, "d7025d74fadebf897290a3d684628eb6",new Class[]{SquareCommentExecutor.class,Context.class},void.class);
            }else{
                this.context = context;
            }
        }

        @Override
        public Integer doInBackground(Void... params) {
            if(PatchProxy.isSupport(new Object[]{params},this,changeQuickRedirect, false, "c62037fc73613eafc76e6abf3086791f",4611686018427387904L,new Class[]{Void[].class},Integer.class)){
                return (Integer) PatchProxy.accessDispatch(new Object[]{params},this,changeQuickRedirect, false, "c62037fc73613eafc76e6abf3086791f",new Class[]{Void[].class},Integer.class);
            }else{
                try {
                    SquareCommentService.getInstance(context.getApplicationContext()).clear();
                } catch (Exception e) {
                    return OnExecutorListener.RESULT_FAILURE;
                }
                return OnExecutorListener.RESULT_SUCCESS;
            }
        }

        @Override
        public void onPostExecute(Integer result) {

        }

    }

    /**
     * Reads on the calling thread, unlike add and clear. The given context is passed as is rather
     * than as its application context. Returns null if the service call throws.
     */
    public List<Comment> executeDirectQueryAll(final Context context){
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "6a392ca32ba61c7b91a54a8ed53494fe",4611686018427387904L,new Class[]{Context.class},List.class)){
            return (List<Comment>) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "6a392ca32ba61c7b91a54a8ed53494fe",new Class[]{Context.class},List.class);
        }else {
            List<Comment> commentList = null;
            try {
                commentList = SquareCommentService.getInstance(context).getAllData();
            } catch (Exception e) {
            }
            return commentList;
        }
    }

}
