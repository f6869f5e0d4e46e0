/*
 * Runs a scripted chat screen. Tapping a preset-question button posts its text as a sent bubble,
 * swaps the button to a random question, and 800 ms later replyGenerator matches that exact text
 * to a canned reply shown as a received bubble. sendMessage looks up msgContainer, and
 * receiveMessage reuses it, so a reply only works after a send has happened. A banner ad loads
 * once at creation, while one interstitial is loaded at creation and shown or reloaded after
 * certain replies; one reply also opens DialogBox.
 */
package com.obneto.chatbeninho;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.icu.text.DateFormat;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Date;
import java.util.Random;

public class HomeActivity extends AppCompatActivity {

    /**
     * Assigned in sendMessage and only read in receiveMessage, so it stays null until the first
     * message is sent.
     */
    public LinearLayout msgContainer;
    public ScrollView scrollV;
    /**
     * One instance is shared by onCreate and replyGenerator and is reloaded in place rather than
     * recreated.
     */
    private InterstitialAd mInterstitialAd;
    boolean sign = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);


        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);

        // The ad unit id comes from a string resource and is set before the first loadAd call.
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_inter));

        mInterstitialAd.loadAd(new AdRequest.Builder().build());


    }

   /**
    * Button click handler. The button label is both the text sent and the key replyGenerator
    * compares against, so the strings in the pool below must match its branches character for
    * character, including the space before each question mark.
    */
   public void msgBtnClick(View view){
        Button theBtnClicked = (Button) view;
        sendMessage(theBtnClicked.getText().toString());
        String[]newEntry ={"Do you have friends ?","I like this application","Tell me a joke","What kind of food you like ?","Can you be my friend ?","Hi!","What do you like to do for fun ?","How are you ?","What is your name?","How old are you ?"};
        Random r = new Random();

       // nextInt(10) returns 0 to 9, so any entry can be picked, including the question that was
       // just asked.
       int theEntry = r.nextInt(newEntry.length);
      theBtnClicked.setText(newEntry[theEntry]);

   }


    @SuppressLint("NewApi")
    public void sendMessage(String msgToSend){

        String currentTime = DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date());
        msgContainer = findViewById(R.id.msgContainer);
        // Inflating with the parent and false gives the row the container's layout params without
        // attaching it; it is attached explicitly further down.
        TableRow sender_msg_row = (TableRow) getLayoutInflater().inflate(R.layout.sender_msg_row, msgContainer, false);
        TextView sender_msg = (TextView) getLayoutInflater().inflate(R.layout.sender_msg_txt, sender_msg_row, false);
        TextView sender_msg_time = (TextView) getLayoutInflater().inflate(R.layout.sender_msg_time, sender_msg_row, false);
        sender_msg.setText(msgToSend);
        sender_msg_time.setText(currentTime);
        // Index 0 for the text and 1 for the time puts the message before its timestamp in the
        // row.
        sender_msg_row.addView(sender_msg, 0);
        sender_msg_row.addView(sender_msg_time, 1);
        msgContainer.addView(sender_msg_row);


            scrollDown();

            // Answer after a short pause
            Handler h = new Handler();
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    replyGenerator(msgToSend);
                }
            }, 800);





    }
    public void sendMe(View view){


    }


    /**
     * The 100 ms delay lets the newly added row be laid out before scrolling, so
     * fullScroll(FOCUS_DOWN) reaches the real bottom.
     */
    public void scrollDown(){
        scrollV = findViewById(R.id.scrollV);
        scrollV.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollV.fullScroll(View.FOCUS_DOWN);
            }
        }, 100);
    }


    /**
     * Uses a case-sensitive equals chain. Text that matches no branch produces no reply at all.
     */
    public void replyGenerator(String theMsg){

        String replyMsg;
        if (theMsg.equals("What do you like to do for fun ?")){
            replyMsg="I like to play with my friends ";

            receiveMessage(replyMsg,0);

        }


        else if (theMsg.equals("I like this application")){
            replyMsg="Ohh really thank you , Can you please give 5 stars <3 .";
            receiveMessage(replyMsg,0);
            // The reply bubble is added first, then the rating prompt opens on top of the chat.
            startActivity(new Intent(HomeActivity.this, DialogBox.class));


        }

        else if (theMsg.equals("How are you ?")){
            replyMsg="I am fine , thank you <3";
           receiveMessage(replyMsg,0);


            // Shows the ad if it is ready; otherwise it starts a new load. After a show, isLoaded
            // is false, so the next trigger reloads instead of showing. For example, "Hi!" shows
            // the ad, and a later "How are you ?" only requests another one.
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        }

        else if (theMsg.equals("What is your name?")){
            replyMsg="My name is JoJo Siwa :D ";
            receiveMessage(replyMsg,0);


        }

        else if (theMsg.equals("What kind of food you like ?")){
            replyMsg="I like pizzzzaaaaaaaaa .";
            receiveMessage(replyMsg,0);

        }
        else if (theMsg.equals("Hi!")){
            replyMsg="Hello, I am so happy to talk with you :D , It's a great day to meet you :)";
            receiveMessage(replyMsg,0);
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }

        }
        else if (theMsg.equals("Can you be my friend ?")){
            replyMsg="Why not , you are my best friend , i hope you are enjoying watching my shows on youtube .";
             receiveMessage(replyMsg,0);

        }

        else if (theMsg.equals("Tell me a joke")){
            replyMsg="A snake kid asks his mom, \"Mom, are we poisonous?\" His mother says, \"Why do you want to know?\" The snake kid says, \"because I just bit my tongue.\" Tell  your friends about it hehehehe";
           receiveMessage(replyMsg,0);

        }

        else if (theMsg.equals("Do you have friends ?")) {

            replyMsg = "Guess what , i just got a friend , it's you :P";
            receiveMessage(replyMsg, 0);


        }
        else if (theMsg.equals("How old are you ?")) {

            replyMsg = "I am 14 years old Hehehe";
            receiveMessage(replyMsg, 0);
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }


        }
        else if (theMsg.equals("Should i give 5 starts for this application ?")){

            replyMsg="Yes please it will be a great pleasure <3 ... you can try one of my other applications";
            receiveMessage(replyMsg,1);

        }


    }

    /**
     * Mirrors sendMessage using the receiver layouts. It does not look up msgContainer itself, so
     * it depends on sendMessage having set it.
     */
    @SuppressLint("NewApi")
    public void receiveMessage(String replyMessage, int tag){
        String currentTime = DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date());
        TableRow receiver_msg_row = (TableRow) getLayoutInflater().inflate(R.layout.receiver_msg_row, msgContainer, false);
        TextView receiver_msg = (TextView) getLayoutInflater().inflate(R.layout.receiver_msg_txt,receiver_msg_row,false);

        TextView receiver_msg_time = (TextView) getLayoutInflater().inflate(R.layout.receiver_msg_time, receiver_msg_row, false);
        receiver_msg.setText(replyMessage);
        receiver_msg_time.setText(currentTime);
        receiver_msg_row.addView(receiver_msg, 0);
        receiver_msg_row.addView(receiver_msg_time, 1);
        msgContainer.addView(receiver_msg_row);
        // Scrolls after each reply too, so a reply that arrives 800 ms after the send is brought
        // into view.
        scrollDown();



    }




}
