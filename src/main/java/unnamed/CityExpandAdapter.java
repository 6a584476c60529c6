/*
 * Gives CityExpandableAdapter the method names the city settings screen calls. Each method
 * forwards to an inherited member: the located city by name, the chosen city by id, the group of
 * an initial letter, and the city at a group and child position.
 */
package unnamed;

import android.content.Context;
import android.widget.ExpandableListView;

import com.calrevex.adapter.CityExpandableAdapter;
import com.calrevex.model.City;

/**
 * The show cities grouped by initial letter (ShowCitySettingActivity):
 * com.calrevex.adapter.CityExpandableAdapter under the names this screen calls it by.
 */
public class CityExpandAdapter extends CityExpandableAdapter {

    public CityExpandAdapter(Context context, ExpandableListView view) {
        super(context, view);
    }

    /** The city located by GPS (checked in the list by name). */
    public void setCurrentCity(String cityName) {
        // Writes the inherited field directly and asks for no redraw, so the caller refreshes the
        // list itself.
        selectedCityName = cityName;
    }

    /** The chosen city (checked in the list by id). */
    public void setCurrentCityId(String cityId) {
        setSelectedCityId(cityId);
    }

    /** The group of the letter, -1 when none. */
    public int getGroupPosition(String letter) {
        return positionOfLetter(letter);
    }

    public City getCityAt(int groupPosition, int childPosition) {
        return getChild(groupPosition, childPosition);
    }
}
