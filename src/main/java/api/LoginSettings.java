package api;

/**
 * How the server replies' text is read.
 */
public class LoginSettings {

    /** The reply's JSON object without the blanks around it. */
    public static String formatJson(String json) {
        return json.trim();
    }
}
