package com.dalvotor.books.event;

/**
 * A book of the bag was deselected. Posted as a BookCartChangeEvent, so its handlers get it.
 */
public class CartSelectionCleared extends BookCartChangeEvent {
}
