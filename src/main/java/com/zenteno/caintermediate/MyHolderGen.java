/*
 * Caches the image, title and view-count views of one row inflated from onecate_layout; the
 * adapters in allbooks and allchepters fill these fields and attach click handlers to view and
 * views.
 */
package com.zenteno.caintermediate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class MyHolderGen extends RecyclerView.ViewHolder {
    View view;
    TextView name;
    TextView views;
    ImageView imageView;
    public MyHolderGen(@NonNull View itemView) {
        super(itemView);
        imageView=(ImageView)itemView.findViewById(R.id.postimage);
        name=(TextView)itemView.findViewById(R.id.name);
        view=itemView;
        views=(TextView)itemView.findViewById(R.id.views);
    }
}
