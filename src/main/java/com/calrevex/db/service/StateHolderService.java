package com.calrevex.db.service;

import android.content.Context;
import android.os.AsyncTask;

import com.calrevex.CalrevexApp;
import com.calrevex.db.dao.StateHolder;
import com.calrevex.db.dao.StateHolderDao;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * 状态记录服务类，按id和类型保存、查询StateHolder
 */

public class StateHolderService implements BaseService<StateHolder> {

    /**
     * Robust assigns this field when a patch for this class is loaded. Every method first asks
     * PatchProxy whether to divert the call to that patch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

	private static StateHolderService instance;

	private static Context context;

	/**
	 * Type strings. find takes one of these together with an id.
	 */
	public static final String TYPE_MOVIE_REDPACKAGE = "type_movie_redpackage";
	public static final String TYPE_RECOMMEND_TYPE = "type_recommend_type";
	
	
	
    public StateHolderService(Context context) {
    	if(PatchProxy.isSupport(new Object[]{context},this,changeQuickRedirect, false, "d5f3063126dbcb717e191ec77b4ad350",6917529027641081856L,new Class[]{Context.class},void.class)){
    		PatchProxy.accessDispatch(new Object[]{context},this,changeQuickRedirect, false, "d5f3063126dbcb717e191ec77b4ad350",new Class[]{Context.class},void.class);
    	}
    }

	/**
	 * Unlike the other services, this one stores the application context, so the static field does
	 * not hold on to a shorter-lived context. A null context throws NullPointerException here.
	 */
	public static StateHolderService getInstance(Context context){
    	if(PatchProxy.isSupport(new Object[]{context},null,changeQuickRedirect, true, "d0f8c7cbd2728e07b8a1a8a7a5e68ec2",4611686018427387904L,new Class[]{Context.class},StateHolderService.class)){
    		return (StateHolderService) PatchProxy.accessDispatch(new Object[]{context},null,changeQuickRedirect, true, "d0f8c7cbd2728e07b8a1a8a7a5e68ec2",new Class[]{Context.class},StateHolderService.class);
    	}else{
		StateHolderService.context = context.getApplicationContext();
		if(instance == null){
			instance = new StateHolderService(context);
		}
		return instance;
    	}
	}

	@Override
	public void save(StateHolder entity) {
    	if(PatchProxy.isSupport(new Object[]{entity},this,changeQuickRedirect, false, "a5e0d581590fa5d7f891b5e864988658",4611686018427387904L,new Class[]{StateHolder.class},void.class)){
    		PatchProxy.accessDispatch(new Object[]{entity},this,changeQuickRedirect, false, "a5e0d581590fa5d7f891b5e864988658",new Class[]{StateHolder.class},void.class);
    	}else{
		CalrevexApp.getDaoSession(context).getStateHolderDao().insertOrReplace(entity);
    	}
	}

	@Override
	public void update(StateHolder entity) {

	}

	@Override
	public void delete(Integer id) {

	}

	@Override
	public StateHolder find(Integer id) {
		return null;
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public List<StateHolder> getData(long startDate, long endDate, String searchContent) {
		return null;
	}

	@Override
	public List<StateHolder> getAllData() {
		return null;
	}

	public StateHolder find(String id, String type) {
    	if(PatchProxy.isSupport(new Object[]{id,type},this,changeQuickRedirect, false, "1a42b215f5f01da9e844164c1086057b",4611686018427387904L,new Class[]{String.class,String.class},StateHolder.class)){
    		return (StateHolder) PatchProxy.accessDispatch(new Object[]{id,type},this,changeQuickRedirect, false, "1a42b215f5f01da9e844164c1086057b",new Class[]{String.class,String.class},StateHolder.class);
    	}else{
		// Returns null without touching the database when StringUtils2.isEmpty flags either
		// argument.
		if(StringUtils2.isEmpty(id) || StringUtils2.isEmpty(type)) {
			return null;
		}
		StateHolder stateHolder = null;
		QueryBuilder<StateHolder> builder = CalrevexApp.getDaoSession(context).getStateHolderDao().queryBuilder();
		builder.where(StateHolderDao.Properties.Id.eq(id), StateHolderDao.Properties.Type.eq(type));
		List<StateHolder> list = builder.list();
		// Only the first row of the list is returned, and any others are ignored.
		if(list != null && list.size() > 0) {
			try {
				stateHolder = list.get(0);
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		return stateHolder;
    	}
	}
	
	/**
	 * Writes through save, which uses insertOrReplace, on a background thread and returns before
	 * the write happens. The given context only feeds the task.
	 */
	public void update(Context context, StateHolder entity) {
    	if(PatchProxy.isSupport(new Object[]{context,entity},this,changeQuickRedirect, false, "7b7b394b356de81cc3e3784fa5048a67",4611686018427387904L,new Class[]{Context.class,StateHolder.class},void.class)){
    		PatchProxy.accessDispatch(new Object[]{context,entity},this,changeQuickRedirect, false, "7b7b394b356de81cc3e3784fa5048a67",new Class[]{Context.class,StateHolder.class},void.class);
    	}else{
		new UpdateTask(context).execute(entity);
    	}
	}
	/**
	 * Deletes every StateHolder row in the background. The task gets the service's shared
	 * application context.
	 */
	public void clear() {
    	if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect, false, "450558e495ec409d52801b5009f30be4",4611686018427387904L,new Class[0],void.class)){
    		PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect, false, "450558e495ec409d52801b5009f30be4",new Class[0],void.class);
    	}else{
		new ClearTask(context).execute();
    	}
	}
	
	public class UpdateTask extends AsyncTask<StateHolder, Void, Integer> {

        public static ChangeQuickRedirect changeQuickRedirect;

		private Context context;

        public UpdateTask(Context context) {
        	// The outer instance is listed first because an inner-class constructor receives it as
        	// a hidden argument.
        	if(PatchProxy.isSupport(new Object[]{StateHolderService.this, context},this,changeQuickRedirect, false, "3d84c24a318850d0e3560e52b6fcf622",6917529027641081856L,new Class[]{StateHolderService.class,Context.class},void.class)){
        		PatchProxy.accessDispatch(new Object[]{StateHolderService.this, context},this,changeQuickRedirect, false, "3d84c24a318850d0e3560e52b6fcf622",new Class[]{StateHolderService.class,Context.class},void.class);
        	}else{
        	this.context = context;
        	}
        }
        

		@Override
		public Integer doInBackground(StateHolder... params) {
	    	if(PatchProxy.isSupport(new Object[]{params},this,changeQuickRedirect, false, "658de2a46d425da9bb973e58355785b3",4611686018427387904L,new Class[]{StateHolder[].class},Integer.class)){
	    		return (Integer) PatchProxy.accessDispatch(new Object[]{params},this,changeQuickRedirect, false, "658de2a46d425da9bb973e58355785b3",new Class[]{StateHolder[].class},Integer.class);
	    	}else{
			try {
				// getInstance here also resets the shared context to the application context. Only
				// params[0] is written, and any exception from the write becomes RESULT_FAILURE.
				StateHolderService.getInstance(context.getApplicationContext()).save(params[0]);
			} catch (Exception e) {
				return OnExecutorListener.RESULT_FAILURE;
			}
			return OnExecutorListener.RESULT_SUCCESS;
	    	}
		}

		@Override
		public void onPostExecute(Integer result) {}

    }
	
	public class ClearTask extends AsyncTask<Void, Void, Integer> {

        public static ChangeQuickRedirect changeQuickRedirect;

		private Context context;

        public ClearTask(Context context) {
        	// The outer instance is listed first because an inner-class constructor receives it as
        	// a hidden argument.
        	if(PatchProxy.isSupport(new Object[]{StateHolderService.this, context},this,changeQuickRedirect, false, "1dfa5760b9efc1b7574e1e3c75c251ef",6917529027641081856L,new Class[]{StateHolderService.class,Context.class},void.class)){
        		PatchProxy.accessDispatch(new Object[]{StateHolderService.this, context},this,changeQuickRedirect, false, "1dfa5760b9efc1b7574e1e3c75c251ef",new Class[]{StateHolderService.class,Context.class},void.class);
        	}else{
        	this.context = context;
        	}
        }
        

		@Override
		public Integer doInBackground(Void... params) {
	    	if(PatchProxy.isSupport(new Object[]{params},this,changeQuickRedirect, false, "6a02c0acdadc89d8147154616d94a90b",4611686018427387904L,new Class[]{Void[].class},Integer.class)){
	    		return (Integer) PatchProxy.accessDispatch(new Object[]{params},this,changeQuickRedirect, false, "6a02c0acdadc89d8147154616d94a90b",new Class[]{Void[].class},Integer.class);
	    	}else{
			// Uses the context captured at construction, which clear() takes from the shared
			// static field.
			CalrevexApp.getDaoSession(context).getStateHolderDao().deleteAll();
			return null;
	    	}
		}
    }
}
