package com.calrevex.main.fragment;

public interface IMenuController {

    /**
     * Called with true to show the menu and false to hide it.
     */
    public void operateMenu(boolean isMenuShow);

}
