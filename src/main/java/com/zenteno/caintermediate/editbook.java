/*
 * Edits one book record in the Firebase Realtime Database at Std/Catagory/Key. Std comes from the
 * "Std" shared preferences under "Logic", and the category and key come from the launching intent.
 * A key of "AAAAANew" gets a timestamp key and starting photo and size text; any other key is
 * filled from a one-time read in LoadData. save writes name, views, mb, photo and dlink as
 * children and the priority field as the node priority, delete removes the node, and both then
 * close the screen. Back and close(View) ask for confirmation, and check shows or hides f10 from
 * the switch.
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
import android.widget.Switch;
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

public class editbook extends AppCompatActivity{
    /**
     * Key, Std and Catagory together name the node that LoadData, save and delete all use.
     * onCreate sets them, and may replace Key, before any button handler can run.
     */
    String Key,Std,Catagory;
    Switch aSwitch;
    TextView email;
    EditText priority,name,photo,dlink,size;
    EditText f2,f3,f4,f8,f9,f10;
    /**
     * viewss is the view count that save writes back. It stays "0" for a new record or when the
     * stored node has no views child, so a freshly saved book starts at "0".
     */
    String Ans="No",viewss="0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editbook);
        getWindow().setNavigationBarColor(getColor(R.color.white));
        getWindow().setStatusBarColor(getColor(R.color.nightWhite));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR|View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);


        priority=findViewById(R.id.fname0);
        name=findViewById(R.id.fname1);
        f2=findViewById(R.id.fname2);
        f3=findViewById(R.id.fname3);
        f4=findViewById(R.id.fname4);
        size=findViewById(R.id.fname5);
        photo=findViewById(R.id.fname6);
        dlink=findViewById(R.id.fname7);
        f10=findViewById(R.id.fname10);
        aSwitch=findViewById(R.id.swit);

        // The caller must supply the Key extra, because equals is called on it just below.
        Key=getIntent().getStringExtra("Key");
        Catagory=getIntent().getStringExtra("Cate");
        SharedPreferences sharedPreferences=getSharedPreferences("Std",MODE_PRIVATE);
        // When nothing is stored, Std falls back to "No", so reads and writes then go under a
        // top-level "No" node.
        Std=sharedPreferences.getString("Logic","No");
        // "AAAAANew" marks a new record: nothing is loaded and a fresh key is generated instead.
        if(Key.equals("AAAAANew")) {
            // The pattern is year, month, day, 24-hour hour, minute, second. For example, 10:07:45
            // PM on 3 March 2025 gives "20250303220745". The key is fixed here, so every save from
            // this screen writes to that same node.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
            String currentDateandTime = sdf.format(new Date());
            Key=currentDateandTime;
            // A new record starts with a default image URL, so the photo check in save passes
            // unless the user clears it.
            photo.setText("https://lh3.googleusercontent.com/-ms5iF5z35Ng/X8KNGnJHo4I/AAAAAAAAVgA/fGMlsYKNHQ8EEz2OASWYkaDzhTWQ8s2lACLcBGAsYHQ/pape.png");
            // " MB" trims to "MB", which is not empty, so save accepts the size field even if it
            // is left unchanged.
            size.setText(" MB");
        }else
            LoadData();


    }

    private void LoadData() {
        // The record is read once, so later changes leave text being edited alone. name, dlink, mb,
        // photo and the node's priority must all be present, because each value is turned into a
        // string without a null check.
        FirebaseDatabase.getInstance().getReference().child(Std).child(Catagory).child(Key).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // If the node is missing, the fields keep their layout defaults and Key stays as
                // passed, so a later save creates a node at that key.
                if (snapshot.exists()){
                    String names=snapshot.child("name").getValue().toString();
                    String dlinks=snapshot.child("dlink").getValue().toString();
                    String sizes=snapshot.child("mb").getValue().toString();
                    // views is the one optional child here; when it is absent, viewss keeps "0".
                    if(snapshot.child("views").exists()) {
                        viewss = snapshot.child("views").getValue().toString();
                    }
                    
                    // The node priority is shown as text and written back as a string priority by
                    // save.
                    priority.setText(snapshot.getPriority().toString());
                    name.setText(names);
                    size.setText(sizes);
                    photo.setText(snapshot.child("photo").getValue().toString());
                    dlink.setText(dlinks);


                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    /**
     * save requires name, size, photo and dlink to be non-blank after trimming; priority is not
     * checked, so an empty field is written as an empty string. Each child is set by its own
     * setValue call rather than by one combined update.
     */
    public void save(View view) {
        String names=name.getText().toString();
        String sizess=size.getText().toString();
        String photos=photo.getText().toString();
        String dlinks=dlink.getText().toString();
        if(!names.trim().isEmpty() && !sizess.trim().isEmpty() && !photos.trim().isEmpty() && !dlinks.trim().isEmpty()){
            DatabaseReference databaseReference= FirebaseDatabase.getInstance().getReference().child(Std).child(Catagory).child(Key);
            databaseReference.child("name").setValue(names);
            databaseReference.child("views").setValue(viewss);
            databaseReference.child("mb").setValue(sizess);
            databaseReference.child("photo").setValue(photos);
            databaseReference.child("dlink").setValue(dlinks);
            // finish follows at once, without waiting for these writes to complete.
            databaseReference.setPriority(priority.getText().toString());
            showToast();
            finish();
        }else
            showToastNot();

    }
    /**
     * Shows a custom toast reading "Uploaded" at the top of the screen, 50 pixels down. It is
     * shown once the writes are issued, not after the server confirms them.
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
     * Uses the same toast layout to show "Enter all value" when a required field is blank; the
     * screen stays open so the user can fill it in.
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
        // Pressing back opens the confirmation dialog instead of leaving at once.
        closee();

    }

    /**
     * Only "Yes" leaves the screen; "No" is a neutral button with no listener, so it just
     * dismisses the dialog. Nothing is saved on exit.
     */
    public void close(View view) {
        new AlertDialog.Builder(editbook.this)
                .setIcon(R.drawable.info)
                .setTitle("Exit")
                .setMessage("Are you sure you want to Exit?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Calling the superclass method runs the default back behaviour and
                        // bypasses the overridden onBackPressed, which would otherwise open this
                        // dialog again.
                        editbook.super.onBackPressed();

                    }

                }).setNeutralButton("No",null)
                .show();
    }
    /**
     * Same dialog as close, but it takes no View, so onBackPressed can call it.
     */
    public void closee() {
        new AlertDialog.Builder(editbook.this)
                .setIcon(R.drawable.info)
                .setTitle("Exit")
                .setMessage("Are you sure you want to Exit?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        editbook.super.onBackPressed();

                    }

                }).setNeutralButton("No",null)
                .show();
    }
    /**
     * Drops the last ten characters, so a 13-character string such as "abcdefghijklm" becomes
     * "abc". A string shorter than ten throws StringIndexOutOfBoundsException.
     */
    private static String removeLastChar(String str) {
        return str.substring(0, str.length() - 10);
    }



    public void delete(View view) {
        new AlertDialog.Builder(editbook.this)
                .setIcon(R.drawable.delete)
                .setTitle("Delete forever")
                .setMessage("Are you sure you want to Delete this Data?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // removeValue deletes the node with all its children; finish runs without
                        // waiting for the delete to complete.
                        FirebaseDatabase.getInstance().getReference().child(Std).child(Catagory).child(Key).removeValue();
                        finish();
                    }

                }).setNeutralButton("No",null)
                .show();
    }

    /**
     * When the switch is on, f10 is shown; when it is off, f10 is set to GONE, so it also takes up
     * no layout space.
     */
    public void check(View view) {
        if(aSwitch.isChecked()) {
            f10.setVisibility(View.VISIBLE);
        }else
            f10.setVisibility(View.GONE);
    }
}
