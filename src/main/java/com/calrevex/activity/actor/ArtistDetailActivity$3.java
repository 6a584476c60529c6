package com.calrevex.activity.actor;

import com.android.volley.VolleyError;
import com.calrevex.model.Actor;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zalnovan.net.YPCommonJsonRequest;
import com.zalnovan.net.YPCommonJsonResponse;

// Handles the actor detail response and loads the actor's walas afterwards
public class ArtistDetailActivity$3
  implements YPCommonJsonRequest.RequestCallback {
  public static ChangeQuickRedirect changeQuickRedirect;
  public final ArtistDetailActivity activity;
  public final String actorId;
  
  public ArtistDetailActivity$3(ArtistDetailActivity paramArtistDetailActivity, String paramString) {
    this.activity = paramArtistDetailActivity;
    this.actorId = paramString;
  }
  
  @Override
  public void onErrorResponse(VolleyError paramVolleyError) {}
  
  @Override
  public void onResponse(Object paramObject, YPCommonJsonResponse paramYPCommonJsonResponse) {
    // The raw overload casts and forwards. A non-Actor result throws ClassCastException here.
    onResponse((Actor) paramObject, paramYPCommonJsonResponse);
  }
  
  public void onResponse(Actor paramActor, YPCommonJsonResponse paramYPCommonJsonResponse) {
    if (PatchProxy.isSupport(new Object[] { paramActor, paramYPCommonJsonResponse }, this, changeQuickRedirect, false, "becacbb6e655cb8d105320500b17b029", 4611686018427387904L, new Class[] { Actor.class, YPCommonJsonResponse.class }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] { paramActor, paramYPCommonJsonResponse }, this, changeQuickRedirect, false, "becacbb6e655cb8d105320500b17b029", new Class[] { Actor.class, YPCommonJsonResponse.class }, Void.TYPE);
      return;
    } 
    // The response actor replaces the stored one before the header is bound, so the presenter and
    // loadWalas both see it.
    ArtistDetailActivity.showActor(this.activity, paramActor);
    ArtistDetailActivity.setActor(this.activity, paramActor);
    // A blank id in the response is replaced with the id that was requested.
    if (StringUtils2.isBlank(ArtistDetailActivity.getActor(this.activity).id))
      ArtistDetailActivity.getActor(this.activity).id = this.actorId; 
    ArtistDetailActivity.getHeadPresenter(this.activity).bindActor(ArtistDetailActivity.getActor(this.activity));
    ArtistDetailActivity.getHeadPresenter(this.activity).loadPosters();
    // The wala load is posted 100 ms after the header and posters are started, on the activity's
    // handler.
    ArtistDetailActivity.getHandler(this.activity).postDelayed(() -> loadWalas(this), 100L);
  }
  
  private void loadWalas() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "62a2f06eb123f422fba83b427763ede2", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "62a2f06eb123f422fba83b427763ede2", new Class[0], Void.TYPE);
      return;
    } 
    // Both loads use calrevexActorId, not the id filled in above.
    this.activity.actorView.loadWalaScreenType(ArtistDetailActivity.getActor(this.activity).calrevexActorId, "star", true);
    this.activity.actorView.loadWalas(ArtistDetailActivity.getActor(this.activity).calrevexActorId, "starDetail");
  }
  
  @Override
  public void onStart() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e5e6c6ce3b947e6c1228ef5725fb1982", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e5e6c6ce3b947e6c1228ef5725fb1982", new Class[0], Void.TYPE);
      return;
    } 
  }
  
  /**
   * Called from the runnable posted in onResponse.
   */
  public static void loadWalas(ArtistDetailActivity$3 callback) {
    callback.loadWalas();
  }
}
