/*
 * Logs the current user into the Easemob chat service for customer service, picking the account
 * from CSDao. A signed-in member uses the member id, and a guest reuses the stored chat name or
 * gets a random one; the password is always the same string as the account name. doInteract picks
 * the path, then hands a chain of Runnables to a TaskRunnable background thread, where logout runs
 * into register and register runs into login. Results come back only through the listener, posted
 * to the main thread by postSuccess, postError and postLogin. The shared flags isCancel and
 * mLoading let cancel() silence pending results and limit onLoading to a single call.
 */
package com.calrevex.activity.usercenter.cs;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.DensityUtil.LogLevel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 使用环信登录客服<br>
 * 1、确认用户为游客还是登陆用户<br>
 * (1)、游客:查询本地是否有账号(如果没有则随机新建账号)-->自动登陆 <br>
 * (2)、登陆用户:以当前登陆用户的memberId作为账号登陆
 */
public class CServiceLoginInteractor {
    /**
     * Hot-patch hook of the Robust library: each method here first asks PatchProxy.isSupport
     * whether a patch is registered on this field and, if so, hands the call to
     * PatchProxy.accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private CServiceLoginListener mListener;
    private CSDao mDao;
    /**
     * Set by cancel(); read by the runnables before they start work and by the posted callbacks
     * before they reach the listener, so after cancellation no success or error is delivered.
     */
    private boolean isCancel;
    /**
     * Becomes true on the first postLogin call and is never cleared in this class, so onLoading is
     * delivered at most once per interactor instance.
     */
    private boolean mLoading;
    // 用于向主线程投递回调
    private Handler mMainThread;


    /**
     * All three callbacks run on the main thread, because they are only invoked from Runnables
     * posted to mMainThread; onLoginSuccess receives the account name and password that were used.
     */
    public interface CServiceLoginListener {
        void onLoginSuccess(String name, String pass);

        void onLoginError(String msg);

        void onLoading();
    }

    public CServiceLoginInteractor(CSDao dao) {
        if (PatchProxy.isSupport(new Object[]{dao}, this, changeQuickRedirect, false, "ad7248f13060a7641fadde5b30982f65", 6917529027641081856L, new Class[]{CSDao.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dao}, this, changeQuickRedirect, false, "ad7248f13060a7641fadde5b30982f65", new Class[]{CSDao.class}, Void.TYPE);
            return;
        }
        this.mDao = dao;
        // Bound to the main looper so the listener is called on the UI thread, although the work
        // runs on the AsyncTask worker and the SDK delivers its login result on a thread of its
        // own choosing.
        mMainThread = new Handler(Looper.getMainLooper());
    }

    /**
     * Entry point: stores the listener that every later callback uses and chooses one of four
     * paths, then returns at once; the outcome arrives later through the listener unless cancel()
     * is called first.
     */
    public void doInteract(CServiceLoginListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "b2a398ce859bba801880458cf365bbfc", 4611686018427387904L, new Class[]{CServiceLoginListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "b2a398ce859bba801880458cf365bbfc", new Class[]{CServiceLoginListener.class}, Void.TYPE);
            return;
        }
        mListener = listener;
        // Account name the DAO has stored for the chat service, compared with the member id for
        // members and reused as-is for guests.
        String demoName = mDao.getHxUserName();
        if (mDao.isGwLogin()) {// 登录用户
            String memberId = mDao.getGwUserMember().memberId;
            // TextUtils.equals treats two nulls as equal and a single null as unequal; e.g.
            // memberId "123" with stored name "123" goes to a plain login, while stored name
            // "gwran_..." goes to loginWithCalrevex.
            if (TextUtils.equals(memberId, demoName)) {
                login(memberId, memberId);
            } else {
                loginWithCalrevex(memberId, memberId);
            }
        } else {// 游客情况
            // TextUtils.isEmpty is true for both null and "", and either one leads to a fresh
            // random account.
            if (!TextUtils.isEmpty(demoName)) {
                login(demoName, demoName);
            } else {// 随机创建一个账号
                String randomName = randomGenAccount();
                loginWithRandom(randomName, randomName);
            }
        }
    }

    /**
     * 登陆葛瓦拉的账号
     */
    private void loginWithCalrevex(String name, String pass) {
        if (PatchProxy.isSupport(new Object[]{name, pass}, this, changeQuickRedirect, false, "3a003bc57ee7a83537edb6868c80fa01", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{name, pass}, this, changeQuickRedirect, false, "3a003bc57ee7a83537edb6868c80fa01", new Class[]{String.class, String.class}, Void.TYPE);
        } else if (EMChat.getInstance().isLoggedIn()) {
            List<Runnable> task = new ArrayList<Runnable>();
            task.add(new LogoutRunnable(name, pass));
            // Only the background list is given, so nothing runs in onPreExecute or onPostExecute;
            // each call creates a new one-shot AsyncTask.
            new TaskRunnable(null, task, null).execute();
        } else {
            List<Runnable> task = new ArrayList<Runnable>();
            task.add(new RegisterRunnable(name, pass));
            new TaskRunnable(null, task, null).execute();
        }
    }

    /**
     * 登陆随机生成的账号
     */
    private void loginWithRandom(String name, String pass) {
        if (PatchProxy.isSupport(new Object[]{name, pass}, this, changeQuickRedirect, false, "e659d135600510638d9f015f9b1fad25", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{name, pass}, this, changeQuickRedirect, false, "e659d135600510638d9f015f9b1fad25", new Class[]{String.class, String.class}, Void.TYPE);
        } else if (EMChat.getInstance().isLoggedIn()) {
            List<Runnable> task = new ArrayList<Runnable>();
            task.add(new LogoutRunnable(name, pass));
            new TaskRunnable(null, task, null).execute();
        } else {
            List<Runnable> task = new ArrayList<Runnable>();
            task.add(new RegisterRunnable(name, pass));
            new TaskRunnable(null, task, null).execute();
        }
    }

    /**
     * 直接以某个账号登陆(本地已有该账号信息),
     * 已登录时直接回调成功
     */
    private void login(String name, String pass) {
        if (PatchProxy.isSupport(new Object[]{name, pass}, this, changeQuickRedirect, false, "f0b05dd3b12ddbe96b8c4c63d0d30571", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{name, pass}, this, changeQuickRedirect, false, "f0b05dd3b12ddbe96b8c4c63d0d30571", new Class[]{String.class, String.class}, Void.TYPE);
        } else if (!EMChat.getInstance().isLoggedIn()) {
            List<Runnable> task = new ArrayList<Runnable>();
            task.add(new LoginRunnable(name, pass));
            new TaskRunnable(null, task, null).execute();
        } else {
            // A session already exists, so success is posted without contacting the server,
            // reporting the name passed in.
            postSuccess(name, pass);
        }
    }

    /**
     * 生成账号
     */
    public static String randomGenAccount() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "0927b49fdb3f6b5620914c4a19f1959f", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "0927b49fdb3f6b5620914c4a19f1959f", new Class[0], String.class);
        }
        // Result is "gwran_" plus 10 characters, 16 in all, each a lowercase letter or a digit
        // chosen by a coin flip; e.g. flips letter, digit, digit could start it "gwran_k47" before
        // the last seven characters.
        StringBuilder username = new StringBuilder("gwran_");
        Random ran = new SecureRandom();
        for (int i = 0; i < 10; i++) {
            // nextInt(2) is 0 or 1, so the modulo leaves it unchanged and the branch is an even
            // split between a letter and a digit.
            boolean b = (ran.nextInt(2) % 2 == 0);
            if (b) {
                // nextInt(26) gives 0 to 25, and adding 'a' maps it onto 'a' to 'z'; e.g. 3 gives
                // 'd'.
                username.append(((char) (ran.nextInt(26) + 'a')));
            } else {
                // append(int) writes the number as decimal text, one digit from 0 to 9.
                username.append(ran.nextInt(10));
            }
        }
        return username.toString();
    }

    public void cancel() {
        // Only sets the flag: an SDK call already in progress keeps running, but its success or
        // error never reaches the listener, and runnables that have not started do nothing;
        // onLoading is not blocked by it.
        isCancel = true;
    }

    /**
     * 登陆该账号成功
     */
    private void postSuccess(final String userName, final String password) {
        if (PatchProxy.isSupport(new Object[]{userName, password}, this, changeQuickRedirect, false, "ff3f56f1b546e49b5945af08de4c9eec", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{userName, password}, this, changeQuickRedirect, false, "ff3f56f1b546e49b5945af08de4c9eec", new Class[]{String.class, String.class}, Void.TYPE);
        } else {
            // Posting keeps the listener on the main thread, and isCancel is checked when the
            // message runs, not when it was posted.
            mMainThread.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "810a0dcf2ec86d2f954b6bf1897d5b10", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "810a0dcf2ec86d2f954b6bf1897d5b10", new Class[0], Void.TYPE);
                    } else {
                        if (!isCancel) {
                            mListener.onLoginSuccess(userName, password);
                        }
                    }
                }
            });
        }
    }

    /**
     * 发生错误
     */
    private void postError(final String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "1f9807dd2551a1fdeb0de1965a64aa53", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "1f9807dd2551a1fdeb0de1965a64aa53", new Class[]{String.class}, Void.TYPE);
        } else {
            mMainThread.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f5cfdcf1b39c4f82d9e68f9ede3c098e", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f5cfdcf1b39c4f82d9e68f9ede3c098e", new Class[0], Void.TYPE);
                    } else {
                        if (!isCancel) {
                            mListener.onLoginError(msg);
                        }
                    }
                }
            });
        }
    }

    /**
     * 提示进行登录
     */
    private void postLogin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3aab836fad185f780e3ed0bda75cfebe", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3aab836fad185f780e3ed0bda75cfebe", new Class[0], Void.TYPE);
        } else if (!mLoading) {
            mLoading = true;
            mMainThread.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c2b4bae5212274c602023ea9f6acb37c", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c2b4bae5212274c602023ea9f6acb37c", new Class[0], Void.TYPE);
                    } else {
                        // Unlike the success and error callbacks, this one does not check
                        // isCancel.
                        mListener.onLoading();
                    }
                }
            });
        }
    }

    /**
     * 登陆
     */
    public class LoginRunnable implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String useranme;
        public String password;

        public LoginRunnable(String username, String password) {
            if (PatchProxy.isSupport(new Object[]{CServiceLoginInteractor.this, username, password}, this, changeQuickRedirect, false, "bceb8fd5a9276800598707b5da621dc5", 6917529027641081856L, new Class[]{CServiceLoginInteractor.class, String.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{CServiceLoginInteractor.this, username, password}, this, changeQuickRedirect, false, "bceb8fd5a9276800598707b5da621dc5", new Class[]{CServiceLoginInteractor.class, String.class, String.class}, Void.TYPE);
                return;
            }
            this.useranme = username;
            this.password = password;
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6a44d34fefe93868be840be7d9a5dd3b", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6a44d34fefe93868be840be7d9a5dd3b", new Class[0], Void.TYPE);
            } else if (!isCancel) {
                postLogin();
                // The SDK reports through the callback below, so run() returns before the result
                // is known, and the TaskRunnable may finish first.
                EMChatManager.getInstance().login(
                        useranme, password, new EMCallBack() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5a84107c18680b516db7632dfa29bc9c", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5a84107c18680b516db7632dfa29bc9c", new Class[0], Void.TYPE);
                        } else {
                            // Conversations are loaded through the DAO before success is posted,
                            // so they are in place when the listener is told.
                            mDao.loadAllConversations();
                            postSuccess(useranme, password);
                        }
                    }

                    @Override
                    public void onProgress(int progress, String status) {
                    }

                    @Override
                    public void onError(int code, String message) {
                        if (PatchProxy.isSupport(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, "e338c67d9da79ca549275971b1be7460", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, "e338c67d9da79ca549275971b1be7460", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
                        } else {
                            // The SDK's code and message are dropped; the listener only receives
                            // this fixed text.
                            postError("登录失败");
                        }
                    }
                });
            }
        }
    }

    /**
     * 登出
     */
    public class LogoutRunnable implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String username;
        public String password;

        public LogoutRunnable(String uername, String password) {
            if (PatchProxy.isSupport(new Object[]{CServiceLoginInteractor.this, uername, password}, this, changeQuickRedirect, false, "90fa3f8b51fadac47f6ac9d02e58ffe3", 6917529027641081856L, new Class[]{CServiceLoginInteractor.class, String.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{CServiceLoginInteractor.this, uername, password}, this, changeQuickRedirect, false, "90fa3f8b51fadac47f6ac9d02e58ffe3", new Class[]{CServiceLoginInteractor.class, String.class, String.class}, Void.TYPE);
                return;
            }
            this.username = uername;
            this.password = password;
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0929f143743cc22f4857c8f24e48d8e3", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0929f143743cc22f4857c8f24e48d8e3", new Class[0], Void.TYPE);
            } else if (!isCancel) {
                // Logout, registration and login all run synchronously, in that order, on the
                // current background thread; RegisterRunnable checks isCancel again before it
                // registers.
                postLogin();
                EMChatManager.getInstance().logout();
                // run() is called directly instead of being queued, so registration starts only
                // after logout() returns.
                new RegisterRunnable(username, password).run();
            }
        }
    }

    /**
     * 注册该账号
     */
    public class RegisterRunnable implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String username;
        public String password;

        public RegisterRunnable(String username, String password) {
            if (PatchProxy.isSupport(new Object[]{CServiceLoginInteractor.this, username, password}, this, changeQuickRedirect, false, "c6c29836bf3a0c317e60e1cc5e88b64d", 6917529027641081856L, new Class[]{CServiceLoginInteractor.class, String.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{CServiceLoginInteractor.this, username, password}, this, changeQuickRedirect, false, "c6c29836bf3a0c317e60e1cc5e88b64d", new Class[]{CServiceLoginInteractor.class, String.class, String.class}, Void.TYPE);
                return;
            }
            this.username = username;
            this.password = password;
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "145df8727897535213b8d7835b0e89e1", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "145df8727897535213b8d7835b0e89e1", new Class[0], Void.TYPE);
            } else if (!isCancel) {
                try {
                    postLogin();
                    // Synchronous call that throws EaseMobException on failure; when it returns
                    // normally, control falls through to the login below.
                    EMChatManager.getInstance().createAccountOnServer(username, password);
                } catch (EaseMobException e) {
                    e.printStackTrace();
                    int errorCode = e.getErrorCode();
                    // -1015: 账户已存在，继续登录
                    if (errorCode != -1015) {
                        DensityUtil.log(LogLevel.ERROR, "CServiceLogin", e.getMessage());
                        // Any other error code ends the chain here: the error is posted and no
                        // login is attempted.
                        postError("账号生成失败");
                        return;
                    } else
                        DensityUtil.log(LogLevel.ERROR, "CServiceLogin", "账户已存在");
                }
                // Reached after a new account is created or when it already exists; e.g. a member
                // id registered on an earlier run gets -1015 and still logs in.
                new LoginRunnable(username, password).run();
            }
        }
    }


    /**
     * 异步事件
     */
    public class TaskRunnable extends AsyncTask<Void, Void, Void> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Runnables for the three AsyncTask phases: mPreTask runs on the main thread before the
         * work, mBackTask on the worker thread, mPostTask on the main thread afterwards; any list
         * may be null, and each runs in list order.
         */
        private List<Runnable> mPreTask;
        private List<Runnable> mBackTask;
        private List<Runnable> mPostTask;

        public TaskRunnable(List<Runnable> preTask, List<Runnable> backTask, List<Runnable> postTask) {
            if (PatchProxy.isSupport(new Object[]{CServiceLoginInteractor.this, preTask, backTask, postTask}, this, changeQuickRedirect, false, "3879097a2ec40fb6295c15c777c76ae6", 6917529027641081856L, new Class[]{CServiceLoginInteractor.class, List.class, List.class, List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{CServiceLoginInteractor.this, preTask, backTask, postTask}, this, changeQuickRedirect, false, "3879097a2ec40fb6295c15c777c76ae6", new Class[]{CServiceLoginInteractor.class, List.class, List.class, List.class}, Void.TYPE);
                return;
            }
            mPreTask = preTask;
            mBackTask = backTask;
            mPostTask = postTask;
        }

        @Override
        public void onPreExecute() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d4a186bb8edec52c8b20b86c843febb7", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d4a186bb8edec52c8b20b86c843febb7", new Class[0], Void.TYPE);
            } else {
                if (mPreTask != null) {
                    for (Runnable r : mPreTask) {
                        r.run();
                    }
                }
                super.onPreExecute();
            }
        }

        @Override
        public Void doInBackground(Void... params) {
            if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, "44b9740ca327e294a3e7d6d01da19abe", 4611686018427387904L, new Class[]{Void[].class}, Void.class)) {
                return (Void) PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, "44b9740ca327e294a3e7d6d01da19abe", new Class[]{Void[].class}, Void.class);
            }
            // LoginRunnable returns as soon as it has started the SDK login, so doInBackground and
            // onPostExecute can finish before the login result arrives.
            if (mBackTask != null) {
                for (Runnable r : mBackTask) {
                    r.run();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, false, "0f0b75378d01d619860d0a6829aab27a", 4611686018427387904L, new Class[]{Void.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, false, "0f0b75378d01d619860d0a6829aab27a", new Class[]{Void.class}, Void.TYPE);
            } else {
                if (mPostTask != null) {
                    for (Runnable r : mPostTask) {
                        r.run();
                    }
                }
                super.onPostExecute(aVoid);
            }
        }
    }

}
