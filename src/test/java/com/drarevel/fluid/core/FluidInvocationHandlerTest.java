/*
 * Tests FluidInvocationHandler as the handler of a dynamic proxy over a small Api. Server returns
 * a FluidException carrying its params, or an IOException; Screen is a FluidCallback whose
 * finishing flag stands for the host's state, and it is registered with Fluid.setCurrent before
 * each call. The tests check which errors the handler swallows, which reach the subscriber, and
 * when it starts FluidBlockingActivity. Robolectric's getNextStartedActivity removes the intent it
 * returns, so each later null check sees only starts made since the previous read.
 */
package com.drarevel.fluid.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Proxy;

import rx.Observable;
import rx.observers.TestSubscriber;

@RunWith(RobolectricTestRunner.class)
public class FluidInvocationHandlerTest {

    /**
     * crowdedStrict is the call marked with ExceptionIntercept(false); the other two methods carry
     * no annotation.
     */
    public interface Api {
        Observable<String> crowded();

        @ExceptionIntercept(false)
        Observable<String> crowdedStrict();

        Observable<String> broken();
    }

    /**
     * Every method fails: the crowded calls with a FluidException carrying params, broken with an
     * IOException.
     */
    static class Server implements Api {
        final FluidParams params = new FluidParams();

        @Override
        public Observable<String> crowded() {
            return Observable.error(new FluidException(params, "crowded"));
        }

        @Override
        public Observable<String> crowdedStrict() {
            return crowded();
        }

        @Override
        public Observable<String> broken() {
            return Observable.error(new IOException("down"));
        }
    }

    static class Screen extends FluidCallback {
        boolean finishing;

        @Override
        public void onFinish() {
        }

        @Override
        public void onRefresh() {
        }

        @Override
        public boolean isFinishing() {
            return finishing;
        }
    }

    /**
     * Every Api call on the proxy goes through FluidInvocationHandler, which calls into server.
     */
    private static Api wrap(Server server, Application app) {
        return (Api) Proxy.newProxyInstance(Api.class.getClassLoader(), new Class[]{Api.class}, new FluidInvocationHandler(server, app));
    }

    /** A crowded answer opens the blocking screen with the server's params, and the call ends quietly. */
    @Test
    public void crowdedAnswerOpensTheBlockingScreen() {
        Application app = RuntimeEnvironment.getApplication();
        Server server = new Server();
        server.params.sleep = 3;
        Screen screen = new Screen();
        Fluid.setCurrent(screen);

        TestSubscriber<String> sub = new TestSubscriber<>();
        wrap(server, app).crowded().subscribe(sub);

        // The FluidException is swallowed: no error, and the stream completes.
        sub.assertNoErrors();
        sub.assertCompleted();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(FluidBlockingActivity.class.getName(), started.getComponent().getClassName());
        // The started screen receives the server's params under the "fluid" extra, sleep 3
        // included.
        assertEquals(3, ((FluidParams) started.getSerializableExtra("fluid")).sleep);
    }

    /** Other errors, and crowded answers on calls that opt out, still reach the caller; no screen without a live host. */
    @Test
    public void errorsPassWhereTheRulesSaySo() {
        Application app = RuntimeEnvironment.getApplication();
        Api api = wrap(new Server(), app);
        Screen screen = new Screen();
        Fluid.setCurrent(screen);

        TestSubscriber<String> strict = new TestSubscriber<>();
        api.crowdedStrict().subscribe(strict);
        // With interception turned off the error reaches the caller, yet the blocking screen is
        // still started.
        assertEquals(1, strict.getOnErrorEvents().size());
        assertNotNull(shadowOf(app).getNextStartedActivity());

        TestSubscriber<String> broken = new TestSubscriber<>();
        api.broken().subscribe(broken);
        assertEquals(1, broken.getOnErrorEvents().size());
        // An IOException is not a crowded answer: it passes through and no screen starts.
        assertNull(shadowOf(app).getNextStartedActivity());

        // With a finishing host the crowded error is still swallowed, but no screen is started.
        screen.finishing = true;
        TestSubscriber<String> crowded = new TestSubscriber<>();
        api.crowded().subscribe(crowded);
        crowded.assertNoErrors();
        assertNull("no blocking screen over a finishing host", shadowOf(app).getNextStartedActivity());
    }
}
