/*
 * Same flow as the notes list, for CateVideos: onCreate fills Catagory, Std and admin from the
 * extras and preferences, then LoadVideos binds a live adapter on Std/Cate whose rows bump a view
 * count and open webview. It reuses the activity_allnotes screen layout, so the title, list and
 * tt1 ids are the same as in allnotes, while rows use onevideo_layout. The adapter keeps listening
 * until onDestroy.
 */
package com.zenteno.caintermediate;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

/**
 * The videos of one subject, stored at Std/Cate as editvideo writes them. A tap opens the video's
 * link in webview. Admins open editvideo on a row or a new record.
 */
public class allvideos extends AppCompatActivity {
    String Catagory;
    String Std;
    String Title;
    String admin;
    TextView tt;
    RecyclerView recyclerViewVideos;
    TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allnotes);
        getWindow().setNavigationBarColor(getColor(R.color.yt1));
        getWindow().setStatusBarColor(getColor(R.color.yt1));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        textView=(TextView)findViewById(R.id.title);
        recyclerViewVideos = (RecyclerView) findViewById(R.id.rrecent);
        recyclerViewVideos.setLayoutManager(new GridLayoutManager(this, 1));
        Catagory = getIntent().getStringExtra("Cate");
        Title = getIntent().getStringExtra("Title");
        textView.setText(Title);
        // Without a "Logic" preference the database path starts at "No".
        Std=getSharedPreferences("Std", MODE_PRIVATE).getString("Logic","No");
        tt=(TextView)findViewById(R.id.tt1);
        // Only the exact string "Yes" shows tt1 and enables the editor taps.
        admin=getSharedPreferences("Std",MODE_PRIVATE).getString("Admin","No");
        if (admin.equals("Yes"))
        {
            tt.setVisibility(View.VISIBLE);
        }
        LoadVideos();
    }

    private void LoadVideos() {
        final DatabaseReference databaseReference= FirebaseDatabase.getInstance().getReference().child(Std).child(Catagory);
        FirebaseRecyclerOptions<CateVideos> options=new FirebaseRecyclerOptions.Builder<CateVideos>().setQuery(databaseReference,CateVideos.class).build();
        FirebaseRecyclerAdapter<CateVideos,MyHolderNum> adapter=new FirebaseRecyclerAdapter<CateVideos, MyHolderNum>(options) {
            @Override
            protected void onBindViewHolder(@NonNull MyHolderNum holder, final int position, @NonNull final CateVideos model) {
                // Rows show name, author and views; the link is read only when the row is tapped.
                holder.name.setText(model.getName());
                holder.authar.setText(model.getAuthor());
                holder.viewsnotes.setText(model.getViews()+" views");
                // For admins the views text opens editvideo with the row's key, looked up at click
                // time so a moved row still edits its own record.
                if (admin.equals("Yes")) {
                    holder.viewsnotes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent=new Intent(allvideos.this,editvideo.class);
                            intent.putExtra("Key",getRef(holder.getAdapterPosition()).getKey());
                            intent.putExtra("Cate",Catagory);
                            startActivity(intent);
                        }
                    });
                }
                holder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The count is a decimal string, so "10" becomes "11"; a non-integer
                        // stored value makes parseInt throw NumberFormatException, and the write
                        // is issued before webview starts.
                        int intt=Integer.parseInt(model.getViews())+1;
                        // The key comes from getAdapterPosition at click time, so the count goes
                        // to the record the row shows now.
                        databaseReference.child(getRef(holder.getAdapterPosition()).getKey()).child("views").setValue(Integer.toString(intt));
                        Intent intent=new Intent(allvideos.this,webview.class);
                        intent.putExtra("Link",model.getLink());
                        startActivity(intent);
                    }
                });
            }

            @NonNull
            @Override
            public MyHolderNum onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Inflated without attaching (false), because RecyclerView adds the row view
                // itself.
                View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.onevideo_layout,parent,false);
                return new MyHolderNum(view);
            }
        };
        adapter.startListening();
        recyclerViewVideos.setAdapter(adapter);
    }

    /**
     * Only admins get through; "AAAAANew" goes to editvideo in place of a row key.
     */
    public void addd(View view) {
        if (admin.equals("Yes")) {
            Intent intent=new Intent(allvideos.this,editvideo.class);
            intent.putExtra("Cate",Catagory);
            intent.putExtra("Key","AAAAANew");
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The list stops following the database once the screen is gone.
        ((FirebaseRecyclerAdapter<?, ?>) recyclerViewVideos.getAdapter()).stopListening();
    }

    public void goback(View view) {
        super.onBackPressed();
    }
}
