/*
 * Checks, under Robolectric, that a ModalDialog built from an editable parameter with empty
 * content keeps its content view visible. It also checks that the edit field's hint is the
 * placeholderText.
 */
package com.meituan.msi.view;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.meituan.msi.R;
import com.meituan.msi.api.dialog.ModalParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModalDialogTest {

    /** An input dialog opened empty shows its input with the placeholder, so the user can type. */
    @Test
    public void emptyEditableDialogShowsItsInput() {
        ModalParam param = new ModalParam();
        param.editable = true;
        // Empty content is the case under test. The input must stay visible and show the
        // placeholder as its hint rather than being hidden.
        param.content = "";
        param.placeholderText = "Your name";
        ModalDialog dialog = new ModalDialog(RuntimeEnvironment.getApplication(), param);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dlg_content).getVisibility());
        assertEquals("Your name", dialog.editText.getHint().toString());
    }
}
