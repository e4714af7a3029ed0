package http.core.client.request;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the HTTP library's form parameters: the name and value pairs of a POST, in the
 * order they were put. A value is sent as its text.
 */
public class RequestParams {

    private final LinkedHashMap<String, String> params = new LinkedHashMap<>();

    public void put(String key, Object value) {
        params.put(key, String.valueOf(value));
    }

    public Map<String, String> getParams() {
        return params;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }
}
