/*
 * Scans external storage into the application's album map, once per process, then wires three
 * lists: the albums, the chosen album's images, and the selected images. The adapters share state
 * through the application, and each click listener refreshes whichever list depends on the change,
 * along with the count. Done needs at least three images. When the video maker opens this screen
 * with isFromPreview, Done returns RESULT_OK; otherwise it opens the video maker.
 */
package smart.appdevloper.birthday.photo.video.maker.Birthday_ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

import smart.appdevloper.birthday.photo.video.maker.Birthday_Application;
import smart.appdevloper.birthday.photo.video.maker.R;
import smart.appdevloper.birthday.photo.video.maker.adapter.AlbumAdapter;
import smart.appdevloper.birthday.photo.video.maker.adapter.FolderAdapter;
import smart.appdevloper.birthday.photo.video.maker.adapter.SelectionAdapter;
import smart.appdevloper.birthday.photo.video.maker.data.ImageData;
import smart.appdevloper.birthday.photo.video.maker.util.OnItemClickListener;

/**
 * Picks the video's photos: the albums, the chosen album's images, and the selected tray.
 */
public class Birthday_SelectionActivity extends AppCompatActivity {
    /**
     * Set from the intent extra; only the video maker's add button passes true.
     */
    public boolean isFromPreview = false;
    private Birthday_Application application;
    private FolderAdapter folderAdapter;
    private SelectionAdapter selectionAdapter;
    private TextView countText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birthday_selection);
        application = Birthday_Application.getInstance();
        isFromPreview = getIntent().getBooleanExtra("isFromPreview", false);
        // The scan runs only while the map is empty, so photos added to storage later are not
        // picked up while the process lives.
        if (application.getAllAlbum().isEmpty()) {
            addImages(Environment.getExternalStorageDirectory());
        }
        // If nothing is found, the empty text is shown and the method returns before countText and
        // the lists are set up, so showCount must not run on this path.
        if (application.getAllAlbum().isEmpty()) {
            findViewById(R.id.tvEmpty).setVisibility(View.VISIBLE);
            return;
        }
        countText = findViewById(R.id.tvImageCount);
        AlbumAdapter albumAdapter = new AlbumAdapter(this);
        folderAdapter = new FolderAdapter(this);
        selectionAdapter = new SelectionAdapter(this);
        // Tapping an album refreshes only the image grid.
        albumAdapter.setListener(new OnItemClickListener<Object>() {
            @Override
            public void onItemClick(View view, Object item) {
                folderAdapter.notifyDataSetChanged();
            }
        });
        // A tap in the grid changes the selection, so the tray and the count are redrawn.
        folderAdapter.setListener(new OnItemClickListener<Object>() {
            @Override
            public void onItemClick(View view, Object item) {
                selectionAdapter.notifyDataSetChanged();
                showCount();
            }
        });
        // A change in the tray redraws the grid and updates the count.
        selectionAdapter.setListener(new OnItemClickListener<Object>() {
            @Override
            public void onItemClick(View view, Object item) {
                folderAdapter.notifyDataSetChanged();
                showCount();
            }
        });
        setList(R.id.rvAlbum, albumAdapter, new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        setList(R.id.rvImageByAlbum, folderAdapter, new GridLayoutManager(this, 3));
        setList(R.id.rvSelectedImage, selectionAdapter, new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        showCount();
        findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With fewer than 3 images the screen stays open and shows a toast.
                if (application.getSelectedImages().size() < 3) {
                    Toast.makeText(Birthday_SelectionActivity.this, "Select at least 3 images", Toast.LENGTH_SHORT).show();
                } else if (isFromPreview) {
                    // Hands control back to the video maker, whose onActivityResult refreshes its
                    // list and renders again.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // The video maker opens on top, and this screen stays in the back stack.
                    startActivity(new Intent(Birthday_SelectionActivity.this, Birthday_VideoMakerActivity.class));
                }
            }
        });
    }

    private void setList(int id, RecyclerView.Adapter adapter, RecyclerView.LayoutManager layoutManager) {
        RecyclerView list = findViewById(id);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
    }

    private void showCount() {
        countText.setText(application.getSelectedImages().size() + " selected");
    }

    /**
     * Adds the jpg, jpeg and png files under the folder to the albums, one album a folder, keyed by
     * its path.
     */
    private void addImages(File folder) {
        // listFiles returns null for an unreadable folder or for a plain file; either way there is
        // nothing to add.
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            // Folders whose names start with a dot are skipped, and the recursion goes as deep as
            // the folder tree.
            if (file.isDirectory() && !name.startsWith(".")) {
                addImages(file);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                // The key is the parent folder's absolute path, and an album is created only when
                // its first image is found, so folders without images have none.
                ArrayList<ImageData> album = application.getAllAlbum().get(folder.getAbsolutePath());
                if (album == null) {
                    album = new ArrayList<>();
                    application.getAllAlbum().put(folder.getAbsolutePath(), album);
                }
                ImageData image = new ImageData();
                // Only the last path segment is stored, so two folders with the same name get
                // separate keys but the same folderName.
                image.folderName = folder.getName();
                image.imagePath = file.getAbsolutePath();
                album.add(image);
            }
        }
    }
}
