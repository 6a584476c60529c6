package com.calrevex.activity.search;

import android.content.Context;
import android.provider.BaseColumns;

import com.calrevex.CalrevexApp;
import com.calrevex.db.ModelConvertUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Reads and writes search history through the DAO session from CalrevexApp. Every method fetches
 * that session again from context.
 */
public class SearchRecordHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAB_NAME = "searchrecord";
	/**
	 * IF NOT EXISTS lets this statement run again without failing on an existing table.
	 */
	public static final String TAB_CREATE = "CREATE TABLE IF NOT EXISTS " + TAB_NAME + "("
			+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ SearchRecordColumns.COLUMN_NAME_KEY + " TEXT" +
			")";
	public static final String TAB_DROP = "DROP TABLE IF EXISTS " + TAB_NAME;

    private Context context;
    public SearchRecordHelper(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "411b430fe86d0ace17bf27869df782db", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "411b430fe86d0ace17bf27869df782db", new Class[] { Context.class}, Void.TYPE);
            return;
        }
        this.context = context;
    }

    /**
     * Returns a new list, newest first. When there are no rows and no patch applies, the list is
     * empty, never null.
     */
    public List<SearchRecord> getSearchRecords() {
        List<SearchRecord> result;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "15ae31dd40a95a8dd25f7b7d93afa9d2", 4611686018427387904L, new Class[0], List.class)) {
            // A patched result is returned as it is, without the sort below.
            result = (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "15ae31dd40a95a8dd25f7b7d93afa9d2", new Class[0], List.class);
        } else {
            result = new ArrayList<>();
            List<com.calrevex.db.dao.SearchRecord> recordList = CalrevexApp.getDaoSession(context).getSearchRecordDao().loadAll();
            // The null check makes an absent result give an empty list.
            if (null != recordList) {
                for (com.calrevex.db.dao.SearchRecord searchRecord : recordList) {
                    result.add(ModelConvertUtils.returnRecord(searchRecord));
                }
            }
            // newest records (highest id) first
            Collections.sort(result, new Comparator<SearchRecord>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public int compare(SearchRecord object1, SearchRecord object2) {
                    if (PatchProxy.isSupport(new Object[]{object1, object2}, this, changeQuickRedirect, false, "b9b0767df45a420c220028067da6e085", 4611686018427387904L, new Class[]{SearchRecord. class, SearchRecord.class}, Integer.TYPE)) {
                        return ((Integer) PatchProxy.accessDispatch(new Object[]{object1, object2}, this, changeQuickRedirect, false, "b9b0767df45a420c220028067da6e085", new Class[]{SearchRecord.class, SearchRecord.class}, Integer.TYPE)).intValue();
                    }
                    // Descending by id: ids 3 and 7 give 7 - 3 = 4, so 7 sorts before 3.
                    return object2.getId() - object1.getId();
                }
            });
        }
        return result;
    }

    public void deleteAllRecords() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "65da44ed4903b71c9019cd51f2195ae4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "65da44ed4903b71c9019cd51f2195ae4", new Class[0], Void.TYPE);
            return;
        }
        // Clears every search record in the table.
        CalrevexApp.getDaoSession(context).getSearchRecordDao().deleteAll();
    }

    /**
     * Removes one record through a DAO entity rebuilt from only its key and id.
     */
    public void deleteRecords(SearchRecord record) {
        if (PatchProxy.isSupport(new Object[]{record}, this, changeQuickRedirect, false, "c391e40073800016bc271d25892875fe", 4611686018427387904L, new Class[]{SearchRecord.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{record}, this, changeQuickRedirect, false, "c391e40073800016bc271d25892875fe", new Class[]{SearchRecord.class}, Void.TYPE);
            return;
        }
        com.calrevex.db.dao.SearchRecord pojo = new com.calrevex.db.dao.SearchRecord();
        pojo.setKey(record.getKey());
        // Widened to the long the DAO entity uses for its id.
        pojo.setId((long)record.getId());
        CalrevexApp.getDaoSession(context).getSearchRecordDao().delete(pojo);
    }

    public void insertRecord(SearchRecord record) {
        if (PatchProxy.isSupport(new Object[]{record}, this, changeQuickRedirect, false, "f33215e473cd521fdd057e0a8c3d09ad", 4611686018427387904L, new Class[]{SearchRecord.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{record}, this, changeQuickRedirect, false, "f33215e473cd521fdd057e0a8c3d09ad", new Class[]{SearchRecord.class}, Void.TYPE);
            return;
        }
        CalrevexApp.getDaoSession(context).getSearchRecordDao().insert(ModelConvertUtils.toSearchRecort(record));
    }
}
