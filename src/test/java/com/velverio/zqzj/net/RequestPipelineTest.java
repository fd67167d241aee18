/*
 * Runs one real request, getHotTopicId, from a BaseActivity through its request method to a local
 * HTTP server, and checks what reaches the UnifyResponse callbacks and the toasts. setUp writes a
 * sysconfig.json holding the hot-topic key, starts StubServer on a free port and points the
 * zqzj.api.host system property at it. tearDown stops the server and clears the property so later
 * tests don't inherit it. The failure tests either stop the server or point the property at
 * rawServer, which answers every path with one fixed status and body.
 */
package com.velverio.zqzj.net;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.velverio.zqzj.config.NetConfig;
import com.velverio.zqzj.framework.imp.activity.BaseActivity;
import com.velverio.zqzj.net.request.ParserResponse;
import com.velverio.zqzj.net.uitl.UnifyResponse;
import com.velverio.zqzj.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A request from ApiService through RequestManagerUtil to the stand-in server and back to a
 * UnifyResponse; the failures end in the toast NetExceptionToast gives.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestPipelineTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;
    private BaseActivity activity;
    /**
     * Filled by onRequestNext; done is set on completion or error, and send() waits on it.
     */
    private final List<ParserResponse> answers = new ArrayList<>();
    private boolean done;

    @Before
    public void setUp() throws Exception {
        File data = folder.newFolder("data");
        Files.write(new File(data, "sysconfig.json").toPath(),
                "{\"app.index.hottopicid\":\"42\"}".getBytes(StandardCharsets.UTF_8));
        server = new StubServer(data).start(0);
        System.setProperty("zqzj.api.host", server.baseUrl());
        activity = Robolectric.setupActivity(BaseActivity.class);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("zqzj.api.host");
    }

    private void send() throws InterruptedException {
        UnifyResponse response = new UnifyResponse(activity) {
            @Override
            protected void onRequestNext(ParserResponse parserResponse) {
                answers.add(parserResponse);
            }

            @Override
            protected void onRequestCompleted() {
                done = true;
            }

            @Override
            protected void onRequestError(Throwable e) {
                done = true;
            }
        }.defultStyle();
        activity.request(response, activity.getRequestApi().getHotTopicId());
        // Up to 500 rounds of 10 ms, about five seconds, each idling the main looper so callbacks
        // posted there run. The assertion fails the test if neither completion nor error came.
        for (int i = 0; i < 500 && !done; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the request ended", done);
    }

    @Test
    public void findsTheHostFirstThenAnswersFromTheServer() throws Exception {
        send();
        // The host lookup comes first: after the request, NetConfig gives the stub server's base
        // URL as the host.
        assertEquals(server.baseUrl(), NetConfig.getHostService(activity));
        assertEquals(1, answers.size());
        assertTrue(answers.get(0).isSuccessful());
        // The model carries ConfigValue 42 from sysconfig.json, and the URL shows that the request
        // went to SysConfig with a query string.
        assertEquals("{\"ConfigValue\":\"42\"}", answers.get(0).getModel());
        assertTrue(answers.get(0).getRequest().request().url().toString().startsWith(server.baseUrl() + "/api/activity/SysConfig?"));
    }

    @Test
    public void serverDownShowsTheConnectToast() throws Exception {
        // With the server stopped the connection fails, no answer arrives and the connect toast
        // shows.
        server.stop();
        send();
        assertTrue(answers.isEmpty());
        assertEquals("请求服务器失败,请重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hostRequestWithAnErrorStatusShowsItsMessage() throws Exception {
        // A 200 answer whose status is 3 ends the request with its msg as the toast, and no answer
        // is passed on.
        System.setProperty("zqzj.api.host", rawServer(200, "{\"status\":3,\"msg\":\"域名不可用\"}"));
        send();
        assertTrue(answers.isEmpty());
        assertEquals("域名不可用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void envelopeWithoutStatusFailsTheIntegrityCheck() throws Exception {
        // An envelope with no status field fails the integrity check.
        System.setProperty("zqzj.api.host", rawServer(200, "{\"models\":\"x\"}"));
        send();
        assertEquals("数据完整性校验失败!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void non2xxAnswerShowsTheNetworkToast() throws Exception {
        // A 500 answer shows the network toast with the code, not the body's msg.
        System.setProperty("zqzj.api.host", rawServer(500, "{\"status\":1,\"msg\":\"服务器错误\"}"));
        send();
        assertTrue(answers.isEmpty());
        assertEquals("网络异常 [500]", ShadowToast.getTextOfLatestToast());
    }

    /** A server that gives every request the same answer. */
    private String rawServer(int code, String body) throws Exception {
        // Port 0 lets the system pick a free port, which is read back from getAddress for the URL.
        HttpServer raw = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        raw.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(code, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        raw.start();
        return "http://127.0.0.1:" + raw.getAddress().getPort();
    }
}
