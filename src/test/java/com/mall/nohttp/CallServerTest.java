/*
 * Robolectric tests that send requests through CallServer's queue to an in-process MallServer and
 * watch what a recording CustomHttpListener receives. setUp starts the server and publishes its
 * base URL in the mall.server system property; the tests expect requests written against a fixed
 * host to reach whatever that property names. The call helper enqueues a request and pumps the
 * main looper until onFinally has run, after which each test checks the parsed data, result code,
 * toasts, the loading dialog or the server's stored content.
 */
package com.mall.nohttp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;

import com.mall.model.MyInfoEntity;
import com.sun.net.httpserver.HttpServer;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;

import backend.MallServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * CallServer with real CustomHttpListeners against the backend stand-in, through the NoHttp stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CallServerTest {

    /**
     * Gives each test a fresh directory for the upload file, removed when the test ends.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MallServer server;
    private Activity activity;

    /** Records what the listener was handed. */
    static class Recorder<T> extends CustomHttpListener<T> {
        T data;
        JSONObject json;
        String code;
        /**
         * Boxed so that null means onFinally has not run yet; call polls on it.
         */
        Boolean success;

        Recorder(Context context, Class<T> type) {
            super(context, true, type);
        }

        @Override
        public void doWork(T data, String code) {
            // Only stores the parsed model; the failure tests expect it to stay null.
            this.data = data;
        }

        @Override
        public void onFinally(JSONObject json, String code, boolean isSuccess) {
            // The base handling runs first, then the arguments are recorded.
            super.onFinally(json, code, isSuccess);
            this.json = json;
            this.code = code;
            this.success = isSuccess;
        }
    }

    /** The answer of qpCtr/postfile (data is the file's URL). */
    public static class UploadAnswer {
        private String data;

        public String getData() {
            return data;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = MallServer.start(0);
        System.setProperty("mall.server", server.baseUrl());
        // A set-up Activity gives the listener a context that can show dialogs and toasts.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
        // Clearing the property keeps one test's server address from leaking into the next.
        System.clearProperty("mall.server");
    }

    private <T> Recorder<T> call(Request<String> request, Class<T> type, boolean isLoading) throws Exception {
        Recorder<T> listener = new Recorder<>(activity, type);
        CallServer.getRequestInstance().add(activity, request, listener, isLoading);
        // Waits up to 15 seconds: idling the main looper runs the callbacks posted back to it, and
        // the short sleep gives worker threads time to finish.
        long end = System.currentTimeMillis() + 15000;
        while (listener.success == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A request that never completes fails here with a message instead of hanging the test.
        assertNotNull("onFinally was not called", listener.success);
        return listener;
    }

    @Test
    public void statusZeroReachesDoWorkWithTheParsedModel() throws Exception {
        Request<String> request = NoHttp.createStringRequest("https://mall.example/app/qpCtr/helloPagePassToken", HttpIp.POST);
        Recorder<MyInfoEntity> listener = call(request, MyInfoEntity.class, true);

        // The test expects the server's relative pictureurl prefixed with its base URL.
        assertEquals(server.baseUrl() + server.state().getAsJsonObject("startPage").get("pictureurl").getAsString(),
                listener.data.getData().getPictureurl());
        assertEquals("0", listener.code);
        assertTrue(listener.success);
        // With isLoading true a CustomDialog was created, and it must be dismissed by the time
        // onFinally has run.
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting instanceof CustomDialog);
        assertFalse(waiting.isShowing());
    }

    @Test
    public void errorStatusReachesOnFinallyAsFailureAndNotDoWork() throws Exception {
        Request<String> request = NoHttp.createStringRequest("https://mall.example/app/qpCtr/noSuchMethod", HttpIp.POST);
        request.setDefineRequestBodyForJson("{}");
        // An unknown method answers with a non-zero status, code "1", whose msg is expected as the
        // latest toast.
        Recorder<MyInfoEntity> listener = call(request, MyInfoEntity.class, false);

        assertNull(listener.data);
        assertFalse(listener.success);
        assertEquals("1", listener.code);
        assertEquals(listener.json.getString("msg"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverThatDoesNotAnswerReachesTheFailurePath() throws Exception {
        // Stopping the server before the request makes the connection fail, so json stays null and
        // the expected toasts are "网络异常" and, last, "请求异常".
        server.stop();
        Request<String> request = NoHttp.createStringRequest("https://mall.example/api/qdCtr/selectCurrentVersion", HttpIp.POST);
        Recorder<MyInfoEntity> listener = call(request, MyInfoEntity.class, false);

        assertNull(listener.data);
        assertNull(listener.json);
        assertFalse(listener.success);
        assertTrue(ShadowToast.showedToast("网络异常"));
        assertEquals("请求异常", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRequestStartsOnlyAfterTheOneAddedBeforeItHasFinished() throws Exception {
        // a backend that answers requests side by side, the write slowly, and records when each starts and ends
        final List<String> seen = Collections.synchronizedList(new ArrayList<String>());
        HttpServer backend = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // A cached pool lets this backend serve both requests at once, so any ordering seen must
        // come from the client queue.
        backend.setExecutor(Executors.newCachedThreadPool());
        backend.createContext("/", exchange -> {
            // The last path segment, such as insertCache, names the method.
            String method = exchange.getRequestURI().getPath().replaceAll(".*/", "");
            seen.add(method + " starts");
            try {
                // Only insertCache is held for 500 ms, giving selectCache time to overtake it if
                // the queue let it start.
                Thread.sleep(method.equals("insertCache") ? 500 : 0);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            seen.add(method + " ends");
            byte[] answer = "{\"status\":0,\"msg\":\"成功\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        backend.start();
        System.setProperty("mall.server", "http://127.0.0.1:" + backend.getAddress().getPort());
        try {
            Recorder<MyInfoEntity> write = new Recorder<>(activity, MyInfoEntity.class);
            // Added without waiting; call then adds selectCache and pumps until it finishes.
            CallServer.getRequestInstance().add(activity,
                    NoHttp.createStringRequest("https://mall.example/api/qcCtr/insertCache", HttpIp.POST), write, false);
            call(NoHttp.createStringRequest("https://mall.example/api/qcCtr/selectCache", HttpIp.POST), MyInfoEntity.class, false);

            // Non-overlapping starts and ends show the second request began only after the first
            // one ended.
            assertEquals(Arrays.asList("insertCache starts", "insertCache ends", "selectCache starts", "selectCache ends"), seen);
            assertTrue(write.success);
        } finally {
            backend.stop(0);
        }
    }

    @Test
    public void multipartUploadArrivesWhole() throws Exception {
        // 200000 bytes from a fixed seed, with boundary-like bytes written at offset 1000, check
        // that the upload is not cut where the content resembles a part separator.
        byte[] content = new byte[200000];
        new Random(7).nextBytes(content);
        byte[] boundaryLike = "\r\n--NoHttpBoundary\r\n\r\n".getBytes("UTF-8");
        System.arraycopy(boundaryLike, 0, content, 1000, boundaryLike.length);
        File file = folder.newFile("head.png");
        Files.write(file.toPath(), content);

        Request<String> request = NoHttp.createStringRequest("https://mall.example/api/qpCtr/postfile", HttpIp.POST);
        request.add("picturekind", "9");
        request.add("userId", "7");
        FileBinary fileBinary = new FileBinary(file, "head.png");
        request.add("file", fileBinary);
        request.add("fileName", fileBinary.getFileName());
        request.setMultipartFormEnable(true);
        Recorder<UploadAnswer> listener = call(request, UploadAnswer.class, true);

        assertTrue(listener.success);
        String url = listener.data.getData();
        // The url is passed as the assertion message so a failure shows it.
        assertTrue(url, url.startsWith(server.baseUrl()) && url.endsWith("/head.png"));
        ByteArrayOutputStream served = new ByteArrayOutputStream();
        InputStream in = new URL(url).openStream();
        byte[] buffer = new byte[8192];
        int n;
        // Reads the served file until -1 so it can be compared byte for byte with what was
        // written.
        while ((n = in.read(buffer)) != -1)
            served.write(buffer, 0, n);
        in.close();
        assertArrayEquals(content, served.toByteArray());
    }
}
