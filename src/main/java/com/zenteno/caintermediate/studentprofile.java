package com.zenteno.caintermediate;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Profile screen. It shows one StudentData record and opens the editor that matches the section
 * whose menu was opened last.
 */
public class studentprofile extends AppCompatActivity {

    CircleImageView profilephoto,hhtphoto;
    TextView name, email,school,std,dob,mobile,altmobile,hhtstudent,medium,address;
    ImageView verified;
    /**
     * Logic holds the section of the most recently opened popup and stays "No" until one is
     * opened.
     */
    String Logic="No";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studentprofile);
        getWindow().setNavigationBarColor(getColor(R.color.white));
        getWindow().setStatusBarColor(getColor(R.color.white));

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);

        hhtphoto = findViewById(R.id.hhtphoto);
        profilephoto=findViewById(R.id.profilephoto);
        email=findViewById(R.id.email);
        name=findViewById(R.id.name);
        hhtstudent=findViewById(R.id.hht);
        school=findViewById(R.id.school);
        address=findViewById(R.id.location);
        dob=findViewById(R.id.dob);
        mobile=findViewById(R.id.mobile);
        altmobile=findViewById(R.id.alternativemobile);
        std=findViewById(R.id.std);
        medium=findViewById(R.id.medium);

        verified=findViewById(R.id.varified);
        email.setText(getIntent().getStringExtra("Email"));

        FirebaseDatabase database = FirebaseDatabase.getInstance();
        // The record key is the email view's text with its last 10 characters removed. If the text
        // is shorter than 10 characters, substring throws; "abcdefghijkl" becomes "ab".
        database.getReference("StudentData").child(removeLastChar(email.getText().toString())).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Every listed child must exist in the record, or getValue() returns null and
                // toString() throws.
                final String School=dataSnapshot.child("school").getValue().toString();
                final String DOB=dataSnapshot.child("dob").getValue().toString();
                final String STD=dataSnapshot.child("std").getValue().toString();
                final String Mobile=dataSnapshot.child("mobile").getValue().toString();
                final String Medium=dataSnapshot.child("medium").getValue().toString();
                final String HHTStudent=dataSnapshot.child("hhtstudent").getValue().toString();
                final String ALTMobile=dataSnapshot.child("alternatemobile").getValue().toString();
                final String ADDRESS=dataSnapshot.child("address").getValue().toString();

                school.setText(School);
                std.setText(STD);
                medium.setText(Medium);
                dob.setText(DOB);
                mobile.setText(Mobile);
                hhtstudent.setText(HHTStudent);
                altmobile.setText(ALTMobile);
                address.setText(ADDRESS);

                // There is no else branch, so once shown, the badge and verified mark stay visible
                // on later updates.
                if (HHTStudent.equals("Yes")){
                    profilephoto.setBorderColor(getColor(R.color.slateline));
                    hhtphoto.setVisibility(View.VISIBLE);
                    verified.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    /**
     * This dispatches on Logic. "education" and the initial "No" match no branch, so the edit item
     * does nothing for them.
     */
    public void edit(MenuItem item) {
        if (Logic.equals("about")) {
            startActivity(new Intent(this, editabout.class).putExtra("Email", email.getText().toString()));
        }
        if (Logic.equals("location")) {
            startActivity(new Intent(this, editlocation.class)
                    .putExtra("Key", removeLastChar(email.getText().toString())).putExtra("Cate", "StudentData"));
        }
        if (Logic.equals("contact")) {
            startActivity(new Intent(this, editcontact.class).putExtra("Email", email.getText().toString()));
        }
    }

    public void menuabout(View anchor) {
        Logic="about";
        PopupMenu popupMenu = new PopupMenu(this, anchor);
        popupMenu.getMenuInflater().inflate(R.menu.edit, popupMenu.getMenu());
        popupMenu.show();
    }

    public void menucontact(View anchor) {
        Logic="contact";
        PopupMenu popupMenu = new PopupMenu(this, anchor);
        popupMenu.getMenuInflater().inflate(R.menu.edit, popupMenu.getMenu());
        popupMenu.show();
    }
    public void menulocation(View anchor) {
        Logic="location";
        PopupMenu popupMenu = new PopupMenu(this, anchor);
        popupMenu.getMenuInflater().inflate(R.menu.edit, popupMenu.getMenu());
        popupMenu.show();
    }

    public void menueducation(View anchor) {
        Logic="education";
        PopupMenu popupMenu = new PopupMenu(this, anchor);
        popupMenu.getMenuInflater().inflate(R.menu.edit, popupMenu.getMenu());
        popupMenu.show();
    }

    /**
     * This drops exactly the last 10 characters. The string must be at least 10 characters long.
     */
    private static String removeLastChar(String s) {
        return s.substring(0, s.length() - 10 );
    }

    /**
     * This runs the default back behaviour, which finishes this screen.
     */
    public void close(View view) {
        super.onBackPressed();
    }

    public void settings(View view) {
        startActivity(new Intent(this,settings.class));
    }
}
