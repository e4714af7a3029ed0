/*
 * Declares an empty public class with no fields or methods.
 */
package api.service.model;

public class LoginApi {}
