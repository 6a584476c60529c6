/*
 * Runs the picture upload service against a local HttpServer that plays the picture service, with
 * the app's base URL pointed at it. The upload is followed through the EventBus states posted to a
 * registered listener. A successful upload checks the request path, the state sequence and the
 * server names kept on the picture and the service. The server then switches to status 500, and a
 * second upload must post only a failure state. The finally block stops the server, unregisters
 * the listener and resets the base URL, so later tests see the defaults.
 */
package com.calrevex.service;

import static org.junit.Assert.*;

import com.calrevex.CalrevexApp;
import com.calrevex.init.AppStart;
import com.calrevex.model.Picture;
import com.calrevex.net.LocalApiServer;
import com.calrevex.net.ShareUrls;
import com.calrevex.stateasync.model.EventImageUploadState;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class WalaSendImageServiceTest {

    /** What the wala editor hears about its pictures. */
    public static class Listener {
        /**
         * States may be delivered on another thread than the test's, and the test reads the list
         * while polling.
         */
        final List<EventImageUploadState> states = new CopyOnWriteArrayList<>();

        /**
         * greenrobot EventBus 2.x finds subscriber methods by the name onEvent, so the name must
         * stay as it is.
         */
        public void onEvent(EventImageUploadState state) {
            states.add(state);
        }

        /**
         * Polled by waitFor. In this test's assertions, 1001 follows a successful upload and 1002
         * a refused one, so either state ends the wait.
         */
        boolean ended() {
            for (EventImageUploadState s : states) {
                if (s.uploadStatus == 1001 || s.uploadStatus == 1002) {
                    return true;
                }
            }
            return false;
        }
    }

    @Test
    public void pickedPictureIsUploadedAndItsServerNameKept() throws Exception {
        CalrevexApp app = AppStart.agreed();
        // the picture service on this machine: answers every upload alike, or fails
        final int[] status = {200};
        final List<String> uploads = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port, and backlog 0 takes the default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            uploads.add(exchange.getRequestURI().getPath());
            byte[] body = "{\"successFile\":\"w1.jpg\",\"retSizeFile\":\"640,480\",\"remotTmpPath\":\"/tmp/\"}".getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer that no body follows, which fits the error answer.
            exchange.sendResponseHeaders(status[0], status[0] == 200 ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (status[0] == 200) {
                    out.write(body);
                }
            }
        });
        server.start();
        // The port is known only after binding, so the URL is built from the server's actual
        // address.
        ShareUrls.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        Listener listener = new Listener();
        EventBus.getDefault().register(listener);
        try {
            // as the editor hands on a picked photo: its local copy as a file:// address
            File photo = new File(app.getFilesDir(), "pick.jpg");
            // The file holds three arbitrary bytes; the assertions look only at the request path
            // and at the server's answer.
            Files.write(photo.toPath(), new byte[]{1, 2, 3});
            Picture picked = new Picture();
            picked.setPictureUrl("file://" + photo.getPath());
            picked.setWidth(640);
            picked.setHeight(480);
            WalaSendImageService service = Robolectric.buildService(WalaSendImageService.class).create().get();
            service.uploadPictures(Collections.singletonList(picked));
            // Blocks until ended() sees a final state, because the upload does not finish within
            // uploadPictures.
            LocalApiServer.waitFor(listener::ended);

            assertEquals(Collections.singletonList("/upload/uploadPicture.xhtml"), uploads);
            assertEquals(1000, listener.states.get(0).uploadStatus);
            // The path joins the answer's remotTmpPath and successFile ("/tmp/" + "w1.jpg") under
            // an image host that is not the local server.
            assertEquals("http://img.images.example/tmp/w1.jpg", listener.states.get(0).path);
            assertEquals(1001, listener.states.get(1).uploadStatus);
            assertEquals("w1.jpg", picked.getRemoteUrl());
            // With a single picture, each buffer holds exactly the answer's value.
            assertEquals("w1.jpg", service.successFiles.toString());
            assertEquals("640,480", service.retSizeFiles.toString());

            // a refused upload tells the editor it failed
            status[0] = 500;
            // Cleared first, so ended() does not return at once on the first upload's 1001.
            listener.states.clear();
            Picture other = new Picture();
            other.setPictureUrl("file://" + photo.getPath());
            service.uploadPictures(Collections.singletonList(other));
            LocalApiServer.waitFor(listener::ended);
            // Exactly one state: no 1000 precedes the failure.
            assertEquals(1, listener.states.size());
            assertEquals(1002, listener.states.get(0).uploadStatus);
        } finally {
            EventBus.getDefault().unregister(listener);
            server.stop(0);
            ShareUrls.reset();
        }
    }
}
