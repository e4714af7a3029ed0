package vendor.oaid.core.api;

/** Stand-in for the OAID library's result callback. */
public interface OaidCallback {

    void onOAIDGetComplete(String result);

    void onOAIDGetError(Throwable e);
}
