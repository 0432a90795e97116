/*
 * Holds one list row's image, title, author and view-count views, found by id once when the holder
 * is built, so binding code can fill them without searching again; titles wrap to at most three
 * lines.
 */
package com.zenteno.caintermediate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class  MyHolder extends  RecyclerView.ViewHolder{
    View view;
    TextView name;
    TextView authar;
    ImageView imageView;
    TextView viewsnotes;
    public MyHolder(@NonNull View itemView) {
        super(itemView);
        imageView=(ImageView)itemView.findViewById(R.id.postimage);
        name=(TextView)itemView.findViewById(R.id.name);
        authar=(TextView)itemView.findViewById(R.id.authar);
        view=itemView;
        name.setMaxLines(3);
        viewsnotes=(TextView)itemView.findViewById(R.id.viewsnotes);
    }
}
