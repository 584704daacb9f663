/*
 * Shows the progress of a video being produced, then plays the result and offers sharing. In
 * onResume the activity registers as the application's ProgressListener, and in onStop it
 * unregisters. Download progress fills the wave bar from 0 to 25% and processing progress fills it
 * from 25 to 100%, both posted to the UI thread. onVideoReady touches views directly, so it must
 * be called on the UI thread. It swaps the download panel for the share panel and plays the video
 * on a loop. The share buttons send the file as a FileProvider URI to a specific app, if
 * installed, or to a chooser. A native ad is requested in onCreate and drawn when it loads.
 */
package smart.appdevloper.birthday.photo.video.maker.Birthday_ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import cn.fanrunqi.waveprogress.WaveProgressView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import smart.appdevloper.birthday.photo.video.maker.Birthday_Application;
import smart.appdevloper.birthday.photo.video.maker.Birthday_service.Birthday_VideoService;
import smart.appdevloper.birthday.photo.video.maker.Birthday_splash.AppConfig;
import smart.appdevloper.birthday.photo.video.maker.Birthday_splash.Birthday_MainActivity;
import smart.appdevloper.birthday.photo.video.maker.R;
import smart.appdevloper.birthday.photo.video.maker.video.ProgressListener;

public class Birthday_ProgressActivity extends AppCompatActivity implements View.OnClickListener, ProgressListener {

    private Birthday_Application app;
    /**
     * Holds the most recently inflated ad layout, which populateNativeAd adds to the container.
     */
    private LinearLayout adView;
    /**
     * Static, but let go in onDestroy, as it holds the screen that made it. The load callback
     * ignores any ad that is not the current one.
     */
    private static NativeAd nativeAd;
    WaveProgressView waveProgress;
    TextView msgText, clickHereText;
    LinearLayout nativeAdContainer;
    LinearLayout downloadLayout, shareLayout;
    String videoPath;
    ImageView whatsappButton, facebookButton, instagramButton, moreButton, homeButton;
    VideoView videoView;

    /**
     * Inflates the ad_unit layout into nativeAdLayout and fills in the text fields. It then
     * registers the views for clicks and impressions. Calling unregisterView first detaches the ad
     * from any view it was bound to earlier.
     */
    private void populateNativeAd(final NativeAd nativeAd, LinearLayout nativeAdLayout) {

        nativeAd.unregisterView();

        LayoutInflater inflater = LayoutInflater.from(Birthday_ProgressActivity.this);

        // attachToRoot is false, so the parent supplies layout params. The view is then added
        // explicitly on the next line.
        adView = (LinearLayout) inflater.inflate(R.layout.ad_unit, nativeAdLayout, false);
        nativeAdLayout.addView(adView);

        LinearLayout adChoicesContainer = (LinearLayout) adView.findViewById(R.id.ad_choices_container);


        AdChoicesView adChoicesView = new AdChoicesView(Birthday_ProgressActivity.this, nativeAd, true);
        // Index 0 places the AdChoices control before any existing children of its container.
        adChoicesContainer.addView(adChoicesView, 0);


        AdIconView nativeAdIcon = (AdIconView) adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text.
        nativeAdTitle.setText(nativeAd.getAdHeadline());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE, not GONE, so the button keeps its space in the layout when there is no call
        // to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // You can use the following to specify the clickable areas.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button are registered as clickable. The media view
        // and icon are passed so the ad can render into them.
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);

    }

    /**
     * Treats any NameNotFoundException as not installed. Otherwise the package counts as
     * installed.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager packageManager = getPackageManager();
        boolean installed = true;
        try {
            packageManager.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    private void playVideo() {
        videoView.setVideoPath(videoPath);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.start();
        // On completion, reset() returns the player to idle. Setting the path again and starting
        // plays the video from the beginning, so it loops until the screen goes away.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mediaPlayer.reset();
                videoView.setVideoPath(videoPath);
                videoView.start();
            }
        });
    }

    @Override
    public void onDownloadProgress(final float progress) {
        // Progress callbacks may arrive before the views exist or off the UI thread. The null
        // check and runOnUiThread cover both cases.
        if (waveProgress != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Maps download progress into the first quarter of the bar. For example,
                    // progress 60 gives 25 × 60 / 100 = 15, shown as 15%. At 100 it reaches 25%,
                    // and the int cast truncates fractions.
                    int progressPercent = (int) (25 * progress / 100);
                    waveProgress.setCurrent(progressPercent, progressPercent + "%");
                }
            });
        }
    }

    public void loadNativeAd(Context context, final LinearLayout nativeAdLayout) {
        nativeAd = new NativeAd(context, AppConfig.fbAdPlacement2);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores load callbacks for an ad that is no longer the current one, and also any
                // load that arrives after onDestroy has cleared the field.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                populateNativeAd(nativeAd, nativeAdLayout);
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        });
        nativeAd.loadAd();

    }

    @Override
    public void onVideoReady(String temPath) {
        // videoPath is set here and nowhere else in this class. The share buttons that read it
        // become visible on the next line.
        videoPath = temPath;
        shareLayout.setVisibility(View.VISIBLE);
        downloadLayout.setVisibility(View.GONE);
        playVideo();
    }

    @Override
    public void onProcessProgress(final float progress) {
        if (waveProgress != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Maps processing progress into the remaining 75%. For example, progress 40
                    // gives 25 + 40 × 75 / 100 = 55%, and 100 gives 100%. The arithmetic is done
                    // in float before the cast.
                    int smoothProgress = (int) ((25 + (progress) * 75 / 100));
                    waveProgress.setCurrent(smoothProgress, smoothProgress + "%");
                }
            });
        }
    }

    /**
     * Back presses are swallowed. The home button is the only way out that this class handles.
     */
    @Override
    public void onBackPressed() {

    }

    @SuppressLint({"WrongConstant"})
    @Override
    public void onClick(View view) {
        // One ACTION_SEND intent is built per click and configured differently in each case.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        switch (view.getId()) {

            case R.id.ivInsta:
                if (isPackageInstalled("com.instagram.android")) {
                    shareIntent.setPackage("com.instagram.android");
                    shareIntent.setType("video/*");
                    String shareBody1 = getResources().getString(R.string.app_name);
                    String shrStoreUrl1 = "https://play.google.com/store/apps/details?id=" + getPackageName();
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody1 + " Created By :" + shrStoreUrl1);
                    // The authority must match a FileProvider declared for the app. Otherwise
                    // getUriForFile throws IllegalArgumentException.
                    shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "smart.appdevloper.birthday.photo.video.maker.provider",new File(videoPath)));
                    startActivity(shareIntent);

                } else {
                    Toast.makeText(this,"Install Instagram first",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ivFB:
                if (isPackageInstalled("com.facebook.katana")) {
                    shareIntent.setPackage("com.facebook.katana");
                    shareIntent.setType("video/*");
                    String shareBody = getResources().getString(R.string.app_name);
                    String shrStoreUrl = "https://play.google.com/store/apps/details?id=" + getPackageName();
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody + " Created By :" + shrStoreUrl);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "smart.appdevloper.birthday.photo.video.maker.provider",new File(videoPath)));
                    // setFlags replaces all earlier flags, so it must come before addFlags.
                    // Otherwise the read-URI grant would be wiped. Only this case grants read
                    // permission explicitly.
                    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(shareIntent);
                } else {
                    Toast.makeText(this,"Install Facebook first",Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.ivWhatsapp:
                if (isPackageInstalled("com.whatsapp")) {
                    shareIntent.setPackage("com.whatsapp");
                    shareIntent.setType("video/*");
                    String shareBody2 = getResources().getString(R.string.app_name);
                    String shrStoreUrl2 = "https://play.google.com/store/apps/details?id=" + getPackageName();
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody2 + " Created By :" + shrStoreUrl2);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "smart.appdevloper.birthday.photo.video.maker.provider",new File(videoPath)));
                    startActivity(shareIntent);

                } else {
                    Toast.makeText(this,"Install WhatsApp first",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ivMore:
                shareIntent.setType("video/*");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "" + getResources().getString(R.string.app_name));
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "smart.appdevloper.birthday.photo.video.maker.provider",new File(videoPath)));
                // A chooser is used here, so the user picks the target app. No installed-package
                // check is needed.
                startActivity(Intent.createChooser(shareIntent, "Share Video using"));
                break;
            case R.id.iv_home:
                // Starts the main screen with no flags, then finishes this one.
                startActivity(new Intent(this, Birthday_MainActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birthday_progress);
        waveProgress = findViewById(R.id.waveProgressbar);
        clickHereText = findViewById(R.id.tv_click_here);
        msgText = findViewById(R.id.tvMsg);
        // Must be set before onResume, which registers this activity on the application object.
        app = Birthday_Application.getInstance();
        waveProgress.setWaveColor("#DF3261");
        downloadLayout = findViewById(R.id.ll_download);
        shareLayout = findViewById(R.id.ll_share);
        downloadLayout.setVisibility(View.VISIBLE);
        shareLayout.setVisibility(View.GONE);
        videoView = findViewById(R.id.videoView);
        whatsappButton = findViewById(R.id.ivWhatsapp);
        whatsappButton.setOnClickListener(this);
        facebookButton = findViewById(R.id.ivFB);
        facebookButton.setOnClickListener(this);
        instagramButton = findViewById(R.id.ivInsta);
        instagramButton.setOnClickListener(this);
        moreButton = findViewById(R.id.ivMore);
        moreButton.setOnClickListener(this);
        homeButton = findViewById(R.id.iv_home);
        homeButton.setOnClickListener(this);
        nativeAdContainer = findViewById(R.id.native_ad_container);
        loadNativeAd(this, nativeAdContainer);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Updates are delivered only between onResume and onStop. Outside that window the listener
        // is null, and progress events are not received by this screen.
        app.setProgressListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregistering here stops callbacks to a hidden screen. If Birthday_VideoService is still
        // running when the screen stops, the activity finishes rather than staying in the back
        // stack.
        app.setProgressListener(null);
        if (Birthday_Application.isServiceRunning(this, Birthday_VideoService.class)) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static field releases the ad and the activity context it was created with.
        // The onAdLoaded null check then drops any load that completes later.
        nativeAd = null;
    }
}
