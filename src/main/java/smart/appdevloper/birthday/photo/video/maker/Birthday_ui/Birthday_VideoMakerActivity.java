/*
 * Lets the user pick a theme and a frame, and reorder or add images, while a preview cycles
 * through videoImages as the image service fills it. Every change to the selection or its order
 * calls makeFrames, which restarts the preview and starts the image service; minPos tells that
 * service how much of the list it can keep. Create starts the video service and the progress
 * screen, and the video service waits for any rendering still in progress.
 */
package smart.appdevloper.birthday.photo.video.maker.Birthday_ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ImageView;

import smart.appdevloper.birthday.photo.video.maker.Birthday_Application;
import smart.appdevloper.birthday.photo.video.maker.Birthday_service.Birthday_ImageService;
import smart.appdevloper.birthday.photo.video.maker.Birthday_service.Birthday_VideoService;
import smart.appdevloper.birthday.photo.video.maker.R;
import smart.appdevloper.birthday.photo.video.maker.adapter.FrameAdapter;
import smart.appdevloper.birthday.photo.video.maker.adapter.SelectedImageAdapter;
import smart.appdevloper.birthday.photo.video.maker.adapter.ThemeAdapter;
import smart.appdevloper.birthday.photo.video.maker.util.FileUtils;
import smart.appdevloper.birthday.photo.video.maker.util.OnItemClickListener;

/**
 * Themes, frames and the order of the selected images, with a looping preview of the frames
 * made so far; Create renders the video.
 */
public class Birthday_VideoMakerActivity extends AppCompatActivity implements View.OnClickListener {
    private Birthday_Application application;
    /**
     * The drawable id of the chosen frame; R.drawable.no_video means no frame.
     */
    private int frame = R.drawable.no_video;
    /**
     * The index of the next preview frame; it is read and advanced only while the list's lock is
     * held.
     */
    private int previewPosition = 0;
    /**
     * The last path shown, so a still that repeats 15 times is decoded only once.
     */
    private String previewPath;
    private ImageView previewView, frameView;
    private SelectedImageAdapter selectedImageAdapter;
    /**
     * Created while the activity is built on the main thread, so previewLoop runs on the UI
     * thread.
     */
    private final Handler handler = new Handler();
    private final Runnable previewLoop = new Runnable() {
        @Override
        public void run() {
            String path = null;
            synchronized (application.videoImages) {
                // The service may have trimmed the list since the last step, so the index wraps
                // back to 0.
                if (previewPosition >= application.videoImages.size()) {
                    previewPosition = 0;
                }
                if (!application.videoImages.isEmpty()) {
                    // Example: with 75 frames, the index runs from 0 to 74 and then starts again
                    // at 0, which makes the preview loop.
                    path = application.videoImages.get(previewPosition++);
                }
            }
            // Decoding happens on the UI thread, and only when the path changes.
            if (path != null && !path.equals(previewPath)) {
                previewPath = path;
                previewView.setImageBitmap(BitmapFactory.decodeFile(path));
            }
            // 1000 / 10 gives 100 ms per step, the same speed as the video; the loop posts itself
            // again until onPause removes it.
            handler.postDelayed(this, 1000 / Birthday_VideoService.FPS);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birthday_video_maker);
        application = Birthday_Application.getInstance();
        previewView = findViewById(R.id.ivPreview);
        frameView = findViewById(R.id.ivFrame);
        setList(R.id.rvThemes, new ThemeAdapter(this));
        setList(R.id.rvFrames, new FrameAdapter(this));
        selectedImageAdapter = new SelectedImageAdapter(this);
        // Any item click from the selected-image list renders again.
        selectedImageAdapter.setListener(new OnItemClickListener<Object>() {
            @Override
            public void onItemClick(View view, Object item) {
                makeFrames();
            }
        });
        // Dragging left or right reorders the images; the swipe flags are 0, so onSwiped is never
        // called.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {
            @Override
            public boolean onMove(RecyclerView list, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                int fromPosition = from.getAdapterPosition(), toPosition = to.getAdapterPosition();
                // onMove fires for every step of a drag, so a long drag makes several swaps.
                selectedImageAdapter.swapItems(fromPosition, toPosition);
                // Example: dragging item 3 onto 2 gives min 2, minus 1, so 1, because image 1's
                // transition leads into the moved image. Position 0 is held at 0, and the smallest
                // value across all drags is kept.
                application.minPos = Math.min(application.minPos, Math.max(0, Math.min(fromPosition, toPosition) - 1));
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
            }

            @Override
            public void clearView(RecyclerView list, RecyclerView.ViewHolder holder) {
                super.clearView(list, holder);
                // clearView runs once, when the drag ends, so frames are rendered once per drag
                // rather than once per step.
                makeFrames();
            }
        }).attachToRecyclerView(setList(R.id.rvSelected, selectedImageAdapter));
        findViewById(R.id.btnAdd).setOnClickListener(this);
        findViewById(R.id.btnCreate).setOnClickListener(this);
        // The first render when the screen opens; frames that are still valid are kept, and the
        // last image is always redone.
        makeFrames();
    }

    private RecyclerView setList(int id, RecyclerView.Adapter adapter) {
        RecyclerView list = findViewById(id);
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        return list;
    }

    /**
     * Makes the frames again from the first image whose frames are out of date.
     */
    private void makeFrames() {
        // Restarts the preview from the first frame.
        reset();
        // Intents queue on the IntentService's single worker, so runs for several changes execute
        // one after another.
        startService(new Intent(this, Birthday_ImageService.class).putExtra("selected_theme", application.selectedTheme.toString()));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnAdd) {
            // Request code 1; the result is handled in onActivityResult.
            startActivityForResult(new Intent(this, Birthday_SelectionActivity.class).putExtra("isFromPreview", true), 1);
        } else {
            // The no-frame entry writes its own picture too: it must not land on the video.
            if (frame == R.drawable.no_video) {
                FileUtils.deleteFile(FileUtils.frameFile);
            }
            // The service waits for any image rendering still running before it encodes.
            startService(new Intent(this, Birthday_VideoService.class));
            startActivity(new Intent(this, Birthday_ProgressActivity.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This runs for any result, including leaving without Done, so the list is refreshed and
        // frames are rendered again every time.
        selectedImageAdapter.notifyDataSetChanged();
        makeFrames();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The preview runs only while the screen is in the foreground.
        handler.post(previewLoop);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(previewLoop);
    }

    public int getFrame() {
        return frame;
    }

    /**
     * Only changes the overlay on screen; the video service draws whatever is in
     * FileUtils.frameFile.
     */
    public void setFrame(int frame, int position) {
        this.frame = frame;
        frameView.setImageResource(frame);
        frameView.setVisibility(frame == R.drawable.no_video ? View.GONE : View.VISIBLE);
    }

    /**
     * Plays the preview again from the first frame.
     */
    public void reset() {
        // Only the index is reset; previewPath is kept, so an unchanged first frame is not decoded
        // again.
        previewPosition = 0;
    }
}
