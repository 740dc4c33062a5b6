/*
 * Runs one pass over a question set read from an asset named by the stored gamemode. onCreate
 * loads every line before wiring the four buttons, so the list is complete before any click. A
 * click compares the button's label with field 1 of the current line, counts a match in score,
 * advances current and calls ShowQuestion. ShowQuestion fills in the next question or, once
 * current equals the list size, shows the score and hides the buttons.
 */
package melvenia.generalknowledgequiz;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Plays the question set of the stored "gamemode": each line of its asset holds a question, its
 * right answer and three wrong ones, split by "|".
 */
public class Game extends AppCompatActivity {

    private final List<String[]> questions = new ArrayList<>();
    private int current;
    private int score;
    private TextView question;
    private Button[] answers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        String gamemode = getSharedPreferences("MyPref", MODE_PRIVATE).getString("gamemode", "normal");
        // An asset that is missing or can't be read is rethrown unchecked, so the activity fails
        // to start.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open(gamemode + ".txt")))) {
            reader.lines().forEach(line -> questions.add(line.split("\\|")));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        question = findViewById(R.id.question);
        answers = new Button[]{findViewById(R.id.answer1), findViewById(R.id.answer2),
                findViewById(R.id.answer3), findViewById(R.id.answer4)};
        for (Button answer : answers) {
            answer.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    boolean right = ((Button) v).getText().toString().equals(questions.get(current)[1]);
                    if (right) {
                        score++;
                    }
                    Toast.makeText(Game.this, right ? R.string.right : R.string.wrong, Toast.LENGTH_SHORT).show();
                    current++;
                    ShowQuestion();
                }
            });
        }
        ShowQuestion();
    }

    // Shows the current question with its answers in random order, or the score after the last.
    public void ShowQuestion() {
        if (current == questions.size()) {
            question.setText(getString(R.string.score, score, questions.size()));
            for (Button answer : answers) {
                answer.setVisibility(View.GONE);
            }
            return;
        }
        String[] q = questions.get(current);
        question.setText(q[0]);
        // Fields 1 to 4 are the answers. The copy matters: shuffling the array-backed view
        // directly would reorder q itself and move the right answer off index 1, which the click
        // check reads. A line with fewer than five fields throws here.
        List<String> shuffled = new ArrayList<>(Arrays.asList(q).subList(1, 5));
        Collections.shuffle(shuffled);
        for (int i = 0; i < answers.length; i++) {
            answers[i].setText(shuffled.get(i));
        }
    }
}
