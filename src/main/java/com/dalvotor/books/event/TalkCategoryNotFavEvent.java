package com.dalvotor.books.event;

/**
 * The user follows no circle; the talk home shows the circle list.
 */
public class TalkCategoryNotFavEvent {
}
