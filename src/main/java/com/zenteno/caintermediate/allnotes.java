/*
 * Builds a live list of notes records for the Std and Cate pair and turns each tap into a view
 * count bump plus a local PDF copy. onCreate reads the "Cate" and "Title" extras and the "Logic"
 * and "Admin" preferences into fields before calling LoadNotes, which needs Std, Catagory and
 * admin to build the database path and choose which listeners to attach. The adapter's rows follow
 * the database as it changes until onDestroy stops it. The copy runs on its own thread, and either
 * a toast or readpdf follows on the main thread.
 */
package com.zenteno.caintermediate;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The notes of one subject, stored at Std/Cate as editbook writes them. A tap downloads the PDF
 * into the app's files folder and opens it in readpdf. Admins open editbook on a row or a new record.
 */
public class allnotes extends AppCompatActivity {
    /**
     * Cate extra: the child under Std whose records fill the list; it is also handed to editbook.
     */
    String Catagory;
    String Std;
    String Title;
    String admin;
    TextView tt;
    RecyclerView recyclerViewNotes;
    TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allnotes);
        getWindow().setNavigationBarColor(getColor(R.color.yt1));
        getWindow().setStatusBarColor(getColor(R.color.yt1));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        textView=(TextView)findViewById(R.id.title);
        recyclerViewNotes = (RecyclerView) findViewById(R.id.rrecent);
        recyclerViewNotes.setLayoutManager(new GridLayoutManager(this, 1));
        Catagory = getIntent().getStringExtra("Cate");
        Title = getIntent().getStringExtra("Title");
        textView.setText(Title);
        // A missing "Logic" preference falls back to "No", so the list then reads the path
        // No/Cate.
        Std=getSharedPreferences("Std", MODE_PRIVATE).getString("Logic","No");
        tt=(TextView)findViewById(R.id.tt1);
        // Only the exact string "Yes" counts as admin; a missing or any other value leaves tt1
        // hidden and attaches no editor listener.
        admin=getSharedPreferences("Std",MODE_PRIVATE).getString("Admin","No");
        if (admin.equals("Yes"))
        {
            tt.setVisibility(View.VISIBLE);
        }
        LoadNotes();
    }

    private void LoadNotes() {
        final DatabaseReference databaseReference= FirebaseDatabase.getInstance().getReference().child(Std).child(Catagory);
        // Each child under Std/Cate becomes one CateNotes row, in the order the database returns
        // them.
        FirebaseRecyclerOptions<CateNotes> options=new FirebaseRecyclerOptions.Builder<CateNotes>().setQuery(databaseReference,CateNotes.class).build();
        FirebaseRecyclerAdapter<CateNotes,MyHolder> adapter=new FirebaseRecyclerAdapter<CateNotes, MyHolder>(options) {
            @Override
            protected void onBindViewHolder(@NonNull MyHolder holder, final int position, @NonNull final CateNotes model) {
                // Picasso loads the cover image into the row asynchronously; the mb size text goes
                // into the authar view.
                Picasso.get().load(model.getPhoto()).into(holder.imageView);
                holder.name.setText(model.getName());
                holder.authar.setText(model.getMb());
                holder.viewsnotes.setText(model.getViews()+" views");
                if (admin.equals("Yes")) {
                    holder.viewsnotes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent=new Intent(allnotes.this,editbook.class);
                            // The key is looked up from getAdapterPosition at click time, not from
                            // the bound position, so a row that has moved since it was bound still
                            // edits its own record.
                            intent.putExtra("Key",getRef(holder.getAdapterPosition()).getKey());
                            intent.putExtra("Cate",Catagory);
                            startActivity(intent);
                        }
                    });
                }
                holder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String key=getRef(holder.getAdapterPosition()).getKey();
                        // Views is stored as a decimal string, so it is parsed, raised by one and
                        // written back as a string: "4" becomes "5". The base is the value from
                        // the last bind, and a non-numeric value makes parseInt throw
                        // NumberFormatException.
                        int intt=Integer.parseInt(model.getViews())+1;
                        databaseReference.child(key).child("views").setValue(Integer.toString(intt));
                        // The copy is named after the record key, so key n1 gives n1.pdf in the
                        // app's files folder and each note keeps a single file.
                        download(model.getDlink(), new File(getFilesDir(), key+".pdf"));
                    }
                });
            }

            @NonNull
            @Override
            public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.onenotes_layout,parent,false);
                return new MyHolder(view);
            }
        };
        adapter.startListening();
        recyclerViewNotes.setAdapter(adapter);
    }

    /**
     * Copies the PDF off the main thread, then opens it from the file as readpdf's offline mode.
     */
    private void download(final String dlink, final File file) {
        // Android does not allow network reads on the main thread, so the copy runs on a new
        // thread and only the UI steps are posted back with runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // try-with-resources closes the stream whether the copy succeeds or fails;
                // openStream accepts any scheme Java's URL handles, file: included.
                try (InputStream in = new URL(dlink).openStream()) {
                    // REPLACE_EXISTING lets a later tap overwrite an earlier copy instead of
                    // failing with FileAlreadyExistsException.
                    Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                } catch (IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToastNot();
                        }
                    });
                    // Returning here keeps readpdf from opening a file whose copy failed.
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent=new Intent(allnotes.this,readpdf.class);
                        intent.putExtra("Name",file.getPath());
                        intent.putExtra("Offline","Yes");
                        startActivity(intent);
                    }
                });
            }
        }).start();
    }

    private void showToastNot() {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_layout,(ViewGroup) findViewById(R.id.lit));

        TextView toastTv =  layout.findViewById(R.id.tvt);
        toastTv.setText("Download failed");
        toastTv.setTextColor(getColor(R.color.nightWhite));

        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.TOP, 0 ,50);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Bound from the layout; for non-admins it does nothing. "AAAAANew" is passed in place of a
     * row key.
     */
    public void addd(View view) {
        if (admin.equals("Yes")) {
            Intent intent=new Intent(allnotes.this,editbook.class);
            intent.putExtra("Cate",Catagory);
            intent.putExtra("Key","AAAAANew");
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The list stops following the database once the screen is gone.
        ((FirebaseRecyclerAdapter<?, ?>) recyclerViewNotes.getAdapter()).stopListening();
    }

    /**
     * Acts as the system back action: it finishes this screen and returns to the one that opened
     * it.
     */
    public void goback(View view) {
        super.onBackPressed();
    }
}
