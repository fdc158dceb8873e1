package com.dalvotor.books.event;

/**
 * Logged in by WeChat. Posted as a UserLoginChangeEvent, so its handlers get it.
 */
public class LoginSuccessEvent extends UserLoginChangeEvent {
}
