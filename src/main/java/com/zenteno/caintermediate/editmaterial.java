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

/**
 * Edit screen for one material entry at <Std>/<Cate>/<Key>. The entry holds name, notes, photo,
 * views and video children plus the node's priority.
 */
public class editmaterial extends AppCompatActivity {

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

        Key = getIntent().getStringExtra("Key");
        Catagory = getIntent().getStringExtra("Cate");

        SharedPreferences pref = getSharedPreferences("Std", MODE_PRIVATE);
        Std = pref.getString("Logic", "No");


        // The intent must carry a "Key" extra. "AAAAANew" marks a new entry: it gets a key from
        // the current time and nothing is loaded.
        if (Key.equals("AAAAANew")){
            // New entry: the current time becomes its key
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
            String currentDate = sdf.format(new Date());
            Key=currentDate;
        }
        else {
            LoadData();
        }

    }

    private void LoadData() {
        // The entry is read once, so a later change to it leaves unsaved edits alone.
        FirebaseDatabase.getInstance().getReference().child(Std).child(Catagory).child(Key).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot mater) {
                if (mater.exists()){
                    String g1,g2,g3,g4,g5;
                    g1=mater.child("name").getValue().toString();
                    g2= mater.child("photo").getValue().toString();
                    g3= mater.child("views").getValue().toString();
                    g4= mater.child("notes").getValue().toString();
                    g5 = mater.child("video").getValue().toString();
                    // The node priority fills the first field. An existing entry is expected to
                    // carry one, since it is read without a check.
                    String prio = mater.getPriority().toString();
                    priorityInput.setText(prio);

                    nameInput.setText(g1);
                    notesInput.setText(g4);
                    photoInput.setText(g2);
                    viewsInput.setText(g3);
                    // Only the exact string "Yes" turns the switch on. Any other value leaves the
                    // switch in its current state.
                    if (g5.equals("Yes")){
                        videoSwitch.setChecked(true);
                    }
                }
            }
            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }


    public void save(View view) {

        String p1 = priorityInput.getText().toString();

        String p2 = nameInput.getText().toString();
        String p3= notesInput.getText().toString();
        String p4 = photoInput.getText().toString();

        String p6 = viewsInput.getText().toString();

        // Name, notes, photo and views must hold non-whitespace text. Priority may be blank and is
        // stored as typed.
        if(p2.trim().isEmpty() || p3.trim().isEmpty() || p4.trim().isEmpty() || p6.trim().isEmpty()){
            showToastNot();
        }
        else {
            DatabaseReference Reff = FirebaseDatabase.getInstance().getReference().child(Std).child(Catagory).child(Key);

            // The switch is stored as the strings "Yes" or "No", the same form LoadData compares
            // against.
            boolean g6 = videoSwitch.isChecked();
            String g7;
            if (g6){
                g7="Yes";
            }
            else{
                g7="No";
            }
            // These are separate writes plus the priority, not one atomic update. finish() does
            // not wait for the server to confirm them.
            Reff.child("name").setValue(p2);
            Reff.child("views").setValue(p6);
            Reff.child("photo").setValue(p4);
            Reff.child("notes").setValue(p3);
            Reff.child("video").setValue(g7);

            Reff.setPriority(p1);

            showToast();
            finish();
        }

    }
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

    @Override
    public void onBackPressed() {
        closee();
    }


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
                        // Superclass call; onBackPressed() would re-enter the override and reopen
                        // the dialog.
                        editmaterial.super.onBackPressed();
                    }

                })
                .setNeutralButton("No",null)
                .show();
    }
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

    private static String removeLastChar(String s) {
        return s.substring(0, s.length() - 10);
    }

    public void delete(View view) {
        AlertDialog.Builder knockme =new AlertDialog.Builder(this);
        knockme.setIcon(R.drawable.delete);
        knockme.setTitle("Delete forever");
        knockme.setMessage("Are you sure you want to Delete this Data?");
        knockme.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Removes the whole entry, priority included, then closes without waiting for the
                // server.
                FirebaseDatabase.getInstance().getReference().child(Std).child(Catagory).child(Key).removeValue();
                finish();
            }
        });
        knockme.setNeutralButton("No",null);
        knockme.show();
    }
}
