/*
 * Gives MyReceptionAdapter's click-listener API another name. Any OnItemClickListener is also an
 * ItemClickListener, so it passes straight through to the base adapter.
 */
package unnamed;

import android.content.Context;

import com.calrevex.adapter.MyReceptionAdapter;
import com.calrevex.model.MyReception;

import java.util.List;

/**
 * The user's movie reservations (MyReceptionActivity): com.calrevex.adapter.MyReceptionAdapter
 * under the names this screen calls it by.
 */
public class ReceptionListAdapter extends MyReceptionAdapter {

    public interface OnItemClickListener extends MyReceptionAdapter.ItemClickListener {
    }

    /**
     * All data handling and row building stay with the base adapter.
     */
    public ReceptionListAdapter(Context context, List<MyReception> data) {
        super(context, data);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        setItemClickListener(listener);
    }
}
