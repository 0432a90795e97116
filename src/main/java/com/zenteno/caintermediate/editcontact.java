/*
 * Shows and edits a student's contact numbers under StudentData/<key> in the Firebase Realtime
 * Database. The key is the intent's Email extra with its last ten characters removed. onCreate
 * reads the record once to fill the email, mobile and alternate mobile fields. save writes back
 * only the two phone numbers and closes the screen; the email is shown but never written.
 */
package com.zenteno.caintermediate;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.Objects;

public class editcontact extends AppCompatActivity {
    /**
     * Email holds the derived record key, not the full address the intent passed, and both
     * onCreate and save use it.
     */
    String Email;
    EditText num,altnum;
    TextView email;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editcontact);
        getWindow().setNavigationBarColor(getColor(R.color.white));
        getWindow().setStatusBarColor(getColor(R.color.nightWhite));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR|View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);

        email=findViewById(R.id.fname);
        num=findViewById(R.id.fname1);
        altnum=findViewById(R.id.fname2);
        // The launching intent carries the student's email; the record key drops its last ten
        // characters.
        Email=removeLastChar(getIntent().getStringExtra("Email"));
        // The record is read once, so remote changes leave whatever is being typed alone.
        DatabaseReference databaseReference= FirebaseDatabase.getInstance().getReference("StudentData").child(Email);
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                    // A missing child shows as empty text.
                    String emails=Objects.toString(snapshot.child("email").getValue(),"");
                    String nums=Objects.toString(snapshot.child("mobile").getValue(),"");
                    String altnums=Objects.toString(snapshot.child("alternatemobile").getValue(),"");
                    email.setText(emails);
                    num.setText(nums);
                    altnum.setText(altnums);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    public void save(View view) {
        DatabaseReference databaseReference= FirebaseDatabase.getInstance().getReference("StudentData").child(Email);
        String altone=altnum.getText().toString();
        String one=num.getText().toString();
            // There is no validation here, so blank fields are stored as empty strings. Each
            // number is written by its own setValue call.
            databaseReference.child("alternatemobile").setValue(altone);
            databaseReference.child("mobile").setValue(one);


            // finish runs without waiting for the writes to complete.
            finish();


    }

    public void close(View view) {
        // Leaves at once, with no confirmation and without saving.
        super.onBackPressed();

    }
    /**
     * Drops the last ten characters, so a 15-character string such as "abcdefghijklmno" becomes
     * "abcde". Input shorter than ten throws StringIndexOutOfBoundsException.
     */
    private static String removeLastChar(String str) {
        return str.substring(0, str.length() - 10);
    }
}
