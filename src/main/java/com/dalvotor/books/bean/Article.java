package com.dalvotor.books.bean;

/**
 * An article row of PagerArticle; no field is read.
 */
public class Article {
}
