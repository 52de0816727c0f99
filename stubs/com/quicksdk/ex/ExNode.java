package com.quicksdk.ex;

/** Stand-in for the channel SDK's places where an error is reported. */
public enum ExNode {
	LOGIN, LOGOUT
}
