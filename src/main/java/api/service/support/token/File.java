/*
 * Declares an empty class whose simple name matches java.io.File, so code importing both must
 * qualify one.
 */
package api.service.support.token;

public class File {}
