/*
 * List adapter for city search results that keeps its own copy of the matching cities and draws
 * each row as a TextView built in code. A row whose name equals the current city name, ignoring
 * case, gets a check mark and the accent colour.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrevex.model.City;

import java.util.ArrayList;
import java.util.List;

/** The cities matching the city search (ShowCitySettingActivity); the current city is marked. */
public class CitySearchAdapter extends BaseAdapter {
    private final Context context;
    private final List<City> cities = new ArrayList<City>();
    private String currentCity;

    public CitySearchAdapter(Context context, List<City> cities) {
        this.context = context;
        updateCities(cities);
    }

    /**
     * Copies the cities without calling notifyDataSetChanged, unlike clear. After updating, the
     * caller must notify the list itself.
     */
    public void updateCities(List<City> cities) {
        this.cities.clear();
        if (cities != null) {
            this.cities.addAll(cities);
        }
    }

    /** Empties the results. */
    public void clear() {
        cities.clear();
        notifyDataSetChanged();
    }

    /**
     * Also asks for no redraw, so the mark moves only when rows are bound again.
     */
    public void setCurrentCity(String cityName) {
        this.currentCity = cityName;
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
        // The id is the position, so ids are not stable across updates.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        City city = cities.get(position);
        // Reuses convertView only when it is a TextView. Otherwise a new row is built.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // Twelve dp converted to pixels for the current density; for example, density 3 gives 36
        // px of padding on every side.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        row.setPadding(pad, pad, pad, pad);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // An empty current city never marks a row, and the comparison ignores case.
        boolean current = !TextUtils.isEmpty(currentCity) && currentCity.equalsIgnoreCase(city.cityname);
        row.setText(current ? city.cityname + "  ✓" : city.cityname);
        row.setTextColor(current ? Color.rgb(0xff, 0x55, 0x00) : Color.rgb(0x33, 0x33, 0x33));
        return row;
    }
}
