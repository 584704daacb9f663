/*
 * Offers a fixed strip of overlay frames, the first being a no-frame choice, and records the
 * chosen frame on the video maker activity. Each row's check box is driven by activity.getFrame(),
 * so the activity holds the real selection; selectedPosition only remembers which row to rebind.
 * Choosing a different frame informs the activity and rebinds the old and new rows. It then
 * replaces the shared frame file with the frame drawable, scaled to the application's video width
 * and height and saved as PNG. All of this runs on the UI thread inside the click handler.
 */
package smart.appdevloper.birthday.photo.video.maker.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.FileOutputStream;

import smart.appdevloper.birthday.photo.video.maker.Birthday_Application;
import smart.appdevloper.birthday.photo.video.maker.Birthday_ui.Birthday_VideoMakerActivity;
import smart.appdevloper.birthday.photo.video.maker.R;
import smart.appdevloper.birthday.photo.video.maker.util.FileUtils;
import smart.appdevloper.birthday.photo.video.maker.util.BitmapScaler;

public class FrameAdapter extends RecyclerView.Adapter {

    /**
     * Row last picked through this adapter; it starts at 0, the no-frame entry, and is used only
     * to know which row to uncheck.
     */
    int selectedPosition = 0;
    Birthday_VideoMakerActivity activity;
    private Birthday_Application application;
    private LayoutInflater inflater;

    /**
     * Index 0 is the no-frame entry; the array length sets the row count, 16 here.
     */
    private int frameIds[] = new int[] { R.drawable.no_video, R.drawable.f_1, R.drawable.f_2, R.drawable.f_3,
            R.drawable.f_4, R.drawable.f_5, R.drawable.f_6, R.drawable.f_7, R.drawable.f_8, R.drawable.f_9,
            R.drawable.f_10, R.drawable.f_11, R.drawable.f_12, R.drawable.f_13, R.drawable.f_14, R.drawable.f_15};

    public FrameAdapter(Birthday_VideoMakerActivity activity) {
        this.activity = activity;
        this.application = Birthday_Application.getInstance();
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getItemCount() {
        return frameIds.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return createFrameViewHolder(parent, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFrame((FrameViewHolder) holder, position);
    }

    public void bindFrame(FrameViewHolder holder, final int position) {
        final int frameId = getFrameId(position);

        // FIT_XY stretches each frame to fill the thumbnail, and the name label of the shared
        // theme item layout is hidden for frames.
        holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        holder.titleView.setVisibility(View.GONE);
        Glide.with(application).load(frameId).into(holder.imageView);
        holder.checkBox.setChecked(frameId == activity.getFrame());

        holder.clickableView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the frame that is already chosen does nothing, so the frame file is not
                // rewritten.
                if (frameId != activity.getFrame()) {
                    activity.setFrame(frameId,position);
                    if (frameId != -1) {

                        // Only the previous and the new rows are rebound, which moves the check
                        // mark without a full refresh.
                        notifyItemChanged(selectedPosition);
                        notifyItemChanged(position);
                        selectedPosition = position;

                        // The old frame file is removed first, so if the write below fails, no
                        // outdated frame is left behind.
                        FileUtils.deleteFile(FileUtils.frameFile);
                        try {
                            // Decodes the full resource, scales it to VIDEO_WIDTH by VIDEO_HEIGHT
                            // and writes it as PNG; the quality of 100 has no effect because PNG
                            // is lossless.
                            Bitmap b = BitmapScaler.scale(BitmapFactory.decodeResource(activity.getResources(), frameId), Birthday_Application.VIDEO_WIDTH, Birthday_Application.VIDEO_HEIGHT);
                            FileOutputStream fos = new FileOutputStream(FileUtils.frameFile);
                            try {
                                b.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                fos.flush();
                            } finally {
                                fos.close();
                            }
                            // The scaled bitmap is not needed once it is saved, so its pixel
                            // memory is freed right away.
                            b.recycle();
                            System.gc();
                        } catch (Exception e) {
                        }

                    }
                }
            }
        });
    }

    public FrameViewHolder createFrameViewHolder(ViewGroup parent, int position) {
        return new FrameViewHolder(inflater.inflate(R.layout.birthday_item_theme, parent, false));
    }

    public int getFrameId(int position) {
        return frameIds[position];
    }

    public class FrameViewHolder extends RecyclerView.ViewHolder {

        CheckBox checkBox;

        private TextView titleView;
        private ImageView imageView;

        private View clickableView;

        private View itemView;

        public FrameViewHolder(View itemView) {
            super(itemView);

            this.checkBox = (CheckBox) itemView.findViewById(R.id.cbSelect);
            this.imageView = (ImageView) itemView.findViewById(R.id.ivThumb);
            this.titleView = (TextView) itemView.findViewById(R.id.tvThemeName);
            this.clickableView = itemView.findViewById(R.id.clickableView);

            this.itemView = itemView;
        }

    }

}
