/*
 * open installs a callback on the PermissionManagerHolder manager that collects result codes, then
 * calls startDialog. It takes the started intent from the application's shadow, checks that the
 * intent resolves to PermissionGuardDialogActivity in the manifest, then builds and sets up that
 * activity. The main test saves a business config for movie first, so the dialog can show its name
 * and use text. The shared results list is cleared between scenarios, so each expects exactly its
 * own codes.
 */
package com.meituan.android.privacy.impl.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.meituan.android.common.MakerTestSupport;
import com.meituan.android.privacy.impl.config.ConfigLoader;
import com.meituan.android.privacy.system.impl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The privacy guard dialog: explains a permission, then refuses or asks the system. */
@RunWith(RobolectricTestRunner.class)
public class PermissionGuardDialogActivityTest {

    /**
     * Result codes in the order the manager reports them.
     */
    private final List<Integer> results = new ArrayList<>();

    private ActivityController<PermissionGuardDialogActivity> open(String permissionId) {
        Application app = RuntimeEnvironment.getApplication();
        // Set anew on each open, replacing the previous callback.
        PermissionManagerHolder.getPermissionManager().setPermissionCallback((id, result) -> results.add(result));
        PermissionGuardDialogActivity.startDialog(app, "guard", "movie", permissionId);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
        assertNotNull("the guard dialog's link resolves to it", target);
        assertEquals(PermissionGuardDialogActivity.class.getName(), target.activityInfo.name);
        return Robolectric.buildActivity(PermissionGuardDialogActivity.class, intent).setup();
    }

    @Test
    public void dialogExplainsThePermissionAndReportsTheChoice() throws Exception {
        // Maps the movie business to its display name and per-permission use text, which the
        // dialog shows in buNameTv and useDescTv.
        ConfigLoader.getInstance(RuntimeEnvironment.getApplication()).saveBusinessConfig(
                "{\"movie\":{\"name\":\"电影\",\"use\":{\"Locate.once\":\"推荐附近影院\"}}}");

        // refused in the dialog: -9, and the choice is kept
        ActivityController<PermissionGuardDialogActivity> refused = open("Locate.once");
        PermissionGuardDialogActivity dialog = refused.get();
        assertEquals("电影", dialog.buNameTv.getText().toString());
        assertEquals("推荐附近影院", dialog.useDescTv.getText().toString());
        // This text is absent from the saved config, so it comes from the permission id itself.
        assertEquals("获取你的位置信息", dialog.permissionDescTv.getText().toString());
        dialog.findViewById(R.id.refuse_tv).performClick();
        assertEquals(List.of(-9), results);
        // Polled with waitFor, since the stored choice may land after the click returns.
        assertTrue(MakerTestSupport.waitFor(() -> InputHelper.getInstance(dialog).forBusiness("movie")
                .lastChoice("Locate.once") == InputHelper.ACTION_REFUSE));
        refused.pause().stop().destroy();
        // Closing after a choice was reported adds no further result.
        assertEquals("no second result on close", 1, results.size());

        // agreed: the system is asked; coarse location alone is enough
        results.clear();
        PermissionGuardDialogActivity agreed = open("Locate.once").get();
        agreed.findViewById(R.id.agree_tv).performClick();
        String[] asked = shadowOf(agreed).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked[0]);
        // Fine location is denied and the second entry is granted, yet the result is still 2, so
        // the second grant alone is enough.
        agreed.onRequestPermissionsResult(1001, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals(List.of(2), results);
        assertTrue(agreed.isFinishing());

        // camera refused by the system: -10; a dialog closed without a choice: -17
        results.clear();
        PermissionGuardDialogActivity camera = open("Camera").get();
        camera.findViewById(R.id.agree_tv).performClick();
        camera.onRequestPermissionsResult(1001, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        // A system denial reports -10, unlike the dialog's own refusal, which reports -9.
        assertEquals(List.of(-10), results);
        results.clear();
        // Torn down through its lifecycle with no button tapped, the dialog reports -17.
        open("Storage").pause().stop().destroy();
        assertEquals(List.of(-17), results);
    }

    @Test
    public void unknownPermissionClosesWithMinusEight() {
        // an id the guard does not know: no dialog, the caller hears -8
        PermissionGuardDialogActivity dialog = open("Bluetooth").get();
        assertEquals(List.of(-8), results);
        assertTrue(dialog.isFinishing());
    }
}
