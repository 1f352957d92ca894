/*
 * Generic callback that receives a typed web result on success or failure, along with a tag
 * string.
 */
package com.dravoria.csandroidx.utils.interfaces;

public interface WebServiceResponseListener<T> {
    void ResponseSuccess(T result, String tag);
    void ResponseFailure(T result, String tag);
}
