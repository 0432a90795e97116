/*
 * Lists the chapters stored in Firebase Realtime Database under Std/Cate, with Std taken from
 * shared preferences and Cate from the launching intent. Rows are bound from CateChapter into
 * MyHolderGen, showing an image, a name and a shortened view count. Tapping a row adds one to its
 * stored view count and opens allbooks on that chapter's notes path. When the Admin preference is
 * "Yes", an add label is shown, and both that label and each row's count open editchapter. The
 * adapter listens from list creation in onCreate until onDestroy.
 */
package com.zenteno.caintermediate;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.squareup.picasso.Picasso;

public class allchepters extends AppCompatActivity {
    String Catagory;
    String Std;
    String admin;
    String Title;
    TextView tt;
    TextView t1;
    TextView t2;
    View v1;
    View v2;
    LinearLayout notes;
    AppBarLayout appBarLayout;
    RecyclerView recyclerViewNotes;
    TextView textView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_allchepters);
        getWindow().setNavigationBarColor(getColor(R.color.yt1));
        getWindow().setStatusBarColor(getColor(R.color.yt1));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        v1=findViewById(R.id.v1);
        v2=findViewById(R.id.v2);
        t1=(TextView)findViewById(R.id.tv1);
        t2=(TextView)findViewById(R.id.tv2);
        appBarLayout=(AppBarLayout)findViewById(R.id.app_bar);
        notes=(LinearLayout)findViewById(R.id.noteslinear);
        // A missing Logic preference makes "No" the top-level database child.
        Std=getSharedPreferences("Std", MODE_PRIVATE).getString("Logic","No");
        textView=(TextView)findViewById(R.id.title);
        recyclerViewNotes = (RecyclerView) findViewById(R.id.rrecent);
        recyclerViewNotes.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerViewNotes.setHasFixedSize(false);
         tt=(TextView)findViewById(R.id.tt1);
        // Only the exact value "Yes" enables admin mode; it is also checked in the click handlers
        // and in addd.
        admin=getSharedPreferences("Std",MODE_PRIVATE).getString("Admin","No");
        if (admin.equals("Yes"))
        {
            tt.setVisibility(View.VISIBLE);
        }

        // Cate is read before LoadRecentNotes because it forms the second level of the queried
        // path.
        Catagory = getIntent().getStringExtra("Cate");
        Title = getIntent().getStringExtra("Title");
        textView.setText(Title);
        LoadRecentNotes();

    }


    /**
     * Creates a live query on Std/Catagory and an adapter that keeps the list in step with that
     * node's children.
     */
    private void LoadRecentNotes() {

        // Final so the row click handler can write the updated view count through it.
        final DatabaseReference databaseReference=FirebaseDatabase.getInstance().getReference().child(Std).child(Catagory);
        FirebaseRecyclerOptions<CateChapter> options=new FirebaseRecyclerOptions.Builder<CateChapter>().setQuery(databaseReference,CateChapter.class).build();
        FirebaseRecyclerAdapter<CateChapter,MyHolderGen> adapter=new FirebaseRecyclerAdapter<CateChapter, MyHolderGen>(options) {
            @Override
            protected void onBindViewHolder(@NonNull MyHolderGen holder, final int position, @NonNull final CateChapter model) {
                Picasso.get().load(model.getPhoto()).into(holder.imageView);
                holder.name.setText(model.getName());
                // The count is a string in the database; parseFloat throws NumberFormatException
                // on a non-numeric value.
                float vie = Float.parseFloat(model.getViews());
                // "25000000" trims to "250" and shows "2.5 crore views"; "250000" trims to "250"
                // and shows "2.5 lakh views"; "2500" trims to "25" and shows "2.5k views". The
                // strict comparisons send exactly 1000, 100000 and 10000000 to the plain branch.
                if (vie > 10000000 && vie < Integer.MAX_VALUE) {
                    float aaa = Float.parseFloat(removeLastChar21474836470(model.getViews()));
                    float aaaa = aaa / 100;
                    holder.views.setText(aaaa + " crore views");
                } else if (vie > 100000 && vie < 10000000) {
                    float aaa = Float.parseFloat(removeLastChar1000000(model.getViews()));
                    float aaaa = aaa / 100;
                    holder.views.setText(aaaa + " lakh views");
                } else if (vie > 1000 && vie < 100000) {
                    float aaa = Float.parseFloat(removeLastChar1000(model.getViews()));
                    float aaaa = aaa / 10;
                    holder.views.setText(aaaa + "k views");
                } else {
                    holder.views.setText(model.getViews() + " views");
                }
                holder.views.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the count does nothing unless the user is an admin.
                        if (admin.equals("Yes")){
                            Intent intent=new Intent(allchepters.this,editchapter.class);
                            // getAdapterPosition gives the row's current place in the live list,
                            // which may differ from the bound position after updates.
                            intent.putExtra("Key",getRef(holder.getAdapterPosition()).getKey());
                            intent.putExtra("Cate",Catagory);
                            startActivity(intent);
                        }


                    }
                });
                holder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Increments the string count by one and writes it back as a string, for
                        // example "9" becomes "10"; the adapter then re-binds the row.
                        int intev=Integer.parseInt(model.getViews());
                        int intt=intev+1;
                        databaseReference.child(getRef(holder.getAdapterPosition()).getKey()).child("views").setValue(Integer.toString(intt));
                        Intent intent=new Intent(allchepters.this,allbooks.class);
                        // The chapter's notes field becomes the next screen's Cate, so allbooks
                        // queries Std/notes; the videos field travels as the Video extra.
                        intent.putExtra("Cate",model.getNotes());
                        intent.putExtra("Video",model.getVideos());
                        intent.putExtra("Title",model.getName());
                        startActivity(intent);
                    }
                });
            }

            @Override
            public MyHolderGen onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.onecate_layout,parent,false);
                MyHolderGen holderGen=new MyHolderGen(view);
                return holderGen;
            }
        };
        // The adapter fetches nothing until startListening is called; onDestroy stops it.
        adapter.startListening();
        recyclerViewNotes.setAdapter(adapter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The list stops following the database once the screen is gone.
        ((FirebaseRecyclerAdapter<?, ?>) recyclerViewNotes.getAdapter()).stopListening();
    }

    /**
     * Layout click handler that acts as a back press.
     */
    public void goback(View view) {
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Menu-item callback that opens the web view on the feedback form through the Link extra.
     */
    public void feedback(MenuItem item)
    {
        Intent intent=new Intent(allchepters.this,webview.class);
        intent.putExtra("Link","https://feedback.example/form");
        startActivity(intent);
    }
    /**
     * Shares the app name and a store link built from the package name as plain text, letting the
     * user pick the receiving app.
     */
    public void share(MenuItem item)
    {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
        String message = getString(R.string.app_name)+"\n\n *Play Store Link* : https://play.google.com/store/apps/details?id="+appPackageName;
// Add data to the intent, the receiving app will decide what to do with it.
        shareIntent.putExtra(Intent.EXTRA_TEXT,message);


        startActivity(Intent.createChooser(shareIntent, "Share App Link to Your friends to Get benefits of our Application"));
    }

    public void menu(View view) {
        // Popup anchored to the tapped view, inflated from sharemenu on each call.
        final PopupMenu popupMenu=new PopupMenu(allchepters.this,view);
        popupMenu.getMenuInflater().inflate(R.menu.sharemenu,popupMenu.getMenu());
        popupMenu.show();
    }

    /**
     * Admin-only; opens editchapter for this category with the fixed key "AAAAANew" instead of an
     * existing record key.
     */
    public void addd(View view) {
        if (admin.equals("Yes")) {
            Intent intent=new Intent(allchepters.this,editchapter.class);
            intent.putExtra("Cate",Catagory);
            intent.putExtra("Key","AAAAANew");
            startActivity(intent);
        }
    }
    /**
     * Drops two characters; with the division by 10 this yields thousands to one decimal place.
     */
    private static String removeLastChar1000(String s) {
        return s.substring(0, s.length() - 2);
    }
    /**
     * Drops three characters; with the division by 100 this yields lakhs.
     */
    private static String removeLastChar1000000(String s) {
        return s.substring(0, s.length() - 3);
    }

    /**
     * Drops five characters; with the division by 100 this yields crores.
     */
    private static String removeLastChar21474836470(String s) {
        return s.substring(0, s.length() - 5);
    }

}
