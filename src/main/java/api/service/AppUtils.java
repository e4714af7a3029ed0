/*
 * Declares a checked exception type with only its default constructor and no members.
 */
package api.service;

public class AppUtils extends Exception {}
