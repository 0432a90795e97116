/*
 * Keeps references to one row's image, title, view-count and author views, looked up by id when
 * the holder is created; unlike MyHolder it reads the author label from the id author and sets no
 * line limit on the title.
 */
package com.zenteno.caintermediate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class MyHolderNum extends RecyclerView.ViewHolder {
   View view;
   TextView name;
   ImageView imageView;
   TextView viewsnotes;
   TextView authar;

    public MyHolderNum(@NonNull View itemView) {
        super(itemView);
        imageView=(ImageView)itemView.findViewById(R.id.postimage);
        name=(TextView)itemView.findViewById(R.id.name);
        viewsnotes=(TextView)itemView.findViewById(R.id.viewsnotes);
        authar=(TextView)itemView.findViewById(R.id.author);
        view=itemView;
      }
}
