/*
 * The launch screen: Create opens photo selection, the other registered button opens the album,
 * and a grid is filled from a JSON array fetched through the VolleySingleton request queue. Volley
 * delivers the response on the main thread, and that is where the adapter is set.
 */
package smart.appdevloper.birthday.photo.video.maker.Birthday_splash;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import smart.appdevloper.birthday.photo.video.maker.Birthday_ui.Birthday_AlbumActivity;
import smart.appdevloper.birthday.photo.video.maker.Birthday_ui.Birthday_SelectionActivity;
import smart.appdevloper.birthday.photo.video.maker.R;

/**
 * The launcher: Create and Album, over a grid of the maker's other apps read from
 * AppConfig.firstPageUrl.
 */
public class Birthday_MainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birthday_main);
        findViewById(R.id.btnCreate).setOnClickListener(this);
        findViewById(R.id.btnAlbum).setOnClickListener(this);
        loadApps(findViewById(R.id.gvApps));
    }

    @Override
    public void onClick(View view) {
        // Only the two buttons are registered with this listener, so any id other than btnCreate
        // means btnAlbum.
        if (view.getId() == R.id.btnCreate) {
            startActivity(new Intent(this, Birthday_SelectionActivity.class));
        } else {
            startActivity(new Intent(this, Birthday_AlbumActivity.class));
        }
    }

    /**
     * Reads a JSON array of {"name": ..., "icon": ...}; a failed request leaves the grid empty.
     */
    private void loadApps(final GridView grid) {
        VolleySingleton.getInstance(getApplicationContext()).getRequestQueue().add(new JsonArrayRequest(AppConfig.firstPageUrl, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray apps) {
                ArrayList<String> icons = new ArrayList<>();
                ArrayList<String> names = new ArrayList<>();
                for (int i = 0; i < apps.length(); i++) {
                    JSONObject app = apps.optJSONObject(i);
                    // optString returns an empty string for a missing key, so icons and names
                    // always stay the same length and aligned by index.
                    icons.add(app.optString("icon"));
                    names.add(app.optString("name"));
                }
                // A new adapter is built from each response rather than changing the old one.
                grid.setAdapter(new BirthdayAdapter(Birthday_MainActivity.this, icons, names));
            }
        }, null));
    }
}
