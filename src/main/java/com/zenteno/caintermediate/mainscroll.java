package com.zenteno.caintermediate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

/**
 * Main screen. It shows the seven home entries of Std/AbcHome, opens the chapters of the entry that
 * is tapped, and scrolls to the section that the side menu returns. Admins open edithome from it.
 */
public class mainscroll extends AppCompatActivity {

    ScrollView scrollView;
    TextView[] entries = new TextView[7];
    String[] menu = new String[7];
    String[] menuname = new String[7];
    String Std;
    String admin;
    ValueEventListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainscroll);
        getWindow().setNavigationBarColor(getColor(R.color.yt1));
        getWindow().setStatusBarColor(getColor(R.color.yt1));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);

        scrollView = findViewById(R.id.scroll);
        entries[0] = findViewById(R.id.entry1);
        entries[1] = findViewById(R.id.entry2);
        entries[2] = findViewById(R.id.entry3);
        entries[3] = findViewById(R.id.entry4);
        entries[4] = findViewById(R.id.entry5);
        entries[5] = findViewById(R.id.entry6);
        entries[6] = findViewById(R.id.entry7);

        Std = getSharedPreferences("Std", MODE_PRIVATE).getString("Logic", "No");
        admin = getSharedPreferences("Std", MODE_PRIVATE).getString("Admin", "No");
        if (admin.equals("Yes")) {
            findViewById(R.id.tt1).setVisibility(View.VISIBLE);
        }
        LoadHome();
    }

    private void LoadHome() {
        // The same seven entries that edithome writes: menuN is the list under Std that the entry
        // opens, menuNname is what it shows, menuNView whether it shows. The listener stays until
        // the screen is destroyed.
        listener = FirebaseDatabase.getInstance().getReference().child(Std).child("AbcHome").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    for (int i = 0; i < 7; i++) {
                        menu[i] = dataSnapshot.child("menu" + (i + 1)).getValue().toString();
                        menuname[i] = dataSnapshot.child("menu" + (i + 1) + "name").getValue().toString();
                        entries[i].setText(menuname[i]);
                        // As AdsView in slidebar: "Yes" shows the entry, anything else hides it.
                        entries[i].setVisibility(dataSnapshot.child("menu" + (i + 1) + "View").getValue().toString().equals("Yes") ? View.VISIBLE : View.GONE);
                    }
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
        FirebaseDatabase.getInstance().getReference().child(Std).child("AbcHome").removeEventListener(listener);
    }

    public void entry(View view) {
        int i = Integer.parseInt(view.getTag().toString()) - 1;
        if (menu[i] != null) {
            Intent intent = new Intent(mainscroll.this, allchepters.class);
            intent.putExtra("Cate", menu[i]);
            intent.putExtra("Title", menuname[i]);
            startActivity(intent);
        }
    }

    public void edit(View view) {
        if (admin.equals("Yes")) {
            startActivity(new Intent(mainscroll.this, edithome.class));
        }
    }

    public void menu(View view) {
        startActivityForResult(new Intent(mainscroll.this, slidebar.class), 1);
        overridePendingTransition(R.anim.fade_in, R.anim.noa);
    }

    /**
     * The side menu returns 1 new release, 2 category, 3 top books or 4 home (the top).
     * RESULT_CANCELED, or any other code, leaves the screen where it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            scrollView.scrollTo(0, findViewById(R.id.newrelease).getTop());
        } else if (resultCode == 2) {
            scrollView.scrollTo(0, findViewById(R.id.category).getTop());
        } else if (resultCode == 3) {
            scrollView.scrollTo(0, findViewById(R.id.topbooks).getTop());
        } else if (resultCode == 4) {
            scrollView.scrollTo(0, 0);
        }
    }
}
