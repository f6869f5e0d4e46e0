/*
 * Drives HomeActivity through Robolectric as a chat screen. Each test starts it from the package's
 * launch intent, then sends a message by setting the send button's text and clicking it. The main
 * looper is advanced by hand so that replies, which take more than 100 ms and at most 800 ms to
 * arrive, are in place before the checks read msgContainer, where every sent message or reply is
 * one row. Ad state is read through the private interstitial field of the stubbed SDK, whose
 * show() clears the loaded flag. The rate-prompt tests catch the DialogBox intent that the chat
 * starts and build that activity on its own.
 */
package com.obneto.chatbeninho;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /** The ten questions that msgBtnClick draws from, then the first text that only a button has. */
    private static final String[][] REPLIES = {
        {"Do you have friends ?", "Guess what , i just got a friend , it's you :P"},
        {"I like this application", "Ohh really thank you , Can you please give 5 stars <3 ."},
        {"Tell me a joke", "A snake kid asks his mom, \"Mom, are we poisonous?\" His mother says, \"Why do you"
                + " want to know?\" The snake kid says, \"because I just bit my tongue.\" Tell  your friends about it hehehehe"},
        {"What kind of food you like ?", "I like pizzzzaaaaaaaaa ."},
        {"Can you be my friend ?", "Why not , you are my best friend , i hope you are enjoying watching my shows on youtube ."},
        {"Hi!", "Hello, I am so happy to talk with you :D , It's a great day to meet you :)"},
        {"What do you like to do for fun ?", "I like to play with my friends "},
        {"How are you ?", "I am fine , thank you <3"},
        {"What is your name?", "My name is JoJo Siwa :D "},
        {"How old are you ?", "I am 14 years old Hehehe"},
        {"Should i give 5 starts for this application ?",
                "Yes please it will be a great pleasure <3 ... you can try one of my other applications"}};

    private HomeActivity home;
    private Button button;

    @Before
    public void startFromLauncher() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.obneto.chatbeninho");
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        // The send button is found by position, as the third child of the scroll view's parent, so
        // reordering that layout breaks every test.
        button = (Button) ((ViewGroup) home.findViewById(R.id.scrollV).getParent()).getChildAt(2);
    }

    /**
     * Returns the container after 800 ms of looper time, which is enough for a known text's reply
     * row to be added below the sent one.
     */
    private ViewGroup send(String text) {
        button.setText(text);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        return home.msgContainer;
    }

    /**
     * Column 0 of a row holds the message text and column 1 holds the time, as the first preset
     * row shows.
     */
    private static String text(ViewGroup container, int row, int index) {
        return ((TextView) ((ViewGroup) container.getChildAt(row)).getChildAt(index)).getText().toString();
    }

    /**
     * Reflection is needed because mInterstitialAd is private; renaming that field makes this
     * lookup throw NoSuchFieldException.
     */
    private InterstitialAd interstitial() throws Exception {
        java.lang.reflect.Field field = HomeActivity.class.getDeclaredField("mInterstitialAd");
        field.setAccessible(true);
        return (InterstitialAd) field.get(home);
    }

    @Test
    public void opensChatScreenWithBannerAndLoadedInterstitial() throws Exception {
        assertTrue(home.findViewById(R.id.adView) instanceof AdView);
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.msgContainer)).getChildCount());
        assertTrue(interstitial().isLoaded());
    }

    @Test
    public void presetButtonSendsItsTextAndTakesANewQuestion() {
        Set<String> drawn = new HashSet<>();
        // Each click sends the button's current text and puts a new question on the button, so
        // drawn collects every question placed there, and it must come to exactly the ten
        // questions.
        for (int i = 0; i < 200; i++) {
            button.performClick();
            drawn.add(button.getText().toString());
        }
        // Only 100 ms pass, short of the reply delay, so all 200 rows are sent messages and none
        // are replies.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ViewGroup rows = home.msgContainer;
        assertEquals(200, rows.getChildCount());
        assertTrue(home.scrollV.getScrollY() > 0);
        // The view is scrolled fully down: the scroll offset equals the content height minus the
        // viewport height.
        assertEquals(rows.getHeight() - home.scrollV.getHeight(), home.scrollV.getScrollY());
        assertEquals("Hi!", text(rows, 0, 0));
        // Matches a time such as 9:05, optionally followed by non-digits such as " PM".
        assertTrue(text(rows, 0, 1).matches("\\d{1,2}:\\d{2}\\D*"));
        assertEquals(Arrays.stream(REPLIES, 0, 10).map(pair -> pair[0]).collect(Collectors.toSet()), drawn);
    }

    @Test
    public void eachKnownTextGetsItsReplyAfter800ms() {
        for (String[] pair : REPLIES) {
            ViewGroup rows = send(pair[0]);
            assertEquals(pair[0], text(rows, rows.getChildCount() - 2, 0));
            assertEquals(pair[1], text(rows, rows.getChildCount() - 1, 0));
        }
        // Eleven pairs, each adding one sent row and one reply row, give 22.
        assertEquals(22, home.msgContainer.getChildCount());
    }

    @Test
    public void otherTextsGetNoReply() {
        // Matching is case-sensitive: the lower-case form of a known question gets no reply row.
        assertEquals(1, send("how are you ?").getChildCount());
    }

    @Test
    public void someRepliesShowTheInterstitialOrLoadItAgain() throws Exception {
        // Order matters here: the reply to Hi! shows the ad and clears the flag, the reply to the
        // age question loads it again, and only after that can the next show be seen.
        send("Hi!");
        assertFalse(interstitial().isLoaded());
        send("How old are you ?");
        assertTrue(interstitial().isLoaded());
        send("How are you ?");
        assertFalse(interstitial().isLoaded());
    }

    private DialogBox openRatePrompt() {
        // Two rows means the reply is already in the chat when the prompt opens; the prompt is a
        // separate activity, taken from the queue of started intents.
        assertEquals(2, send("I like this application").getChildCount());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(DialogBox.class.getName(), next.getComponent().getClassName());
        DialogBox dialog = Robolectric.buildActivity(DialogBox.class, next).setup().get();
        // A floating window means DialogBox is themed as a dialog over the chat.
        assertTrue(dialog.getWindow().isFloating());
        return dialog;
    }

    private static View dialogButton(DialogBox dialog, int index) {
        ViewGroup content = dialog.findViewById(android.R.id.content);
        // The buttons sit inside the layout's root view: index 0 answers yes and index 1 answers
        // no.
        return ((ViewGroup) content.getChildAt(0)).getChildAt(index);
    }

    @Test
    public void replyToLikingTheAppOpensTheRatePromptOverTheChat() {
        openRatePrompt();
    }

    @Test
    public void yesOpensTheStoreLinkAndClosesTheDialog() {
        DialogBox dialog = openRatePrompt();
        dialogButton(dialog, 0).performClick();
        Intent store = shadowOf(dialog).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Studio", store.getDataString());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void noOnlyClosesTheDialog() {
        DialogBox dialog = openRatePrompt();
        dialogButton(dialog, 1).performClick();
        assertNull(shadowOf(dialog).getNextStartedActivity());
        assertTrue(dialog.isFinishing());
        assertFalse(home.isFinishing());
        // The chat still has its two rows, so closing the prompt leaves the conversation as it
        // was.
        assertEquals(2, home.msgContainer.getChildCount());
    }
}
