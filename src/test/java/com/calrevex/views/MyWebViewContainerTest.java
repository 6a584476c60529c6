/*
 * Checks that a MyWebViewContainer built the way layout inflation builds it, by class name with an
 * attribute set, creates its web view and holds it as its first child.
 */
package com.calrevex.views;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyWebViewContainerTest {

    @Test
    public void aContainerInflatedFromALayoutHoldsItsWebView() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // what inflating <com.calrevex.views.MyWebViewContainer .../> from a layout file does
        MyWebViewContainer container = (MyWebViewContainer) LayoutInflater.from(activity)
                .createView(MyWebViewContainer.class.getName(), null, Robolectric.buildAttributeSet().build());

        // getmWebView must be non-null even though only the attribute-set constructor ran.
        assertNotNull(container.getmWebView());
        // assertSame, not assertEquals: the field and child 0 must be the very same instance.
        assertSame(container.getmWebView(), container.getChildAt(0));
    }
}
