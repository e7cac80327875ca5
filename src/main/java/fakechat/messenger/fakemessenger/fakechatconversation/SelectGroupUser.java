/*
 * Lists the users stored in one SQLite table and returns the tapped row's position to the caller.
 * onCreate reads every row of the table chosen by the "TblID" extra into users before the adapter
 * is attached, so the adapter only reads a list that is already filled. A tap puts the position
 * under "Uid", sets result code 10 and closes the screen. That position matches the table's row
 * order because rows are added to users in cursor order.
 */
package fakechat.messenger.fakemessenger.fakechatconversation;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import unnamed.UserItem;

public class SelectGroupUser extends AppCompatActivity {
    private List<MsgType> users = new ArrayList<>();
    /**
     * Table suffix taken from the "TblID" extra; it stays 0 when the intent has no extras, so the
     * query then reads UTbl0.
     */
    int tblId;
    TextView emptyText;

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_group_user);
        emptyText = findViewById(R.id.EmptyText);
        if (getIntent().getExtras() != null) {
            tblId = getIntent().getIntExtra("TblID", 0);
        }
        RecyclerView rcview = findViewById(R.id.RecyclerViewID);
        rcview.setHasFixedSize(true);
        rcview.setLayoutManager(new LinearLayoutManager(this));
        SQLiteDatabase myDB = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
        // The table name is built by appending tblId, so tblId 3 reads UTbl3.
        Cursor cursor = myDB.rawQuery("Select * from UTbl" + tblId, null);
        // On an empty result moveToFirst leaves the cursor after the last row, so the loop body
        // never runs and users stays empty.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // Columns 1 and 2 are passed to UserItem in that order, and column 0 is skipped.
            users.add(new UserItem(cursor.getString(1),cursor.getString(2)));
            cursor.moveToNext();
        }
        cursor.close();
        myDB.close();

        // This only shows the empty message; the list still gets an adapter, with zero items.
        if (users.size() < 1) {
            emptyText.setVisibility(View.VISIBLE);
        }

        rcview.setAdapter(new UserAdapter());
    }


    class UserAdapter extends RecyclerView.Adapter<UserAdapter.UserViewHolder> {

        private UserAdapter() {}

        @NonNull
        @Override
        public UserViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            return new UserViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.group_users_select, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final UserViewHolder userViewHolder, int position) {
            // The cast relies on onCreate adding only UserItem objects to users.
            UserItem user = (UserItem) users.get(position);
            userViewHolder.nameText.setText(user.getName());
            Glide.with(SelectGroupUser.this).load(user.getPic())
                    .apply(RequestOptions.circleCropTransform())
                    .into(userViewHolder.picImage);

            userViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // getAdapterPosition is read when the tap happens rather than when the row is
                    // bound, so it stays correct after the holder is reused for another row.
                    intent.putExtra("Uid", userViewHolder.getAdapterPosition());
                    setResult(10, intent);
                    finish();
                }
            });


        }

        @Override
        public int getItemCount() {
            return users.size();
        }

        class UserViewHolder extends RecyclerView.ViewHolder {
            private View itemView;
            private TextView nameText;
            private ImageView picImage;

            UserViewHolder(View view) {
                super(view);
                itemView = view;
                nameText = view.findViewById(R.id.Uname);
                picImage = view.findViewById(R.id.Upic);
            }
        }
    }
}
