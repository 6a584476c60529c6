/*
 * Callback for the three buttons of ActionBarCustomView, one method per button.
 */
package com.drarevel.android.adx.web;

public interface ActionBarListener {
        void onHomeClick();

        void onActionClick();

        void onCloseClick();
}
