package com.dravoria.csandroidx.utils.interfaces;

public interface WebServiceResponseListener<T> {
    void ResponseSuccess(T result, String status);
    void ResponseFailure(T result, String error);
}
