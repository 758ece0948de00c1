package com.facebook.android;

/** Stand-in for the Facebook dialog's error, part of the sign-in stand-in beside it. */
public class DialogError extends Exception {
}
