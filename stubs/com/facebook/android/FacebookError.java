// Stand-in for the Facebook Android SDK's error.
package com.facebook.android;

/**
 * Holds no message, error type or code, unlike the Facebook SDK's FacebookError.
 */
public class FacebookError extends RuntimeException {
}
