package com.calrevex.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrevex.R;

import unnamed.BaseFragment;

public class TicketActKeyFragment extends BaseFragment {

  public static final String PAGE_NUM = "page_num";
  private int currentPageNum;

  /**
   * The page number goes through the arguments Bundle, so it is still there when the system
   * re-creates the fragment.
   */
  public static TicketActKeyFragment create(int pageNumber) {
    TicketActKeyFragment fragment = new TicketActKeyFragment();
    Bundle args = new Bundle();
    args.putInt(PAGE_NUM, pageNumber);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Requires instances built with create(); without arguments this line has no Bundle to read.
    currentPageNum = getArguments().getInt(PAGE_NUM);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    ViewGroup rootView = null;
    // Pages 0 to 2 all inflate the same layout. Any other number returns a null view.
    switch (currentPageNum){
      case 0:
        rootView = (ViewGroup) inflater.inflate(R.layout.user_flagment_dhj, container, false);
        break;
      case 1:
        rootView = (ViewGroup) inflater.inflate(R.layout.user_flagment_dhj, container, false);
        break;
      case 2:
        rootView = (ViewGroup) inflater.inflate(R.layout.user_flagment_dhj, container, false);
        break;
    }
    return rootView;
  }

  @Override
  public void scrollToTop() {

  }
}
