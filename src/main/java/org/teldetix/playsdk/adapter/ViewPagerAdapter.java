package org.teldetix.playsdk.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fragment list and a matching title list, both supplied through setList.
 */
public class ViewPagerAdapter extends FragmentStatePagerAdapter
{
	private List<Fragment> fragments;
	private List<String> titles;

	public ViewPagerAdapter(FragmentManager fm)
	{
		super(fm);
	}

	@Override
	public int getCount()
	{
		return fragments == null ? 0 : fragments.size();
	}

	@Override
	public Fragment getItem(int position)
	{
		return fragments == null ? null : fragments.get(position);
	}

	@Override
	public int getItemPosition(Object object)
	{
		// POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so lists
		// passed to setList are shown.
		return POSITION_NONE;
	}

	@Override
	public CharSequence getPageTitle(int position)
	{
		// A negative position maps to the first title and a larger one wraps around: position 5
		// with 3 titles gives title 2.
		int pos = (position < 0 ? 0 : position) % titles.size();
		return titles.get(pos);
	}
	public void onDestory()
	{
		fragments.clear();
		titles.clear();
	}
	public void setList(List<Fragment> fragments, List<String> titles)
	{
		this.fragments = fragments;
		this.titles = titles;
	}
}
