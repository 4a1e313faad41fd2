// Stand-in for the Facebook Android SDK's dialog error.
package com.facebook.android;

/**
 * Holds no message, error code or failing URL, unlike the Facebook SDK's DialogError.
 */
public class DialogError extends Throwable {
}
