/*
 * Creates, edits or deletes one entry stored at Std/category/key in Firebase, holding name,
 * description, author, photo, link and views text plus a priority. The caller passes the key and
 * category as intent extras. The key "AAAAANew" marks a new entry: onCreate replaces it with a
 * time-based key and skips loading, while any other key is loaded once into the form. save checks
 * the six text fields, writes them with the priority and closes the screen; delete removes the
 * whole entry after a confirmation.
 */
package com.zenteno.caintermediate;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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

public class editlocation extends AppCompatActivity {

    /**
     * onCreate binds fname0 through fname6 in order to priority, name, description, author, photo,
     * link and views.
     */
    EditText priorityInput,nameInput,descriptionInput,authorInput,photoInput,linkInput,viewsInput,spareInput7,spareInput8,spareInput9;

    TextView email;
    String Key,Std,Catagory;
    String prio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editlocation);

        getWindow().setNavigationBarColor(getColor(R.color.white));
        getWindow().setStatusBarColor(getColor(R.color.nightWhite));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR|View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        priorityInput=findViewById(R.id.fname0);
        nameInput=findViewById(R.id.fname1);
        descriptionInput=findViewById(R.id.fname2);
        authorInput=findViewById(R.id.fname3);
        photoInput=findViewById(R.id.fname4);
        linkInput=findViewById(R.id.fname5);
        viewsInput=findViewById(R.id.fname6);


           // Both extras are required. A null Key throws at the equals check below, and Catagory
           // becomes a path segment for every read, write and delete.
           Key = getIntent().getStringExtra("Key");
           Catagory = getIntent().getStringExtra("Cate");

        SharedPreferences pref = getSharedPreferences("Std", MODE_PRIVATE);
        // Std (default "No") is the top-level node for every database path in this screen.
        Std = pref.getString("Logic", "No");


        // Only the exact string "AAAAANew" starts a new entry; any other key is treated as an
        // existing entry and loaded.
        if (Key.equals("AAAAANew")){
            // New entry: the current time becomes its key
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
            // The key is 14 digits: a four-digit year, then two digits each for month, day, hour,
            // minute and second. Because it is fixed-width it sorts chronologically as text. Two
            // entries started in the same second get the same key, and the later save overwrites
            // the earlier entry's children.
            String currentDate = sdf.format(new Date());
            Key=currentDate;
        }
        else {
            LoadData();
        }
    }

    /**
     * Fills the form from the entry at Std/Catagory/Key. It runs only for an existing key.
     */
    private void LoadData() {
        // The entry is read once, so a later change to it leaves unsaved edits alone.
        FirebaseDatabase.getInstance().getReference().child(Std).child(Catagory).child(Key).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // If nothing is stored at the key, the form stays empty and save creates the entry
                // there.
                if (snapshot.exists()){
                    String names,descris,links,photos,authors,viewss;
                    // All six children must exist, because toString() on the null value of a
                    // missing child throws.
                    names=snapshot.child("name").getValue().toString();
                    descris=snapshot.child("descri").getValue().toString();
                    links= snapshot.child("link").getValue().toString();
                    photos= snapshot.child("photo").getValue().toString();
                    authors= snapshot.child("author").getValue().toString();
                    viewss = snapshot.child("views").getValue().toString();

                    // The entry must have a priority, since getPriority() returns null when none
                    // is set. save always stores the priority back as the field's String.
                    String prio = snapshot.getPriority().toString();
                    priorityInput.setText(prio);

                    nameInput.setText(names);
                    descriptionInput.setText(descris);
                    authorInput.setText(authors);
                    photoInput.setText(photos);
                    linkInput.setText(links);
                    viewsInput.setText(viewss);
                }
            }
            // Read errors are ignored and the form is left as it was.
            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }


    /**
     * Click handler. The priority is read but left out of the blank check, so it may be empty; the
     * other six fields must contain non-whitespace text.
     */
    public void save(View view) {

        String prio = priorityInput.getText().toString();

        String names = nameInput.getText().toString();
        String descris= descriptionInput.getText().toString();
        String authors = authorInput.getText().toString();

        String photos = photoInput.getText().toString();
        String links =linkInput.getText().toString();
        String viewss= viewsInput.getText().toString();

        if( names.trim().isEmpty() || descris.trim().isEmpty() || authors.trim().isEmpty() || photos.trim().isEmpty() || links.trim().isEmpty() || viewss.trim().isEmpty()){
            showToastNot();
        }
        else {
            // Key is either the loaded key or the timestamp made in onCreate, so the first save of
            // a new entry creates it at that timestamp.
            DatabaseReference Reff = FirebaseDatabase.getInstance().getReference().child(Std).child(Catagory).child(Key);


            Reff.child("name").setValue(names);
            Reff.child("views").setValue(viewss);
            Reff.child("author").setValue(authors);
            Reff.child("link").setValue(links);
            Reff.child("descri").setValue(descris);
            Reff.child("photo").setValue(photos);

            // The priority is set on the entry node after its children are written, and always as
            // a String. Any ordering by priority therefore compares text, so "10" sorts before
            // "9".
            Reff.setPriority(prio);

            // finish returns to the caller immediately, without waiting for the writes to
            // complete.
            showToast();
            finish();
        }

    }

    /**
     * Shows the custom "Uploaded" toast at the top of the screen, 50 pixels down, for the long
     * duration.
     */
    private void showToast() {
        // Toast from toast_layout.xml
        LayoutInflater layoutInflater = getLayoutInflater();
        View view1 = layoutInflater.inflate(R.layout.toast_layout,findViewById(R.id.lit));

        TextView txtMsg = view1.findViewById(R.id.tvt);
        txtMsg.setText("Uploaded");
        txtMsg.setTextColor(getColor(R.color.nightWhite));

        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.TOP,0,50);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view1);//setting the view of custom toast layout
        toast.show();
    }

    /**
     * Same toast with the "Enter all value" message, shown when save rejects the form.
     */
    private void showToastNot() {
        // Toast from toast_layout.xml
        LayoutInflater layoutInflater = getLayoutInflater();
        View view1 = layoutInflater.inflate(R.layout.toast_layout,findViewById(R.id.lit));

        TextView txtMsg = view1.findViewById(R.id.tvt);
        txtMsg.setText("Enter all value");
        txtMsg.setTextColor(getColor(R.color.nightWhite));

        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.TOP,0,50);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view1);//setting the view of custom toast layout
        toast.show();
    }

    /**
     * Back goes through the exit confirmation instead of closing at once.
     */
    @Override
    public void onBackPressed() {
        closee();
    }


    /**
     * Click handler. Yes calls the superclass onBackPressed, bypassing the override so the dialog
     * does not appear twice, and closes the screen without saving. No only dismisses the dialog.
     */
    public void close(View view)
    {
        new AlertDialog.Builder(this)
                .setIcon(R.drawable.info)
                .setTitle("Exit")
                .setMessage("Are you sure you want to Exit?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener(){

                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        editlocation.super.onBackPressed();
                    }

                })
                .setNeutralButton("No",null)
                .show();
    }
    /**
     * Variant of close without the View parameter, used by onBackPressed.
     */
    public void closee()
    {
        new AlertDialog.Builder(this)
                .setIcon(R.drawable.info)
                .setTitle("Exit")
                .setMessage("Are you sure you want to Exit?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener(){

                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        editlocation.super.onBackPressed();
                    }

                })
                .setNeutralButton("No",null)
                .show();
    }

    /**
     * Drops the last ten characters of s; it throws for a string shorter than ten characters.
     */
    private static String removeLastChar(String s) {
        return s.substring(0, s.length() - 10);
    }

    /**
     * Click handler. Yes removes whatever is stored at Std/Catagory/Key, including all its
     * children, and closes the screen without waiting for the removal; No only dismisses the
     * dialog.
     */
    public void delete(View view) {
        AlertDialog.Builder knockme =new AlertDialog.Builder(this);
        knockme.setIcon(R.drawable.delete);
        knockme.setTitle("Delete forever");
        knockme.setMessage("Are you sure you want to Delete this Data?");
        knockme.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                FirebaseDatabase.getInstance().getReference().child(Std).child(Catagory).child(Key).removeValue();
                finish();
            }
        });
        knockme.setNeutralButton("No",null);
        knockme.show();
    }
}
