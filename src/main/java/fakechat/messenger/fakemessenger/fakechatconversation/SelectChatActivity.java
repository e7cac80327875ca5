/*
 * Shows the chat-type picker under a banner ad: one image opens the custom chat screen, the other
 * the celebrity chat list. On the first resume, tracked by a boolean flag in SharedPreferences,
 * onResume creates the SQLite table ChatTables in FakeChatDB.db and seeds it with six contacts. It
 * then sets the flag to false, so later resumes skip the database entirely.
 */
package fakechat.messenger.fakemessenger.fakechatconversation;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class SelectChatActivity extends AppCompatActivity
{
    SharedPreferences prefs;


    @BindView(R.id.imgcustom)
    ImageView imgcustom;
    @BindView(R.id.imgceleb)
    ImageView imgceleb;
    @BindView(R.id.adViewtop)
    AdView adViewtop;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_chat);
        ButterKnife.bind(this);
        // A default ad request with nothing added is built and loaded once per creation.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adViewtop.loadAd(adRequest);

        imgcustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(SelectChatActivity.this,CustomChatActivity.class);
                startActivity(intent);
            }
        });


        imgceleb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(SelectChatActivity.this,MainActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume()
    {

        prefs = getSharedPreferences("fakechat.messenger.celebritymessenger.celebritychat", MODE_PRIVATE);
        // The flag defaults to true, so this block runs until the flag is written as false below;
        // clearing the app's data runs it again.
        if (prefs.getBoolean("firstrun", true)) {


            /*OPEN , IF TABLE EXIST , ELSE CREATE NEW DATABASE*/
            SQLiteDatabase ChatTablesdb = openOrCreateDatabase("FakeChatDB.db",MODE_PRIVATE,null);
            /*CREATE TABLE INSIDE DATABASE*/
            ChatTablesdb.execSQL("CREATE TABLE IF NOT EXISTS ChatTables(MsgName String,TableID INT,MsgPic String,ActiveAgo String,isGroup INT,ChatColor String,isCeleb INT,unique(TableID));");
            Cursor cursor=ChatTablesdb.rawQuery("Select TableID from ChatTables ", null);
            String robert= "android.resource://" + getPackageName() + "/"+R.drawable.robotpic;
            String emilia=  "android.resource://" + getPackageName() + "/"+R.drawable.emiliapic;
            String dwayne=  "android.resource://" + getPackageName() + "/"+R.drawable.dwaynepic;
            String angelina=  "android.resource://" + getPackageName() + "/"+R.drawable.angelinapic;
            String johnny=  "android.resource://" + getPackageName() + "/"+R.drawable.johnnypic;
            String cristina=  "android.resource://" + getPackageName() + "/"+R.drawable.cristinafront;

            try
            {

                ContentValues values=new ContentValues();
                // Rows get TableID 0 to 5 in this order. If they are inserted again, the
                // unique(TableID) constraint adds no duplicates, because SQLiteDatabase.insert
                // reports the conflict by returning -1 rather than throwing.
                String memberNames[] = {"Robert Downey Jr.","Emilia Clarke", "Dwayne Johnson","Angelina Jolie", "Johnny Depp", "Cristina"};

                values.put("MsgName",memberNames[0]);
                values.put("TableID",0);
                values.put("MsgPic",robert);
                values.put("ActiveAgo","Active now");
                values.put( "isGroup",0);
                values.put( "ChatColor","c0");
                // isCeleb is put as text, and the column's INT type makes SQLite store it as the
                // integer 1. Only the last row gets 0.
                values.put( "isCeleb","1");
                ChatTablesdb.insert( "ChatTables", null, values);
                ContentValues values1=new ContentValues();
                values1.put("MsgName",memberNames[1]);
                values1.put("TableID",1);
                values1.put("MsgPic",emilia);
                values1.put("ActiveAgo","Active now");
                values1.put( "isGroup",0);
                values1.put( "ChatColor","c0");
                values1.put( "isCeleb","1");
                ChatTablesdb.insert( "ChatTables", null, values1);
                ContentValues values2=new ContentValues();
                values2.put("MsgName",memberNames[2]);
                values2.put("TableID",2);
                values2.put("MsgPic",dwayne);
                values2.put("ActiveAgo","Active now");
                values2.put( "isGroup",0);
                values2.put( "ChatColor","c0");
                values2.put( "isCeleb","1");
                ChatTablesdb.insert( "ChatTables", null, values2);
                ContentValues values3=new ContentValues();
                values3.put("MsgName",memberNames[3]);
                values3.put("TableID",3);
                values3.put("MsgPic",angelina);
                values3.put("ActiveAgo","Active now");
                values3.put( "isGroup",0);
                values3.put( "ChatColor","c0");
                values3.put( "isCeleb","1");
                ChatTablesdb.insert( "ChatTables", null, values3);
                ContentValues values4=new ContentValues();
                values4.put("MsgName",memberNames[4]);
                values4.put("TableID",4);
                values4.put("MsgPic",johnny);
                values4.put("ActiveAgo","Active now");
                values4.put( "isGroup",0);
                values4.put( "ChatColor","c0");
                values4.put( "isCeleb","1");
                ChatTablesdb.insert( "ChatTables", null, values4);
                ContentValues values5=new ContentValues();
                values5.put("MsgName",memberNames[5]);
                values5.put("TableID",5);
                values5.put("MsgPic",cristina);
                values5.put("ActiveAgo","Active now");
                values5.put( "isGroup",0);
                values5.put( "ChatColor","c0");
                values5.put( "isCeleb","0");
                ChatTablesdb.insert( "ChatTables", null, values5);


            }

            catch (Exception e)
            {
                // An exception during seeding only shows its message. The flag below is still
                // written, so seeding is not attempted again.
                Toast.makeText(SelectChatActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            cursor.close();
            ChatTablesdb.close();
            // commit writes synchronously, so the flag is stored before this method continues.
            prefs.edit().putBoolean("firstrun", false).commit();
        }
        // Android requires this super call. Because it comes after the seeding, the database work
        // finishes first.
        super.onResume();
    }



    @Override
    public void onBackPressed() {
        // Back starts StartActivity on top instead of finishing this screen.
        Intent intent=new Intent(this,StartActivity.class);
        startActivity(intent);
    }

}
