/*
 * Empty serializable base class with only a no-argument constructor.
 */
package com.dalvotor.books.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {

	public BaseBean() {
		
	}

}
