/*
 * Lets an editor change seven home-menu entries stored under AbcHome, inside the top-level node
 * named by the saved "Logic" preference. onCreate binds 21 text fields (a name, a logic and a view
 * field for each menu) and reads Std, which has to happen before LoadData builds its path.
 * LoadData fills the fields once from the database. save refuses to write if any field is blank;
 * otherwise it writes each value back as its own child and restarts the app at splash. Both Back
 * and the close control ask for confirmation before leaving.
 */
package com.zenteno.caintermediate;

import android.content.DialogInterface;
import android.content.Intent;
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

public class edithome extends AppCompatActivity {

    /**
     * The layout ids follow a pattern: the first digit is the menu number and the second picks
     * name (0), logic (1) or view (2). For example, menu31 is menulogic3 and menu72 is menuview7.
     */
    EditText menuname1,menulogic1,menuview1
            ,menuname2,menulogic2,menuview2
            ,menuname3,menulogic3,menuview3
            ,menuname4,menulogic4,menuview4
            ,menuname5,menulogic5,menuview5
            ,menuname6,menulogic6,menuview6
            ,menuname7,menulogic7,menuview7;

    TextView email;
    String Key,Std,Catagory;
    String Ans="No";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edithome);

        // The light-bar flags draw the status and navigation bar icons dark over the bar colors
        // set just above.
        getWindow().setNavigationBarColor(getColor(R.color.white));
        getWindow().setStatusBarColor(getColor(R.color.nightWhite));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR|View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        menuname1=findViewById(R.id.menu10);
        menulogic1=findViewById(R.id.menu11);
        menuview1=findViewById(R.id.menu12);
        menuname2=findViewById(R.id.menu20);
        menulogic2=findViewById(R.id.menu21);
        menuview2=findViewById(R.id.menu22);
        menuname3=findViewById(R.id.menu30);
        menulogic3=findViewById(R.id.menu31);
        menuview3=findViewById(R.id.menu32);
        menuname4=findViewById(R.id.menu40);
        menulogic4=findViewById(R.id.menu41);
        menuview4=findViewById(R.id.menu42);
        menuname5=findViewById(R.id.menu50);
        menulogic5=findViewById(R.id.menu51);
        menuview5=findViewById(R.id.menu52);
        menuname6=findViewById(R.id.menu60);
        menulogic6=findViewById(R.id.menu61);
        menuview6=findViewById(R.id.menu62);
        menuname7=findViewById(R.id.menu70);
        menulogic7=findViewById(R.id.menu71);
        menuview7=findViewById(R.id.menu72);

        // Std names the top-level database node that every path in this screen starts from. With
        // no saved "Logic" value, the default "No" becomes that node's name, so reads and writes
        // go under /No.
        SharedPreferences pref = getSharedPreferences("Std", MODE_PRIVATE);
        Std = pref.getString("Logic", "No");

        // This call must come after Std is read, because LoadData builds its database path from
        // Std.
        LoadData();
    }

    /**
     * Reads Std/AbcHome and copies its 21 children into the matching fields. The read is
     * asynchronous, so the fields show their layout text until the callback runs.
     */
    private void LoadData() {
        // AbcHome is read once, so a later change to it leaves text typed but not saved alone.
        FirebaseDatabase.getInstance().getReference().child(Std).child("AbcHome").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot ques) {
                // If AbcHome does not exist, every field keeps its layout text, and a later save
                // creates the node with the typed values.
                if (ques.exists()) {

                    // Every child read here must exist. getValue() returns null for an absent
                    // child, and toString() on that null throws, ending the callback before any
                    // field is set.
                    String view1=ques.child("menu1View").getValue().toString();
                    String view2=ques.child("menu2View").getValue().toString();
                    String view3=ques.child("menu3View").getValue().toString();
                    String view4=ques.child("menu4View").getValue().toString();
                    String view5=ques.child("menu5View").getValue().toString();
                    String view6=ques.child("menu6View").getValue().toString();
                    String view7=ques.child("menu7View").getValue().toString();

                    // The key menuN goes to menulogicN, menuNname goes to menunameN, and menuNView
                    // goes to menuviewN. save writes the fields back under exactly these keys.
                    String menu1=ques.child("menu1").getValue().toString();
                    String menu2=ques.child("menu2").getValue().toString();
                    String menu3=ques.child("menu3").getValue().toString();
                    String menu4=ques.child("menu4").getValue().toString();
                    String menu5=ques.child("menu5").getValue().toString();
                    String menu6=ques.child("menu6").getValue().toString();
                    String menu7=ques.child("menu7").getValue().toString();

                    String menu1name=ques.child("menu1name").getValue().toString();
                    String menu2name=ques.child("menu2name").getValue().toString();
                    String menu3name=ques.child("menu3name").getValue().toString();
                    String menu4name=ques.child("menu4name").getValue().toString();
                    String menu5name=ques.child("menu5name").getValue().toString();
                    String menu6name=ques.child("menu6name").getValue().toString();
                    String menu7name=ques.child("menu7name").getValue().toString();


                    menulogic1.setText(menu1);
                    menulogic2.setText(menu2);
                    menulogic3.setText(menu3);
                    menulogic4.setText(menu4);
                    menulogic5.setText(menu5);
                    menulogic6.setText(menu6);
                    menulogic7.setText(menu7);

                    menuname1.setText(menu1name);
                    menuname2.setText(menu2name);
                    menuname3.setText(menu3name);
                    menuname4.setText(menu4name);
                    menuname5.setText(menu5name);
                    menuname6.setText(menu6name);
                    menuname7.setText(menu7name);

                    menuview1.setText(view1);
                    menuview2.setText(view2);
                    menuview3.setText(view3);
                    menuview4.setText(view4);
                    menuview5.setText(view5);
                    menuview6.setText(view6);
                    menuview7.setText(view7);

                }
            }

            // A cancelled read, such as one denied by database rules, leaves the fields as they
            // are and shows no message.
            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }


    /**
     * Click handler (public, takes a View). It writes only when all 21 fields hold non-whitespace
     * text; a single blank field shows "Enter all value" and nothing is written.
     */
    public void save(View view) {

        String p1 = menulogic1.getText().toString();
        String p2 = menulogic2.getText().toString();
        String p3= menulogic3.getText().toString();
        String p4 = menulogic4.getText().toString();
        String p5 = menulogic5.getText().toString();
        String p6 = menulogic6.getText().toString();
        String p7= menulogic7.getText().toString();

        String m1 = menuview1.getText().toString();
        String m2 = menuview2.getText().toString();
        String m3 = menuview3.getText().toString();
        String m4 = menuview4.getText().toString();
        String m5 = menuview5.getText().toString();
        String m6 = menuview6.getText().toString();
        String m7 = menuview7.getText().toString();

        String n1 = menuname1.getText().toString();
        String n2 = menuname2.getText().toString();
        String n3= menuname3.getText().toString();
        String n4 = menuname4.getText().toString();
        String n5 = menuname5.getText().toString();
        String n6 = menuname6.getText().toString();
        String n7= menuname7.getText().toString();


        // trim() makes whitespace-only input count as empty, so "  " fails the check. The values
        // stored are the untrimmed strings, so " Home " is saved with its spaces.
        if(p1.trim().isEmpty() || p2.trim().isEmpty() || p3.trim().isEmpty() || p4.trim().isEmpty() || p5.trim().isEmpty() || p6.trim().isEmpty() || p7.trim().isEmpty()
        || m1.trim().isEmpty() || m2.trim().isEmpty() || m3.trim().isEmpty() || m4.trim().isEmpty() || m5.trim().isEmpty() || m6.trim().isEmpty() || m7.trim().isEmpty()
                || n1.trim().isEmpty()|| n2.trim().isEmpty()|| n3.trim().isEmpty()|| n4.trim().isEmpty()|| n5.trim().isEmpty()|| n6.trim().isEmpty()|| n7.trim().isEmpty()){
            showToastNot();
        }
        else {
            // Each setValue below is a separate write, so the 21 children are updated one at a
            // time rather than in one atomic update.
            DatabaseReference Reff = FirebaseDatabase.getInstance().getReference().child(Std).child("AbcHome");
            Reff.child("menu1").setValue(p1);
            Reff.child("menu2").setValue(p2);
            Reff.child("menu3").setValue(p3);
            Reff.child("menu4").setValue(p4);
            Reff.child("menu5").setValue(p5);
            Reff.child("menu6").setValue(p6);
            Reff.child("menu7").setValue(p7);

            Reff.child("menu1name").setValue(n1);
            Reff.child("menu2name").setValue(n2);
            Reff.child("menu3name").setValue(n3);
            Reff.child("menu4name").setValue(n4);
            Reff.child("menu5name").setValue(n5);
            Reff.child("menu6name").setValue(n6);
            Reff.child("menu7name").setValue(n7);

            Reff.child("menu1View").setValue(m1);
            Reff.child("menu2View").setValue(m2);
            Reff.child("menu3View").setValue(m3);
            Reff.child("menu4View").setValue(m4);
            Reff.child("menu5View").setValue(m5);
            Reff.child("menu6View").setValue(m6);
            Reff.child("menu7View").setValue(m7);
            // The toast is shown as soon as the writes are issued; the Tasks returned by setValue
            // are not awaited, so it does not mean the server has confirmed them.
            showToast();

            // finishAffinity closes this activity and every activity beneath it in the task, so
            // the app continues from splash rather than from the screen that opened this one.
            Intent in=new Intent(edithome.this,splash.class);
            startActivity(in);
            finishAffinity();



        }

    }

    /**
     * Shows "Uploaded" in the custom toast_layout view, placed at the top of the screen 50 pixels
     * down, for the long duration.
     */
    private void showToast() {
        // Toast from toast_layout.xml
        LayoutInflater layoutInflater = getLayoutInflater();
        // The message goes into the tvt TextView inside the inflated toast view.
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
     * Same custom toast as showToast, but with the message shown when save rejects a blank field.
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
     * Back does not leave at once; it opens the same exit confirmation as the close control.
     */
    @Override
    public void onBackPressed() {
        closee();
    }


    /**
     * Click handler for a close control. Yes calls the superclass onBackPressed, which skips this
     * class's override, so the activity closes without the dialog appearing again. No only
     * dismisses the dialog, and nothing typed is saved either way.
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
                        edithome.super.onBackPressed();
                    }

                })
                .setNeutralButton("No",null)
                .show();
    }
    /**
     * Same dialog as close but without the View parameter, so onBackPressed can call it.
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
                        edithome.super.onBackPressed();
                    }

                })
                .setNeutralButton("No",null)
                .show();
    }

    /**
     * Returns s without its last ten characters; for example, "abcdefghijkl" (12 characters)
     * becomes "ab". A string shorter than ten characters makes substring throw
     * StringIndexOutOfBoundsException.
     */
    private static String removeLastChar(String s) {
        return s.substring(0, s.length() - 10);
    }

}
