/*
 * Loads one StudentData record once, shows its email and dob, and writes back only dob. onCreate
 * derives the record key from the "Email" extra; date opens the picker, whose choice comes back
 * through onDateSet into the dob field; save writes that field and closes the screen.
 */
package com.zenteno.caintermediate;

import android.app.DatePickerDialog;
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

/**
 * Screen for editing a student's date of birth, stored under StudentData/Email. The date comes from
 * DatePicker.
 */
public class editabout extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {
    String Email;
    EditText dob;
    TextView email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editabout);
        getWindow().setNavigationBarColor(getColor(R.color.white));
        getWindow().setStatusBarColor(getColor(R.color.nightWhite));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR|View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);

        email=findViewById(R.id.fname);
        dob=findViewById(R.id.fname1);
        // removeLastChar drops the last ten characters of the extra, and the rest names the child
        // under StudentData; a null extra or one shorter than ten characters throws.
        Email=removeLastChar(getIntent().getStringExtra("Email"));
        DatabaseReference databaseReference= FirebaseDatabase.getInstance().getReference("StudentData").child(Email);
        // A single read rather than a live listener, so later changes in the database don't
        // overwrite what the user is typing.
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Objects.toString turns a missing child into an empty string instead of "null".
                email.setText(Objects.toString(snapshot.child("email").getValue(),""));
                dob.setText(Objects.toString(snapshot.child("dob").getValue(),""));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    public void date(View view) {
        new DatePicker().show(getSupportFragmentManager(), "date");
    }

    @Override
    public void onDateSet(android.widget.DatePicker view, int year, int month, int dayOfMonth) {
        // The picker counts months from 0, so a picked month of 5 is written as 6; the text is
        // day/month/year with no zero padding.
        dob.setText(dayOfMonth + "/" + (month + 1) + "/" + year);
    }

    public void save(View view) {
        // The field is saved exactly as typed, so an empty field writes an empty string.
        FirebaseDatabase.getInstance().getReference("StudentData").child(Email).child("dob").setValue(dob.getText().toString());
        finish();
    }

    public void close(View view) {
        super.onBackPressed();
    }

    private static String removeLastChar(String str) {
        return str.substring(0, str.length() - 10);
    }
}
