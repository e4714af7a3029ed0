/*
 * Declares a generic interface with one type parameter and no methods.
 */
package api.service.http;

public interface HttpClient<T> {}
