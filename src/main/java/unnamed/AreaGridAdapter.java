/*
 * Adapts a theatre's areas for a grid. Each cell is built by DramaCells.box from the area name,
 * its prices or the sold-out text, and its colour.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calrevex.model.drama.DramaTheatreArea;

import java.util.List;

/** The seat areas of a theatre as a grid (SelectAreaFragment): area name and prices; closed areas grey. */
public class AreaGridAdapter extends BaseAdapter {
    private final Activity activity;
    private final List<DramaTheatreArea> areas;

    public AreaGridAdapter(Activity activity, List<DramaTheatreArea> areas) {
        this.activity = activity;
        this.areas = areas;
    }

    @Override
    public int getCount() {
        // A null list gives a count of zero, so the grid asks for no cells.
        return areas == null ? 0 : areas.size();
    }

    @Override
    public Object getItem(int position) {
        return areas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DramaTheatreArea area = areas.get(position);
        // Null prices become empty text, so the cell never shows "null".
        String prices = area.prices == null ? "" : area.prices;
        // isBook picks between the prices and the sold-out text and is also passed to box, with
        // isSelected. Color.BLACK is the fallback given to DramaCells.color.
        return DramaCells.box(activity, area.areaname, area.isBook() ? prices : "已售完",
                DramaCells.color(area.colors, Color.BLACK), area.isBook(), area.isSelected);
    }
}
