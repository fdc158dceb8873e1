/*
 * Runtime-retained annotation holding the item layout id that ModelAdapter reads from a holder
 * class.
 */
package com.dalvotor.books.ui.modelrecycleview.adapter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 修饰符，用于修饰模型ViewHolder的类，用于提供item布局文件
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface BindLayout {
    int value();
}
