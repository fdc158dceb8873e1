package com.dalvotor.books.api.entity;

/**
 * Answer to a feedback post; only the envelope is read.
 */
public class FeedbackEnt extends BaseEnt {
}
