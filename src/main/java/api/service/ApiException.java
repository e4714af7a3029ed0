/*
 * Declares a checked exception type that adds no fields, constructors or methods.
 */
package api.service;

public class ApiException extends Exception {}
