/*
 * Inflates one row layout per visible row and fills it from a JSON object of the model. On first
 * inflation the row's views are looked up once into a ViewHolder, which is kept as the view's tag
 * so that recycled rows skip the lookup. loadView then writes each named field's string into its
 * view and passes the image view and row to loadThumbnail. The field names and view ids are
 * parallel arrays matched by index.
 */
package com.pelnenix.bearing.client.global.controller.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnenix.bearing.R;
import com.pelnenix.bearing.client.global.controller.list.binder.ImageBinder;
import com.pelnenix.bearing.client.global.model.list.Model;
import com.pelnenix.view.LoadableImageView;

import org.json.JSONObject;

/**
 * Shows JSON rows: each field name's value goes into the text view with the id at the same index,
 * and the image binder, if any, fills the row's list_item_async_image.
 */
public class JSONListAdapter extends ADataSourceAdapter {

    protected LayoutInflater inflater;
    private final int layout;
    private final String[] fieldNames;
    private final int[] fieldViewIds;
    private final ImageBinder imageBinder;

    public JSONListAdapter(Context context, Model model, int layout, String[] fieldNames, int[] fieldViewIds) {
        // Builds an adapter that loads no images.
        this(context, model, layout, fieldNames, fieldViewIds, null);
    }

    public JSONListAdapter(Context context, Model model, int layout, String[] fieldNames, int[] fieldViewIds,
                           ImageBinder imageBinder) {
        super(model);
        this.inflater = LayoutInflater.from(context);
        this.layout = layout;
        this.fieldNames = fieldNames;
        this.fieldViewIds = fieldViewIds;
        this.imageBinder = imageBinder;
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a newly inflated row needs its views looked up; a recycled row already carries its
        // holder as its tag.
        if (convertView == null) {
            convertView = inflater.inflate(layout, parent, false);
            convertView.setTag(bindViewHolder(convertView));
        }
        Object row = getItem(position);
        // A row that is not a JSONObject, such as null from a null model, is shown as an empty
        // object, so every text view gets an empty string.
        loadView((ViewHolder) convertView.getTag(), row instanceof JSONObject ? (JSONObject) row : new JSONObject(), position);
        return convertView;
    }

    protected ViewHolder bindViewHolder(View view) {
        return bindViewHolder(view, new ViewHolder());
    }

    protected ViewHolder bindViewHolder(View view, ViewHolder holder) {
        // The holder has one slot per view id, and loadView reads one slot per field name, so
        // there must be at least as many view ids as field names.
        holder.fieldViews = new View[fieldViewIds.length];
        for (int i = 0; i < fieldViewIds.length; i++) {
            holder.fieldViews[i] = view.findViewById(fieldViewIds[i]);
        }
        View image = view.findViewById(R.id.list_item_async_image);
        // A layout without this id, or with a view of another type there, leaves the image view
        // null, so loadView loads no image.
        if (image instanceof LoadableImageView) {
            holder.setImageView((LoadableImageView) image);
        }
        return holder;
    }

    public void loadView(ViewHolder holder, JSONObject dataRow, int position) {
        for (int i = 0; i < fieldNames.length; i++) {
            // Ids not found in the layout, or naming views that are not TextViews, are skipped.
            // With names {"name", "city"} and the row {"name":"Ana"}, the first view shows "Ana"
            // and the second shows an empty string, since optString gives that for a missing name.
            if (holder.fieldViews[i] instanceof TextView) {
                ((TextView) holder.fieldViews[i]).setText(dataRow.optString(fieldNames[i]));
            }
        }
        if (holder.getImageView() != null) {
            loadThumbnail(holder.getImageView(), dataRow);
        }
    }

    protected void loadThumbnail(LoadableImageView icon, JSONObject dataRow) {
        // Without a binder the image view is left as it was.
        if (imageBinder != null) {
            imageBinder.bindImage(icon, dataRow);
        }
    }

    public static class ViewHolder {
        View[] fieldViews;
        private LoadableImageView imageView;

        public LoadableImageView getImageView() {
            return imageView;
        }

        public void setImageView(LoadableImageView imageView) {
            this.imageView = imageView;
        }
    }

    /**
     * A holder whose image view is a RoundedLoadableImageView.
     */
    public static class RoundedViewHolder extends ViewHolder {
    }
}
