/*
 * Plays whole quizzes through the menu: play starts MainActivity, clicks a menu button and builds
 * Game from the intent that click started, so the gamemode the menu stored picks the set. It then
 * walks the asset in file order, checking each shown question and clicking the answer chosen by
 * the flag. It returns the final text for the tests to compare.
 */
package melvenia.generalknowledgequiz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /**
     * Opens Game from a menu button, checks that it asks the questions of the given set, answers
     * each with its right or its first wrong answer, and returns the text shown at the end.
     */
    static String play(int button, String set, boolean right) throws Exception {
        MainActivity menu = MainActivityTest.start();
        menu.findViewById(button).performClick();
        Game game = Robolectric.buildActivity(Game.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        TextView question = game.findViewById(R.id.question);
        for (String line : new BufferedReader(new InputStreamReader(game.getAssets().open(set))).lines().toList()) {
            String[] q = line.split("\\|");
            assertEquals(q[0], question.getText().toString());
            for (int id : new int[]{R.id.answer1, R.id.answer2, R.id.answer3, R.id.answer4}) {
                Button answer = game.findViewById(id);
                // If no button shows the wanted answer, nothing is clicked and the next line's
                // question check fails.
                if (answer.getText().toString().equals(q[right ? 1 : 2])) {
                    answer.performClick();
                    break;
                }
            }
        }
        // A gone answer4 shows Game reached its score screen rather than stopping mid-set.
        assertEquals(View.GONE, game.findViewById(R.id.answer4).getVisibility());
        return question.getText().toString();
    }

    @Test
    public void quizIsPlayed() throws Exception {
        assertEquals("You scored 5 out of 5", play(R.id.button, "normal.txt", true));
    }

    @Test
    public void wrongAnswersScoreNothing() throws Exception {
        assertEquals("You scored 0 out of 5", play(R.id.button, "normal.txt", false));
    }

    @Test
    public void proModePlaysTheAdultSet() throws Exception {
        // Stored before play builds the menu, so the flag is already set when MainActivity starts.
        MainActivityTest.prefs().edit().putBoolean("removeAds", true).commit();
        assertEquals("You scored 5 out of 5", play(R.id.button2, "adult.txt", true));
    }
}
