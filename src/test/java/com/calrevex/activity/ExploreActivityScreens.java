package com.calrevex.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.calrevex.init.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/** Temporary: starts every screen listed in /tmp/rt/activity/screens.txt and prints what fails. */
@RunWith(RobolectricTestRunner.class)
public class ExploreActivityScreens {
    @Test
    public void explore() throws Exception {
        AppStart.agreed();
        List<String> names = Files.readAllLines(Paths.get(System.getenv().getOrDefault("SCREENS", "/tmp/rt/activity/screens.txt")));
        for (String name : names) {
            if (name.trim().isEmpty()) continue;
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(name.trim());
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), c);
                Activity a = Robolectric.buildActivity(c, intent).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                System.out.println("OK " + name + " finishing=" + a.isFinishing() + " next=" + (next == null ? null : next.getComponent()));
            } catch (Throwable t) {
                System.out.println("FAIL " + name + ": " + t);
                Throwable c = t;
                int n = 0;
                while (c.getCause() != null && c.getCause() != c) c = c.getCause();
                System.out.println("  root " + c);
                while (c != null && n++ < 1) {
                    int k = 0;
                    for (StackTraceElement e : c.getStackTrace()) {
                        String s = e.toString();
                        if ((s.contains("calrevex") || s.contains("meituan") || s.contains("drarevel") || s.contains("zalnovan") || s.contains("calbefen") || s.contains("unnamed")) && k++ < 8) {
                            System.out.println("   at " + s);
                        }
                    }
                    c = c.getCause();
                    if (c != null) System.out.println("  caused by " + c);
                }
            }
        }
    }
}
