/*
 * Shows a yes/no prompt; yes opens a store developer page through an ACTION_VIEW intent, and both
 * buttons close this screen, returning to whichever activity started it.
 */
package com.obneto.chatbeninho;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class DialogBox extends AppCompatActivity {
     @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         setContentView(R.layout.dialog_box);

    }

    public void yesBtnClick(View view){

       String storeLink = "https://play.google.com/store/apps/developer?id=Sample+Studio";
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink)));
        // Closing right after handing off the view intent means coming back from the store does
        // not show this prompt again.
        finish();
    }


    public void noBtnClick(View view){

      finish();
    }
}
