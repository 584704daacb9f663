/*
 * Shows the application's selected images in order, each with a thumbnail, a 1-based number and a
 * remove button. The list is read from the application on every count and bind, so any change to
 * the selection needs a notify call on this adapter. Removing an image lowers application.minPos
 * to the slot before it, sets Birthday_Application.isImageRemoved, deletes the image from the
 * selection and informs the listener. swapItems reorders the shared list in place and reports the
 * move to the view.
 */
package smart.appdevloper.birthday.photo.video.maker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.Collections;

import smart.appdevloper.birthday.photo.video.maker.Birthday_Application;
import smart.appdevloper.birthday.photo.video.maker.R;
import smart.appdevloper.birthday.photo.video.maker.data.ImageData;
import smart.appdevloper.birthday.photo.video.maker.util.OnItemClickListener;

public class SelectedImageAdapter extends RecyclerView.Adapter {

	final int typeAdd = 1;
	final int typeItem = 0;
	private Birthday_Application application;
	private RequestManager imageLoader;
	private LayoutInflater inflater;
	private OnItemClickListener<Object> listener;

	public SelectedImageAdapter(Context context) {
		application = Birthday_Application.getInstance();
		inflater = LayoutInflater.from(context);
		imageLoader = Glide.with(context);
	}

	@Override
	public int getItemCount() {
		ArrayList<ImageData> images = application.getSelectedImages();
		return images.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		return createSelectedViewHolder(viewGroup, i);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
		bindSelectedImage((SelectedImageViewHolder) holder, i);
	}

	public void bindSelectedImage(final SelectedImageViewHolder holder, final int position) {
		holder.itemView.setVisibility(View.VISIBLE);

		final ImageData image = getSelectedImage(position);
		imageLoader.load(image.imagePath).into(holder.thumbView);

		// With two or fewer images the remove buttons are hidden, so this list cannot take the
		// selection below two.
		if (getItemCount() <= 2) {
			holder.removeButton.setVisibility(View.GONE);
		} else {
			holder.removeButton.setVisibility(View.VISIBLE);
		}

		// Numbers are 1-based: position 0 shows "1".
		holder.numberView.setText(String.valueOf(position + 1));

		holder.removeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// minPos keeps the earliest slot touched by any removal: removing position 5 when
				// minPos is 10 gives min(10, 4) = 4, and removing position 0 gives max(0, -1) = 0.
				application.minPos = Math.min(application.minPos, Math.max(0, holder.getAdapterPosition() - 1));
				Birthday_Application.isImageRemoved = true;
				// getAdapterPosition is read at click time instead of the bound position, because
				// earlier removals or swaps may have shifted this row.
				application.removeSelectedImage(holder.getAdapterPosition());

				if (listener != null) {
					listener.onItemClick(v, image);
				}

				// A full rebind is needed because every later row's number shifts down by one.
				notifyDataSetChanged();
			}
		});
	}

	public void setListener(OnItemClickListener<Object> listener) {
		this.listener = listener;
	}

	/**
	 * Swapping the shared list and then calling notifyItemMoved keeps the stored order and the
	 * shown order the same; synchronized on the adapter instance.
	 */
	public synchronized void swapItems(int from, int to) {
		Collections.swap(application.getSelectedImages(), from, to);
		notifyItemMoved(from, to);
	}

	public SelectedImageViewHolder createSelectedViewHolder(ViewGroup parent, int position) {
		View layout = inflater.inflate(R.layout.birthday_grid_selected_item, parent, false);
		SelectedImageViewHolder holder = new SelectedImageViewHolder(layout);

		if (getItemViewType(position) == typeAdd) {
			layout.setVisibility(View.INVISIBLE);
		} else {
			layout.setVisibility(View.VISIBLE);
		}

		return holder;
	}

	public ImageData getSelectedImage(int position) {
		ArrayList<ImageData> images = application.getSelectedImages();

		// Positions past the end of the selection get an empty ImageData instead of an exception.
		if (images.size() <= position) {
			return new ImageData();
		}

		return images.get(position);
	}

	// custom ViewHolder
	public class SelectedImageViewHolder extends RecyclerView.ViewHolder {

		View itemView;
		private ImageView thumbView;
		private TextView numberView;
		private ImageView removeButton;

		public SelectedImageViewHolder(View itemView) {
			super(itemView);

			this.itemView = itemView;
			this.numberView = (TextView) itemView.findViewById(R.id.textNumber);
			// The number label starts invisible; binding sets its text but never makes it visible.
			this.numberView.setVisibility(View.INVISIBLE);
			this.thumbView = (ImageView) itemView.findViewById(R.id.ivThumb);
			this.removeButton = (ImageView) itemView.findViewById(R.id.ivRemove);
		}

	}

}
