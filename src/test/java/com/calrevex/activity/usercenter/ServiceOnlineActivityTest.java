/*
 * Recreates the customer-service chat screen from a saved state holding a camera photo path, then
 * feeds it the camera result and a typed message before any chat login has answered. It checks
 * that both the photo and the text end up in the service conversation and that the screen stays
 * open.
 */
package com.calrevex.activity.usercenter;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.calrevex.R;
import com.calrevex.init.AppStart;
import com.easemob.chat.EMChatManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ServiceOnlineActivityTest {

    @Test
    public void aPhotoAndATextSentBeforeTheChatLoginAreKept() throws Exception {
        AppStart.agreed();
        // the screen was recreated while the camera ran; the chat login has not answered yet
        File photo = File.createTempFile("shot", ".jpg");
        Bundle saved = new Bundle();
        saved.putString("image_saved_path", photo.getAbsolutePath());
        // setup(saved) passes the bundle as saved instance state, so the screen restores
        // "image_saved_path" as it would after being recreated.
        ServiceOnlineActivity screen = Robolectric.buildActivity(ServiceOnlineActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ServiceOnlineActivity.class)).setup(saved).get();

        // onActivityResult is not public, so it is called by reflection with request code 1,
        // RESULT_OK and a null intent; the photo can then only be found through the restored path.
        ReflectionHelpers.callInstanceMethod(screen, "onActivityResult", ClassParameter.from(int.class, 1),
                ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, null));
        ((EditText) screen.findViewById(R.id.et_sendmessage)).setText("Where is my ticket?");
        screen.findViewById(R.id.btn_send).performClick();

        // Two messages are expected, the photo and the text, both kept in the service conversation
        // even though the login has not answered.
        assertEquals(2, EMChatManager.getInstance().getConversation("gewaraservice").getAllMessages().size());
        assertFalse(screen.isFinishing());
    }
}
