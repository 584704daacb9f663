/*
 * Binds a list of image URLs and a parallel list of titles to list rows. getView inflates a row
 * only when no recycled view is offered and caches its child views in a ViewHolder kept as the
 * view's tag. Each bind then sets a background that cycles by position, loads the remote logo
 * through the shared VolleySingleton image loader, attaches a blink animation to the tag icon and
 * sets the title. The context must be an Activity, and titles must be at least as long as
 * imageUrls.
 */
package smart.appdevloper.birthday.photo.video.maker.Birthday_splash;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

import smart.appdevloper.birthday.photo.video.maker.R;

public class BirthdayAdapter extends BaseAdapter {
    private Context context;
    private ImageLoader imageLoader;
    private ArrayList<String> titles;
    /**
     * Four row backgrounds, picked by position modulo 4. For example, position 5 gives index 1,
     * which is apirect2, and position 8 wraps back to apirect1.
     */
    private int[] backgrounds={R.drawable.apirect1,R.drawable.apirect2,R.drawable.apirect3,R.drawable.apirect4,};
    private ArrayList<String> imageUrls;

    public BirthdayAdapter(Context context, ArrayList<String> imageUrls, ArrayList<String> titles) {
        this.context = context;
       this.imageUrls = imageUrls;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // The row count comes from imageUrls alone, so getView's titles.get(position) needs titles
        // to have at least this many entries, or it throws IndexOutOfBoundsException.
        return imageUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return imageUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The cast throws ClassCastException unless the adapter was built with an Activity.
            // Passing parent with attachToRoot false lets the row take its layout params from the
            // list without attaching it.
            convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.birthday_item_mainapi, parent, false);
            holder = new ViewHolder();
            holder.backgroundLayout = (LinearLayout) convertView.findViewById(R.id.ll_bg);
            holder.logoView = (NetworkImageView) convertView.findViewById(R.id.imglogo);
            holder.tagView = (ImageView)convertView.findViewById(R.id.tag1);
            holder.nameView  = (TextView) convertView.findViewById(R.id.txtname);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The background is set on every bind, so a recycled row follows its new position.
        int backgroundIndex = position % backgrounds.length;
        holder.backgroundLayout.setBackgroundResource(backgrounds[backgroundIndex]);

        // This is looked up on every bind. After the singleton is first created, it returns the
        // same ImageLoader each time.
        imageLoader = VolleySingleton.getInstance(context).getImageLoader();
        // The launcher icon shows while the image loads, and the alert icon shows if the request
        // fails. Setting both on every bind keeps a recycled row from showing its previous image.
        holder.logoView.setDefaultImageResId(R.drawable.ic_launcher);
        holder.logoView.setErrorImageResId(android.R.drawable.ic_dialog_alert);
        holder.logoView.setImageUrl(imageUrls.get(position), imageLoader);

        // A new blink animation is loaded on each bind and replaces any animation left on a
        // recycled tag view.
        Animation anim = AnimationUtils.loadAnimation(context,R.anim.blink);
        holder.tagView.setAnimation(anim);
        holder.nameView.setText(titles.get(position));
        // TextView only scrolls a marquee-ellipsized line while it is selected or focused, so
        // selecting it lets a long title scroll.
        holder.nameView.setSelected(true);
        return convertView;
    }
    /**
     * Row child views are looked up once at inflation and reused, so later binds avoid repeated
     * findViewById calls.
     */
    class ViewHolder{
        LinearLayout backgroundLayout;
        NetworkImageView logoView;
        ImageView tagView;
        TextView nameView;
    }
}
