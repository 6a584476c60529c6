/*
 * Looks up a city by name through CityService. getInstance builds a new lookup on every call, and
 * a null name returns null without asking the service.
 */
package unnamed;

import android.content.Context;

import com.calrevex.db.service.CityService;
import com.calrevex.model.City;

/** Finds a city of the app's city table by its name. */
public final class CityLookup {
    private final CityService service;

    private CityLookup(Context context) {
        service = CityService.getInstance(context);
    }

    public static CityLookup getInstance(Context context) {
        return new CityLookup(context);
    }

    /** The city with the name, or null. */
    public City findCityByName(String cityName) {
        return cityName == null ? null : service.getCity(cityName);
    }
}
