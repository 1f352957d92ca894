/*
 * Reports whether an active network is connected, and shows a short toast with the
 * internet-required text when it is not.
 */
package com.dravoria.csandroidx.utils.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.dravoria.csandroidx.R;

public class InternetHelper {

    public static boolean CheckInternetConectivityandShowToast(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network at all.
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }
        Toast.makeText(context, context.getString(R.string.internet_required), Toast.LENGTH_SHORT).show();
        return false;
    }
}
