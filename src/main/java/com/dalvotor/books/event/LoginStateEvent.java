package com.dalvotor.books.event;

/**
 * Logged out from the mine tab. Posted as a UserLoginChangeEvent, so its handlers get it.
 */
public class LoginStateEvent extends UserLoginChangeEvent {
}
