/*
 * Downloads the text at one URL off the main thread while a non-cancelable loading dialog covers
 * the screen, then calls the subclass's response() callback. onPreExecute shows the dialog,
 * doInBackground fills the static response field, and onPostExecute runs the callback and
 * dismisses the dialog. Callers read response, since the task's result is always null.
 */
package com.Solnodor.util;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;

import com.Solnodor.Relobfer.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

public abstract class DownloadFileAsync extends AsyncTask<String, String, String> implements CallBack {

    private AlertDialog loadingDialog;
    private Context mContext;
    /**
     * One field shared by all instances. Each download clears it, then appends its lines to it.
     */
    public static String response = "";

    public DownloadFileAsync(Context context ) {
        this.mContext = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if(loadingDialog != null ) {
            loadingDialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Loading..");
        builder.setView(LayoutInflater.from(mContext).inflate(R.layout.dialog_loading, null));
        builder.setCancelable(false);
        loadingDialog = builder.create();
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if(loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected String doInBackground(String... urls) {
        response = "";
        try {
            URL url = new URL(urls[0]);
            // read the response
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()))) {
                String line;
                while((line = reader.readLine()) != null ) {
                    // readLine drops line terminators, so a body of "a\nb" is stored as "ab".
                    response += line;
                }
            }
        } catch(Exception e) {
            // On failure response keeps whatever lines were read before the exception, possibly
            // none.
            Log.println(Log.ASSERT, "error", ""+e);
        }
        return null;
    }

    protected void onProgressUpdate(String... progress) {

    }

    @Override
    protected void onPostExecute(String result) {
        try {
            response();
        } catch(Exception e) {
        }
        // Reached even when response() throws, because that exception is swallowed, so the dialog
        // is always dismissed.
        loadingDialog.dismiss();
    }

}
