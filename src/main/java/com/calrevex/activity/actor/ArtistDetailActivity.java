package com.calrevex.activity.actor;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.calrevex.R;
import com.calrevex.activity.movie.detail.AutoLoadWalaRecycleView;
import com.calrevex.activity.usercenter.ActorMovieActivity;
import com.calrevex.base.BaseActivity;
import com.calrevex.base.EventTracker;
import com.calrevex.model.Actor;
import com.calrevex.net.ActorParamBuilder;
import com.calrevex.net.ImageLoader2;
import com.calrevex.service.WalaSendService;
import com.calrevex.util.user.UserManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zalnovan.net.RequestManager;
import com.zalnovan.net.YPCommonJsonRequest;
import com.zalnovan.net.YPParam;

import java.io.Serializable;

/**
 * Artist detail page. It shows the actor header above the actor's wala list and keeps
 * WalaSendService bound while the page is alive.
 */
public class ArtistDetailActivity
  extends BaseActivity
  implements View.OnClickListener
{
  public static ChangeQuickRedirect changeQuickRedirect;
  public String actorId;
  public ServiceConnection serviceConnection;
  public WalaSendService walaSendService;
  protected ActorWalaListView actorView;
  private ArtistHeadPresenter headPresenter;
  private String actorName;
  private Actor actor;
  private Handler handler;
  
  public ArtistDetailActivity()
  {
    // When PatchProxy.isSupport accepts the call, it goes to accessDispatch and the rest of the
    // body never runs. The same guard opens every method below.
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "18c8ebe16d9aa6a74e04917b65fb82a9", 6917529027641081856L, new Class[0], Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "18c8ebe16d9aa6a74e04917b65fb82a9", new Class[0], Void.TYPE);
      return;
    }
    // The handler is created on the thread that builds the activity. The request callback uses it
    // to post the delayed wala load.
    this.handler = new Handler()
    {
      public static ChangeQuickRedirect changeQuickRedirect;
      
      @Override
      public void handleMessage(Message paramAnonymousMessage)
      {
        if (PatchProxy.isSupport(new Object[] { paramAnonymousMessage }, this, changeQuickRedirect, false, "fa83fc3aea244372b01fdd88e17bc616", 4611686018427387904L, new Class[] { Message.class }, Void.TYPE))
        {
          PatchProxy.accessDispatch(new Object[] { paramAnonymousMessage }, this, changeQuickRedirect, false, "fa83fc3aea244372b01fdd88e17bc616", new Class[] { Message.class }, Void.TYPE);
          return;
        }
        // Messages only reach the base handler. The handler is used for posted runnables.
        super.handleMessage(paramAnonymousMessage);
      }
    };
  }
  
  // Accessors used by the actor request callback
  public static Actor getActor(ArtistDetailActivity activity)
  {
    return activity.actor;
  }
  
  public static void showActor(ArtistDetailActivity activity, Actor actor)
  {
    activity.showActor(actor);
  }
  
  public static ArtistHeadPresenter getHeadPresenter(ArtistDetailActivity activity)
  {
    return activity.headPresenter;
  }
  
  public static Actor setActor(ArtistDetailActivity activity, Actor actor)
  {
    activity.actor = actor;
    return actor;
  }
  
  public static Handler getHandler(ArtistDetailActivity activity)
  {
    return activity.handler;
  }
  
  @Override
  public boolean disableActionBarDivider()
  {
    return true;
  }
  
  @Override
  public boolean enableActionBarOverlay()
  {
    return true;
  }
  
  @Override
  public int getContentView()
  {
    return R.layout.activity_artist_detail;
  }
  
  @Override
  public void onCreate(Bundle paramBundle)
  {
    if (PatchProxy.isSupport(new Object[] { paramBundle }, this, changeQuickRedirect, false, "0f52125280c4ecb16488c73b7290b1a5", 4611686018427387904L, new Class[] { Bundle.class }, Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[] { paramBundle }, this, changeQuickRedirect, false, "0f52125280c4ecb16488c73b7290b1a5", new Class[] { Bundle.class }, Void.TYPE);
      return;
    }
    super.onCreate(paramBundle);
    hideActionBar();
    enableHomeAsUp(false);
    // This must come before loadActorFromIntent, which calls bindActor on the presenter.
    this.headPresenter = new ArtistHeadPresenter(this);
    loadActorFromIntent();
    // This is created after loadActorFromIntent, so it receives either the intent's actor or the
    // empty Actor made there.
    this.actorView = new ActorWalaListView(this);
    this.actorView.setActor(this.actor);
    this.actorView.setHeadView(this.headPresenter.getView());
    View recycleView = this.actorView.getRecycleView();
    this.actorView.setOnLoadMoreWalaListener(new AutoLoadWalaRecycleView.OnLoadMoreWalaListener()
    {
      public static ChangeQuickRedirect changeQuickRedirect;
      
      @Override
      public void onLoadMoreWala()
      {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "170ea66ff86ebf55b67884047b0c305a", 4611686018427387904L, new Class[0], Void.TYPE))
        {
          PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "170ea66ff86ebf55b67884047b0c305a", new Class[0], Void.TYPE);
          return;
        }
        EventTracker.onEvent(ArtistDetailActivity.this, "StarPage_LoadMoreWala", ArtistDetailActivity.this.getString(R.string.star_page_load_more_wala));
      }
    });
    ((LinearLayout)findViewById(R.id.act_artist_detail)).addView(recycleView);
    Intent intent = new Intent(this, WalaSendService.class);
    this.serviceConnection = new ServiceConnection()
    {
      public static ChangeQuickRedirect changeQuickRedirect;
      
      @Override
      public void onServiceConnected(ComponentName paramAnonymousComponentName, IBinder paramAnonymousIBinder)
      {
        if (PatchProxy.isSupport(new Object[] { paramAnonymousComponentName, paramAnonymousIBinder }, this, changeQuickRedirect, false, "1bf5cd9a31a64070601c787157ed5d2d", 4611686018427387904L, new Class[] { ComponentName.class, IBinder.class }, Void.TYPE))
        {
          PatchProxy.accessDispatch(new Object[] { paramAnonymousComponentName, paramAnonymousIBinder }, this, changeQuickRedirect, false, "1bf5cd9a31a64070601c787157ed5d2d", new Class[] { ComponentName.class, IBinder.class }, Void.TYPE);
          return;
        }
        ArtistDetailActivity.this.walaSendService = ((WalaSendService.LocalBinder)paramAnonymousIBinder).getService();
        String token = UserManager.getToken(ArtistDetailActivity.this.mthis);
        // walaSendService is set before the token check, so it is non-null from here until
        // onServiceDisconnected.
        if ((ArtistDetailActivity.this.walaSendService != null) && (!TextUtils.isEmpty(token))) {}
      }
      
      @Override
      public void onServiceDisconnected(ComponentName paramAnonymousComponentName)
      {
        // Cleared on disconnect, so any user of walaSendService must handle null.
        ArtistDetailActivity.this.walaSendService = null;
      }
    };
    // The service is started if needed. onDestroy releases the
    // binding.
    bindService(intent, this.serviceConnection, BIND_AUTO_CREATE);
  }
  
  private void loadActorFromIntent()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9aa3baceab79241dc4ed49ab47ea0742", 4611686018427387904L, new Class[0], Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9aa3baceab79241dc4ed49ab47ea0742", new Class[0], Void.TYPE);
      return;
    }
    // A full Actor in the intent is bound at once and its posters and walas load as after a
    // response, without a request. Otherwise only actor_id and actor_name are read, and an empty
    // Actor is kept until the response replaces it.
    this.actor = ((Actor)getIntent().getSerializableExtra("actor"));
    if (this.actor != null)
    {
      this.actorId = this.actor.id;
      this.actorName = this.actor.name;
      this.headPresenter.bindActor(this.actor);
      this.headPresenter.loadPosters();
      this.handler.postDelayed(() -> ArtistDetailActivity$3.loadWalas(new ArtistDetailActivity$3(this, this.actorId)), 100L);
      return;
    }
    this.actorId = getIntent().getStringExtra("actor_id");
    this.actorName = getIntent().getStringExtra("actor_name");
    this.actor = new Actor();
    requestActor(this.actorId, false);
  }
  
  private void requestActor(String paramString, boolean paramBoolean)
  {
    if (PatchProxy.isSupport(new Object[] { paramString, new Byte(paramBoolean ? (byte)1 : 0) }, this, changeQuickRedirect, false, "78a6f44c312c17949370fd5129dc40e7", 4611686018427387904L, new Class[] { String.class, Boolean.TYPE }, Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[] { paramString, new Byte(paramBoolean ? (byte)1 : 0) }, this, changeQuickRedirect, false, "78a6f44c312c17949370fd5129dc40e7", new Class[] { String.class, Boolean.TYPE }, Void.TYPE);
      return;
    }
    YPParam localYPParam = ActorParamBuilder.buildActorParam(paramString);
    // The callback keeps the requested id so it can fill in a blank id in the response.
    YPCommonJsonRequest request = new YPCommonJsonRequest(Actor.class, localYPParam, new ArtistDetailActivity$3(this, paramString));
    RequestManager.getInstance().add(request);
  }
  
  private void showActor(Actor paramActor) {}
  
  @Override
  public void onClick(View paramView)
  {
    if (PatchProxy.isSupport(new Object[] { paramView }, this, changeQuickRedirect, false, "9d4be3a8caae0d0160779de563daae3d", 4611686018427387904L, new Class[] { View.class }, Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[] { paramView }, this, changeQuickRedirect, false, "9d4be3a8caae0d0160779de563daae3d", new Class[] { View.class }, Void.TYPE);
      return;
    }
    // Clicks from any other view are ignored.
    switch (paramView.getId())
    {
    default: 
      return;
    case R.id.detail_title_back: 
      finish();
      return;
    case R.id.like_btn_sure: 
      this.headPresenter.onLikeClick();
      return;
    case R.id.actor_movie_more: 
      Intent intent = new Intent(this, ActorMovieActivity.class);
      // The cast picks the Serializable overload of putExtra. It throws if movieInfo's runtime
      // type is not Serializable.
      intent.putExtra("movielist", (Serializable) this.actor.movieInfo);
      startActivity(intent);
      return;
    }
  }
  
  @Override
  public void onDestroy()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c23abef0dfb9c569644591036abbed8e", 4611686018427387904L, new Class[0], Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c23abef0dfb9c569644591036abbed8e", new Class[0], Void.TYPE);
      return;
    }
    super.onDestroy();
    ImageLoader2.getInstance(this).cancel((Object) this);
    // serviceConnection stays null when onCreate was dispatched away before bindService ran, and
    // then there is nothing to unbind.
    if (this.serviceConnection != null) {
      unbindService(this.serviceConnection);
    }
  }
}
