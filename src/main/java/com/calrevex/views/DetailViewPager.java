package com.calrevex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class DetailViewPager extends ViewPager {

  public DetailViewPager(Context context) {
    super(context);
  }

  public DetailViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Maps a page position to its adapter object. Entries are never removed here, so an old object
   * stays until the same position is set again.
   */
  public HashMap<Integer, Object> mObjs = new LinkedHashMap<>();

  public void setObjectForPosition(Object obj, int position) {
    mObjs.put(position, obj);
  }

  /**
   * Finds the current child that the adapter reports as belonging to the object. Returns null if
   * no object is registered or no child matches. Needs an adapter to be set once objects exist.
   */
  public View findViewFromObject(int position) {
    Object o = mObjs.get(position);
    if(o == null) {
      return null;
    }
    PagerAdapter adapter = getAdapter();
    View v;
    for (int i = 0; i < getChildCount(); i ++) {
      v = getChildAt(i);
      if(adapter.isViewFromObject(v, o)){
        return v;
      }
    }
    return null;
  }


  public ScrollHelper scrollHelper;

  public void setScrollHelper(ScrollHelper scrollHelper) {
    this.scrollHelper = scrollHelper;
  }

  /**
   * True when the current page is at its top. A helper that has been set replaces the default
   * check entirely.
   */
  public boolean isStandTop() {
    if(scrollHelper != null) {
      return scrollHelper.mayScrollUp();
    }
    return defaultHelper.mayScrollUp();
  }

  /**
   * Passes the event straight to the view of the current page, if one is found.
   */
  public void onMyTouchEvent(MotionEvent event) {
    int currentPosition = getCurrentItem();
    View currentView = findViewFromObject(currentPosition);
    if (currentView != null) {
      currentView.onTouchEvent(event);
    }
  }

  public interface ScrollHelper {
    boolean mayScrollUp();
  }

  public ScrollHelper defaultHelper = new ScrollHelper() {
    @Override
    public boolean mayScrollUp() {
      int currentPosition = getCurrentItem();
      final View view = findViewFromObject(currentPosition);
      // A missing page view counts as being at the top.
      if(view == null) {
        return true;
      }
      if(view instanceof ListView) {
        ListView listView = (ListView) view;
        if(listView.getChildCount() == 0) {
          return true;
        }
        // With top padding, the first row must sit at or below the padding to count as the top.
        if (listView.getPaddingTop() > 0) {
          return listView.getFirstVisiblePosition() == 0 && listView.getChildCount() > 0 &&
              listView.getChildAt(0).getTop() >= listView.getPaddingTop();
        }else {
          return listView.getFirstVisiblePosition() == 0 && listView.getChildCount() > 0 && listView.getChildAt(0).getTop() >= 0;
        }
      }else if(view instanceof AutoPagedRecyclerView) {
        AutoPagedRecyclerView pagedRecyclerView = (AutoPagedRecyclerView) view;
        return pagedRecyclerView.canScrollUp();
      }else if(view instanceof RecyclerView) {
        RecyclerView recyclerView = (RecyclerView) view;
        if(!recyclerView.canScrollVertically(-1)) {
          return true;
        }
      }else if(view instanceof ScrollView) {
        ScrollView scrollView = (ScrollView) view;
        if(scrollView.getScrollY() == 0) {
          return true;
        }
      }else if(view instanceof MyWebViewContainer) {
        MyWebViewContainer myWebViewContainer = (MyWebViewContainer) view;
        final WebView webView = myWebViewContainer.getmWebView();
        if(webView != null) {
          if(webView.getScrollY() == 0) {
            return true;
          }
        }
      }else {
        // Only direct children are checked. The page is at the top unless some RecyclerView or
        // ScrollView child is scrolled. A page that is not a ViewGroup counts as at the top.
        if(view instanceof ViewGroup) {
          ViewGroup vp = (ViewGroup) view;
          View v;
          for(int i=0; i<vp.getChildCount(); i++) {
            v=vp.getChildAt(i);
            if(v instanceof RecyclerView) {
              RecyclerView recyclerView = (RecyclerView) v;
              if(recyclerView.canScrollVertically(-1)) {
                return false;
              }
            }else if(v instanceof ScrollView) {
              if(((ScrollView) v).getScrollY() > 0) {
                return false;
              }
            }
          }
        }
        return true;
      }
      return false;
    }
  };
}
