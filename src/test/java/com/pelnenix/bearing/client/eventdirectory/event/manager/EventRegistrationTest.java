/*
 * Checks with the test API server that registering adds the event to the signed-in user's
 * downloads, unregistering removes it, and signed-out calls send no tokenless request.
 */
package com.pelnenix.bearing.client.eventdirectory.event.manager;

import static org.junit.Assert.assertEquals;

import com.pelnenix.bearing.client.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class EventRegistrationTest {

    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        // A new server per test, so each test starts with no downloads.
        server = TestApp.startServer(Collections.emptyMap());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void registersAndUnregistersTheEvent() throws Exception {
        TestApp.signIn("T1", "{}");
        new EventRegistration("E1").register();
        // Registration is asynchronous, so the test polls until T1's downloads are exactly E1.
        TestApp.await(() -> server.getDownloads("T1").equals(Arrays.asList("E1")));
        new EventRegistration("E1").unregister();
        TestApp.await(() -> server.getDownloads("T1").isEmpty());
    }

    @Test
    public void sendsNothingWhenSignedOut() throws Exception {
        new EventRegistration("E1").register();
        new EventRegistration("E2").unregister();
        TestApp.signIn("T1", "{}");
        new EventRegistration("E3").register();
        // Waiting for E3 gives the signed-out calls time to have arrived, had they been sent.
        TestApp.await(() -> !server.getDownloads("T1").isEmpty());
        assertEquals(0, server.requestsWithoutToken);
    }
}
