/*
 * Called by Firebase when the device's registration token changes; it fetches the new token and
 * only logs it, to the debug log and to standard output.
 */
package com.quatenor.dream11teamprediction;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {

        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        Log.d("MyFirebaseIIDService", "Refreshed token: " + refreshedToken);
        System.out.println("Refreshed token: " + refreshedToken);

    }
}
