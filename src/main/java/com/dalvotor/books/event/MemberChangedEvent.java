package com.dalvotor.books.event;

/**
 * The membership or deposit of the account changed.
 */
public class MemberChangedEvent {
}
