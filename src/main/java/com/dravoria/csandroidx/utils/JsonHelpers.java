/*
 * Converts loosely typed objects into a given class by writing them to JSON and reading them back,
 * for example maps that Gson produced without a target type.
 */
package com.dravoria.csandroidx.utils;

import com.google.gson.Gson;

import java.util.ArrayList;

public class JsonHelpers {

    public static <T> T convertToModelClass(Object object, Class<T> objectClass) {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(object), objectClass);
    }

    public static ArrayList<Object> convertToArrayModelClass(ArrayList<Object> jsononArrayList, Class objectClass) {
        Gson gson = new Gson();
        ArrayList<Object> objectsReturn = new ArrayList<>();
        // Each element is converted on its own into the same class; an empty input list gives an
        // empty result.
        for(int i = 0; i < jsononArrayList.size(); i++){
            Object object = gson.fromJson(gson.toJson(jsononArrayList.get(i)), objectClass);
            objectsReturn.add(object);
        }

        return objectsReturn;
    }
}
