/*
 * Entry screen that moves straight on to XQInitActivity and finishes itself. onCreate goes through
 * requestPermissionAndInitSdk, which requests nothing and forwards at once.
 */
package com.bratarel.yaoyouji;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.io.FileOutputStream;

public class XQFirstActivity extends Activity {

    private void requestPermissionAndInitSdk() {
        enterInitActivity();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[]
            permissions, int[] grantResults) {
        // Any result for request 123 moves on, granted or not, and other request codes go to the
        // base class.
        if (requestCode == 123) {
            enterInitActivity();
        } else {
            super.onRequestPermissionsResult(requestCode, permissions,
                    grantResults);

        }
    }

    private void savePermissionTime() {
        try {
            FileOutputStream fout = openFileOutput("userinfo.txt", MODE_PRIVATE);
            String textToWrite = String.valueOf(System.currentTimeMillis() / 1000);
            byte[] bytes = textToWrite.getBytes();
            fout.write(bytes);
            fout.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void enterInitActivity() {
        Intent intent = new Intent();
        intent.setClass(this, XQInitActivity.class);
        startActivity(intent);
        // Finishing drops this screen from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e("tobi", "99999999999 ");
        super.onCreate(savedInstanceState);
        requestPermissionAndInitSdk();
    }
}
