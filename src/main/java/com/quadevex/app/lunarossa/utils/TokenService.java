package com.quadevex.app.lunarossa.utils;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 * Service to get FireBase token
 */
public class TokenService extends  FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        String recent_token = FirebaseInstanceId.getInstance().getToken();
        Log.w("notification", recent_token);
        sendRegistrationToServer(recent_token);
    }

    private void sendRegistrationToServer(String token){

    }
}
