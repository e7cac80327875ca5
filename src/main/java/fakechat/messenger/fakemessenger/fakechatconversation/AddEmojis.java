/*
 * Activity that shows a four-column grid of emoji drawables and returns the one tapped. onCreate
 * resolves drawable resource ids named z1 to z276 into a list, and EmojiAdapter binds each id to
 * an image with Glide. A tap on an image puts that drawable's android.resource URI into the result
 * intent under "EmojiUrl" and finishes with result code 8.
 */
package fakechat.messenger.fakemessenger.fakechatconversation;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class AddEmojis extends AppCompatActivity {

    private List<Integer> emojiIds = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_emojis);

        RecyclerView recyclerView = findViewById(R.id.RecyclerViewID);
        recyclerView.setHasFixedSize(true);
        // The second argument sets four columns per row.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 4);
        recyclerView.setLayoutManager(layoutManager);

        int i;
        Resources resources = getResources();
        // The loop runs for i = 1 to 276, looking up drawables "z1" through "z276". getIdentifier
        // returns 0 for a name with no matching drawable, and that 0 is still added to the list.
        for (i = 1; i < 277; i++) {
            emojiIds.add(resources.getIdentifier("z" + i, "drawable", getPackageName()));
        }

        EmojiAdapter emojiAdapter = new EmojiAdapter(emojiIds);
        recyclerView.setAdapter(emojiAdapter);
    }

    class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.EmojiViewHolder> {

        private List<Integer> emojiIds;

        EmojiAdapter(List<Integer> emojiIds) {

            this.emojiIds = emojiIds;

        }

        @NonNull
        @Override
        public EmojiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.emoji_list, parent, false);
            return new EmojiViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final EmojiViewHolder holder, int position) {

            // Both disk and memory caching are turned off, so each bind loads the drawable again.
            Glide.with(AddEmojis.this.getApplicationContext()).load(emojiIds.get(position)).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE).skipMemoryCache(true)).into(holder.emojiImage);
            holder.emojiImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("EmojiUrl", "android.resource://" + getPackageName() + "/" + emojiIds.get(holder.getAdapterPosition()));
                    // Result code 8 together with the "EmojiUrl" extra is what the caller
                    // receives.
                    AddEmojis.this.setResult(8, intent);
                    AddEmojis.this.finish();
                }
            });

        }

        @Override
        public int getItemCount() {
            return emojiIds.size();
        }

        class EmojiViewHolder extends RecyclerView.ViewHolder {

            ImageView emojiImage;
            EmojiViewHolder(View itemView) {
                super(itemView);
                emojiImage = itemView.findViewById(R.id.imageView);
            }
        }

    }
}
