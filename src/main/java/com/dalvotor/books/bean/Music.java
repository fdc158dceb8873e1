package com.dalvotor.books.bean;

import java.io.Serializable;

/**
 * The track the music service plays; Serializable for its Bundle.
 */
public class Music implements Serializable {
}
