/*
 * Creates or edits one video record at Std/Catagory/Key, where Std comes from the saved "Logic"
 * preference and the other two from the launching intent. An existing key is read once by LoadData
 * to fill the form, while a new one only gets a time-based key, so the form starts empty. save
 * checks five fields, writes each as its own child plus the node priority, then closes; delete
 * removes the whole node after confirmation. Both back and the close button ask before leaving.
 */
package com.zenteno.caintermediate;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class editvideo extends AppCompatActivity {
    EditText name,descri,viewsa,authora,spare1,linka,thumna,spare2,spare3,priority;
    TextView email;
    String Catagory;
    String Key;
    String Std;
    String prio;
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editvideo);
        getWindow().setNavigationBarColor(getColor(R.color.white));
        getWindow().setStatusBarColor(getColor(R.color.nightWhite));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        // The ids do not follow record order: fname3 is the author, fname5 the link and fname6 the
        // views, while fname4 is bound to spare1, which neither LoadData nor save touches.
        priority=findViewById(R.id.fname0);
        name=findViewById(R.id.fname1);
        descri=findViewById(R.id.fname2);
        authora=findViewById(R.id.fname3);
        spare1=findViewById(R.id.fname4);
        linka=findViewById(R.id.fname5);
        viewsa=findViewById(R.id.fname6);
        // A missing "Key" extra makes the equals call below throw, so every launch must pass one,
        // either a real key or the new-entry marker.
        Key=getIntent().getStringExtra("Key");
        Catagory=getIntent().getStringExtra("Cate");
        SharedPreferences prefs = getSharedPreferences("Std", Context.MODE_PRIVATE);
        // With no saved "Logic" value Std is "No", which then becomes the top-level node of every
        // path here.
        Std = prefs.getString("Logic", "No");
        // a new entry gets a key made from the current time
        if(Key.equals("AAAAANew")){
            // The pattern is year, month, day, 24-hour hour, minutes, then seconds, so 14:05:09 on
            // 23 May 2025 gives "20250523140509".
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss",Locale.getDefault());
            Date date = new Date();
            // Keys made within the same second collide, so two quick new entries would share one
            // node.
            Key=dateFormat.format(date);
        }else{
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

                    // These five children are read without existence checks; if any is absent,
                    // getValue returns null and toString throws.
                    String namehint=snapShot.child("name").getValue().toString();
                    String descrihint=snapShot.child("descri").getValue().toString();
                    String linkhint=snapShot.child("link").getValue().toString();
                    String authorhint=snapShot.child("author").getValue().toString();
                    String viewshint=snapShot.child("views").getValue().toString();


                    // The stored priority is shown as text and, on save, written back as a string
                    // whatever type it had.
                    priority.setText(snapShot.getPriority().toString());
                    name.setText(namehint);
                    descri.setText(descrihint);
                    authora.setText(authorhint);
                    linka.setText(linkhint);
                    viewsa.setText(viewshint);
                }
            }
            // A failed read is ignored, leaving the form empty.
            @Override public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        };
        // The node is read once, so later changes to it leave the fields alone.
        dbf.addListenerForSingleValueEvent(valueEventListener);

    }

    /**
     * Saves only when name, description, author, link and views are all non-blank after trimming;
     * the priority text is written without any check.
     */
    public void save(View view){
        String nam = name.getText().toString();
        String des = descri.getText().toString();
        String aut = authora.getText().toString();
        String lin = linka.getText().toString();
        String viewCount = viewsa.getText().toString();
        if(!nam.trim().isEmpty() && !des.trim().isEmpty() && !aut.trim().isEmpty() && !lin.trim().isEmpty() && !viewCount.trim().isEmpty()) {
            DatabaseReference dbf = FirebaseDatabase.getInstance().getReference().child(Std).child(Catagory).child(Key);
            // Each setValue is a separate write, so the node can briefly hold a mix of old and new
            // fields; with a new Key these writes create it.
            dbf.child("name").setValue(nam);
            dbf.child("views").setValue(viewCount);
            dbf.child("author").setValue(aut);
            dbf.child("link").setValue(lin);
            dbf.child("descri").setValue(des);
            // As a string priority it sorts among siblings as text, so "10" comes before "9".
            dbf.setPriority(priority.getText().toString());

            // Nothing here waits for the writes, so "Uploaded" means queued, not confirmed.
            showToast();
            finish();
        }else{showToastNot();}
    }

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
    /**
     * Shown instead of saving; the form stays open with the user's input intact.
     */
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
     * Back opens the confirmation in closee instead of leaving at once.
     */
    @Override public void onBackPressed() {
        closee();
    }
    public void close(View view){
        new AlertDialog.Builder(editvideo.this)
                .setIcon(R.drawable.info)
                .setTitle("Exit")
                .setMessage("Are you sure you want to Exit?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Calling super.onBackPressed skips the override, which would otherwise
                        // reopen this dialog.
                        editvideo.super.onBackPressed();
                    }
                })
                .setNeutralButton("No", null)
                .show();
    }
    public  void closee(){
        new AlertDialog.Builder(editvideo.this)
                .setIcon(R.drawable.info)
                .setTitle("Exit")
                .setMessage("Are you sure you want to Exit?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        editvideo.super.onBackPressed();
                    }
                })
                .setNeutralButton("No", null)
                .show();
    }
    /**
     * Returns s minus its last 10 characters, so the 14-character key "20250523140509" gives
     * "2025"; input shorter than 10 characters throws StringIndexOutOfBoundsException.
     */
    private static String removeLastChar(String s) {
        return s.substring(0, s.length() - 10);
    }

    public void delete(View view){
        AlertDialog.Builder builder1 = new AlertDialog.Builder(editvideo.this);
        builder1.setTitle("Delete forever");
        builder1.setMessage("Are you sure you want to Delete this Data?");
        builder1.setIcon(R.drawable.delete);
        builder1.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        DatabaseReference dbf = FirebaseDatabase.getInstance().getReference().child(Std).child(Catagory).child(Key);
                        // The whole node goes, with every child and its priority; finish does not
                        // wait for the removal to complete.
                        dbf.removeValue();
                        editvideo.this.finish();
                    }

                });
        builder1.setNeutralButton("No", null);
        AlertDialog alert11 = builder1.create();
        alert11.show();
    }
}
