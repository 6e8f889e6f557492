/*
 * Shows each CharacterData's default image URI in an item_gallery cell and handles taps on it. A
 * tap reads the item's position at that moment, saves the item through LockDataManager when the
 * index is below 2, then passes the index to the listener if one is set.
 */
package com.evvalor.metoo.gallery;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evvalor.metoo.R;
import com.evvalor.metoo.data.CharacterData;
import com.evvalor.metoo.data.LockDataManager;

import java.util.ArrayList;

/**
 * The gallery grid: the two app characters first, then the photo slots. Choosing an app
 * character stores it as the lock screen's character; the listener decides what follows.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
    private Context con;
    /**
     * The adapter holds this same list, so outside changes need a notify call before they appear.
     */
    private ArrayList<CharacterData> characterData;
    /**
     * May stay null; a tap then only stores an app character.
     */
    private onSelectCharacterListener selectCharacterListener;

    public interface onSelectCharacterListener {
        void onSelectCharacter(int idx);
    }

    public GalleryAdapter(Context con, ArrayList<CharacterData> characterData) {
        this.con = con;
        this.characterData = characterData;
    }

    public void setSelectCharacterListener(onSelectCharacterListener selectCharacterListener) {
        this.selectCharacterListener = selectCharacterListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(con).inflate(R.layout.item_gallery, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Holders are reused, so every bind sets both the URI and a fresh click listener.
        holder.image.setImageURI(characterData.get(position).getDefaultImageUri());
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time instead of using the bound position, so a move after binding
                // still gives the current index.
                int idx = holder.getAdapterPosition();
                // For example, idx 1 stores the second app character, while idx 3, a photo slot,
                // only reaches the listener.
                if (idx < 2) {
                    LockDataManager.getInstance(con).putCharacterData(characterData.get(idx));
                }
                if (selectCharacterListener != null) {
                    selectCharacterListener.onSelectCharacter(idx);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return characterData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView image;

        ViewHolder(View itemView) {
            super(itemView);
            // The root of item_gallery must itself be a SimpleDraweeView, or this cast fails.
            image = (SimpleDraweeView) itemView;
        }
    }
}
