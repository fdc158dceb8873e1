package com.dalvotor.books.event;

/**
 * The login state changed (login, registration, WeChat login or logout).
 */
public class UserLoginChangeEvent {
}
