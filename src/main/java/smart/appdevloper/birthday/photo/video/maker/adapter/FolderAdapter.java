/*
 * Shows the images of whichever album is currently selected in the shared application, reading
 * that album on every count and bind instead of keeping its own copy. Each tile shows the image
 * and, when its imageCount is above zero, that count over a translucent dark strip. Tapping a tile
 * whose thumbnail is displayed adds the image to the application's selection, rebinds that tile
 * and passes the image to the listener. When the selected folder id changes elsewhere, this
 * adapter must be notified before the grid shows the new album.
 */
package smart.appdevloper.birthday.photo.video.maker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import smart.appdevloper.birthday.photo.video.maker.Birthday_Application;
import smart.appdevloper.birthday.photo.video.maker.R;
import smart.appdevloper.birthday.photo.video.maker.data.ImageData;
import smart.appdevloper.birthday.photo.video.maker.util.OnItemClickListener;

public class FolderAdapter extends RecyclerView.Adapter {

	private RequestManager imageLoader;
	private LayoutInflater inflater;
	private Birthday_Application application = Birthday_Application.getInstance();
	private OnItemClickListener<Object> listener;

	public FolderAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		imageLoader = Glide.with(context);
	}

	@Override
	public int getItemCount() {
		// Looked up live on each call, so the row count follows the selected folder id set by the
		// album list.
		return application.getImageByAlbum(application.getSelectedFolderId()).size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		return createFolderViewHolder(viewGroup, i);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
		bindFolder((FolderViewHolder) holder, i);
	}

	public void bindFolder(final FolderViewHolder holder, final int position) {

		final ImageData image = getFolderItem(position);

		holder.titleView.setSelected(true);
		// %02d pads to at least two digits: 3 shows "03", 12 shows "12", and a count of 0 shows
		// nothing.
		holder.titleView.setText(image.imageCount == 0 ? "" : String.format("%02d", image.imageCount));
		imageLoader.load(image.imagePath).into(holder.imageView);
		// Alpha 80 out of 255 gives a faint black backing, only on tiles that show a count.
		holder.titleView.setBackgroundColor(image.imageCount == 0 ? Color.TRANSPARENT : Color.argb(80, 0, 0, 0));

		holder.clickableView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No drawable means the image is not shown in the tile, so it is refused with a
				// message instead of being selected.
				if (holder.imageView.getDrawable() == null) {
					Toast.makeText(application, "Birthday_Image currpted or not support.", Toast.LENGTH_SHORT).show();
				} else {
					application.addSelectedImage(image);
					// Rebinds only the tapped tile so its count text and backing reflect the
					// updated selection.
					notifyItemChanged(position);
					if (listener != null) {
						listener.onItemClick(v, image);
					}
				}
			}
		});
	}

	public void setListener(OnItemClickListener<Object> listener) {
		this.listener = listener;
	}

	public FolderViewHolder createFolderViewHolder(ViewGroup parent, int position) {
		return new FolderViewHolder(inflater.inflate(R.layout.birthday_items_by_folder, parent, false));
	}

	public ImageData getFolderItem(int position) {
		return application.getImageByAlbum(application.getSelectedFolderId()).get(position);
	}

	public class FolderViewHolder extends RecyclerView.ViewHolder {

		View itemView;
		TextView titleView;
		ImageView imageView;
		View clickableView;

		public FolderViewHolder(View itemView) {
			super(itemView);

			this.itemView = itemView;
			this.imageView = (ImageView) itemView.findViewById(R.id.imageView1);
			this.titleView = (TextView) itemView.findViewById(R.id.textView1);
			this.clickableView = itemView.findViewById(R.id.clickableView);
		}

	}

}
