package com.dalvotor.books.event;

/**
 * A kept book was selected or deselected. Posted as a BookLeaveChangeEvent, so its handlers get it.
 */
public class LeaveSelectionChangedEvent extends BookLeaveChangeEvent {
}
