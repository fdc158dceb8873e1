package com.dalvotor.books.event;

/**
 * The search panel is to be shown.
 */
public class SearchPanelShowEvent {
}
