package com.dalvotor.books.event;

/**
 * Logged in after registering. Posted as a UserLoginChangeEvent, so its handlers get it.
 */
public class LoginEvent extends UserLoginChangeEvent {
}
