/*
 * Empty class with no fields or methods; an instance carries only its type.
 */
package com.dalvotor.books.event;

public class PlaceholderSeventeen {
}
