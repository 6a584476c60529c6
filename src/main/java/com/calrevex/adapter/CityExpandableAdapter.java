package com.calrevex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.model.City;
import com.calrevex.views.FlowExpandableListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Groups the cities by getFirstCodeV2 for the expandable list. Group i's header text is
 * letters[i], and its rows are cityGroups.get(letters[i]). Both structures are rebuilt together by
 * regroupCities.
 */
public class CityExpandableAdapter extends BaseExpandableListAdapter implements FlowExpandableListView.FlowHeaderAdapter {
    public Vector<String> letters = new Vector<>();
    public LayoutInflater inflater;
    public String selectedCityId;
    public String selectedCityName;
    public List<City> cities;
    public Map<String, List<City>> cityGroups = new HashMap();
    public ExpandableListView listView;
    public Map<Integer, Integer> groupClickStatus = new HashMap();

    public CityExpandableAdapter(Context context, ExpandableListView view) {
        cities = new ArrayList<>();
        listView = view;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Takes a copy of the list, so later changes to the caller's list are not seen. A null list
     * leaves no cities and no groups.
     */
    public void setCities(List<City> citys) {
        cities.clear();
        if (citys != null) {
            cities.addAll(citys);
        }
        regroupCities();
    }

    /**
     * Returns every city except those in the hot-cities group. The order follows HashMap
     * iteration, not the sorted letters.
     */
    public List<City> getAllCities() {
        List<City> result = new ArrayList<>();
        for (Map.Entry<String, List<City>> e : cityGroups.entrySet()) {
            if (!"热门城市".equals(e.getKey())) {
                result.addAll(e.getValue());
            }
        }
        return result;
    }

    public void setSelectedCityId(String cityId) {
        selectedCityId = cityId;
    }

    public void setSearchText(String text) {

    }

    @Override
    public void configureFlowHeader(View v, int groupPosition, int childPosition, int alpha) {
        if (groupPosition != -1) {
            if (groupPosition < letters.size()) {
                String group = letters.get(groupPosition);
                TextView letterView = (TextView) v.findViewById(R.id.city_letter_text);
                Log.e("configureFlowHeader", group);
                letterView.setText(group);
            }
        }
    }

    /**
     * Gives the floating header state for a position. It is 0 on an empty adapter or on a
     * collapsed group's own row, 2 on a group's last child, and 1 otherwise. For an empty group,
     * count - 1 is -1, so the group row itself reports 2.
     */
    @Override
    public int getFlowHeaderState(int groupPosition, int childPosition) {
        int count = getChildrenCount(groupPosition);
        if (letters == null || letters.isEmpty()) {
            return 0;
        }
        if (childPosition == count - 1) {
            return 2;
        }
        if ((childPosition == -1) && (!listView.isGroupExpanded(groupPosition))) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getGroupClickStatus(int groupPosition) {
        if (groupClickStatus.containsKey(groupPosition)) {
            return groupClickStatus.get(groupPosition).intValue();
        }
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Rows are recycled through CityItemHolder stored in the view tag. Positions outside the
     * current groups leave the row unchanged.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean arg2, View convertView, ViewGroup arg4) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.city_item, null);
            TextView nameTextView = (TextView) convertView.findViewById(R.id.cityText);
            ImageView checkTextView = (ImageView) convertView.findViewById(R.id.city_check);
            CityItemHolder holder = new CityItemHolder();
            holder.nameView = nameTextView;
            holder.checkView = checkTextView;
            convertView.setTag(holder);
        }
        CityItemHolder holder = (CityItemHolder) convertView.getTag();
        String group = getGroup(groupPosition);
        if (group != null) {
            List<City> childs = cityGroups.get(group);
            if (childs != null) {
                if (childs.size() > childPosition) {
                    City city = childs.get(childPosition);
                    if (city != null) {
                        holder.nameView.setText(city.getCityname());
                        // A city is checked when its id matches or its name matches ignoring case.
                        // The check icon is only touched when some selection is set.
                        if (selectedCityId != null || !TextUtils.isEmpty(selectedCityName)) {
                            if (city.getCityid().equals(selectedCityId) || city.getCityname().equalsIgnoreCase(selectedCityName)) {
                                holder.checkView.setVisibility(View.VISIBLE);
                            } else {
                                holder.checkView.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        String group = getGroup(groupPosition);
        if (group == null) {
            return 0;
        }
        List<City> childs = cityGroups.get(group);
        if (childs != null) {
            return childs.size();
        }
        return 0;
    }

    @Override
    public City getChild(int groupPosition, int childPosition) {
        String group = getGroup(groupPosition);
        if (group == null) {
            return null;
        }
        List<City> childs = cityGroups.get(group);
        if (childs != null) {
            // -1 and out-of-range child positions give null instead of throwing.
            if ((childPosition != -1) && (childPosition < childs.size())) {
                return childs.get(childPosition);
            }
        }
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupCount() {
        return letters.size();
    }

    @Override
    public View getGroupView(int groupPosition, boolean arg1, View convertView, ViewGroup arg3) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.city_letter_item, null);
            TextView letterView = (TextView) convertView.findViewById(R.id.city_letter_text);
            LetterHolder holder = new LetterHolder();
            holder.letterView = letterView;
            convertView.setTag(holder);
        }
        LetterHolder holder = (LetterHolder) convertView.getTag();
        String group = letters.get(groupPosition);
        holder.letterView.setText(group);
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public void setGroupClickStatus(int groupPosition, int status) {
        groupClickStatus.put(groupPosition, status);
    }

    @Override
    public String getGroup(int groupPosition) {
        if (groupPosition != -1) {
            if (groupPosition < letters.size()) {
                return letters.get(groupPosition);
            }
        }
        return null;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Clears and rebuilds letters and cityGroups from cities. Call it after any change to cities,
     * and then call notifyDataSetChanged so the list redraws. Each group letter appears once in
     * letters, in first-seen order until the sort.
     */
    public final void regroupCities() {
        letters.clear();
        cityGroups.clear();
        for (City city : cities) {
            String group = city.getFirstCodeV2();
            List<City> childs = cityGroups.get(group);
            if (childs == null) {
                childs = new ArrayList<>();
                cityGroups.put(group, childs);
            }
            childs.add(city);
            if (!letters.contains(group)) {
                letters.add(group);
            }
        }
        // Sorting must come before the move, or the hot-cities group would be sorted back into
        // place.
        Collections.sort(letters);
        // The hot-cities group is always shown first
        if (letters.contains("热门城市")) {
            letters.remove("热门城市");
            letters.add(0, "热门城市");
        }
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Returns the group index of an exact letter match. It returns -1 for null or for a letter
     * that is not present.
     */
    public int positionOfLetter(String search) {
        if (search != null) {
            for (int i = 0; i < letters.size(); i++) {
                if (search.equals(letters.get(i))) {
                    return (i);
                }
            }
        }
        return (-1);
    }

    public class LetterHolder {
        public TextView letterView;
    }

    public class CityItemHolder {
        public TextView nameView;
        public ImageView checkView;
    }
}
