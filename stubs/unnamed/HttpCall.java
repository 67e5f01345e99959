package unnamed;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** Stands in for OkHttp's RealCall under the app's name: hands on to an okhttp3.Call. */
public final class HttpCall implements ExecutableCall {

    /**
     * Passes on only execute, enqueue and cancel; OkHttp's isExecuted, isCanceled, clone and
     * timeout are not here.
     */
    public final Call call;
    public final HttpRequest request;

    public HttpCall(Call call, HttpRequest request) {
        this.call = call;
        this.request = request;
    }

    @Override
    public RawResponse execute() throws IOException {
        return new RawResponse(call.execute());
    }

    public void enqueue(ResponseCallback callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                callback.onFailure(HttpCall.this, e);
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                callback.onResponse(HttpCall.this, new RawResponse(response));
            }
        });
    }

    public void cancel() {
        call.cancel();
    }
}
