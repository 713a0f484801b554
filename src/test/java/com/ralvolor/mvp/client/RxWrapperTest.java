/*
 * Starts a JDK HttpServer on a loopback port that records each request and answers with whatever
 * reply holds. Url's two base URLs then point at its /old/ and /new/ prefixes. Each test calls
 * RxWrapper through blockingFirst and inspects the last recorded request. The tests cover JSON
 * bodies, which base is chosen, Domain-Name headers, query and path parameters, multipart upload
 * and error mapping. The final test instead runs the whole app against the data-file server.
 */
package com.ralvolor.mvp.client;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvolor.mvp.AppTestBase;
import com.ralvolor.mvp.R;
import com.ralvolor.mvp.global.rxhttp.Url;
import com.ralvolor.mvp.model.MsgBean;
import com.ralvolor.mvp.rxwapper.RxWrapper;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * RxWrapper's requests as a recorder on this machine receives them (Url's two domains point at
 * its "/old/" and "/new/"), and the replies it is given.
 */
public class RxWrapperTest extends AppTestBase {

    /**
     * One recorded request. headers is the exchange's own Headers object, read by name with
     * getFirst.
     */
    static class Req {
        String method, path, query, body;
        Headers headers;
    }

    /**
     * Handler threads add while the test thread reads, so a copy-on-write list keeps each read
     * consistent.
     */
    private final List<Req> got = new CopyOnWriteArrayList<>();
    /**
     * The default answer: status 200 with null data, enough for calls whose result a test ignores.
     */
    private String reply = "{\"status\":200,\"messge\":\"success\",\"data\":null}";
    private HttpServer http;

    @Before
    public void startRecorder() throws Exception {
        // Port 0 lets the system choose a free port. Backlog 0 takes the system default.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", ex -> {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getPath();
            r.query = ex.getRequestURI().getQuery();
            r.headers = ex.getRequestHeaders();
            // Read fully before the response goes out. A GET gives "", which the
            // invoicedPileOrderList assertion relies on.
            r.body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
            got.add(r);
            byte[] out = reply.getBytes(UTF_8);
            // Sent with the byte length rather than the String length, since Chinese text takes
            // several UTF-8 bytes per character.
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        http.start();
        String url = "http://127.0.0.1:" + http.getAddress().getPort();
        // The two prefixes let each path assertion tell which base URL a call used.
        Url.baseUrl = url + "/old/";
        Url.baseUrl_new = url + "/new/";
    }

    @After
    public void stopRecorder() {
        http.stop(0);
    }

    /**
     * Throws IndexOutOfBoundsException when nothing has been recorded yet.
     */
    private Req last() {
        return got.get(got.size() - 1);
    }

    @Test
    public void getMsgPostsJsonAndGivesGroupsWithTheirWarnings() {
        // The second group has no warnMsgList, which exercises the null child case asserted at the
        // end.
        reply = "{\"status\":200,\"data\":[{\"dateWeek\":\"周一\",\"warnMsgList\":[{\"warnNo\":\"W1\"},{\"warnNo\":\"W2\"}]},{\"dateWeek\":\"周二\"}]}";
        // The recorder adds the request before it replies, and blockingFirst waits for that reply,
        // so last() is filled before the assertions.
        List<MsgBean.DataDTO> groups = RxWrapper.getMsg("P1001").blockingFirst();
        assertEquals("POST /old/api/v1/app/pageQueryMsg", last().method + " " + last().path);
        assertTrue(last().headers.getFirst("Content-Type").startsWith("application/json"));
        assertEquals("{\"pileCode\":\"P1001\"}", last().body);
        assertEquals("周一", groups.get(0).getDateWeek());
        List<BaseNode> warnings = groups.get(0).getChildNode();
        assertEquals(2, warnings.size());
        assertEquals("W2", ((MsgBean.DataDTO.WarnMsgListDTO) warnings.get(1)).getWarnNo());
        assertNull(groups.get(1).getChildNode()); // a group without its warning list
    }

    @Test
    public void domainFollowsTheFlagWhereCheckedAndAbsoluteUrlKeepsItsHost() throws Exception {
        // is_new_server is unset at this point, because the base setup cleared SPUtils, so the old
        // base is expected.
        RxWrapper.getPileDetail("P1001").blockingFirst();
        assertEquals("/old/api/v1/app/pile/publicInfo", last().path);
        SPUtils.getInstance().put("is_new_server", true);
        RxWrapper.getPileDetail("P1001").blockingFirst();
        assertEquals("/new/api/v1/app/pile/publicInfo", last().path);
        // checkOrder stays on the old base even though the flag is still true.
        RxWrapper.checkOrder().blockingFirst();
        assertEquals("/old/api/v1/app/pileorder/checkOrder", last().path);
        SPUtils.getInstance().remove("is_new_server");
        // getPileServer goes to the new base even with the flag removed.
        RxWrapper.getPileServer("861").blockingFirst();
        assertEquals("/new/api/v1/app/getPileServer", last().path);

        // a proxy sees which host the absolute URL asks for
        String line;
        // A loopback socket that accepts one connection acts as the HTTPS proxy; the first line it
        // reads names the host requested, with no real network used.
        try (ServerSocket proxy = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // Ten seconds bounds accept, so a missing connection fails the test instead of hanging
            // it.
            proxy.setSoTimeout(10000);
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", String.valueOf(proxy.getLocalPort()));
            // Not blocked on, and errors are swallowed: the proxy only reads the CONNECT line, so
            // this call never gets a real answer.
            RxWrapper.getWxarticleList().subscribe(s -> { }, e -> { });
            try (Socket s = proxy.accept()) {
                line = new BufferedReader(new InputStreamReader(s.getInputStream(), UTF_8)).readLine();
            }
        } finally {
            // Cleared in finally so later requests are not routed through a closed proxy port.
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
        // The absolute URL keeps its own host and port 443, whatever Url's bases are.
        assertEquals("CONNECT wanandroid.com:443 HTTP/1.1", line);
    }

    @Test
    public void headerLinesQueryFieldsPathArgsListsAndFilePart() throws Exception {
        RxWrapper.getInstallProcessNow("13800138000").blockingFirst();
        assertEquals("GET zhufu", last().method + " " + last().headers.getFirst("Domain-Name"));
        RxWrapper.getLatestVersionInfo("M1").blockingFirst();
        assertEquals("device_update", last().headers.getFirst("Domain-Name"));
        assertEquals("{\"materialNo\":\"M1\"}", last().body);
        RxWrapper.invoicedPileOrderList("I9").blockingFirst();
        // A GET carries its fields in the query. The empty body leaves a trailing space, e.g. "GET
        // corpNo=CO1524100773815&invoicingNo=I9 ".
        assertEquals("GET corpNo=CO1524100773815&invoicingNo=I9 ", last().method + " " + last().query + " " + last().body);

        JsonObject extra = new JsonObject();
        extra.addProperty("title", "T");
        RxWrapper.addInvoice(Arrays.asList("O1", "O2"), extra).blockingFirst();
        // The body is parsed and reprinted, so spacing does not matter but key order does: corpNo,
        // then orderList, then the extra fields.
        assertEquals("{\"corpNo\":\"CO1524100773815\",\"orderList\":[\"O1\",\"O2\"],\"title\":\"T\"}",
                JsonParser.parseString(last().body).toString());

        // The page number 2 lands inside the path, not the query.
        RxWrapper.getProjectsList(2).blockingFirst();
        assertEquals("/old/article/listproject/2/json", last().path);
        RxWrapper.logout("42").blockingFirst();
        // The customer id 42 becomes the last path segment of a DELETE.
        assertEquals("DELETE /old/api/v1/cust/42", last().method + " " + last().path);

        // Three bytes are enough: only the part headers are checked, never the file content.
        File photo = File.createTempFile("head", ".png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        RxWrapper.editCustInfo("张三", "2000-01-01", "上海", "1", "C1", photo.getPath()).blockingFirst();
        assertTrue(last().headers.getFirst("Content-Type").startsWith("multipart/form-data"));
        // The file part carries the temp file's own name as its filename.
        assertTrue(last().body.contains("name=\"file\"; filename=\"" + photo.getName() + "\""));
        assertTrue(last().body.contains("name=\"custAddr\""));
    }

    @Test
    public void otherStatusFailsWithMessgeAndAsStringGivesTheBody() {
        // Any status other than 200 is expected to fail, with the messge text as the error
        // message.
        reply = "{\"status\":500,\"messge\":\"桩不存在\"}";
        // awaitDone bounds the wait to 10 s, and the predicate compares the message exactly.
        RxWrapper.checkVersion().test().awaitDone(10, SECONDS).assertError(e -> "桩不存在".equals(e.getMessage()));
        // modifyPassword yields the raw body string, so the same 500 reply comes back as text
        // rather than as an error.
        assertEquals(reply, RxWrapper.modifyPassword("n", "o").blockingFirst());
    }

    @Test
    public void failedLoginToastsTheServersMessge() throws Exception {
        // This test uses the data-file server instead of the recorder; startServer points Url's
        // two bases at it.
        startServer(null);
        launch();
        // Clicking tv_scan is expected to bring up the login page, which topPage then returns.
        activity.findViewById(R.id.tv_scan).performClick();
        idle();
        View page = topPage().getView();
        ((EditText) page.findViewById(R.id.et_phone)).setText("13800138000");
        ((EditText) page.findViewById(R.id.et_password)).setText("654321");
        page.findViewById(R.id.tv_login).performClick();
        // The looper is idled until the latest toast shows the server's messge for this phone and
        // password.
        waitFor("the toast", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
    }
}
