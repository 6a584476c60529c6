package com.calrevex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.model.City;

import java.util.ArrayList;
import java.util.List;

/**
 * A flat city list that marks the selected city with a check icon.
 */
public class CityListAdapter extends BaseAdapter {
    public List<City> cities;
    public LayoutInflater inflater;
    public String selectedCode;
    public String selectedName;

    /**
     * Copies the given list, so a null argument throws NullPointerException.
     */
    public CityListAdapter(Context context, List<City> cts) {
        cities = new ArrayList<>();
        cities.addAll(cts);
        inflater = LayoutInflater.from(context);
    }

    public void setSelectedCode(String code) {
        this.selectedCode = code;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        City city = cities.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.city_item, null);
            TextView nameTextView = (TextView) convertView.findViewById(R.id.cityText);
            ImageView checkTextView = (ImageView) convertView.findViewById(R.id.city_check);
            CityViewHolder holder = new CityViewHolder();
            holder.nameView = nameTextView;
            holder.checkView = checkTextView;
            convertView.setTag(holder);
        }
        CityViewHolder holder = (CityViewHolder) convertView.getTag();
        holder.nameView.setText(city.cityname);
        // A city matches by code or by name ignoring case. The icon is only updated when some
        // selection is set.
        if (selectedCode != null || !TextUtils.isEmpty(selectedName)) {
            if (city.getCitycode().equals(selectedCode) || city.cityname.equalsIgnoreCase(selectedName)) {
                holder.checkView.setVisibility(View.VISIBLE);
            } else {
                holder.checkView.setVisibility(View.GONE);
            }
        }
        return convertView;

    }

    /**
     * Does not notify the list. Callers must call notifyDataSetChanged afterwards, unlike clear().
     */
    public void setCities(List<City> cts) {
        cities.clear();
        cities.addAll(cts);
    }

    public void clear() {
        cities.clear();
        this.notifyDataSetChanged();
    }

    public class CityViewHolder {
        public TextView nameView;
        public ImageView checkView;
    }
}
