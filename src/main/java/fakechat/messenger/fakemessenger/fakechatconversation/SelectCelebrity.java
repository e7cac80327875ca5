/*
 * Shows a four-column grid of people fetched page by page from a web API, either a popular list or
 * the results of a name search, and loads further pages through the adapter's load-more callback.
 * Each mode keeps its own result list and adapter, and swapping the adapter on the grid switches
 * between them. Both modes share pageNo, hasMorePages, size, allResults and the static
 * Constants.onLoad and Constants.totalpages. Starting a mode sets pageNo to 1 and Constants.onLoad
 * to false, then the load-if-online method checks the network and the request method fetches
 * asynchronously. Its callback appends the page, records the total page count and arms the
 * listener that increments pageNo and requests again.
 */
package fakechat.messenger.fakemessenger.fakechatconversation;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import fakechat.messenger.fakemessenger.fakechatconversation.helper.Constants;
import fakechat.messenger.fakemessenger.fakechatconversation.helper.IsNetworkConnection;
import fakechat.messenger.fakemessenger.fakechatconversation.helper.OnLoadMoreListener;
import fakechat.messenger.fakemessenger.fakechatconversation.pojo.PopularStatus;
import fakechat.messenger.fakemessenger.fakechatconversation.pojo.Result;
import fakechat.messenger.fakemessenger.fakechatconversation.retrofit.ApiUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectCelebrity extends AppCompatActivity
{
    @BindView(R.id.reccountry)
    RecyclerView reccountry;
    @BindView(R.id.btnadd)
    Button btnadd;
    @BindView(R.id.btnsearch)
    ImageButton btnsearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.bt_clear)
    ImageButton btClear;
    @BindView(R.id.search_bar)
    CardView searchBar;
    public static int nplayers =0;
    public static String from=null;
    private MovieAdapter popularAdapter;
    private MovieAdapter searchAdapter;
    /**
     * Cleared when an answer's page holds no results and set again by any non-empty page. The
     * load-more listeners are registered only while it is true and check it again before each
     * request. Both modes share it.
     */
    private boolean hasMorePages=true;
    /**
     * Each answer appends the whole current list of its mode to this list, and during a load-more
     * delay it also holds a trailing null. Only its size is tested: it decides whether the 'no
     * more' toast shows and whether the adapter is refreshed.
     */
    ArrayList<Result> allResults = new ArrayList<>();
    boolean searchMode=false;
    boolean loadingMore = false;
    /**
     * These lists are passed to the two adapters and again to refreshAdapter. Each answer appends
     * its page to the list of its own mode, and a fresh page-1 request clears that list first.
     */
    ArrayList<Result> popularResults=new ArrayList<>();
    ArrayList<Result> searchResults=new ArrayList<>();
    /**
     * Shown before each enqueue and dismissed in both onResponse and onFailure. Because it is not
     * cancelable, back or an outside tap does not close it while a request runs.
     */
    ProgressDialog progressDialog;
    String searchQuery;
    String requestUrl;
    /**
     * pageNo is the 1-based page the next request asks for, shared by both modes. size holds the
     * list length captured when an answer arrives, so the range notify can start at the first new
     * row.
     */
    public int pageNo = 1,size;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_celebrity);


        ButterKnife.bind(this);
        // Constants.celebs is static and outlives this activity, so each creation of this screen
        // starts with it empty.
        Constants.celebs.clear();
        progressDialog=new ProgressDialog(this);
        progressDialog.setMessage("Please Wait");
        progressDialog.setCancelable(false);
        // Four cells per row. Fixed size, a 20-view cache and a high-quality drawing cache let the
        // grid reuse off-screen cells while scrolling.
        GridLayoutManager layoutManager = new GridLayoutManager(this,4);
        reccountry.setLayoutManager(layoutManager);
        reccountry.setHasFixedSize(true);
        reccountry.setItemViewCacheSize(20);
        reccountry.setDrawingCacheEnabled(true);
        reccountry.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // Kept in a field so clearing a search can reattach it; its list is then reloaded from
        // page 1.
        popularAdapter = new MovieAdapter(popularResults, this,reccountry);
        reccountry.setAdapter(popularAdapter);
        btnadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(SelectCelebrity.this,MainActivity.class);
                startActivity(intent);

            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action is consumed by returning true. Any other
                // action returns false, so the EditText handles it as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Blank or whitespace-only input shows a toast and sends no request, although
                    // searchMode still turns true.
                    if(etSearch.getText().toString().trim().equalsIgnoreCase("")){
                        searchMode=true;
                        Toast.makeText(SelectCelebrity.this, "Enter Search text", Toast.LENGTH_LONG).show();
                        etSearch.setFocusable(true);
                    }
                    else {
                        // Each search builds a new adapter over the same searchResults list.
                        // Setting pageNo to 1 and Constants.onLoad to false makes
                        // requestSearchPage clear the previous search's rows before fetching.
                        searchAdapter = new MovieAdapter(searchResults, SelectCelebrity.this, reccountry);
                        reccountry.setAdapter(searchAdapter);
                        searchMode = true;
                        searchQuery = etSearch.getText().toString().trim();
                        pageNo = 1;
                        Constants.onLoad=false;
                        loadSearchIfOnline();
                    }
                    return true;
                }
                return false;
            }
        });

        // Returns to popular mode by reattaching the popular adapter, emptying the field and
        // reloading page 1 with onLoad false. As a result, requestPopularPage clears
        // popularResults and allResults and fetches them anew.
        btClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reccountry.setAdapter(popularAdapter);
                etSearch.setText("");
                etSearch.setHint("Search for a Celebrity");
                searchMode=false;
                pageNo=1;
                Constants.onLoad=false;
                loadPopularIfOnline();
            }
        });


        // Repeats the keyboard search action above step for step, so a change to one belongs in
        // both.
        btnsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("TAG","search key "+etSearch.getText().toString().trim());
                if(etSearch.getText().toString().trim().equalsIgnoreCase("")){
                    searchMode=true;
                    Toast.makeText(SelectCelebrity.this, "Enter Search text", Toast.LENGTH_LONG).show();
                    etSearch.setFocusable(true);
                }
                else {
                    searchAdapter = new MovieAdapter(searchResults, SelectCelebrity.this, reccountry);
                    reccountry.setAdapter(searchAdapter);
                    searchMode = true;
                    searchQuery = etSearch.getText().toString().trim();
                    pageNo = 1;
                    Constants.onLoad=false;
                    loadSearchIfOnline();
                }

            }
        });

        // First fetch of page 1 in popular mode. Constants.onLoad keeps whatever value it already
        // had, because nothing resets it before this call.
        loadPopularIfOnline();


    }


    /**
     * With no network the grid is hidden; the next load with a network shows it again.
     */
    private void loadPopularIfOnline() {
        // Offline, only the visibility changes: no request, toast or retry is made.
        if (IsNetworkConnection.checkNetworkConnection(this)) {

            reccountry.setVisibility(View.VISIBLE);

            requestPopularPage();

        } else {

            reccountry.setVisibility(View.GONE);

        }
    }



    /**
     * Requests page pageNo of the popular list. The Retrofit callback merges the answer into
     * popularResults on the main thread.
     */
    private void requestPopularPage() {

        requestUrl = ApiUtils.BASE_URL + "3/person/popular?api_key=YOUR_API_KEY&language=en-US&page=" + pageNo;

        // A fresh start (page 1, Constants.onLoad false) that already has rows clears both lists
        // first. A page-1 request with onLoad true keeps them.
        if(pageNo==1&&popularResults.size()>0&&!Constants.onLoad){
            popularResults.clear();
            allResults.clear();

        }
        Log.d("TAG", "Call API GAME DATA" +pageNo);
        Log.d("TAG", "Call API GAME DATA" +pageNo+ "&"+" "+Constants.totalpages+"onload "+Constants.onLoad);
        // Once page 1 has been answered (onLoad true), a request past the total page count shows a
        // toast instead of calling the server. For example, totalpages 3 with pageNo 4 stops here,
        // while page 1 always goes out.
        if(Constants.onLoad&&pageNo>Constants.totalpages&&pageNo>1){

            Toast.makeText(this, "There is not more data", Toast.LENGTH_LONG).show();
        }
        else {
         progressDialog.show();
          ApiUtils.getService().getPopularData(requestUrl)
        .enqueue(new Callback<PopularStatus>() {
            @Override
            public void onResponse(Call<PopularStatus> call,
                                   Response<PopularStatus> response) {
                progressDialog.dismiss();
                // Length before this page is appended; the range notify below starts at this
                // index.
                size = popularResults.size();

                if (response.body() != null){


                    // A body that reports zero total results changes nothing except a log line.
                    if (response.body().getTotalResults() > 0) {
                        // The total page count is read only from page 1. Every later guard in both
                        // modes reuses it until the next page-1 answer arrives.
                        if(pageNo==1){
                            Constants.totalpages = response.body().getTotalPages();
                            Log.d("TAG", "Total Page Assigned Movie..." + Constants.totalpages);
                        }

                        popularResults.addAll(response.body().getResults());
                        allResults.addAll(popularResults);
                        // An empty page ends paging. hasMorePages false stops setupPopularLoadMore
                        // from registering a listener and stops the existing listener from
                        // requesting more.
                        if (response.body().getResults().size() == 0) {
                            if(allResults.size()!=0){
                                Toast.makeText(SelectCelebrity.this, "No more Data Avilable", Toast.LENGTH_LONG).show();}
                            hasMorePages = false;
                        }
                        else {
                            hasMorePages = true;
                        }
                        setupPopularLoadMore();
                        if (allResults.size() > 0) {
                            popularAdapter.refreshAdapter(false,popularResults);
                            popularAdapter.setLoaded();
                        }
                    } else {
                        Log.d("TAG", "server stop" + response.body());
                    }
                }

                if (response == null) {
                    Toast.makeText(SelectCelebrity.this, "REsponse is null", Toast.LENGTH_LONG).show();
                    Log.d("TAG", "REsponse is null");
                }
                // Retrofit leaves the body null for a non-2xx status, which shows this toast; the
                // notify below still runs.
                if (response.body() == null){
                    Toast.makeText(SelectCelebrity.this, "status is null", Toast.LENGTH_LONG).show();
                    Log.d("TAG", "status is null");
                }
                // Setting onLoad before the notify makes page 1 use the range insertion here too.
                // The search callback, by contrast, sets it only afterwards.
                if(pageNo==1){
                    Constants.onLoad = true;
                }
                if (Constants.onLoad) {

                    // notifyItemRangeInserted takes a start and a count: the rows this answer
                    // added after the size the list had when it came, for example (20, 20).
                    popularAdapter.notifyItemRangeInserted(size, popularResults.size() - size);
                } else {
                    popularAdapter.notifyDataSetChanged();
                }

            }



            // On a network failure only the dialog closes. pageNo keeps the value it was requested
            // with, and no message shows.
            @Override
            public void onFailure(Call<PopularStatus> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }

    }


    /**
     * Same flow as requestPopularPage, with two differences. A zero total shows 'Not Found', and
     * onLoad is set only after the notify, so the first page of a search redraws the whole set and
     * later pages insert a range.
     */
    private void requestSearchPage() {
        Log.d("TAG", "Call API Search DATA key " +searchQuery);
        // The query is URI-encoded so spaces and symbols survive in the query string; this reuses
        // the requestUrl field and the getPopularData call for search.
        requestUrl = ApiUtils.BASE_URL + "3/search/person?api_key=YOUR_API_KEY&language=en-US&query=" + Uri.encode(searchQuery)+"&page="+pageNo+"&include_adult=false";


        // Every search trigger sets pageNo to 1 and onLoad to false, so this clears the prior
        // search's rows. For example, searching twice in a row empties searchResults before the
        // second query is sent.
        if(pageNo==1 && searchResults.size()>0 && !Constants.onLoad){
            allResults.clear();
            searchResults.clear();

        }
        Log.d("TAG", "Call API Search DATA" +pageNo);
        Log.d("TAG", "Call API Search DATA" +pageNo+ "&"+" "+Constants.totalpages+"onload "+Constants.onLoad);
        // Same guard as for popular mode, using the page count stored from this search's page 1.
        if(Constants.onLoad&&pageNo>Constants.totalpages&&pageNo>1){

            Toast.makeText(this, "There is not more data", Toast.LENGTH_LONG).show();
        }
        else {
            progressDialog.show();
            ApiUtils.getService().getPopularData(requestUrl)
                    .enqueue(new Callback<PopularStatus>() {
                        @Override
                        public void onResponse(Call<PopularStatus> call,
                                               Response<PopularStatus> response) {
                            progressDialog.dismiss();
                            size = searchResults.size();
                            Log.d("TAG", "Response.....Winter" +String.valueOf(response.body()));


                            if (response.body() != null){


                                if (response.body().getTotalResults() > 0) {
                                    if(pageNo==1){
                                        Constants.totalpages = response.body().getTotalPages();
                                        Log.d("TAG", "Total Page Assigned Movie..." + Constants.totalpages);
                                    }

                                    searchResults.addAll(response.body().getResults());
                                    allResults.addAll(searchResults);
                                    if (response.body().getResults().size() == 0) {
                                        if(allResults.size()!=0){
                                            Toast.makeText(SelectCelebrity.this, "No more Data Avilable", Toast.LENGTH_LONG).show();}
                                        hasMorePages = false;
                                    }
                                    else {
                                        hasMorePages = true;
                                    }
                                    setupSearchLoadMore();
                                    if (allResults.size() > 0) {
                                        searchAdapter.refreshAdapter(false,searchResults);
                                        searchAdapter.setLoaded();
                                    }
                                }
                                // A search that matches nobody skips the branch above, since its
                                // total is not above zero, and leaves the grid empty with a toast.
                                if (response.body().getTotalResults() == 0) {
                                    Toast.makeText(SelectCelebrity.this, "Not Found", Toast.LENGTH_LONG).show();
                                }
                            }


                            if (response.body() == null){
                                Toast.makeText(SelectCelebrity.this, "status is null", Toast.LENGTH_LONG).show();
                                Log.d("TAG", "status is null");
                            }

                            // Until page 1 of a search sets onLoad, the whole data set is redrawn;
                            // later pages notify only the range starting at size.
                            if (Constants.onLoad) {

                                searchAdapter.notifyItemRangeInserted(size, searchResults.size() - size);
                            } else {
                                searchAdapter.notifyDataSetChanged();
                            }

                            if(pageNo==1){
                                Constants.onLoad = true;
                            }

                        }



                        @Override
                        public void onFailure(Call<PopularStatus> call, Throwable t) {
                            progressDialog.dismiss();
                        }
                    });
        }

    }

    /**
     * Registers the adapter's load-more callback only while more pages remain. The callback waits
     * 3000 ms, advances pageNo and fetches the next page unless that would exceed
     * Constants.totalpages.
     */
    private void setupPopularLoadMore() {
        if (hasMorePages) {
            popularAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override public void onLoad() {
                    // Skips when paging has ended or nothing has loaded yet, so an empty grid
                    // never asks for page 2.
                    if (hasMorePages&&allResults.size()!=0) {
                        // The null entry marks the pending load and is removed when the delay
                        // ends, before the next request is sent.
                        allResults.add(null);
                        // Handler() binds to the looper of the thread that calls onLoad, so run
                        // executes on that same thread.
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override public void run() {

                                try {
                                    // Insert and remove are both signalled at the end of the
                                    // adapter's list in one run, so they cancel and no row shows.
                                    popularAdapter.notifyItemInserted(popularResults.size());
                                    allResults.remove(allResults.size() - 1);
                                    popularAdapter.notifyItemRemoved(popularResults.size());

                                    // For example, with totalpages 5 and pageNo 5, pageNo becomes
                                    // 6 and only the toast shows. Further calls of this callback
                                    // increment pageNo again and show the same toast.
                                    pageNo++;
                                    if (pageNo > Constants.totalpages) {
                                        Toast.makeText(SelectCelebrity.this, "There is not more data", Toast.LENGTH_LONG).show();
                                    }

                                    else {
                                        // Goes through the network check, so when offline this
                                        // hides the grid and sends nothing.
                                        loadPopularIfOnline();
                                        loadingMore = true;
                                    }

                                } catch (ArrayIndexOutOfBoundsException e) {
                                    e.printStackTrace();
                                    Toast.makeText(SelectCelebrity.this, "ArrayIndexOutOfBoundsException" + e.toString(), Toast.LENGTH_LONG).show();

                                }
                            }
                        }, 3000);

                    }
                }



            });
        }
    }

    /**
     * Search counterpart of loadPopularIfOnline: when offline it hides the grid and sends nothing.
     */
    private void loadSearchIfOnline() {
        if (IsNetworkConnection.checkNetworkConnection(this)) {

            reccountry.setVisibility(View.VISIBLE);

            requestSearchPage();

        } else {

            reccountry.setVisibility(View.GONE);

        }
    }

    /**
     * Mirrors setupPopularLoadMore for searchAdapter and searchResults, with the same 3000 ms
     * delay and page-limit toast. It shares pageNo, hasMorePages and Constants.totalpages with
     * popular mode.
     */
    private void setupSearchLoadMore() {
        if (hasMorePages) {
            searchAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override public void onLoad() {
                    if (hasMorePages&&allResults.size()!=0) {
                        allResults.add(null);
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override public void run() {

                                try {
                                    searchAdapter.notifyItemInserted(searchResults.size());
                                    allResults.remove(allResults.size() - 1);
                                    searchAdapter.notifyItemRemoved(searchResults.size() );
                                    pageNo++;
                                    if (pageNo > Constants.totalpages) {
                                        Toast.makeText(SelectCelebrity.this, "There is not more data", Toast.LENGTH_LONG).show();
                                    }
                                    else {
                                        loadSearchIfOnline();
                                        loadingMore = true;
                                    }
                                } catch (ArrayIndexOutOfBoundsException e) {
                                    e.printStackTrace();
                                    Toast.makeText(SelectCelebrity.this, "ArrayIndexOutOfBoundsException"+ e.toString(), Toast.LENGTH_LONG).show();

                                }
                            }
                        }, 3000);

                    }
                }



            });
        }
    }
    /**
     * Back does not call super, so this screen is not finished; a new MainActivity is started on
     * top of it instead.
     */
    @Override
    public void onBackPressed() {
        Intent intent=new Intent(this,MainActivity.class);
        startActivity(intent);
    }
}
