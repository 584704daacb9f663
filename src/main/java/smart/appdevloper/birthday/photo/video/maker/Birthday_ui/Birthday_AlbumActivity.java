/*
 * Lists saved videos from the app's video folder as a single column, with a strip of Facebook
 * native ads above it. onCreate sets up the window, starts loading ads, creates an empty videos
 * list, prepares the RecyclerView and runs LoadVideosTask. That task clears the list on the UI
 * thread, loads files in the background, and then swaps in the new list with a fresh AlbumAdapter.
 * In each row, the thumbnail opens Birthday_AlbumPlayActivity with the path and file name. The
 * row's toolbar menu, handled by VideoMenuListener, deletes the file and reloads, or shares it
 * through a chooser. Back and the up arrow both return to the main activity.
 */
package smart.appdevloper.birthday.photo.video.maker.Birthday_ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;

import java.io.File;
import java.util.ArrayList;

import smart.appdevloper.birthday.photo.video.maker.Birthday_splash.AppConfig;
import smart.appdevloper.birthday.photo.video.maker.Birthday_splash.Birthday_MainActivity;
import smart.appdevloper.birthday.photo.video.maker.R;
import smart.appdevloper.birthday.photo.video.maker.model.VideoItem;
import smart.appdevloper.birthday.photo.video.maker.video.VideoLoader;
import smart.appdevloper.birthday.photo.video.maker.util.FileUtils;

public class Birthday_AlbumActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private AlbumAdapter adapter;
    private ArrayList<VideoItem> videos;
    /**
     * Set in onCreate to the default display's width in pixels, and exposed as a static field.
     */
    public static int screenWidth;
    private NativeAdsManager nativeAdsManager;
    private NativeAdScrollView adScrollView;

    /**
     * The menu is cleared before inflating, so binding a recycled row again doesn't append a
     * second copy of the menu items.
     */
    public static void setupToolbar(Toolbar toolbar, int menuRes, Toolbar.OnMenuItemClickListener menuListener) {
        toolbar.getMenu().clear();
        toolbar.inflateMenu(menuRes);
        toolbar.setOnMenuItemClickListener(menuListener);
    }

    private class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder> {

        public class AlbumViewHolder extends RecyclerView.ViewHolder {

            private ImageView thumbnail;
            private TextView titleView;
            private Toolbar menuToolbar;
            public AlbumViewHolder(View itemView) {
                super(itemView);

                thumbnail = (ImageView) itemView.findViewById(R.id.list_item_video_thumb);
                titleView = (TextView) itemView.findViewById(R.id.list_item_video_title);
                menuToolbar = (Toolbar) itemView.findViewById(R.id.list_item_video_toolbar);
            }
        }

        public AlbumViewHolder createAlbumHolder(ViewGroup parent, int type) {

            // Inflate layout
            View albumView = LayoutInflater.from(Birthday_AlbumActivity.this).inflate(R.layout.birthday_item_creation, null);

            AlbumViewHolder holder = new AlbumViewHolder(albumView);

            return holder;
        }

        public void bindAlbumItem(final AlbumViewHolder holder, final int position) {

            Glide.with(Birthday_AlbumActivity.this)
                    .load(videos.get(position).path)
                    .into(holder.thumbnail);
            // The click handler reads getAdapterPosition() when the click happens, rather than
            // using the bound position. This keeps it pointing at the right video after rows above
            // it are removed.
            holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(Birthday_AlbumActivity.this, Birthday_AlbumPlayActivity.class)
                            .putExtra("video_path", videos.get(holder.getAdapterPosition()).path)
                            .putExtra("title", new File(videos.get(holder.getAdapterPosition()).path).getName()));
                }
            });
            holder.titleView.setText(new File(videos.get(position).path).getName());


            // The listener keeps the VideoItem itself, not its index. It finds the index again on
            // each menu click.
            setupToolbar(holder.menuToolbar, R.menu.home_item_exported_video_local_menu, new VideoMenuListener(videos.get(position)));
        }


        @Override
        public int getItemCount() {
            return videos.size();
        }

        @Override
        public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createAlbumHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(AlbumViewHolder holder, int position) {
            bindAlbumItem(holder, position);
        }
    }

    private class LoadVideosTask extends AsyncTask<String, Integer, String> {

        private ProgressDialog progressDialog;
        private ArrayList<VideoItem> loaded;

        /**
         * This runs on a worker thread and must not touch views. The UI update happens in
         * onPostExecute.
         */
        @Override
        protected String doInBackground(String... strings) {

            // The new list replaces the videos field on the UI thread, in onPostExecute.
            loaded = VideoLoader.loadFromDirectory(FileUtils.videoFolder, "video", Birthday_AlbumActivity.this);

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // onPostExecute runs on the UI thread. It replaces the videos reference and installs a
            // brand-new adapter, rather than notifying the old one.
            progressDialog.dismiss();
            videos = loaded;
            adapter = new AlbumAdapter();
            recyclerView.setAdapter(adapter);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // onPreExecute runs on the UI thread before the background load. It empties the
            // visible list and the static VideoLoader.cachedVideos, then shows the spinner. videos
            // must already be non-null here.
            progressDialog = new ProgressDialog(Birthday_AlbumActivity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            videos.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            VideoLoader.cachedVideos.clear();
            progressDialog.show();
        }
    }

    private void initRecyclerView() {

        recyclerView = (RecyclerView) findViewById(R.id.rv_my_album);
        // A grid with a span count of 1 lays rows out as a single vertical column.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false));
    }

    public void loadAds() {

        // Requests one native ad for placement 2.
        nativeAdsManager = new NativeAdsManager(this,AppConfig.fbAdPlacement2, 1);
        nativeAdsManager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                // The scroll view is created and added only once ads arrive. onAdError adds
                // nothing, so the container stays as laid out.
                adScrollView = new NativeAdScrollView(Birthday_AlbumActivity.this, nativeAdsManager, NativeAdView.Type.HEIGHT_300);
                LinearLayout hscrollContainer = (LinearLayout) findViewById(R.id.hscrollContainer);
                hscrollContainer.addView(adScrollView);
            }
            @Override
            public void onAdError(AdError error) {

            }
        });

        nativeAdsManager.loadAds(NativeAdBase.MediaCacheFlag.ALL);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed() already finishes this activity. The main screen is then started
        // with CLEAR_TOP, so an existing main instance is brought forward and the activities above
        // it are removed.
        startActivity(new Intent(this, Birthday_MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birthday_album);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // OR-ing the flag in keeps the window's other flags.
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(params);

        getSupportActionBar().setTitle("Album");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        loadAds();
        // The list must exist before LoadVideosTask runs, because its onPreExecute calls
        // videos.clear().
        videos = new ArrayList<>();
        initRecyclerView();
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();

        new LoadVideosTask().execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow is routed through onBackPressed, so it takes the same return path
        // to the main screen.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private class VideoMenuListener implements Toolbar.OnMenuItemClickListener {

        VideoItem video;

        public VideoMenuListener(VideoItem video) {
            this.video = video;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {

            // The index is found on each click, so it reflects removals and reloads since the row
            // was bound. indexOf returns -1 when the item is no longer in the list.
            final int index = videos.indexOf(video);

            switch (item.getItemId()) {

                case R.id.action_delete:
                    AlertDialog.Builder deleteBuilder = new AlertDialog.Builder(Birthday_AlbumActivity.this, R.style.Theme_MovieMaker_AlertDialog);
                    deleteBuilder.setTitle("Delete Video !");
                    deleteBuilder.setMessage("Are you sure to delete " + new File(videos.get(index).path).getName() + " ?");
                    deleteBuilder.setPositiveButton("Delete",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            // remove(index) returns the item whose file is then deleted.
                            // notifyItemRemoved animates that one row, and the task that follows
                            // clears the list and rebuilds it from disk with a new adapter.
                            FileUtils.deleteFile(videos.remove(index).path);
                            adapter.notifyItemRemoved(index);
                            LoadVideosTask task = new LoadVideosTask();
                            task.execute();
                        }
                    });
                    // A null listener just dismisses the dialog.
                    deleteBuilder.setNegativeButton("Cancel", null);
                    deleteBuilder.show();
                    break;

                case R.id.action_share_native:
                    File videoFile = new File(videos.get(index).path);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("video/*");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, new File(videos.get(index).path).getName());
                    shareIntent.putExtra(Intent.EXTRA_TITLE, new File(videos.get(index).path).getName());
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(videoFile));
                    startActivity(Intent.createChooser(shareIntent, "Share Video"));
                    break;

                default:
                    break;
            }
            // Returns false in every case, reporting the click as not consumed.
            return false;
        }
    }
}
