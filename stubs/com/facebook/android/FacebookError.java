package com.facebook.android;

/** Stand-in for an error answered by Facebook, part of the sign-in stand-in beside it. */
public class FacebookError extends RuntimeException {
}
