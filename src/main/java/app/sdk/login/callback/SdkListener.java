/*
 * Declares no methods of its own and is BaseCallback under a separate type name.
 */
package app.sdk.login.callback;

public interface SdkListener extends BaseCallback {

}
