package http.core.client.request;

/**
 * Stand-in for the HTTP library's reply callback. HttpClient calls one of the two on the main
 * thread; subclasses override them.
 */
public class BaseCallback<T> {

    public void onSuccess(T t) {
    }

    public void onFailure(Throwable t, String strMsg) {
    }
}
