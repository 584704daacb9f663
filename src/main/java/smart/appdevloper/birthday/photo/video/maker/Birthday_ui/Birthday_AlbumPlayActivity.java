/*
 * Plays the path given in the intent in a VideoView, with a MediaController for play, pause and
 * seek, and starts playback at once.
 */
package smart.appdevloper.birthday.photo.video.maker.Birthday_ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

import smart.appdevloper.birthday.photo.video.maker.R;

/**
 * Plays the album's video of the extra video_path, titled by the extra title.
 */
public class Birthday_AlbumPlayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birthday_album_play);
        setTitle(getIntent().getStringExtra("title"));
        VideoView videoView = findViewById(R.id.videoView);
        MediaController mediaController = new MediaController(this);
        // The controller bar is placed relative to the video view.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoPath(getIntent().getStringExtra("video_path"));
        videoView.start();
    }
}
