package com.calrevex.db.service;

import android.content.Context;

import com.calrevex.CalrevexApp;
import com.calrevex.db.ModelConvertUtils;
import com.calrevex.db.dao.MovieDao;
import com.calrevex.model.Movie;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * Desc: Movie相关服务类，提供电影的保存与查询功能<br/>
 */
public class MovieService implements BaseService<Movie> {

    /**
     * Robust assigns this field when a patch for this class is loaded. Every method first asks
     * PatchProxy whether to divert the call to that patch, and the body below is skipped if it
     * does.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

	private static MovieService instance;

	private static Context context;

    public MovieService(Context context) {
    	// The constructor keeps nothing. Instance methods read the static context that getInstance
    	// sets, not the argument passed here.
    	if(PatchProxy.isSupport(new Object[]{context},this,changeQuickRedirect, false, "b9535dd923bf2f6eecc9524873fb1566",6917529027641081856L,new Class[]{Context.class},void.class)){
    		PatchProxy.accessDispatch(new Object[]{context},this,changeQuickRedirect, false, "b9535dd923bf2f6eecc9524873fb1566",new Class[]{Context.class},void.class);
    	}
    }



	/**
	 * Every call overwrites the shared context, so all instance methods use the context from the
	 * latest getInstance call, whoever made it. The instance itself is created only once.
	 * PatchProxy gets null and true here because the method is static.
	 */
	public static MovieService getInstance(Context context){
    	if(PatchProxy.isSupport(new Object[]{context},null,changeQuickRedirect, true, "ec757d52fb886b0ca10b44d1a7e3f728",4611686018427387904L,new Class[]{Context.class},MovieService.class)){
    		return (MovieService) PatchProxy.accessDispatch(new Object[]{context},null,changeQuickRedirect, true, "ec757d52fb886b0ca10b44d1a7e3f728",new Class[]{Context.class},MovieService.class);
    	}else{
		MovieService.context = context;
		if(instance == null) {
			instance = new MovieService(context);
		}
		return instance;
    	}
	}
    
	@Override
	public void save(Movie movie) {
    	if(PatchProxy.isSupport(new Object[]{movie},this,changeQuickRedirect, false, "eb7cf4a14ae562c0ed66905f2f6d735a",4611686018427387904L,new Class[]{Movie.class},void.class)){
    		PatchProxy.accessDispatch(new Object[]{movie},this,changeQuickRedirect, false, "eb7cf4a14ae562c0ed66905f2f6d735a",new Class[]{Movie.class},void.class);
    	}else{
		CalrevexApp.getDaoSession(context).getMovieDao().insertOrReplace(ModelConvertUtils.toMovie(movie));
    	}
	}
	
	public void save(List<Movie> movieList, boolean isCache) {
    	// The boolean is boxed as a Byte for the Object[] arguments: isCache true becomes 1 and
    	// false becomes 0.
    	if(PatchProxy.isSupport(new Object[]{movieList,new Byte(isCache?(byte)1:(byte)0)},this,changeQuickRedirect, false, "33deae61cd36c6a1376550f424ba4314",4611686018427387904L,new Class[]{List.class,boolean.class},void.class)){
    		PatchProxy.accessDispatch(new Object[]{movieList,new Byte(isCache?(byte)1:(byte)0)},this,changeQuickRedirect, false, "33deae61cd36c6a1376550f424ba4314",new Class[]{List.class,boolean.class},void.class);
    	}else{
		if(movieList == null || movieList.size() == 0) {
			return;
		}
		// Each item gets its own insertOrReplace call, and nothing here wraps the loop in a
		// transaction.
		for(Movie item: movieList) {
			CalrevexApp.getDaoSession(context).getMovieDao().insertOrReplace(ModelConvertUtils.toMovie(item));
		}
    	}
	}

	@Override
	public void update(Movie entity) {

	}

	@Override
	public void delete(Integer id) {

	}

	@Override
	public Movie find(Integer id) {
		return null;
	}
	
	public Movie find(String movieId) {
    	if(PatchProxy.isSupport(new Object[]{movieId},this,changeQuickRedirect, false, "a3eb895da0c7730b700710140ba79cd7",4611686018427387904L,new Class[]{String.class},Movie.class)){
    		return (Movie) PatchProxy.accessDispatch(new Object[]{movieId},this,changeQuickRedirect, false, "a3eb895da0c7730b700710140ba79cd7",new Class[]{String.class},Movie.class);
    	}else{
		Movie movie = null;
		QueryBuilder<com.calrevex.db.dao.Movie> builder = CalrevexApp.getDaoSession(context).getMovieDao().queryBuilder();
		builder.where(MovieDao.Properties.Movieid.eq(movieId));
		List<com.calrevex.db.dao.Movie> list = builder.list();
		// Only the first row of the list is converted, and any further rows are ignored. If
		// conversion throws, null is returned, the same as when the list is empty.
		if(list != null && list.size() > 0) {
			try {
				movie = ModelConvertUtils.returnMovie(list.get(0));
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		return movie;
    	}
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public List<Movie> getData(long startTime, long endTime, String searchContent) {
		return null;
	}

	@Override
	public List<Movie> getAllData() {
		return null;
	}
	
}
