/*
 * Wraps any object in a Binder. getData returns the same reference, and nothing is copied or
 * serialised.
 */
package com.dravoria.csandroidx.utils;

import android.os.Binder;

public class ObjectWrapperForBinder extends Binder {

	private final Object mData;

	public ObjectWrapperForBinder(Object data) {
		mData = data;
	}

	public Object getData() {
		return mData;
	}
}
