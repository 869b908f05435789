/*
 * Checks connectivity from an Activity and reacts to what it finds. A connected Wi-Fi network
 * returns true quietly. A connected mobile network returns true and also opens a dialog that
 * cannot be cancelled. Otherwise a short toast is shown and false is returned. The dialog's two
 * buttons either just close it or also finish the activity.
 */
package com.mivaren.check;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.mivaren.R;
import com.mivaren.log.Logger;

/**
 * 判断本地联网
 */
public class CheckNetLocal {
    /**
     * Builds and shows a dialog from R.layout.local_net_dialog that the user can leave only
     * through its two buttons, because cancel and outside touches are both disabled.
     */
    public static void localNetAlterDialog(final Activity activity){
        final AlertDialog alterDialog = new AlertDialog.Builder(activity).create();

        alterDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consuming only the ACTION_DOWN of the back key keeps back from closing the
                // dialog, and returning false lets every other key reach default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        return true;
                    }
                }
                return false;
            }
        });
        alterDialog.setCancelable(false);

        View alterBar = LayoutInflater.from(activity).inflate(R.layout.local_net_dialog,null);
        alterDialog.setView(alterBar);
        View trueL = alterBar.findViewById(R.id.trueLocalRl);
        trueL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alterDialog.dismiss();
            }
        });
        View falseL = alterBar.findViewById(R.id.falseLocalRl);
        falseL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the calling activity and also closes the dialog; the other button only
                // closes the dialog.
                activity.finish();
                alterDialog.dismiss();
            }
        });
        alterDialog.setCanceledOnTouchOutside(false);
        alterDialog.show();
    }

    /**
     * Returns true as soon as an entry from getAllNetworkInfo() is CONNECTED and is of Wi-Fi or
     * mobile type, checking entries in array order. Connected entries of any other type are
     * skipped. Returns false with no toast when the connectivity service is null.
     */
    public static boolean checkNetLocalworkAvailable(Activity pActivity) {
        ConnectivityManager connectivity = (ConnectivityManager) pActivity
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivity == null) {
            return false;
        } else {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();

            // A null array, or one with no connected Wi-Fi or mobile entry, falls through to the
            // toast and false.
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    // The first connected Wi-Fi or mobile entry decides the result. If a mobile
                    // entry comes before a Wi-Fi entry, the dialog is shown even though Wi-Fi is
                    // also up.
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        //判断WiFi，移动网络和本地网络
                        NetworkInfo networkInfo = info[i];
                        Logger.e("Mei","联网状态  = "+networkInfo);
                        //确定WiFi联网状态
                        int type = networkInfo.getType();
                        if(type == ConnectivityManager.TYPE_WIFI){
                            Logger.e("Mei","WIFI联网状态 =  1");
                            return true;
                        }
                       //确定本地联网状态
                        if(networkInfo.getType() == ConnectivityManager.TYPE_MOBILE){
                            Logger.e("Mei","本地联网状态 =  0");
                            // The dialog is only shown; the method returns true at once without
                            // waiting for the user's choice.
                            localNetAlterDialog(pActivity);
                            return true;
                        }
                    }

                }
            }
        }
        //判断WiFi和移动网络，无联网状态
        Toast.makeText(pActivity,"请检查网络...", Toast.LENGTH_SHORT).show();
        return false;
    }
}
