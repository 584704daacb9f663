/*
 * Callback that receives a clicked view together with the item of type T shown in it.
 */
package smart.appdevloper.birthday.photo.video.maker.util;

import android.view.View;

public interface OnItemClickListener<T> {
    void onItemClick(View view, T item);
}
