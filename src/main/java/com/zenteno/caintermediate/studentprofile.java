/*
 * Shows one student's profile from the StudentData node and lets some sections open edit screens.
 * The Email extra goes into the email view. That text, trimmed by removeLastChar, is the database
 * key for the live listener added in onCreate and again for removing it in onDestroy, so the text
 * must not change in between. Each popup handler sets Logic before showing the shared edit menu,
 * and edit dispatches on Logic.
 */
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

import java.util.Objects;

public class studentprofile extends AppCompatActivity {

    /**
     * hhtphoto and verified appear only while the record's hhtstudent value is "Yes".
     */
    CircleImageView profilephoto,hhtphoto;
    TextView name, email,school,std,dob,mobile,altmobile,hhtstudent,medium,address;
    ImageView verified;
    /**
     * Holds "No" until a popup handler runs. "education" matches no branch in edit, so choosing
     * from that menu opens nothing.
     */
    String Logic="No";
    /**
     * Kept so that onDestroy can detach this same listener instance.
     */
    ValueEventListener listener;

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
        // A missing Email extra leaves the view empty, and the key built from it below then
        // throws.
        email.setText(getIntent().getStringExtra("Email"));

        FirebaseDatabase database = FirebaseDatabase.getInstance();
        // The record key is the email view's text with its last 10 characters removed. If the text
        // is shorter than 10 characters, substring throws; "abcdefghijkl" becomes "ab".
        // The listener stays attached until the screen is destroyed.
        listener=database.getReference("StudentData").child(removeLastChar(email.getText().toString())).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // A missing record or child shows as empty text.
                final String School=Objects.toString(dataSnapshot.child("school").getValue(),"");
                final String DOB=Objects.toString(dataSnapshot.child("dob").getValue(),"");
                final String STD=Objects.toString(dataSnapshot.child("std").getValue(),"");
                final String Mobile=Objects.toString(dataSnapshot.child("mobile").getValue(),"");
                final String Medium=Objects.toString(dataSnapshot.child("medium").getValue(),"");
                final String HHTStudent=Objects.toString(dataSnapshot.child("hhtstudent").getValue(),"");
                final String ALTMobile=Objects.toString(dataSnapshot.child("alternatemobile").getValue(),"");
                final String ADDRESS=Objects.toString(dataSnapshot.child("address").getValue(),"");

                school.setText(School);
                std.setText(STD);
                medium.setText(Medium);
                dob.setText(DOB);
                mobile.setText(Mobile);
                hhtstudent.setText(HHTStudent);
                altmobile.setText(ALTMobile);
                address.setText(ADDRESS);

                // An update to any other value hides the badge and verified mark again.
                if (HHTStudent.equals("Yes")){
                    profilephoto.setBorderColor(getColor(R.color.slateline));
                    hhtphoto.setVisibility(View.VISIBLE);
                    verified.setVisibility(View.VISIBLE);
                }else{
                    profilephoto.setBorderColor(getColor(R.color.white));
                    hhtphoto.setVisibility(View.GONE);
                    verified.setVisibility(View.GONE);
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The key is built again from the email view and must equal the one used in onCreate for
        // the listener to be removed.
        FirebaseDatabase.getInstance().getReference("StudentData").child(removeLastChar(email.getText().toString())).removeEventListener(listener);
    }

    /**
     * editabout and editcontact receive the full email, while editlocation gets the trimmed key
     * and the category "StudentData".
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

    /**
     * All four popup handlers inflate the same edit menu; only the Logic value they set differs.
     */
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
     * Same rule as the key in onCreate: it drops the last 10 characters and throws on shorter
     * text.
     */
    private static String removeLastChar(String s) {
        return s.substring(0, s.length() - 10 );
    }

    public void close(View view) {
        // Behaves like the system back button and closes this screen.
        super.onBackPressed();
    }

    public void settings(View view) {
        // Settings opens on top of the profile, and the profile stays in the back stack.
        startActivity(new Intent(this,settings.class));
    }
}
