/*
 * Pairs a name with an int kind. ofKindOne and ofKindTwo leave start and end at 0, while
 * ofKindThree, like the public constructor, also records the start and end offsets. isKindThree
 * tests for kind 3.
 */
package com.dalvotor.books.event;

public class BookTag {
    private int end;
    private String name;
    private int start;
    private int kind;

    private BookTag(String name, int kind) {
        this.kind = kind;
        this.name = name;
    }

    public BookTag(String text, int kind, int start, int end) {
        this.kind = kind;
        this.start = start;
        this.end = end;
        this.name = text;
    }

    public static BookTag ofKindTwo(String text) {
        return new BookTag(text, 2);
    }

    public static BookTag ofKindThree(String text, int start, int end) {
        return new BookTag(text, 3, start, end);
    }

    public static BookTag ofKindOne(String text) {
        return new BookTag(text, 1);
    }

    public boolean isKindThree() {
        return this.kind == 3;
    }

    public String getName() {
        return this.name;
    }
}
