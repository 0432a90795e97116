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
 * link in webview.
 */
public class allvideos extends AppCompatActivity {
    String Catagory;
    String Std;
    String Title;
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
        Std=getSharedPreferences("Std", MODE_PRIVATE).getString("Logic","No");
        LoadVideos();
    }

    private void LoadVideos() {
        final DatabaseReference databaseReference= FirebaseDatabase.getInstance().getReference().child(Std).child(Catagory);
        FirebaseRecyclerOptions<CateVideos> options=new FirebaseRecyclerOptions.Builder<CateVideos>().setQuery(databaseReference,CateVideos.class).build();
        FirebaseRecyclerAdapter<CateVideos,MyHolderNum> adapter=new FirebaseRecyclerAdapter<CateVideos, MyHolderNum>(options) {
            @Override
            protected void onBindViewHolder(@NonNull MyHolderNum holder, final int position, @NonNull final CateVideos model) {
                holder.name.setText(model.getName());
                holder.authar.setText(model.getAuthor());
                holder.viewsnotes.setText(model.getViews()+" views");
                holder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int intt=Integer.parseInt(model.getViews())+1;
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
                View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.onevideo_layout,parent,false);
                return new MyHolderNum(view);
            }
        };
        adapter.startListening();
        recyclerViewVideos.setAdapter(adapter);
    }

    public void goback(View view) {
        super.onBackPressed();
    }
}
