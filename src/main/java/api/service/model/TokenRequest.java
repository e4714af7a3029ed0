/*
 * Declares an empty class with no fields or methods, so instances hold no state.
 */
package api.service.model;

public class TokenRequest {}
