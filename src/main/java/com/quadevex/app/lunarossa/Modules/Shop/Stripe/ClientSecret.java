/*
 * Posts an amount, with an API key and a user id read from string resources, to a URL that is also
 * read from resources, and passes the trimmed reply on to a delegate. excecute registers this
 * object as the request's callback, so processFinish runs when the reply arrives and forwards the
 * result.
 */
package com.quadevex.app.lunarossa.Modules.Shop.Stripe;

import android.widget.ProgressBar;

import com.quadevex.app.lunarossa.Api.ApiPostParams;
import com.quadevex.app.lunarossa.Api.AsyncResponse;
import com.quadevex.app.lunarossa.MainActivity;
import com.quadevex.app.lunarossa.R;

public class ClientSecret implements AsyncResponse {
    private AsyncResponse delegate = null;
    private MainActivity mainActivity;
    /**
     * Sent as its decimal string, for example 1500 becomes "1500".
     */
    private int amount;

    private final ProgressBar progressBar;

    public ClientSecret(AsyncResponse delegate, MainActivity mainActivity, int amount, ProgressBar progressBar) {
        this.mainActivity = mainActivity;
        this.amount = amount;
        this.delegate = delegate;
        this.progressBar = progressBar;
    }

    public void excecute(){
        // Keys and values are paired by index, so both arrays must keep the same order and length.
        String[] keys = {"amount", "apiToken", "user"};
        String[] datas = {String.valueOf(amount), mainActivity.getResources().getString(R.string.api_key),mainActivity.getResources().getString(R.string.user_id)};
        String url = mainActivity.getResources().getString(R.string.api_stripe_client);
        ApiPostParams process = new ApiPostParams(keys,datas);
        process.setProgressBar(progressBar);
        process.delegate = this;
        process.execute(url);
    }

    /**
     * Replies of 21 characters or fewer are passed on unchanged. For a 30-character reply, the
     * characters at indexes 21 to 29 are kept, minus every quote and closing brace, giving at most
     * 9 characters.
     */
    @Override
    public void processFinish(String output) {
        // Skip the response prefix and strip quotes and closing braces to keep only the secret
        if(output.length() > 21){
            String result = "";
            for(int i = 21; i < output.length();i++){
                if(output.charAt(i) != '"' && output.charAt(i) != '}' ) {
                    result += output.charAt(i);
                }
            }
            output = result;
        }
        // The delegate always receives a result, trimmed or not. A null output throws at the
        // length check before reaching it.
        delegate.processFinish(output);
    }
}
