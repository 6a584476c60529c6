/*
 * Keeps one schedule feed per app, both in a field and in a file of the app's private files
 * directory, using Java serialization. Saving sets both, reading loads the file once into the
 * field and then serves the field, and clearing empties both. Every method is synchronized on the
 * one shared instance.
 */
package unnamed;

import android.content.Context;

import com.calrevex.xml.model.UserScheduleFeed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/** The member's date line (schedule feed) kept in a file, shown before it loads again. */
public class DateLineCache {
    private static final String FILE = "date_line.cache";
    private static DateLineCache instance;
    private final File file;
    private UserScheduleFeed feed;

    private DateLineCache(Context context) {
        // Only the File is kept, so the singleton holds no Context.
        file = new File(context.getApplicationContext().getFilesDir(), FILE);
    }

    public static synchronized DateLineCache getInstance(Context context) {
        if (instance == null) {
            instance = new DateLineCache(context);
        }
        return instance;
    }

    /** Keeps the feed, in memory and in the file. */
    public synchronized void save(UserScheduleFeed scheduleFeed) throws IOException {
        // The field is set before writing, so if the write throws, memory holds the new feed while
        // the file may not.
        feed = scheduleFeed;
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
        try {
            out.writeObject(scheduleFeed);
        } finally {
            out.close();
        }
    }

    /** The feed kept, or null when there is none (or it cannot be read). */
    public synchronized UserScheduleFeed getScheduleFeed() {
        if (feed == null && file.exists()) {
            try {
                ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
                try {
                    feed = (UserScheduleFeed) in.readObject();
                } finally {
                    in.close();
                }
            } catch (Exception e) {
                feed = null;
            }
        }
        return feed;
    }

    public synchronized void clear() {
        feed = null;
        file.delete();
    }
}
