/*
 * Reads ApplicationContext.title, smsList and pos rather than Intent extras, so they must be set
 * before launch; a pos outside the list makes get throw IndexOutOfBoundsException.
 */
package raj.xyz;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Shows the message at ApplicationContext.pos of ApplicationContext.smsList.
 */
public class Main2Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        setTitle(ApplicationContext.title);
        TextView message = findViewById(R.id.message);
        message.setText(ApplicationContext.smsList.get(ApplicationContext.pos));
    }
}
