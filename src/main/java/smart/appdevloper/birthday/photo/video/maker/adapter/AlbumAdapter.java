/*
 * Lists photo albums from the shared application singleton, one row per album key, with the
 * album's first image as its cover and a check box on the selected album. The constructor copies
 * and sorts the album keys and marks the first one as selected. The list must therefore be built
 * after the album map is filled, and the map must hold at least one album. Tapping a row stores
 * that album as the application's selected folder id, passes the cover image to the listener and
 * rebinds every row so the check mark moves.
 */
package smart.appdevloper.birthday.photo.video.maker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import smart.appdevloper.birthday.photo.video.maker.Birthday_Application;
import smart.appdevloper.birthday.photo.video.maker.R;
import smart.appdevloper.birthday.photo.video.maker.data.ImageData;
import smart.appdevloper.birthday.photo.video.maker.util.OnItemClickListener;

public class AlbumAdapter extends RecyclerView.Adapter {

	RequestManager imageLoader;
	private Birthday_Application application = Birthday_Application.getInstance();
	private LayoutInflater inflater;
	private ArrayList<String> albumNames;
	private OnItemClickListener<Object> listener;

	public AlbumAdapter(Context context) {
		imageLoader = Glide.with(context);
		// A copy of the keys, so albums added to the application later appear only in a newly
		// built adapter.
		albumNames = new ArrayList<>(application.getAllAlbum().keySet());
		// Sorting ignores case, so "alpha", "Camera", "downloads" keep that order instead of
		// capitalised names sorting first.
		Collections.sort(albumNames, new AlbumNameComparator());
		// Preselects the first sorted album; get(0) throws if the album map is empty.
		application.setSelectedFolderId(albumNames.get(0));
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getItemCount() {
		return albumNames.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		return createAlbumViewHolder(viewGroup, i);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
		bindAlbum((AlbumViewHolder) holder, i);
	}

	public void bindAlbum(AlbumViewHolder holder, final int position) {

		final String albumName = getAlbum(position);
		// The album's first image is its cover and also supplies the folder name shown, so each
		// album needs at least one image.
		final ImageData cover = application.getImageByAlbum(albumName).get(0);

		holder.titleView.setSelected(true);
		holder.titleView.setText(cover.folderName);
		imageLoader.load(cover.imagePath).into(holder.imageView);
		holder.checkBox.setChecked(albumName.equals(application.getSelectedFolderId()));

		holder.clickableView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				application.setSelectedFolderId(albumName);
				if (listener != null) {
					listener.onItemClick(v, cover);
				}
				// A full rebind is needed because the previously checked row, whose position is
				// not tracked, must be unchecked.
				notifyDataSetChanged();
			}
		});
	}

	public void setListener(OnItemClickListener<Object> listener) {
		this.listener = listener;
	}

	public AlbumViewHolder createAlbumViewHolder(ViewGroup parent, int position) {
		return new AlbumViewHolder(inflater.inflate(R.layout.birthday_item_album, parent, false));
	}

	public String getAlbum(int position) {
		return albumNames.get(position);
	}

	public class AlbumViewHolder extends RecyclerView.ViewHolder {

		View itemView;
		TextView titleView;
		CheckBox checkBox;
		ImageView imageView;
		private View clickableView;

		public AlbumViewHolder(View itemView) {
			super(itemView);

			this.itemView = itemView;
			this.checkBox = (CheckBox) itemView.findViewById(R.id.cbSelect);
			this.imageView = (ImageView) itemView.findViewById(R.id.imageView1);
			this.titleView = (TextView) itemView.findViewById(R.id.textView1);
			this.clickableView = itemView.findViewById(R.id.clickableView);
		}

	}

	class AlbumNameComparator implements Comparator<String> {

		public int compareNames(String name1, String name2) {
			return name1.compareToIgnoreCase(name2);
		}

		@Override
		public int compare(String lhs, String rhs) {
			return compareNames(lhs, rhs);
		}
	}

}
