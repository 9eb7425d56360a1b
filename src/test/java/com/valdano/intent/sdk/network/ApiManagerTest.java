/*
 * Tests ApiManager's HTTPS calls against LocalHttps, which accepts a server only when its key's
 * pin is in ApiConstants, the async call whose callback is delivered through the main looper, and
 * error statuses from the plain-HTTP Replying server. TrustedHostVerifier's host matching is
 * checked on its own. ApiConstants' fields are static and shared by every test, so setUp points
 * the trusted host at the local server and tearDown restores them all.
 */
package com.valdano.intent.sdk.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.Collections;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.LocalHttps;
import testsupport.Replying;

@RunWith(RobolectricTestRunner.class)
public class ApiManagerTest {

    private LocalHttps server;

    @Before
    public void setUp() throws Exception {
        // The server answers with the request line and body it received, trimmed: a GET has no
        // body, so "GET /status " becomes "GET /status" inside the echo.
        server = new LocalHttps(request -> "{\"echo\":\"" + request.trim() + "\"}");
        ApiConstants.TRUSTED_HOST = "127.0.0.1";
    }

    @After
    public void tearDown() {
        server.close();
        // The set is replaced, not cleared, since the pinned-server test adds the local pin to it.
        ApiConstants.PINNED_CERT_HASHES = new HashSet<>();
        ApiConstants.TRUSTED_HOST = "";
        ApiConstants.TRUSTED_HOST_ALT = "";
    }

    @Test
    public void pinnedServerAnswersGetAndPost() throws Exception {
        // Without this pin the same calls fail, as the next test shows.
        ApiConstants.PINNED_CERT_HASHES.add(server.pin());
        ApiManager apiManager = new ApiManager();

        assertEquals("{\"echo\":\"GET /status\"}", apiManager.fetch(server.url("/status"), false));

        ApiManager.ApiResponse response = apiManager.sendRequest(server.url("/pay"),
                Collections.singletonMap("Content-Type", "application/json"), "{\"a\":1}");
        assertTrue(response.success);
        assertEquals(200, response.statusCode);
        assertEquals("{\"echo\":\"POST /pay {\"a\":1}\"}", response.body);

        AtomicReference<String> delivered = new AtomicReference<>();
        apiManager.sendAsync(server.url("/async"), null, "x", new ApiCallback() {
            @Override
            public void onSuccess(String body) {
                delivered.set(body);
            }

            @Override
            public void onFailure(int statusCode, Throwable throwable) {
                delivered.set("failure " + statusCode);
            }
        });
        // Waits up to five seconds, idling the main looper so the callback posted there can run.
        for (int i = 0; i < 500 && delivered.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("{\"echo\":\"POST /async x\"}", delivered.get());

        // an error status with an empty body gives that status
        try (Replying notFound = new Replying(404, "")) {
            // Replying sends a 404 with no body, and ApiManager is expected to report that status
            // with no exception attached.
            ApiManager.ApiResponse missing = apiManager.sendRequest(notFound.url("/pay"), null, "{}");
            assertFalse(missing.success);
            assertEquals(404, missing.statusCode);
            assertNull(missing.exception);
        }
    }

    @Test
    public void serverWithoutPinIsRefused() throws Exception {
        ApiManager apiManager = new ApiManager();
        try {
            // A blocking fetch to an unpinned server throws, whereas sendRequest below reports the
            // failure in its response with status -1.
            apiManager.fetch(server.url("/status"), false);
            fail();
        } catch (Exception expected) {
        }
        ApiManager.ApiResponse response = apiManager.sendRequest(server.url("/pay"), null, "{}");
        assertFalse(response.success);
        assertEquals(-1, response.statusCode);
    }

    @Test
    public void trustedHostVerifierMatchesDomainSubdomainsAndWholeAlternates() {
        TrustedHostVerifier verifier = new TrustedHostVerifier();
        ApiConstants.TRUSTED_HOST = "example.com";
        ApiConstants.TRUSTED_HOST_ALT = "pay.other.org,b.example.net";

        // The trusted host matches itself and any subdomain regardless of case, but not a name
        // that merely ends in it, such as myexample.com.
        assertTrue(verifier.verify("example.com", null));
        assertTrue(verifier.verify("API.Example.com", null));
        assertFalse(verifier.verify("myexample.com", null));
        // Alternates are comma-separated and each matches only the whole name: b.example.net
        // passes, its parent example.net does not, and other.org fails although pay.other.org is
        // listed.
        assertTrue(verifier.verify("b.example.net", null));
        assertFalse(verifier.verify("example.net", null));
        assertFalse(verifier.verify("other.org", null));
        assertFalse(verifier.verify("", null));
    }
}
