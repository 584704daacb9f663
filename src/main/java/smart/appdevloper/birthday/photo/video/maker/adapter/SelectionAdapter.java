/*
 * Shows the application's selected images in a grid on the selection screen. Unless fullList is
 * set, the grid is followed by 20 invisible placeholder cells. Rows are read live from the
 * application, and getItemViewType separates real images from placeholders. When the activity was
 * opened from the preview, a minimum applies: remove buttons vanish at three or fewer images, and
 * a warning appears once a removal reaches that count. A removal lowers application.minPos only in
 * the preview case; every removal deletes the image, informs the listener and rebinds all rows.
 */
package smart.appdevloper.birthday.photo.video.maker.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

import smart.appdevloper.birthday.photo.video.maker.Birthday_Application;
import smart.appdevloper.birthday.photo.video.maker.Birthday_ui.Birthday_SelectionActivity;
import smart.appdevloper.birthday.photo.video.maker.R;
import smart.appdevloper.birthday.photo.video.maker.data.ImageData;
import smart.appdevloper.birthday.photo.video.maker.util.OnItemClickListener;

public class SelectionAdapter extends RecyclerView.Adapter {

	final int typeAdd = 1;
	final int typeItem = 0;
	public boolean fullList = false;
	Birthday_SelectionActivity activity;
	private RequestManager imageLoader;
	private Birthday_Application application;
	private LayoutInflater inflater;
	private OnItemClickListener<Object> listener;

	public SelectionAdapter(Birthday_SelectionActivity activity) {
		this.activity = activity;
		application = Birthday_Application.getInstance();
		inflater = LayoutInflater.from(activity);
		imageLoader = Glide.with(activity);
	}

	/**
	 * True only when the screen was opened from the preview and three or fewer images are
	 * selected; outside the preview there is no minimum.
	 */
	private boolean isBelowMinimum() {
		int count = application.getSelectedImages().size();
		return count <= 3 && activity.isFromPreview;
	}

	@Override
	public int getItemCount() {
		ArrayList<ImageData> images = application.getSelectedImages();

		if (fullList) {
			return images.size();
		}

		// With 10 selected images this reports 30 rows, and positions 10 to 29 are placeholders.
		return images.size() + 20;
	}

	@Override
	public int getItemViewType(int position) {
		ArrayList<ImageData> images = application.getSelectedImages();
		// While fullList is false, every position past the real images is a placeholder.
		if (!fullList && position >= images.size()) {
			return typeAdd;
		}

		return typeItem;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		return createSelectionViewHolder(viewGroup, i);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
		bindSelection((SelectionViewHolder) holder, i);
	}

	public void bindSelection(final SelectionViewHolder holder, final int position) {

		// Placeholders stay invisible and get no image and no click handler.
		if (getItemViewType(position) == typeAdd) {
			holder.itemView.setVisibility(View.INVISIBLE);
			return;
		}

		holder.itemView.setVisibility(View.VISIBLE);
		final ImageData image = getSelection(position);
		imageLoader.load(image.imagePath).into(holder.imageView);

		if (isBelowMinimum()) {
			holder.removeButton.setVisibility(View.GONE);
		} else {
			holder.removeButton.setVisibility(View.VISIBLE);
		}

		holder.removeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (activity.isFromPreview) {
					// Same rule as the selected-image list: removing position 4 when minPos is 10
					// gives 3, and removing position 0 gives 0.
					application.minPos = Math.min(application.minPos, Math.max(0, position - 1));
				}
				// Uses the position captured at bind time; the full rebind below refreshes the
				// captured positions after each removal.
				application.removeSelectedImage(position);
				if (listener != null) {
					listener.onItemClick(v, image);
				}
				// Checked after removal, so this fires once the count has dropped to 3 or fewer.
				if (isBelowMinimum()) {
					Toast.makeText(activity, "At least 3 images require \nif you want to remove this images than add more images.", Toast.LENGTH_LONG).show();
				}
				notifyDataSetChanged();
			}
		});
	}

	public void setListener(OnItemClickListener<Object> listener) {
		this.listener = listener;
	}

	public SelectionViewHolder createSelectionViewHolder(ViewGroup parent, int position) {
		View layout = inflater.inflate(R.layout.birthday_grid_selected_item2, parent, false);
		SelectionViewHolder holder = new SelectionViewHolder(layout);

		if (getItemViewType(position) == typeAdd) {
			layout.setVisibility(View.INVISIBLE);
		} else {
			layout.setVisibility(View.VISIBLE);
		}

		return holder;
	}

	/**
	 * Placeholder or stale positions get an empty ImageData instead of an exception.
	 */
	public ImageData getSelection(int position) {
		ArrayList<ImageData> images = application.getSelectedImages();

		if (images.size() <= position) {
			return new ImageData();
		}

		return images.get(position);
	}

	public class SelectionViewHolder extends RecyclerView.ViewHolder {

		View itemView;
		private ImageView imageView;
		private ImageView removeButton;
		private View clickableView;

		public SelectionViewHolder(View itemView) {
			super(itemView);

			this.itemView = itemView;
			this.imageView = (ImageView) itemView.findViewById(R.id.ivThumb);
			this.removeButton = (ImageView) itemView.findViewById(R.id.ivRemove);
			this.clickableView = itemView.findViewById(R.id.clickableView);
		}

	}

}
