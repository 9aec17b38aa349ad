package com.Solnodor.util;

import android.content.Context;
import android.content.SharedPreferences;

public class FirstTimePref {

    private static String FIRST = "first_pref";
    private static String PREF_NAME = "first";

    private SharedPreferences sharedPreferences;
    private Context context;

    public static FirstTimePref firsttime;

    public FirstTimePref(Context context) {
        this.context = context;
        // The preference file is named by PREF_NAME, and FIRST is the key stored inside it.
        this.sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
    /**
     * Keeps the application Context of the first Context passed in and ignores any later ones.
     */
    public static FirstTimePref getInstance(Context context) {
        if(firsttime == null) {
            firsttime = new FirstTimePref(context.getApplicationContext());
        }
        return firsttime;
    }

    public void saveFIRST(){
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putBoolean(FIRST, false);
        editor.commit();
    }

    public boolean getFIRST(){
        // Returns true until saveFIRST() has stored false.
        return this.sharedPreferences.getBoolean(FIRST, true);
    }
}
