package com.calrevex.db.service;

import android.content.Context;
import android.os.AsyncTask;

import com.calrevex.model.Message;
import com.calrevex.model.MessageFeed;

import java.util.HashMap;

import unnamed.StringUtils;

/**
 * Runs message database work in background tasks. Results are reported
 * to the listener as 1 on success and 2 on failure.
 */
public class MessageExecutor {
	
	/**
	 * Holds messages by tag for executeQuery. executeUpdate removes entries by messageID.
	 */
	private HashMap<String,Message> mMsgCache = new HashMap<String,Message>();
	
	public void executeAdd(Context context,MessageFeed message,OnExecutorListener listener){
		try{
			// Creates a new task per call because an AsyncTask instance can run only once. If
			// creating or starting the task throws, the listener is never called.
			AddMessageTask task = new AddMessageTask(context,listener);
			task.execute(message);
		}catch (Exception e) {
		}
	}
	
	/**
	 * A cached tag is answered at once on the calling thread with code 1. Otherwise a background
	 * task looks it up.
	 */
	public void executeQuery(Context context,String tag,OnExecutorListener listener){
		try {
			if(mMsgCache.containsKey(tag)){
				if(listener!=null){
					listener.onResult(mMsgCache.get(tag), 1);
				}
			}else{
				QueryMessageTask task = new QueryMessageTask(context,listener);
				task.execute(tag);
			}
		} catch (Exception e) {
		}
	}
	
	public void executeUpdate(Context context,Message msg,OnExecutorListener listener){
		if(msg!=null){
			try{
				// Drops any cached copy under this message's ID before the save is queued.
				if(mMsgCache.containsKey(msg.messageID))
					mMsgCache.remove(msg.messageID);
				UpdateMessageTask task = new UpdateMessageTask(context,listener);
				task.execute(msg);
			}catch (Exception e) {
			}
		}
		
	}
	
	public void executeDeleteAll(Context context,OnExecutorListener listener){
		try {
			DeleteAllMessagesTask task = new DeleteAllMessagesTask(context,listener);
			task.execute();
		} catch (Exception e) {
		}
	}
	
	class AddMessageTask extends AsyncTask<MessageFeed, Void, Integer>{

		private OnExecutorListener listener;
		private Context context;
		
		public AddMessageTask(Context context,OnExecutorListener listener){
			this.context=context;
			this.listener=listener;
		}
		
		@Override
		protected Integer doInBackground(MessageFeed... params) {
			try{
				// Passes the application context, not the caller's, to MessageService.
				MessageService service=MessageService.getInstance(context.getApplicationContext());
				// A null feed throws here and is reported as 2.
				service.save(params[0].msgList);
			}catch(Exception e){
				return 2;
			}
			return 1;
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			if(listener!=null)
				listener.onResult(null, result);
		}
	}
	
	
	class QueryMessageTask extends AsyncTask<String, Void, Integer>{

		private OnExecutorListener listener;
		private Context context;
		private Message message;
		
		public QueryMessageTask(Context context,OnExecutorListener listener){
			this.context=context;
			this.listener=listener;
		}
		
		@Override
		protected Integer doInBackground(String... params) {
			try {
				// An empty tag fails with 2 without touching the database and leaves message null.
				if(StringUtils.isEmpty(params[0]))
					return 2;
				MessageService service=MessageService.getInstance(context.getApplicationContext());
				message = service.find(params[0]);
			} catch (Exception e) {
				return 2;
			}
			return 1;
		}
		
		/**
		 * Runs on the main thread after doInBackground, so the listener may update views.
		 */
		@Override
		protected void onPostExecute(Integer result) {
			if(listener!=null){
				listener.onResult(message, result);
			}
		}
	}
	
	class UpdateMessageTask extends AsyncTask<Message, Void, Integer>{

		private OnExecutorListener listener;
		private Context context;

		public UpdateMessageTask(Context context,OnExecutorListener listener){
			this.context=context;
			this.listener=listener;
		}
		
		@Override
		protected Integer doInBackground(Message... params) {
			try{
				MessageService service=MessageService.getInstance(context.getApplicationContext());
				service.save(params[0]);
			}catch(Exception e){
				return 2;
			}
			return 1;
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			if(listener!=null)
				listener.onResult(null, result);
		}
	}
	
	class DeleteAllMessagesTask extends AsyncTask<Void, Void, Integer>{
		
		private OnExecutorListener listener;
		private Context context;

		public DeleteAllMessagesTask(Context context,OnExecutorListener listener){
			this.context=context;
			this.listener=listener;
		}
		
		@Override
		protected Integer doInBackground(Void... params) {
			try{
				MessageService service=MessageService.getInstance(context.getApplicationContext());
				service.deleteAllData();
			}catch(Exception e){
				return 2;
			}
			return 1;
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			if(listener!=null)
				listener.onResult(null, result);
		}
	}
	
}
