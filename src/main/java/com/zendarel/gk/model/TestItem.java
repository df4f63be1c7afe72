/*
 * Serializable holder that pairs a name, preset to "testItem" by the constructor, with an optional
 * SlideView.
 */
package com.zendarel.gk.model;

import com.zendarel.gk.widget.SlideView;

import java.io.Serializable;

public class TestItem implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public String name;
	public SlideView slideView;
	
	public TestItem(){
		name = "testItem";
	}
}
