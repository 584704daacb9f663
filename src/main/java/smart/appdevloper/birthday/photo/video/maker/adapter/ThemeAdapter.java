/*
 * Lists every value of the Themes enum with its thumbnail and name, and checks the one stored as
 * application.selectedTheme. Picking a different theme deletes the old theme's directory on a
 * background thread and clears the prepared video images. It then makes the new theme current,
 * resets the video maker activity and starts Birthday_ImageService with the theme name under
 * "selected_theme". All rows are then rebound so that only the new theme is checked.
 */
package smart.appdevloper.birthday.photo.video.maker.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Arrays;

import smart.appdevloper.birthday.photo.video.maker.Birthday_Application;
import smart.appdevloper.birthday.photo.video.maker.Birthday_service.Birthday_ImageService;
import smart.appdevloper.birthday.photo.video.maker.Birthday_ui.Birthday_VideoMakerActivity;
import smart.appdevloper.birthday.photo.video.maker.R;
import smart.appdevloper.birthday.photo.video.maker.util.FileUtils;
import smart.appdevloper.birthday.photo.video.maker.theme.Themes;

public class ThemeAdapter extends RecyclerView.Adapter {

	private Birthday_Application application = Birthday_Application.getInstance();
	private ArrayList<Themes> themes;
	private Birthday_VideoMakerActivity activity;
	private LayoutInflater inflater;

	public ThemeAdapter(Birthday_VideoMakerActivity activity) {
		this.activity = activity;

		// One row per enum value, in declaration order.
		this.themes = new ArrayList<>(Arrays.asList(Themes.values()));
		this.inflater = LayoutInflater.from(activity);
	}

	/**
	 * The deletion runs on its own thread, off the UI thread. Nothing waits for it, so it may
	 * still be running while the service starts on the new theme.
	 */
	private void deleteThemeDirInBackground(final String name) {
		new Thread() {
			@Override
			public void run() {
				FileUtils.deleteThemeDir(name);
			}
		}.start();
	}

	@Override
	public int getItemCount() {
		return themes.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		return createThemeViewHolder(viewGroup, i);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
		bindTheme((ThemeViewHolder) holder, i);
	}

	public void bindTheme(final ThemeViewHolder holder, final int position) {
		final Themes theme = themes.get(position);

		Glide.with(application).load(theme.getThemeDrawable()).into(holder.thumbView);
		holder.nameView.setText(theme.toString());
		holder.checkBox.setChecked(theme == application.selectedTheme);

		holder.clickableView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the current theme again is ignored, so its files and prepared images are
				// kept.
				if (themes.get(position) != application.selectedTheme) {
					// Must run before selectedTheme is reassigned, because it takes the outgoing
					// theme's name.
					deleteThemeDirInBackground(application.selectedTheme.toString());

					application.videoImages.clear();
					application.selectedTheme = themes.get(position);
					application.setCurrentTheme(application.selectedTheme.toString());
					activity.reset();
					// The extra is read from getCurrentTheme(), so setCurrentTheme must be called
					// before this point.
					Intent imageService = new Intent(application, Birthday_ImageService.class);
					imageService.putExtra("selected_theme", application.getCurrentTheme());
					application.startService(imageService);

					notifyDataSetChanged();
				}
			}
		});
	}

	public ThemeViewHolder createThemeViewHolder(ViewGroup parent, int position) {
		return new ThemeViewHolder(inflater.inflate(R.layout.birthday_item_theme, parent, false));
	}

	public class ThemeViewHolder extends RecyclerView.ViewHolder {

		CheckBox checkBox;
		private ImageView thumbView;
		private TextView nameView;
		private View clickableView;
		private View itemView;

		public ThemeViewHolder(View itemView) {
			super(itemView);

			this.checkBox = (CheckBox) itemView.findViewById(R.id.cbSelect);
			this.thumbView = (ImageView) itemView.findViewById(R.id.ivThumb);
			this.nameView = (TextView) itemView.findViewById(R.id.tvThemeName);
			this.clickableView = itemView.findViewById(R.id.clickableView);

			this.itemView = itemView;
		}

	}

}
