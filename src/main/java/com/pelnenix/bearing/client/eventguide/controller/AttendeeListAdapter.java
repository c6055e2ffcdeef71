package com.pelnenix.bearing.client.eventguide.controller;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnenix.bearing.R;
import com.pelnenix.bearing.client.eventguide.attendees.model.AttendeeListModel;
import com.pelnenix.bearing.client.global.controller.list.JSONListAdapter;
import com.pelnenix.bearing.client.model.Attendee;
import com.pelnenix.bearing.client.util.ImageLoader;
import com.pelnenix.bearing.client.util.resource.loadable.ILoadable;
import com.pelnenix.view.LoadableImageView;
import com.pelnenix.view.RoundedLoadableImageView;
import com.pelnenix.view.StyledTextView;

import org.json.JSONObject;

/**
 * Implementation of a {@link JSONListAdapter} for attendees.
 */
public class AttendeeListAdapter extends JSONListAdapter {

    /**
     * VALUES and IDS are parallel arrays: each JSON key fills the view with the id at the same
     * index, so the display name goes into both the normal and the centered name views.
     */
    private static String[] VALUES = new String[] {"ordered_display_name", "ordered_display_name", "job_title", "organization_name"};
    private static int[] IDS = new int[] {R.id.cc_my_contact_contact_name, R.id.cc_my_contact_contact_name_centered, R.id.cc_my_contact_title, R.id.cc_my_contact_organization};
    private int searchViewModeMessageViewType;
    public AttendeeListAdapter(Activity activity) {
        super(activity, null, R.layout.list_item_attendee_list, VALUES, IDS);
        // The message row type takes the first index past the parent's types, so with N parent
        // types it is N and never clashes with them.
        searchViewModeMessageViewType = super.getViewTypeCount();
    }

    //the override of bindViewHolder() is necessary to provide a turbo charged ViewHolder,
    //  which we can use to get a handle on the ImageView for showing Attendee avatars

    @Override
    public int getItemViewType(int position) {
        Object listItem = getItem(position);
        // Integer items are message codes mixed into the attendee rows, not attendee data, and get
        // their own view type so they are never recycled as attendee rows.
        if (listItem instanceof Integer){
            return searchViewModeMessageViewType;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        // One extra type for the message row; it must match the index chosen in the constructor or
        // the list would be handed views of the wrong layout.
        return super.getViewTypeCount() + 1;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Message rows are disabled, so not every item is enabled.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        Object listItem = getItem(position);
        // Message rows cannot be selected or clicked.
        if (listItem instanceof Integer){
            return false;
        }
        return super.isEnabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object listItem = getItem(position);

        if (listItem instanceof Integer){
            // Codes 0, 1 and 2 pick a message; any other Integer leaves 0 and falls through to the
            // normal attendee row.
            int messageStringId = 0;
            switch ((Integer)listItem){
                case 0:
                    messageStringId = R.string.attendee_directory_exceed_limit_search_result;
                    break;
                case 1:
                    messageStringId = R.string.attendee_directory_search_result_still_sync;
                    break;
                case 2:
                    messageStringId = R.string.attendees_list_still_loading;
                    break;
                default:
                    messageStringId = 0;
            }

            if (messageStringId != 0){
                // show a message row instead of an attendee
                convertView = inflater.inflate(R.layout.search_view_limit_exceed_message_view, parent, false);
                ((TextView) convertView.findViewById(R.id.text_message)).setText(messageStringId);
                return convertView;
            }
        }

        // convertView here is either null or a recycled attendee row, because message rows have
        // their own view type.
        convertView = super.getView(position, convertView, parent);
        if (convertView != null) {

            // Set the content description for the view to be equal to the absolute
            // position.
            convertView.setContentDescription(String.valueOf(position));

            // Runs on every bind, because a recycled row keeps whatever visibility the last
            // attendee set.
            alignNameWithAvatar(position, convertView);
        }

        return convertView;
    }

    /**
     * Shows exactly one of the two name views: the centered one when the attendee has only a name,
     * the top-aligned one otherwise. Rows missing either view are left as they are.
     */
    private void alignNameWithAvatar(int position, View row) {
        // get the title view
        StyledTextView titleView = (StyledTextView) row.findViewById(R.id.cc_my_contact_contact_name);
        if (titleView == null) {
            return;
        }

        // get the vertically centered title view
        StyledTextView vcTitleView = (StyledTextView) row.findViewById(R.id.cc_my_contact_contact_name_centered);
        if (vcTitleView == null) {
            return;
        }

        // Vertically center the text of the attendee with just a name, Align it with the thumbnail.
        AttendeeListModel model = (AttendeeListModel) getModel();
        if (model.hasNameOnly(position)) {
            titleView.setVisibility(View.GONE);
            vcTitleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            vcTitleView.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadView(ViewHolder holder, JSONObject dataRow, int position) {
        // The parent fills the text views first; the avatar is then loaded from the Attendee model
        // rather than from the JSON row.
        super.loadView(holder, dataRow, position);

        // load asynchronous images.
        Attendee attendee = ((AttendeeListModel)getModel()).getAttendee(position);
        if (holder != null) {
            loadThumbnail((RoundedLoadableImageView) holder.getImageView(), attendee);
        }
    }

    /**
     * Left empty so the parent's JSON-based thumbnail load does nothing and the Attendee-based
     * load in loadView is the only one.
     */
    @Override
    protected void loadThumbnail(LoadableImageView icon, JSONObject dataRow) {
        //we override this in the prior method (this.loadView()) because we want to use an Attendee object here.  In our model.
    }

    @Override
    protected ViewHolder bindViewHolder(View view){
        // we bind to a rounded image type of view holder.
        ViewHolder vHolder = super.bindViewHolder(view, new RoundedViewHolder());
        // The image view is cast to RoundedLoadableImageView here, so the row layout must use that
        // type for list_item_async_image.
        vHolder.setImageView((RoundedLoadableImageView) view.findViewById(R.id.list_item_async_image));
        return vHolder;
    }

    private void loadThumbnail(RoundedLoadableImageView photo, Attendee attendee) {
        // supply a default avatar to the photo if the Attendees photo is not supplied.
        if ((attendee == null) || (photo == null)) {
            return;
        }
        ILoadable imageSource = attendee.getIcon();
        ImageLoader.loadImage(photo,
                              imageSource == null ? null : imageSource.getAssetUrl(),
                              new ImageLoader.Options() {{
                                                             fitCenter = true;
                                                             placeHolderId = R.drawable.default_avatar_round;
                                                         }});
    }

}
