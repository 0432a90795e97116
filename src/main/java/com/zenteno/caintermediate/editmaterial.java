/*
 * Creates, edits or deletes one entry at Std/category/key in Firebase, holding name, notes, photo
 * and views text, a Yes/No video flag and a priority. The key and category arrive as intent
 * extras. "AAAAANew" gives a new entry with a time-based key and no load; any other key is loaded
 * once into the form. save writes the text fields, the flag from the switch and the priority, then
 * closes the screen; delete removes the entry after a confirmation.
 */
package com.zenteno.caintermediate;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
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

public class editmaterial extends AppCompatActivity {

    /**
     * fname0 through fname4 are bound in order to priority, name, notes, photo and views. The
     * switch with id swit holds the video flag.
     */
    EditText priorityInput,nameInput,notesInput,photoInput,viewsInput,spareInput5;
    Switch videoSwitch;

    TextView email;
    String Key,Std,Catagory;
    String Ans="No";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editmaterial);

        getWindow().setNavigationBarColor(getColor(R.color.white));
        getWindow().setStatusBarColor(getColor(R.color.nightWhite));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR|View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        priorityInput=findViewById(R.id.fname0);
        nameInput=findViewById(R.id.fname1);
        notesInput=findViewById(R.id.fname2);
        photoInput=findViewById(R.id.fname3);
        viewsInput=findViewById(R.id.fname4);
        videoSwitch=(Switch) findViewById(R.id.swit);

        // Both extras are required: a null Key throws at the equals check below, and Catagory is a
        // segment of every path.
        Key = getIntent().getStringExtra("Key");
        Catagory = getIntent().getStringExtra("Cate");

        SharedPreferences pref = getSharedPreferences("Std", MODE_PRIVATE);
        // Std (default "No") is the top-level node for every database path in this screen.
        Std = pref.getString("Logic", "No");


        // Only the exact string "AAAAANew" marks a new entry; any other key is loaded as an
        // existing one.
        if (Key.equals("AAAAANew")){
            // New entry: the current time becomes its key
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
            // The fixed-width yyyyMMddHHmmss key sorts in creation order as text. Entries started
            // in the same second share a key, and the later save overwrites the earlier entry's
            // fields.
            String currentDate = sdf.format(new Date());
            Key=currentDate;
        }
        else {
            LoadData();
        }

    }

    /**
     * Loads the stored entry into the form. It is called only for an existing key.
     */
    private void LoadData() {
        // The entry is read once, so a later change to it leaves unsaved edits alone.
        FirebaseDatabase.getInstance().getReference().child(Std).child(Catagory).child(Key).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // If nothing is stored at the key, the form stays empty and save creates the entry
                // there.
                if (snapshot.exists()){
                    String names,photos,viewss,notess,videos;
                    // name, photo, views, notes and video must all be present, because toString()
                    // on a missing child's null value throws.
                    names=snapshot.child("name").getValue().toString();
                    photos= snapshot.child("photo").getValue().toString();
                    viewss= snapshot.child("views").getValue().toString();
                    notess= snapshot.child("notes").getValue().toString();
                    videos = snapshot.child("video").getValue().toString();
                    // getPriority() returns null for an entry without a priority, and toString()
                    // on it would throw here.
                    String prio = snapshot.getPriority().toString();
                    priorityInput.setText(prio);

                    nameInput.setText(names);
                    notesInput.setText(notess);
                    photoInput.setText(photos);
                    viewsInput.setText(viewss);
                    // Only the exact text "Yes" turns the switch on. Any other value leaves the
                    // switch in its layout state rather than turning it off.
                    if (videos.equals("Yes")){
                        videoSwitch.setChecked(true);
                    }
                }
            }
            // Read errors are ignored and the form is left as it was.
            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }


    /**
     * Click handler. Name, notes, photo and views must contain non-whitespace text; neither the
     * priority field nor the switch is checked.
     */
    public void save(View view) {

        String prio = priorityInput.getText().toString();

        String names = nameInput.getText().toString();
        String notess= notesInput.getText().toString();
        String photos = photoInput.getText().toString();

        String viewss = viewsInput.getText().toString();

        if(names.trim().isEmpty() || notess.trim().isEmpty() || photos.trim().isEmpty() || viewss.trim().isEmpty()){
            showToastNot();
        }
        else {
            DatabaseReference Reff = FirebaseDatabase.getInstance().getReference().child(Std).child(Catagory).child(Key);

            // The switch is stored as the string "Yes" or "No", the same text LoadData tests when
            // it reloads the entry.
            boolean checked = videoSwitch.isChecked();
            String videos;
            if (checked){
                videos="Yes";
            }
            else{
                videos="No";
            }
            Reff.child("name").setValue(names);
            Reff.child("views").setValue(viewss);
            Reff.child("photo").setValue(photos);
            Reff.child("notes").setValue(notess);
            Reff.child("video").setValue(videos);

            // The priority is stored as the field's String, so any ordering by priority compares
            // text and "10" comes before "9".
            Reff.setPriority(prio);

            // The toast and finish happen right away, without waiting for the writes to complete.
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
     * Back opens the exit confirmation instead of closing at once.
     */
    @Override
    public void onBackPressed() {
        closee();
    }


    /**
     * Click handler. Yes calls the superclass onBackPressed, skipping the override so the dialog
     * is not shown twice, and leaves without saving. No only dismisses the dialog.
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
                        editmaterial.super.onBackPressed();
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
                        editmaterial.super.onBackPressed();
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
     * Click handler. Yes removes the entry at Std/Catagory/Key with all its children and closes
     * the screen without waiting for the removal; No only dismisses the dialog.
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
