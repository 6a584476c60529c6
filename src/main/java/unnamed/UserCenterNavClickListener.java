/*
 * Routes clicks on the user centre's buttons by view id to actions on the screen, asking the
 * screen for the login state at click time.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.calrevex.R;
import com.calrevex.main.UserCenterFragment;
import com.calrevex.usercenter.CinemasByUserActivity;

/**
 * The user centre's title bar and count buttons (they work logged in or not): back closes the
 * screen; the right button logs out after confirming (dialog 258) or, logged out, asks to log in
 * (dialog 259); the cinema count opens the user's cinemas. The movie count opens nothing: no
 * screen of the collected movies is in the code.
 */
public class UserCenterNavClickListener implements View.OnClickListener {
    private final UserCenterFragment screen;

    public UserCenterNavClickListener(UserCenterFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        // Ids are compared in an if-chain; any other id, including the movie count, does nothing.
        int id = v.getId();
        if (id == R.id.btn_back) {
            screen.finish();
        } else if (id == R.id.btn_next) {
            // The login state is read on every click, so the same button switches between the two
            // dialogs.
            if (screen.isLogin()) {
                UserCenterFragment.showFragmentDialog(screen, 258, "提示", "确定要注销当前账号吗？");
            } else {
                UserCenterFragment.showFragmentDialog(screen, 259, "提示", "您还没有登陆，请先登陆");
            }
        } else if (id == R.id.usercenter_cinema_hit) {
            // Opens the cinema list whether or not the user is logged in.
            screen.startActivity(new Intent(screen, CinemasByUserActivity.class));
        }
    }
}
