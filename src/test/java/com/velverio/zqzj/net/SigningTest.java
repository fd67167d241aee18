/*
 * Rebuilds by hand the s signature that ApiService adds to a request and compares it with the one
 * on the built URL. setUp points the zqzj.api.host property at a local address and takes the
 * client from ApiService.getInstace. Only Request objects are built, so nothing is sent. tearDown
 * clears the stored token and the property so neither leaks into other tests.
 */
package com.velverio.zqzj.net;

import com.velverio.zqzj.net.api.ApiService;
import com.velverio.zqzj.util.TokenUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The "s" parameter: MD5 of every parameter sorted by key (case-sensitive) and joined k=v&k=v.
 */
@RunWith(RobolectricTestRunner.class)
public class SigningTest {

    private ApiService api;

    @Before
    public void setUp() {
        System.setProperty("zqzj.api.host", "http://127.0.0.1:9");
        api = ApiService.getInstace(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        TokenUtil.getInstace(RuntimeEnvironment.getApplication()).setToken(null);
        System.clearProperty("zqzj.api.host");
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // %032x pads with leading zeros to 32 hex digits, which BigInteger's hex form would
        // otherwise drop.
        return String.format("%032x", new BigInteger(1, digest));
    }

    @Test
    public void capitalisedKeysSortFirstAndTokenIsEmptyWhenLoggedOut() throws Exception {
        HttpUrl url = api.QueryMatchCurrentDataNew(2, 20, "36", "1", "0").request().url();
        // t differs from call to call, so it is read back from the URL before the signed string is
        // rebuilt.
        String t = url.queryParameter("t");
        // Case-sensitive order puts the capitalised keys (ChuPan, DxPan, LeagueIds) before the
        // lowercase ones, and the logged-out token is signed as an empty tk= pair.
        String expected = "ChuPan=1&DxPan=0&LeagueIds=36&c=2&p=main&pageCount=20&pageIndex=2&t=" + t + "&tk=&v=1";
        assertEquals(md5(expected), url.queryParameter("s"));
        assertEquals("", url.queryParameter("tk"));
    }

    @Test
    public void loggedInSignsTheRawTokenAndSendsItEscaped() throws Exception {
        TokenUtil.getInstace(RuntimeEnvironment.getApplication()).setToken("ab+c&d");
        HttpUrl url = api.getHotTopicId().request().url();
        // The raw token ab+c&d is what gets signed, while the query carries it percent-encoded as
        // ab%2Bc%26d.
        assertTrue(url.encodedQuery().contains("tk=ab%2Bc%26d"));
        String expected = "c=2&key=app.index.hottopicid&p=main&t=" + url.queryParameter("t") + "&tk=ab+c&d&v=1";
        assertEquals(md5(expected), url.queryParameter("s"));
    }

    @Test
    public void formFieldsTakePartInTheSignature() throws Exception {
        Request request = api.login("13800000000", "p&w").request();
        assertEquals("POST", request.method());
        FormBody body = (FormBody) request.body();
        // Only the two fields travel in the form body, yet mobile and pwd are also in the signed
        // string, beside the query parameters, with pwd encoded there as p%26w.
        assertEquals(2, body.size());
        HttpUrl url = request.url();
        String expected = "c=2&mobile=13800000000&p=main&pwd=p%26w&t=" + url.queryParameter("t") + "&tk=&v=1";
        assertEquals(md5(expected), url.queryParameter("s"));
    }
}
