/*
 * Edits one chapter record at Std/Catagory/Key in the Firebase Realtime Database. Std comes from
 * shared preferences, and the category and key come from the launching intent. A key of "AAAAANew"
 * means a new record and gets a timestamp key; any other key is loaded once into the form by
 * LoadData. save checks that name, notes, photo and views are non-blank, writes them as children
 * along with the priority field as the node priority, and closes. delete removes the node after
 * confirmation, and leaving by back or close(View) asks first.
 */
package com.zenteno.caintermediate;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class editchapter extends AppCompatActivity{
    /**
     * Key, Std and Catagory together name the node that LoadData, save and delete all use; Key may
     * be replaced in onCreate for a new record.
     */
    String Key,Std,Catagory;
    /**
     * views is an editable text field here, so the count is saved exactly as typed.
     */
    EditText priority,name,notes,photo,views;
    TextView email;
    String Ans="No";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editchapter);
        getWindow().setNavigationBarColor(getColor(R.color.white));
        getWindow().setStatusBarColor(getColor(R.color.nightWhite));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR|View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);


        priority=findViewById(R.id.fname0);
        name=findViewById(R.id.fname1);
        notes=findViewById(R.id.fname2);
        photo=findViewById(R.id.fname4);
        views=findViewById(R.id.fname5);

        // The Key extra must be present, because equals is called on it just below.
        Key=getIntent().getStringExtra("Key");
        Catagory=getIntent().getStringExtra("Cate");
        SharedPreferences sharedPreferences=getSharedPreferences("Std",MODE_PRIVATE);
        // With no stored value, Std is "No", and every path then starts at a top-level "No" node.
        Std=sharedPreferences.getString("Logic","No");
        // "AAAAANew" skips loading and generates a fresh key for a new chapter.
        if(Key.equals("AAAAANew")) {
            // The key is the year, month, day, 24-hour hour, minute and second. For example,
            // 10:07:45 PM on 3 March 2025 gives "20250303220745".
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
            String currentDateandTime = sdf.format(new Date());
            Key=currentDateandTime;
        }else
            LoadData();


    }

    private void LoadData() {
        // The record is read once, so remote changes leave the fields alone. name, photo, views,
        // notes and the priority must all exist, because each is turned into a string
        // without a null check.
        FirebaseDatabase.getInstance().getReference().child(Std).child(Catagory).child(Key).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // If the node does not exist, the form keeps its layout defaults, and a later save
                // creates the node at Key.
                if (snapshot.exists()){
                    String names=snapshot.child("name").getValue().toString();
                    String photos=snapshot.child("photo").getValue().toString();
                    String viewss=snapshot.child("views").getValue().toString();
                    String notess=snapshot.child("notes").getValue().toString();

                    // The node priority is shown as text and written back as a string priority by
                    // save.
                    priority.setText(snapshot.getPriority().toString());
                    name.setText(names);
                    notes.setText(notess);
                    photo.setText(photos);
                    views.setText(viewss);


                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    /**
     * All four text fields must be non-blank after trimming; priority is not checked and is saved
     * even when empty. Each child is written by a separate setValue call.
     */
    public void save(View view) {
        String names=name.getText().toString();
        String notess=notes.getText().toString();
        String photos=photo.getText().toString();
        String viewss=views.getText().toString();
        if(!names.trim().isEmpty() && !notess.trim().isEmpty() && !photos.trim().isEmpty() && !viewss.trim().isEmpty()){
            DatabaseReference databaseReference= FirebaseDatabase.getInstance().getReference().child(Std).child(Catagory).child(Key);
            databaseReference.child("name").setValue(names);
            databaseReference.child("views").setValue(viewss);

            databaseReference.child("photo").setValue(photos);
            databaseReference.child("notes").setValue(notess);
            // finish follows at once, without waiting for the writes to complete.
            databaseReference.setPriority(priority.getText().toString());
            showToast();
            finish();
        }else
            showToastNot();

    }
    /**
     * Shows a custom "Uploaded" toast 50 pixels below the top of the screen, once the writes are
     * issued rather than confirmed.
     */
    private void showToast() {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_layout,
                (ViewGroup) findViewById(R.id.lit));

        TextView toastTv =  layout.findViewById(R.id.tvt);
        toastTv.setText("Uploaded");
        toastTv.setTextColor(getColor(R.color.nightWhite));

        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.TOP, 0 ,50);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();

    }
    /**
     * Shows "Enter all value" in the same toast layout when a required field is blank; the screen
     * stays open.
     */
    private void showToastNot() {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_layout,(ViewGroup) findViewById(R.id.lit));

        TextView toastTv =  layout.findViewById(R.id.tvt);
        toastTv.setText("Enter all value");
        toastTv.setTextColor(getColor(R.color.nightWhite));

        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.TOP, 0 ,50);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();

    }

    @Override
    public void onBackPressed() {
        // Pressing back goes through the confirmation dialog instead of leaving at once.
        closee();

    }

    /**
     * "No" has no listener and only dismisses the dialog; "Yes" leaves without saving.
     */
    public void close(View view) {
        new AlertDialog.Builder(editchapter.this)
                .setIcon(R.drawable.info)
                .setTitle("Exit")
                .setMessage("Are you sure you want to Exit?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Calling the superclass method runs the default back behaviour, so the
                        // overridden onBackPressed does not open this dialog again.
                        editchapter.super.onBackPressed();

                    }

                }).setNeutralButton("No",null)
                .show();
    }
    /**
     * Same dialog as close, but it takes no View, so onBackPressed can call it.
     */
    public void closee() {
        new AlertDialog.Builder(editchapter.this)
                .setIcon(R.drawable.info)
                .setTitle("Exit")
                .setMessage("Are you sure you want to Exit?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        editchapter.super.onBackPressed();

                    }

                }).setNeutralButton("No",null)
                .show();
    }
    /**
     * Cuts off the last ten characters: "abcdefghijkl" (12 characters) becomes "ab". Strings
     * shorter than ten throw StringIndexOutOfBoundsException.
     */
    private static String removeLastChar(String str) {
        return str.substring(0, str.length() - 10);
    }



    public void delete(View view) {
        new AlertDialog.Builder(editchapter.this)
                .setIcon(R.drawable.delete)
                .setTitle("Delete forever")
                .setMessage("Are you sure you want to Delete this Data?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // removeValue deletes the chapter node and everything under it, and finish
                        // does not wait for the delete to complete.
                        FirebaseDatabase.getInstance().getReference().child(Std).child(Catagory).child(Key).removeValue();
                        finish();
                    }

                }).setNeutralButton("No",null)
                .show();
    }
}
