package com.dalvotor.books.event;

/**
 * The followed-circle list is empty. Posted as a TalkCategoryNotFavEvent, so its handlers get it.
 */
public class TalkFollowEmptyEvent extends TalkCategoryNotFavEvent {
}
