/*
 * When the Firebase instance ID token is refreshed, logs the new token and posts it, with an API
 * key and a user id from string resources, to a URL read from resources through ApiPost. The
 * server's reply is only logged.
 */
package com.quadevex.app.lunarossa.utils;

import android.util.Log;
import android.widget.ProgressBar;

import com.quadevex.app.lunarossa.Api.ApiPost;
import com.quadevex.app.lunarossa.Api.AsyncResponse;
import com.quadevex.app.lunarossa.R;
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
        String[] keys = {"token", "apiToken", "user"};
        // Paired with the keys by index: token, API key, user id.
        String[] values = {token, getString(R.string.api_key), getString(R.string.user_id)};
        ApiPost post = new ApiPost(keys, values);
        // The progress bar is never attached to a layout. It only satisfies ApiPost.
        post.setProgressBar(new ProgressBar(this));
        // Called with the server's response text. Nothing here acts on it other than logging.
        post.delegate = new AsyncResponse() {
            @Override
            public void processFinish(String output) {
                Log.w("notification", "token sent: " + output);
            }
        };
        // Starts the request. The reply arrives later through the delegate above.
        post.execute(getString(R.string.api_token));
    }
}
