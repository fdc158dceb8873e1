package com.dalvotor.books.event;

/**
 * Logged out from the profile screen. Posted as a UserLoginChangeEvent, so its handlers get it.
 */
public class LogoutEvent extends UserLoginChangeEvent {
}
