package com.dalvotor.books.event;

/**
 * A post was published from the new-post screen. Posted as a TalkNewEvent, so its handlers get it.
 */
public class TalkPublishedEvent extends TalkNewEvent {
}
