package com.example.screenlock.utils;

/**
 * Message helper held by the PIN screens; they call none of its members yet.
 */
public class AlertMessages {
}
