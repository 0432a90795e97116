/*
 * Creates or edits one subject record stored at the database path made of the saved "Logic"
 * preference, the "Cate" extra and the "Key" extra. For an existing key, onCreate calls LoadData,
 * which reads the node once and fills the text fields and one chip; for a new key it only builds a
 * time-based key, so the form starts empty. save validates the fields, writes each as its own
 * child plus the node priority, then closes the screen. delete removes the whole node after a
 * confirmation dialog, and back presses ask before leaving.
 */
package com.zenteno.caintermediate;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.chip.Chip;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class editsubject extends AppCompatActivity {
    EditText name,chapter,photo,views,priority;
    TextView email;
    Switch aSwitch;
    Chip chip1,chip2,chip3;
    /**
     * Catagory, Key and Std together name the node at Std/Catagory/Key; onCreate sets all three
     * before any read, write or delete uses them.
     */
    String Catagory;
    String Key;
    String Ans = "No";
    String Std;
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editsubject);
        getWindow().setNavigationBarColor(getColor(R.color.white));
        getWindow().setStatusBarColor(getColor(R.color.nightWhite));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);

        priority=findViewById(R.id.fname0);
        name=findViewById(R.id.fname1);
        chapter=findViewById(R.id.fname2);
        photo=findViewById(R.id.fname3);
        views=findViewById(R.id.fname4);
        chip1=findViewById(R.id.chip1);
        chip2=findViewById(R.id.chip2);
        chip3=findViewById(R.id.chip3);
        aSwitch=findViewById(R.id.swit);
        // The launching intent must supply a "Key" extra, since it is compared with equals right
        // below; "Cate" becomes the second path segment.
        Key=getIntent().getStringExtra("Key");
        Catagory=getIntent().getStringExtra("Cate");
        SharedPreferences prefs = getSharedPreferences("Std", Context.MODE_PRIVATE);
        // Std is the first path segment; with no saved "Logic" value it is the literal "No", so
        // reads and writes then go under a top-level "No" node.
        Std = prefs.getString("Logic", "No");
        // a new entry gets a key made from the current time
        if(Key.equals("AAAAANew")){
            // The pattern is year, month, day, 24-hour hour, minutes, then seconds, so 14:05:09 on
            // 23 May 2025 gives "20250523140509".
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss",Locale.getDefault());
            Date date = new Date();
            // Two new entries started within the same second get the same key and write to one
            // node; being fixed-width digits, these keys also sort in time order as plain strings.
            Key=dateFormat.format(date);
        }else{
            // The read is asynchronous, so the fields are filled later, after onCreate has
            // returned.
            LoadData();
        }

    }
    private void LoadData() {
        DatabaseReference dbf = FirebaseDatabase.getInstance().getReference().child(Std).child(Catagory).child(Key);
        ValueEventListener valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapShot)
            {
                if (snapShot.exists()) {
                    // name, photo and views are read without an existence check, so for a node
                    // lacking one of them getValue returns null and toString throws here.
                    String namehint=snapShot.child("name").getValue().toString();
                    String chapterhint,nexta;
                    String photohint=snapShot.child("photo").getValue().toString();
                    String viewshint=snapShot.child("views").getValue().toString();
                    // An entry may carry "notes" instead of "chapter". With neither, the field
                    // stays empty, and the blank check in save asks for it.
                    if(snapShot.child("chapter").exists()){
                        chapterhint = snapShot.child("chapter").getValue().toString();
                    }else{
                        chapterhint=snapShot.child("notes").exists() ? snapShot.child("notes").getValue().toString():"";
                    }
                // "c" checks chip1, "n" chip2 and "v" chip3; any other value, or no "next" child,
                // leaves the chips as the layout set them.
                if(snapShot.child("next").exists()){
                    nexta=snapShot.child("next").getValue().toString();
                    if(nexta.equals("c")){   chip1.setChecked(true);}
                    else if(nexta.equals("n")){  chip2.setChecked(true);}
                    else if(nexta.equals("v")){  chip3.setChecked(true);}
                }
                    priority.setText(snapShot.getPriority().toString());
                    name.setText(namehint);
                    chapter.setText(chapterhint);
                    photo.setText(photohint);
                    views.setText(viewshint);


                }
            }
            // A cancelled read leaves every field empty and tells the user nothing.
            @Override public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        };
        // The node is read once, so later changes to it leave the fields alone.
        dbf.addListenerForSingleValueEvent(valueEventListener);

    }
    /**
     * Writes the form back to the node, or, if name, chapter, photo or views is blank after
     * trimming, only shows the "Enter all value" toast; the priority field is not checked and may
     * be saved empty.
     */
    public void save(View view){
        String names = name.getText().toString();
        String chapters = chapter.getText().toString();
        String photos = photo.getText().toString();
        String viewss = views.getText().toString();
        String nex;
        if(!names.trim().isEmpty() && !chapters.trim().isEmpty() && !photos.trim().isEmpty() && !viewss.trim().isEmpty()) {
            DatabaseReference dbf = FirebaseDatabase.getInstance().getReference().child(Std).child(Catagory).child(Key);

           // Later chips win: nex starts as "c" or "k", then chip2 and chip3 overwrite it when
           // checked. With chip1 and chip3 both checked it goes "c", stays "c", then becomes "v";
           // with none checked it stays "k".
           nex = chip1.isChecked() ?"c":"k";
           nex= (chip2.isChecked() ?"n":nex);
           nex= (chip3.isChecked() ?"v":nex);


            // Each child is its own write, so another reader can briefly see some fields updated
            // and others not; for a new Key these writes create the node.
            dbf.child("name").setValue(names);
            dbf.child("views").setValue(viewss);
            dbf.child("photo").setValue(photos);
            dbf.child("chapter").setValue(chapters);
            // Storing the text under both "chapter" and "notes" keeps readers of either key in
            // step, and LoadData, which prefers "chapter", reads it back.
            dbf.child("notes").setValue(chapters);
            dbf.child("next").setValue(nex);
            // String priorities order sibling nodes as text, so "10" sorts before "9".
            dbf.setPriority(priority.getText().toString());

            // The writes are not awaited: the toast appears and the activity closes before the
            // server confirms anything.
            showToast();
finish();
        }else{showToastNot();}
    }
    /**
     * Inflates toast_layout, sets its text, and shows it as a long toast near the top, 50 pixels
     * down; showToastNot differs only in its message.
     */
    private void showToast() {
        View layout = getLayoutInflater().inflate(R.layout.toast_layout, findViewById(R.id.lit));
        TextView text = (TextView) layout.findViewById(R.id.tvt);
        text.setText("Uploaded");
        text.setTextColor(getColor(R.color.nightWhite));
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.TOP, 0, 50);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();}
    private void showToastNot() {
        View layout = getLayoutInflater().inflate(R.layout.toast_layout, findViewById(R.id.lit));
        TextView text = (TextView) layout.findViewById(R.id.tvt);
        text.setText("Enter all value");
        text.setTextColor(getColor(R.color.nightWhite));
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.TOP, 0, 50);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();}


    /**
     * Back goes through closee, so the user must confirm before leaving.
     */
    @Override public void onBackPressed() {
       closee();


    }
    public void close(View view){
        new AlertDialog.Builder(editsubject.this)
                .setIcon(R.drawable.info)
                .setTitle("Exit")
                .setMessage("Are you sure you want to Exit?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // super.onBackPressed bypasses the override above, which would only open
                        // the dialog again.
                        editsubject.super.onBackPressed();
                    }
                })
                .show();
    }
    public  void closee(){
        new AlertDialog.Builder(editsubject.this)
                .setIcon(R.drawable.info)
                .setTitle("Exit")
                .setMessage("Are you sure you want to Exit?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        editsubject.super.onBackPressed();
                    }
                })
                .setNeutralButton("No", null)
                .show();

    }
    /**
     * Drops the last 10 characters, so "abcdefghijkl" gives "ab"; a string shorter than 10
     * characters makes substring throw StringIndexOutOfBoundsException.
     */
    private static String removeLastChar(String s) {
        return s.substring(0, s.length() - 10);
    }

    public void delete(View view){
        AlertDialog.Builder builder1 = new AlertDialog.Builder(editsubject.this);
        builder1.setTitle("Delete forever");
        builder1.setMessage("Are you sure you want to Delete this Data?");
        builder1.setIcon(R.drawable.delete);
        builder1.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // removeValue deletes the node with all its children and its priority, and
                        // finish runs without waiting for the delete to complete.
                        DatabaseReference dbf = FirebaseDatabase.getInstance().getReference().child(Std).child(Catagory).child(Key);
                        dbf.removeValue();
                        editsubject.this.finish();



                    }

                });
        AlertDialog alert11 = builder1.create();
        alert11.show();
    }
}
