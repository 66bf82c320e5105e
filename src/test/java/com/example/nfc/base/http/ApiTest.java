/*
 * Tests of ApiManager against a local MockWebServer, recording each ApiCallback event in order.
 * setUp swaps the manager's ApiClient for one aimed at the server. Each case enqueues a response,
 * subscribes through the manager and polls the main looper until completion. It then checks the
 * recorded value, the error code and message, and the latest toast. Both success and failure end
 * with completed, so waiting for it covers either path. Other cases cover how empty or odd JSON
 * values become defaults, and how a polling subscription bound to a fragment ends with that
 * fragment's view.
 */
package com.example.nfc.base.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.example.nfc.base.R;
import com.example.nfc.base.api.Api;
import com.example.nfc.base.api.ApiService;
import com.example.nfc.base.base.BaseModel;
import com.example.nfc.base.main.ble.fragment.ListFragment;
import com.example.nfc.base.util.ble.UARTManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLHandshakeException;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.http.GET;

/** Job 11: a request through Api/ApiManager reaches its ApiCallback; the error mapping. */
@RunWith(RobolectricTestRunner.class)
public class ApiTest {
    private MockWebServer server;
    private ApiManager manager;

    /** What an ApiCallback was handed, in order. */
    static class Recorder<T> implements ApiCallback<T> {
        final List<String> events = new ArrayList<>();
        T value;
        ExceptionHandle.ResponeThrowable error;

        @Override
        public void start(Disposable d) {
            events.add("start");
        }

        @Override
        public void onNext(T t) {
            value = t;
            events.add("next");
        }

        @Override
        public void onError(ExceptionHandle.ResponeThrowable e) {
            error = e;
            events.add("error");
        }

        @Override
        public void onCompleted() {
            events.add("completed");
        }
    }

    /**
     * Holds a primitive int, a boxed Double, a boxed Integer and a String, so the default mapping
     * can be checked for each kind of field.
     */
    static class Payload {
        int count;
        Double price;
        Integer boxed;
        String name;
    }

    interface PayloadService {
        @GET("payload")
        Observable<BaseModel<Payload>> payload();
    }

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        manager = Api.getApiManager();
        // The backend is served on loopback; the app's own token callback is kept.
        manager.setApiHttp(new ApiClient(server.url("/").toString(), 5, manager.getApiHttp().getApiTokenCallback(), true));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        UARTManager.destroyInstance();
    }

    private <T> Recorder<T> run(Observable<T> request) throws InterruptedException {
        Recorder<T> recorder = new Recorder<>();
        manager.subscribe(request, recorder);
        // Up to 500 polls of 10 ms, about 5 s. The recorder is returned even if completed never
        // arrived, and the caller's assertions then fail.
        for (int i = 0; i < 500 && !recorder.events.contains("completed"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return recorder;
    }

    private Recorder<BaseModel> sendSms(MockResponse response) throws InterruptedException {
        server.enqueue(response);
        return run(manager.getApiService(ApiService.class).sendSms("13800000000"));
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void sendSmsReachesOnNext() throws Exception {
        Recorder<BaseModel> result = sendSms(new MockResponse().setBody("{\"code\":\"200\",\"message\":\"ok\"}"));
        RecordedRequest request = server.takeRequest();
        assertEquals("GET", request.getMethod());
        // The phone argument travels as a query parameter on a GET to the sendSms path.
        assertEquals("/app/kyUserInfo/sendSms?phone=13800000000", request.getPath());
        assertEquals("[start, next, completed]", result.events.toString());
        assertEquals("ok", result.value.getMessage());
    }

    @Test
    public void failuresReachOnErrorWithTheirCodes() throws Exception {
        // Code 1001 becomes an error that carries that code and the login_again text instead of
        // the server's message, and it also raises a toast.
        Recorder<BaseModel> login = sendSms(new MockResponse().setBody("{\"code\":\"1001\",\"message\":\"token expired\"}"));
        assertEquals("Not logged in", ShadowToast.getTextOfLatestToast());
        assertEquals(1001, login.error.code);
        assertEquals(string(R.string.login_again), login.error.message);
        assertEquals("[start, error, completed]", login.events.toString());

        // Code 2001 keeps the server's own message as the error text.
        Recorder<BaseModel> refused = sendSms(new MockResponse().setBody("{\"code\":\"2001\",\"message\":\"bad phone\"}"));
        assertEquals(2001, refused.error.code);
        assertEquals("bad phone", refused.error.message);

        Recorder<BaseModel> notJson = sendSms(new MockResponse().setBody("<html>oops</html>"));
        assertEquals(ExceptionHandle.PARSE_ERROR, notJson.error.code);
        assertEquals(string(R.string.http_error_parse), notJson.error.message);

        // An HTTP 500 keeps the status as the error code but shows the generic network text.
        Recorder<BaseModel> serverError = sendSms(new MockResponse().setResponseCode(500));
        assertEquals(500, serverError.error.code);
        assertEquals(string(R.string.http_error_net), serverError.error.message);
        assertEquals("[start, error, completed]", serverError.events.toString());

        // The port is kept after shutdown, so the new client points at an address with nothing
        // listening and the connection fails.
        int port = server.getPort();
        server.shutdown();
        manager.setApiHttp(new ApiClient("http://127.0.0.1:" + port + "/", 5, null, false));
        Recorder<BaseModel> closed = run(manager.getApiService(ApiService.class).sendSms("13800000000"));
        assertEquals(ExceptionHandle.CONNECT_ERROR, closed.error.code);
        assertEquals(string(R.string.http_error_connect), closed.error.message);
        assertEquals(string(R.string.http_error_connect), ShadowToast.getTextOfLatestToast());
        assertEquals("[start, error, completed]", closed.events.toString());

        // handleException is checked directly for timeout, TLS handshake and unrecognised
        // exceptions; anything it does not match becomes UNKNOWN.
        assertEquals(ExceptionHandle.TIMEOUT_ERROR, ExceptionHandle.handleException(new SocketTimeoutException()).code);
        assertEquals(ExceptionHandle.SSL_ERROR, ExceptionHandle.handleException(new SSLHandshakeException("bad certificate")).code);
        ExceptionHandle.ResponeThrowable unknown = ExceptionHandle.handleException(new IllegalStateException());
        assertEquals(ExceptionHandle.UNKNOWN, unknown.code);
        assertEquals(string(R.string.http_error_unknow), unknown.message);
    }

    @Test
    public void emptyNumbersAndStringsReadAsDefaults() throws Exception {
        // Code 0 also reaches onNext, otherwise value would be null below. Empty strings, the text
        // null and an empty object stand where numbers and a string are expected.
        server.enqueue(new MockResponse().setBody(
                "{\"code\":\"0\",\"data\":{\"count\":\"\",\"price\":\"null\",\"boxed\":\"\",\"name\":{}}}"));
        // A service defined only here, made from the same Retrofit instance, so its converter does
        // the mapping.
        Recorder<BaseModel<Payload>> result = run(manager.getApiHttp().getRetrofit().create(PayloadService.class).payload());
        Payload payload = result.value.getData();
        assertEquals(0, payload.count);
        // price must be non-null to unbox here, so the text null is read as 0.0 rather than as
        // null.
        assertEquals(0.0, payload.price, 0);
        assertEquals(Integer.valueOf(0), payload.boxed);
        assertEquals("", payload.name);
    }

    @Test
    public void fragmentPollingEndsWithItsView() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ListFragment page = ListFragment.newInstance(1, "AA:00:00:00:00:41");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"message\":\"polled\"}"));
        // ticks is never fed, so no repeat follows the first request and one enqueued response is
        // enough.
        PublishSubject<Object> ticks = PublishSubject.create();
        Recorder<BaseModel> recorder = new Recorder<>();
        manager.subscribeRepeatFragment(manager.getApiService(ApiService.class).sendSms("13800000000"), done -> ticks, page, recorder);
        // The wait is for next rather than completed, because the stream completes only once the
        // fragment's view goes away.
        for (int i = 0; i < 500 && !recorder.events.contains("next"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("polled", recorder.value.getMessage());

        // Removing the fragment must complete the callback and unsubscribe from the trigger.
        host.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(recorder.events.contains("completed"));
        assertFalse(ticks.hasObservers());
    }
}
