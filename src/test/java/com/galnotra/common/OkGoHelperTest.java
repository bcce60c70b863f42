/*
 * Tests the singleton OkGoHelper against a local JDK HttpServer. A GET with query parameters and a
 * JSON POST must reach the server in that order, and each must deliver its body on the Android
 * main looper. A request to a closed port must end in onError with the fixed connection message.
 * Result records whichever callback fires and whether it ran on the main thread. TestShop.waitFor
 * polls until a field of Result is set, so each assertion runs only after the asynchronous answer
 * has arrived.
 */
package com.galnotra.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.galnotra.TestShop;
import com.galnotra.common.network.OkGoHelper;
import com.lzy.okgo.model.HttpMethod;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OkGoHelperTest {

    /** Collects the answer and whether it came on the main thread. */
    static class Result implements OkGoHelper.RequestCallback {
        /**
         * Both stay null until the matching callback fires, and the tests wait for them to become
         * non-null.
         */
        String body, error;
        boolean onMain;

        @Override
        public void onSuccess(String responseBody) {
            body = responseBody;
            // Comparing the current looper with the main looper records whether the callback was
            // delivered on the UI thread, which the first test requires.
            onMain = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onError(String errorMessage) {
            error = errorMessage;
            onMain = Looper.myLooper() == Looper.getMainLooper();
        }
    }

    @Test
    public void getWithParamsAndJsonPostReachTheServerAndAnswerOnMainThread() throws Exception {
        // Synchronized because the handler runs on the server's threads while the test thread
        // reads the list; each entry is method, URI with its query, and body.
        List<String> seen = Collections.synchronizedList(new ArrayList<>());
        // Port 0 lets the system pick a free port, which is read back below to build base; a
        // backlog of 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // A GET has an empty body, so its entry ends in a trailing space, as the first
            // assertEquals expects.
            seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
            byte[] answer = "{\"code\":\"200\"}".getBytes(StandardCharsets.UTF_8);
            // The declared length equals the byte count, and close ends the exchange so the client
            // receives a complete response.
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            Result get = new Result();
            OkGoHelper.getInstance().sendRequestWithParams(base, "/stock", HttpMethod.GET,
                    Collections.singletonMap("articuloId", "1001"), get);
            // The GET is awaited before the POST is sent, so the order in seen is fixed: index 0
            // is the GET and index 1 is the POST.
            TestShop.waitFor(() -> get.body != null);
            assertTrue(get.onMain);
            Result post = new Result();
            OkGoHelper.getInstance().sendRequestWithJson(base, "/add", "{\"a\":1}", post);
            TestShop.waitFor(() -> post.body != null);
            assertTrue(post.onMain);
            // The params map becomes the query string, with articuloId=1001 appended to /stock.
            assertEquals("GET /stock?articuloId=1001 ", seen.get(0));
            assertEquals("POST /add {\"a\":1}", seen.get(1));
        } finally {
            // In finally, so the server stops immediately even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void unreachableServerEndsInOnError() throws Exception {
        // Binding to port 0 and closing at once yields a local port with, most likely, no
        // listener, so the connection is refused.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        int port = closed.getLocalPort();
        closed.close();
        Result result = new Result();
        // The params map is null here, so a GET without parameters must also go through.
        OkGoHelper.getInstance().sendRequestWithParams("http://127.0.0.1:" + port, "/x", HttpMethod.GET, null, result);
        TestShop.waitFor(() -> result.error != null);
        // The test expects this user-facing text in onError, not the raw exception message.
        assertEquals("无法连接到服务器，请检查网络", result.error);
    }
}
