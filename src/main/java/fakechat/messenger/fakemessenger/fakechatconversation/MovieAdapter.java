/*
 * Shows a paged list of people in a RecyclerView: each non-null Result becomes a row with picture,
 * name and celebrity check box, and a null entry becomes a load-more row with a progress bar and
 * button. A scroll listener installed in the constructor asks the OnLoadMoreListener for the next
 * page near the end of the list and holds isLoading until setLoaded is called, and refreshAdapter
 * swaps in the new list. Binding a row reads the ChatTables table in the app's SQLite database and
 * the shared Constants.celebs list to decide whether the box is checked. Toggling the box adds or
 * removes a CelebModel in Constants.celebs.
 */
package fakechat.messenger.fakemessenger.fakechatconversation;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.InterstitialAd;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import fakechat.messenger.fakemessenger.fakechatconversation.helper.Constants;
import fakechat.messenger.fakemessenger.fakechatconversation.helper.OnLoadMoreListener;
import fakechat.messenger.fakemessenger.fakechatconversation.pojo.Result;
import fakechat.messenger.fakemessenger.fakechatconversation.retrofit.ApiUtils;

import java.util.ArrayList;

public class MovieAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * chkclick is static, so every adapter shares it and it grows with each check; it is added to
     * the last stored TableID to give a newly queued entry its id.
     */
    public static int chkclick, ads = 1;
    public static String genres;
    /**
     * Non-null results use itemViewType and null placeholders use loadMoreViewType; see
     * getItemViewType.
     */
    private final int itemViewType = 1;
    private final int loadMoreViewType = 0;
    View loadMoreView = null;
    /**
     * Rows allowed past the first visible one before the next page is requested; see the scroll
     * check below.
     */
    private int visibleThreshold = 1;
    private OnLoadMoreListener loadMoreListener;
    /**
     * Set when a load is triggered and cleared only by setLoaded, so the caller must call
     * setLoaded after each page or scrolling never asks again.
     */
    private boolean isLoading;
    ArrayList<Result> results;
    Context context;
    RecyclerView recyclerView;
    int visibleItemCount, totalItemCount, firstVisibleItem;
    /**
     * Set by refreshAdapter; when true a load-more row hides its progress bar.
     */
    boolean allItemsLoaded;
    private InterstitialAd interstitialAd;
    /**
     * Static spacing used by toDataPosition; 0 makes that mapping the identity.
     */
    private static int adInterval = 5;
    ProgressDialog progressDialog;

    /**
     * The RecyclerView must already have a LinearLayoutManager, since its layout manager is cast
     * and read for positions.
     */
    public MovieAdapter(ArrayList<Result> results, Context context, RecyclerView recyclerView) {
        this.results = results;
        this.context = context;
        this.recyclerView = recyclerView;
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("please Wait.....");
        progressDialog.setCancelable(false);
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.intrestialId));

        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Only downward scrolls (positive dy) can trigger a load.
                if (dy > 0) {
                    visibleItemCount = recyclerView.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                    // Fires when the rows not on screen are no more than firstVisibleItem plus
                    // visibleThreshold: with 20 items, 5 on screen and first visible 14, 20 - 5 =
                    // 15 <= 14 + 1, so it loads.
                    if (!isLoading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                        if (loadMoreListener != null && results.size() >= 5) {
                            Log.d("TAG", "Recycler view scrolling winter");
                            loadMoreListener.onLoad();
                        }
                        // isLoading is set even when no call was made because fewer than 5 results
                        // exist or no listener is set, so the check stays off until setLoaded.
                        isLoading = true;
                    }
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // viewType comes from getItemViewType: 1 inflates an actor row, anything else a load-more
        // row.
        if (viewType == itemViewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.actor_item_rec, parent, false);
            holder = new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.load_more_layout, parent, false);
            holder = new ProgressBarViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // While more pages remain the row shows spinner and button; the button calls the listener
        // directly, without the isLoading check.
        if (holder instanceof ProgressBarViewHolder) {
            ProgressBarViewHolder progressViewHolder = (ProgressBarViewHolder) holder;
            progressViewHolder.loadMoreProBar.setIndeterminate(true);
            if (!allItemsLoaded) {
                progressViewHolder.loadMoreProBar.setVisibility(View.VISIBLE);
                progressViewHolder.btnLoadMore.setVisibility(View.VISIBLE);

                progressViewHolder.btnLoadMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadMoreListener.onLoad();
                    }
                });

                progressViewHolder.loadMoreProBar.setIndeterminate(true);
            } else
                ((ProgressBarViewHolder) holder).loadMoreProBar.setVisibility(View.GONE);
        }
        if (getItemViewType(position) == itemViewType) {
            ViewHolder viewholder = (ViewHolder) holder;
            // A reused cell still carries the listener and check of the person it showed before.
            viewholder.chkCeleb.setOnCheckedChangeListener(null);
            viewholder.chkCeleb.setChecked(false);

            final Result result = results.get(position);
            viewholder.txtTitle.setText(result.getName());
            // The picture URL is IMAGE_URL plus the w185 size path plus the profile path; with no
            // profile path nothing is loaded into the image.
            if (result.getProfilePath() != null) {
                Log.e("TAG", "img " + ApiUtils.IMAGE_URL + "t/p/w185" + result.getProfilePath());
                Picasso.with(context).load(ApiUtils.IMAGE_URL + "t/p/w185" + result.getProfilePath()).into(viewholder.ImgLink);
            }
            viewholder.layactor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            // Each bind opens the database and creates ChatTables if absent, so binding works on a
            // fresh install; cursor and database are closed on both exits of this block.
            SQLiteDatabase myDB = context.openOrCreateDatabase("FakeChatDB.db", Context.MODE_PRIVATE, null);
            myDB.execSQL("CREATE TABLE IF NOT EXISTS ChatTables(MsgName String,TableID INT,MsgPic String,ActiveAgo String,isGroup INT,ChatColor String,isCeleb INT,unique(TableID));");

            Cursor c = myDB.rawQuery("Select * from ChatTables WHERE isCeleb=1", null);
            Log.e("TAG", "count" + c.getCount());
            // The box shows checked for a person stored as a celebrity or queued in Constants.celebs.
            if (c.getCount() > 0) {
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    Log.e("TAG", "list name " + result.getName() + "count name" + c.getString(c.getColumnIndex("MsgName")));
                    // Names match ignoring case, so a stored name in another case still checks the
                    // box.
                    if (result.getName().equalsIgnoreCase(c.getString(c.getColumnIndex("MsgName")))) {
                        viewholder.chkCeleb.setChecked(true);
                        // A stored person's box gets no check listener.
                        c.close();
                        myDB.close();
                        return;
                    }
                    c.moveToNext();
                }

            }
            if (Constants.celebs != null && Constants.celebs.size() > 0) {
                for (int i = 0; i < Constants.celebs.size(); i++) {

                    if (result.getName().equalsIgnoreCase(Constants.celebs.get(i).getCelebname())) {
                        viewholder.chkCeleb.setChecked(true);
                    }

                }

            }
            c.close();
            myDB.close();

            // Checking queues the person; unchecking takes their queued entries out again.
            viewholder.chkCeleb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        chkclick++;
                        int tableId = 1;
                        SQLiteDatabase myDB = context.openOrCreateDatabase("FakeChatDB.db", Context.MODE_PRIVATE, null);
                        myDB.execSQL("CREATE TABLE IF NOT EXISTS ChatTables(MsgName String,TableID INT,MsgPic String,ActiveAgo String,isGroup INT,ChatColor String,isCeleb INT, unique(TableID));");
                        Cursor c = myDB.rawQuery("Select TableID from ChatTables", null);
                        // moveToLast takes the last row the unordered query returns; e.g. a last
                        // TableID of 7 with chkclick 2 gives id 9.
                        c.moveToLast();
                        if (c.getCount() > 0) {
                            tableId = c.getInt(0) + chkclick;


                        } else {
                            if (Constants.celebs == null) {
                                tableId = 1;
                            } else {
                                // With no stored rows, ids continue after the last queued one, e.g.
                                // 3 queued celebs numbered 1 to 3 gives id 4.
                                tableId = Constants.celebs.isEmpty() ? 1 : Constants.celebs.get(Constants.celebs.size() - 1).getTableid() + 1;

                            }

                        }
                        // The entry is only queued in Constants.celebs with the defaults Active
                        // now, colour c0, not a group, celebrity; this listener writes nothing to
                        // the database.
                        CelebModel celebModel = new CelebModel();
                        celebModel.setCelebname(result.getName());
                        celebModel.setActiveago("Active now");
                        celebModel.setChatcolor("c0");
                        celebModel.setIsGroup(0);
                        celebModel.setIsCeleb(1);
                        celebModel.setPic(ApiUtils.IMAGE_URL + "t/p/w185" + result.getProfilePath());
                        celebModel.setTableid(tableId);
                        Constants.celebs.add(celebModel);
                        c.close();
                        myDB.close();

                    } else {
                        // Walking backwards lets remove(i) drop every matching entry without
                        // skipping the element that shifts into slot i.
                        for (int i = Constants.celebs.size() - 1; i >= 0; i--) {
                            if (result.getName().equalsIgnoreCase(Constants.celebs.get(i).getCelebname())) {
                                Constants.celebs.remove(i);
                            }
                        }
                    }

                }
            });

        }

    }

    /**
     * Loads only happen once a listener is set; the scroll check skips a null one.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Re-arms the scroll check after the caller has handled a page.
     */
    public void setLoaded() {
        isLoading = false;
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.Img_link)
        CircularImageView ImgLink;

        @BindView(R.id.txt_title)
        TextView txtTitle;
        @BindView(R.id.chk_celeb)
        CheckBox chkCeleb;


        @BindView(R.id.layactor)
        LinearLayout layactor;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class ProgressBarViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.load_more_proBar)
        ProgressBar loadMoreProBar;
        @BindView(R.id.btn_load_more)
        Button btnLoadMore;

        public ProgressBarViewHolder(View itemView) {
            super(itemView);
            // loadMoreView keeps the most recently created load-more row.
            loadMoreView = itemView;
            ButterKnife.bind(this,loadMoreView);
        }
    }

    /**
     * Replaces the list reference and redraws every row; allItemsLoaded decides whether load-more
     * rows still show their controls.
     */
    public void refreshAdapter(boolean allItemsLoaded, ArrayList<Result> results) {
        this.allItemsLoaded = allItemsLoaded;
        this.results = results;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry in results marks a load-more row.
        return results.get(position) != null ? itemViewType : loadMoreViewType;
    }

    /**
     * Maps a list position to a data position when an extra item takes every adInterval-th slot:
     * with adInterval 5, position 12 gives 12 - 12/5 = 10.
     */
    private int toDataPosition(int position) {
        if (adInterval == 0)
            return position;
        return position - position / (adInterval);

    }

}
