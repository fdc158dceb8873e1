/*
 * Carries either a text or a list of string pairs. The text constructor leaves pairs null, so
 * check getPairs for null before iterating; the list constructor sets text to an empty string.
 */
package com.dalvotor.books.event;

import java.util.List;

public class PairListHolder {
    private List<android.support.v4.util.Pair<String, String>> pairs;
    private String text;

    public PairListHolder(String text) {
        this.text = text;
    }

    public PairListHolder(List<android.support.v4.util.Pair<String, String>> pairs) {
        this.pairs = pairs;
        this.text = "";
    }

    public List<android.support.v4.util.Pair<String, String>> getPairs() {
        return this.pairs;
    }

    public String getText() {
        return this.text;
    }
}
