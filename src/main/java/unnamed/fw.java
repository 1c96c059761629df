package unnamed;

import androidx.activity.ComponentActivity;

/** androidx.activity.ComponentActivity under the name the activity extends. */
public class fw extends ComponentActivity {
}
