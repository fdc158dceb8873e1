/*
 * A mutable pair of a Long id and a String name; both stay null until the two-argument constructor
 * or a setter fills them.
 */
package com.dalvotor.books.data;

public class IdNameEntry {
    private Long id;
    private String name;

    public IdNameEntry() {
        super();
    }

    public IdNameEntry(Long id, String name) {
        super();
        this.id = id;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
