/*
 * Sits between its callers and the current login screen: it launches that screen once, turns the
 * outcome into the result code the callers expect, and closes.
 */
package com.calrevex.wala;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calrevex.activity.usercenter.UserLoginActivity;

/**
 * Login entry of the older screens: runs the app's login screen and answers with result code 10
 * when the user logged in, or RESULT_CANCELED otherwise.
 */
public class LoginActivity extends Activity {

    /** Result code the callers read as "login succeeded". */
    public static final int RESULT_LOGIN_OK = 10;
    private static final int REQUEST_LOGIN = 1;

    /** Set once a login done on a later screen (such as the TD login) already succeeded. */
    public static boolean isTDLogin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on a first start; after recreation the login screen is already open and its
        // result still arrives here.
        if (savedInstanceState == null) {
            Intent intent = new Intent(this, UserLoginActivity.class);
            if (getIntent().getExtras() != null) {
                intent.putExtras(getIntent().getExtras());
            }
            startActivityForResult(intent, REQUEST_LOGIN);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOGIN) {
            // Any result other than RESULT_OK, including the user backing out, is reported as
            // RESULT_CANCELED; the returned data is passed along as is.
            setResult(resultCode == RESULT_OK ? RESULT_LOGIN_OK : RESULT_CANCELED, data);
            finish();
        }
    }
}
