/*
 * Declares a generic interface over request and response types with no methods to implement.
 */
package api.service.callback;

public interface HttpCallback<Req, Res> {}
