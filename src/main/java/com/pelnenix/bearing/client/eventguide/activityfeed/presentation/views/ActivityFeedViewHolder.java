/*
 * Binds one activity-feed post to its card views and wires every tap on the card. The owner calls
 * setValuesModel, then bindWidgets, which finds the widgets on the first bind only, then fills the
 * author, time, caption, photo, like count, comment count and "shared from" line. Likes are
 * applied to the local item at once, sent to the server, saved locally on a background thread, and
 * then the button is redrawn. Comment, attendee, photo, attribution and options taps each open a
 * screen through the activity, which is held weakly.
 */
package com.pelnenix.bearing.client.eventguide.activityfeed.presentation.views;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelnenix.bearing.R;
import com.pelnenix.bearing.client.account.AuthenticationHelper;
import com.pelnenix.bearing.client.eventguide.activityfeed.presentation.ActivityFeedPostOptionRequest;
import com.pelnenix.bearing.client.eventguide.activityfeed.presentation.ActivityFeedPostOptionsRequestHandler;
import com.pelnenix.bearing.client.eventguide.activityfeed.presentation.models.ParsedEntity;
import com.pelnenix.bearing.client.eventguide.controller.FeedActivity;
import com.pelnenix.bearing.client.eventguide.detail.SyncableAction;
import com.pelnenix.bearing.client.eventguide.gallery.FullScreenImageLoader;
import com.pelnenix.bearing.client.eventguide.helper.ActiveEventHelper;
import com.pelnenix.bearing.client.eventguide.model.CommentValuesModel;
import com.pelnenix.bearing.client.eventguide.model.EventPostDataModel;
import com.pelnenix.bearing.client.eventguide.sync.SynchronizationClient;
import com.pelnenix.bearing.client.global.service.CompassUriBuilder;
import com.pelnenix.bearing.client.global.service.HubError;
import com.pelnenix.bearing.client.model.Asset;
import com.pelnenix.bearing.client.model.CompassItem;
import com.pelnenix.bearing.client.model.DataLoader;
import com.pelnenix.bearing.client.model.Event;
import com.pelnenix.bearing.client.model.FeedItem;
import com.pelnenix.bearing.client.navigation.NavigationAccessController;
import com.pelnenix.bearing.client.navigation.access.AccessHandler;
import com.pelnenix.bearing.client.navigation.access.IntentBuilder;
import com.pelnenix.bearing.client.navigation.access.NavigationHelper;
import com.pelnenix.bearing.client.socialsharing.handlers.SocialSharingHandler;
import com.pelnenix.bearing.client.util.ImageLoader;
import com.pelnenix.bearing.net.httpclient.HttpClientResultCallback;
import com.pelnenix.bearing.net.httpclient.HttpHeaders;
import com.pelnenix.bearing.net.queue.CompassHubHandler;
import com.pelnenix.bearing.net.queue.QueuedShareItem;
import com.pelnenix.util.analytics.TrackedParameterContext;
import com.pelnenix.util.date.DateUtility;
import com.pelnenix.view.FlatRectangularLoadableImageView;
import com.pelnenix.view.StyledCustomToggleButton;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reused across items by the RecyclerView, so every bind resets visibility, text and click
 * listeners that an earlier item may have changed.
 */
public class ActivityFeedViewHolder extends RecyclerView.ViewHolder
{
    static final String                   TAG = ActivityFeedViewHolder.class.getSimpleName();
    /**
     * Held weakly so the holder does not keep the activity reachable; getActivity returns null
     * once it has been collected.
     */
    private final WeakReference<AppCompatActivity> activity;
    private final View                    view;
    public LinearLayout container;
    public TextView attendeeName;
    public ImageView attendeeAvatar;
    public TextView  attendeeTime;
    public TextView  postText;
    public TextView  sharedFrom;
    public FlatRectangularLoadableImageView photo;
    public StyledCustomToggleButton likeButton;
    public Button feedCommentButton;
    public ImageView       postOptionsMenu;
    /**
     * The item currently bound. Like, attendee, photo and "shared from" listeners read it when
     * tapped, so they act on whatever item the holder shows at that moment.
     */
    CommentValuesModel valuesModel;

    public CommentValuesModel getValuesModel()
    {
        return valuesModel;
    }

    public void setValuesModel(CommentValuesModel valuesModel)
    {
        this.valuesModel = valuesModel;
    }


    /**
     * Only stores the activity and root view; widget lookup waits for the first bindWidgets call.
     */
    public ActivityFeedViewHolder(AppCompatActivity activity, final View v)
    {
        super(v);
        this.activity = new WeakReference<AppCompatActivity>(activity);
        this.view = v;

    }

    /**
     * Looks up every widget under the root view and sets its starting state. Runs once per holder,
     * so these settings are not reapplied on later binds.
     */
    private void createWidgets()
    {
        View parentView = getView();

        container = (LinearLayout) parentView.findViewById(R.id.cc_social_feed_bottom_card);
        attendeeName = (TextView) parentView.findViewById(R.id.cc_social_feed_attendee_name);
        attendeeAvatar = (ImageView) parentView.findViewById(R.id.cc_social_feed_attendee_thumbnail);
        attendeeTime = (TextView) parentView.findViewById(R.id.cc_social_feed_time_elapsed);
        // The elapsed-time label is forced visible here; bindWidgets then only changes its text.
        attendeeTime.setVisibility(View.VISIBLE);
        postText = (TextView) parentView.findViewById(R.id.cc_social_feed_caption);
        sharedFrom = (TextView) parentView.findViewById(R.id.cc_social_feed_shared_from_session);
        photo = (FlatRectangularLoadableImageView) parentView.findViewById(R.id.cc_social_feed_photo);
        // The photo starts hidden until bindWidgets finds an image URL for the post.
        if (photo != null)
        {
            photo.setVisibility(View.GONE);
        }

        feedCommentButton = (Button) parentView.findViewById(R.id.cc_social_feed_comment_button);
        if (feedCommentButton != null)
        {
            // Tints each compound drawable of the comment button with the medium grey color; null
            // slots in the drawables array (left, top, right, bottom) are skipped.
            Drawable[] drawables = feedCommentButton.getCompoundDrawables();
            for (Drawable drawable : drawables)
            {
                if (drawable != null)
                {
                    drawable.setColorFilter(feedCommentButton.getResources().getColor(R.color.cc_medium_grey), PorterDuff.Mode.SRC_ATOP);                }
            }
        }

        likeButton = (StyledCustomToggleButton) parentView.findViewById(R.id.cc_social_feed_like_button);
        if (likeButton != null)
        {
            // Gives the toggle its grey color for the unchecked state; updateLikeButton sets the
            // text color and heart icon on each bind.
            likeButton.setUncheckedColor(R.color.cc_medium_grey);
            likeButton.setVisibility(View.VISIBLE);
        }

        postOptionsMenu = (ImageView) parentView.findViewById(R.id.cc_social_feed_post_options_menu);
    }

    /**
     * Bind the view widgets with the object values.
     */
    public void bindWidgets()
    {
        if (container == null) //Check to see if the widgets have been previously created.
        {
            createWidgets();
        }
        // setValuesModel must be called first. The feed item and its object are read here with no
        // null check, while the actor may be null, in which case the name and avatar keep whatever
        // the previous item put there.
        final FeedItem feedItem = valuesModel.getFeedItem();
        FeedItem.Actor actor = feedItem.getActor();
        FeedItem.FeedItemObject feedObject = feedItem.getObject();

        // Reinstalls the like and options listeners on every bind so the card's taps match the
        // current item.
        loadLikeButton(likeButton, feedItem);
        loadPostOptionsMenu(postOptionsMenu, feedItem);

        if (actor != null)
        {
            attendeeName.setText(actor.getDisplayName());
            // The avatar skips the memory cache and keeps only the source data on disk.
            ImageLoader.loadImage(attendeeAvatar, actor.getRemoteImage(), new ImageLoader.Options(){{ skipMemoryCache = true; diskCacheStrategy= DiskCacheStrategy.DATA;}});
        }
        // Sets click targets and the attribution line before the text fields below are filled.
        setEventPostContext();
        attendeeTime.setText(DateUtility.getElapsedTimeInSmartFormat(feedItem.getPublished()));
        updateCommentCount(feedCommentButton, feedObject.getCommentsTotalCount());

        // Trim trailing and leading white spaces from the post text.
        String postTextString = feedObject.getContent();

        if (postTextString != null)
        {
            // Trimming first means a caption of only spaces counts as empty and hides the caption
            // view.
            postTextString = postTextString.trim();
        }

        if (TextUtils.isEmpty(postTextString))
        {
            postText.setVisibility(View.GONE);
        }
        else
        {
            postText.setVisibility(View.VISIBLE);
            postText.setText(postTextString);
        }

        // Picks the low-resolution thumbnail first, then the full remote image. For example, an
        // empty thumb and a non-empty remote image makes the card load the full image.
        String imageUrl = "";

        if(!TextUtils.isEmpty(feedObject.getThumbLowRes()))
        {
            imageUrl = feedObject.getThumbLowRes();
        }
        else if (!TextUtils.isEmpty(feedObject.getRemoteImage()))
        {
            imageUrl = feedObject.getRemoteImage();
        }

        // With neither URL present the photo stays hidden, so a recycled card never shows the
        // earlier post's image.
        if(TextUtils.isEmpty(imageUrl))
        {
            photo.setVisibility(View.GONE);
        }
        else
        {
            // Loads with a center crop, a placeholder drawable and a cross-fade, and only then
            // reveals the view.
            ImageLoader.loadImage(photo, imageUrl, new ImageLoader.Options(){{ centerCrop = true; placeHolderId = R.drawable.pre_load; crossFade = true; }});
            photo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wires click targets and builds the "shared from" line. An item with no target, or with no
     * session or event name, shows no attribution text.
     */
    private void setEventPostContext()
    {
        // A null item or null object returns before any listener is set, leaving the listeners
        // from the earlier bind in place.
        FeedItem item = this.valuesModel.getFeedItem();
        if (item != null)
        {
            FeedItem.FeedItemObject object = item.getObject();
            if (object == null)
            {
                return;
            }

            // The photo opens full screen only when the post has its full image; a recycled card
            // drops the click of the post it showed before.
            if (!TextUtils.isEmpty(item.getObject().getRemoteImage()))
            {
                bindPhotoClick(photo);
            }
            else
            {
                photo.setOnClickListener(null);
            }
            bindSharedFromClick(sharedFrom);
            // Both the name and the avatar open the attendee profile.
            bindAttendeeClick(attendeeName);
            bindAttendeeClick(attendeeAvatar);

            attendeeName.setEnabled(true);
            attendeeAvatar.setEnabled(true);
            likeButton.setVisibility(View.VISIBLE);

            // Posts that are not commentable hide the comment button entirely rather than
            // disabling it.
            feedCommentButton.setVisibility(item.isCommentable() ? View.VISIBLE : View.GONE);


            // Attribution
            sharedFrom.setText(null);
            // The text is cleared above before this check, so an item with no target shows an
            // empty attribution line.
            FeedItem.Target target = item.getTarget();
            if (target == null)
            {
                return;
            }

            String objectType = target.getObjectType();
            String reference = target.getOid();
            // ParsedEntity turns the target's object type and id into a display name for the
            // attribution.
            ParsedEntity parsedEntity = new ParsedEntity(objectType, reference);
            String sessionName = parsedEntity.getName();
            Event activeEvent = ActiveEventHelper.getActiveEvent(getActivity());

            // An unknown or missing session name falls back to the active event's name. If both
            // are empty, the attribution stays empty.
            if (sessionName == null || getActivity().getString(R.string.unknown).equals(sessionName))
            {
                sessionName = activeEvent != null ? activeEvent.getName() : null;
            }
            if (TextUtils.isEmpty(sessionName))
            {
                return;
            }

            String staticText = getActivity().getString(R.string.activity_feed_shared_from);
            // For example, a prefix of "Shared from" and a session named "Keynote" gives "Shared
            // from Keynote". The span below starts at the prefix length, so the space and
            // "Keynote" are drawn in the link color.
            String combinedText = staticText + " " + sessionName;

            SpannableStringBuilder sb = new SpannableStringBuilder(combinedText);
            sb.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.subtitle_link)), staticText.length(), sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            sharedFrom.setText(sb);
        }
    }

    /**
     * On tap, re-reads the current item's target. Types that CompassItem.TableNameProvider can map
     * open that content's detail screen; other types open the post detail without scrolling to
     * comments.
     */
    private void bindSharedFromClick(final View v)
    {
        v.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                FeedItem item = valuesModel.getFeedItem();
                if (item == null)
                {
                    return;
                }

                FeedItem.Target target = item.getTarget();
                if (target == null)
                {
                    return;
                }

                String objectType = target.getObjectType();
                String reference = target.getOid();

                CompassItem.TableNameProvider table = CompassItem.TableNameProvider.providerFor(objectType);
                // providerFor returns null for object types it has no table for.
                if (table == null)
                {
                    navigateToPostDetail(item, false);
                    return;
                }

                navigateToContentDetail(table, reference);
            }
        });

    }

    /**
     * Sends a tap to navigateToAttendee with the item bound at tap time and the holder's activity
     * as context.
     */
    private void bindAttendeeClick(View v)
    {
        v.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                navigateToAttendee(valuesModel.getFeedItem(), getActivity());
            }
        });
    }

    /**
     * Enables the view again because it is the only place the photo is made clickable;
     * setEventPostContext removes the listener when there is no full image.
     */
    private void bindPhotoClick(View v)
    {
        v.setEnabled(true);
        v.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                navigateToPhoto(valuesModel.getFeedItem(), getActivity());
            }
        });
    }

    /**
     * Builds the callback for a like or unlike request. On success it parses the server's post on
     * a pooled thread and copies only its comment total into the local item; on failure it queues
     * the same request for a later upsync.
     */
    final HttpClientResultCallback getLikeResultCallback(final FeedItem item, final QueuedShareItem queueItem)
    {
        return new HttpClientResultCallback()
        {
            @Override
            public void didStartRequest() {}

            @Override
            public void didFinishRequest(int statusCode, HttpHeaders headers, Object object)
            {
                // Only string responses are parsed; any other body leaves the local item as it is.
                if (object instanceof String)
                {
                    new AsyncTask<String, Void, EventPostDataModel>()
                    {
                        @Override
                        protected EventPostDataModel doInBackground(String... args)
                        {
                            return DataLoader.getEventPostFeedItemFromJSONString(args[0]);
                        }

                        @Override
                        protected void onPostExecute(EventPostDataModel result)
                        {
                            if (result != null)
                            {
                                FeedItem serverItem = result.getFeedItem();
                                if (serverItem != null)
                                {
                                    // The parsed result is applied on the main thread in
                                    // onPostExecute, after the like button may already have been
                                    // redrawn from local state.
                                    item.getObject().setCommentsTotalCount(serverItem.getObject().getCommentsTotalCount());
                                }
                            }
                        }
                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (String) object);
                }
            }

            @Override
            public void didFinishWithError(HubError error)
            {
                // An item-not-found error is dropped without retry; any other error, or a null
                // error, puts the request on the synchronization queue.
                if (error != null && HubError.HubErrorCode.ITEM_NOT_FOUND == error.getStatusCode())
                {
                    return;
                }
                SynchronizationClient.getInstance().enqueueUpsyncItem(queueItem);
            }
        };
    }

    /**
     * Toggles the like for the item bound when tapped. The local count and flag change before the
     * server answers, and the callback covers a failed request by queueing it.
     */
    private void bindLike(View v)
    {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // A signed-out user in a FragmentActivity is sent to the fragment tagged
                // "access_handler" for the LIKE action and nothing else happens. In any other
                // context the tap carries on as a signed-in one.
                if (!AuthenticationHelper.isAuthenticated()
                        && v.getContext() instanceof FragmentActivity) {
                    FragmentManager fm = ((FragmentActivity) v.getContext()).getSupportFragmentManager();
                    AccessHandler accessHandler = (AccessHandler) fm.findFragmentByTag("access_handler");

                    accessHandler.handleAccess(SyncableAction.LIKE, null, null);
                    return;
                }
                final StyledCustomToggleButton likeBtn = ((StyledCustomToggleButton) v);
                final FeedItem feedItem = valuesModel.getFeedItem();
                if (feedItem == null) {
                    return;
                }
                FeedItem.FeedItemObject object = feedItem.getObject();
                if (object != null) {
                    String likesUrlString = "";
                    QueuedShareItem shareItem;
                    // A post the user already likes is unliked with DELETE; otherwise it is liked
                    // with POST. Both use the same likes URL and the queued item records the feed
                    // item id under the "feed_items" table.
                    if (object.getLikesIncludesYou()) {
                        likesUrlString = object.getLikesUrl();
                        shareItem = new QueuedShareItem(QueuedShareItem.Method.DELETE, likesUrlString, feedItem.getOid(), "feed_items");
                    } else {
                        likesUrlString = object.getLikesUrl();
                        shareItem = new QueuedShareItem(QueuedShareItem.Method.POST, likesUrlString, feedItem.getOid(), "feed_items");
                    }
                    HttpClientResultCallback callback = getLikeResultCallback(feedItem, shareItem);
                    int likesCount;
                    if (object.getLikesIncludesYou()) {
                        CompassHubHandler chh = new CompassHubHandler();
                        StringBuilder urlBuilder = new StringBuilder(likesUrlString);
                        // The DELETE sends the access token as a query parameter, while the POST
                        // below sends it in a JSON body.
                        urlBuilder.append(String.format("?%s=%s",
                                "access_token", AuthenticationHelper.getLocalAccessToken()));

                        chh.doDelete(urlBuilder.toString(), callback);
                        // The count is adjusted locally by one. For example, 5 likes including the
                        // user becomes 4 and the flag turns off; 5 likes without the user becomes
                        // 6 and the flag turns on.
                        likesCount = object.getLikesTotalCount() - 1;
                    } else {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("access_token", AuthenticationHelper.getLocalAccessToken());
                            CompassHubHandler chh = new CompassHubHandler();
                            chh.doCreate(likesUrlString, jsonObject, callback);
                        } catch (JSONException ignored) {
                        }
                        // If building the JSON body fails, no POST is sent, yet the local count
                        // and flag still change.
                        likesCount = object.getLikesTotalCount() + 1;
                    }
                    feedItem.setLikesCount(likesCount);
                    // Reads the flag before flipping it, so it inverts the state that chose the
                    // request above.
                    feedItem.setLikesIncludesYou(!object.getLikesIncludesYou());
                }

                // Run on the thread pool instead of the default serial executor.
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        // Saves the changed item by its guid so the new like state is kept beyond
                        // this card.
                        if (feedItem != null) {
                            DataLoader.insertOrUpdateObjectWithGuid(feedItem.getGuid(), feedItem, null);
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid)
                    {
                        // Redraws from the item after the save, on the main thread.
                        updateLikeButton(likeBtn, feedItem);
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
    }

    /**
     * Uses the plural resource with the count as both the quantity and the format argument, so 1
     * and 3 can pick different wordings.
     */
    public void updateCommentCount(Button button, int count)
    {
        button.setText(getActivity().getResources().getQuantityString(R.plurals.event_post_comment_count, count, count));
    }

    /**
     * Draws the current like state first, then installs the tap listener.
     */
    private void loadLikeButton(StyledCustomToggleButton view, FeedItem item)
    {
        updateLikeButton(view, item);

        bindLike(view);
    }

    /**
     * A null object is drawn as zero likes and not liked. The liked state uses the header color,
     * the active heart and the checked state; otherwise grey, the inactive heart and unchecked.
     */
    final void updateLikeButton(StyledCustomToggleButton button, FeedItem item)
    {
        FeedItem.FeedItemObject object = item.getObject();
        int count = object != null ? object.getLikesTotalCount() : 0;
        updateLikeCount(button, count);

        Resources res = button.getResources();
        if (object != null && object.getLikesIncludesYou())
        {
            button.setTextColor(res.getColor(R.color.list_section_header_base));
            button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.heart_active, 0, 0, 0);
            button.setCheckedState(true);
        }
        else
        {
            button.setTextColor(res.getColor(R.color.cc_medium_grey));
            button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.heart_inactive, 0, 0, 0);
            button.setCheckedState(false);
        }
    }

    /**
     * Zero or a negative count shows the plain "like" label instead of a number; for example 0
     * shows the label and 2 shows the plural text for 2.
     */
    private void updateLikeCount(StyledCustomToggleButton button, int count)
    {
        if (count <= 0)
        {
            button.setText(getActivity().getResources().getString(R.string.activity_feed_feed_like));
        }
        else
        {
            button.setText(getActivity().getResources().getQuantityString(R.plurals.event_post_like_count, count, count));
        }
    }

    /**
     * Captures the item at bind time. The tracking context depends on the activity type and stays
     * null in any other activity.
     */
    private void loadPostOptionsMenu(ImageView postOptionsMenuView, final FeedItem item)
    {
        postOptionsMenuView.setVisibility(View.VISIBLE);
        postOptionsMenuView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                TrackedParameterContext trackedParameterContext = null;
                if (getActivity() instanceof FeedActivity)
                {
                    trackedParameterContext = TrackedParameterContext.ACTION_CONTEXT_POST_OPTIONS_MENU;
                }
                else if (getActivity() instanceof CommentListActivity)
                {
                    trackedParameterContext = TrackedParameterContext.ACTION_CONTEXT_POST_DETAIL_OPTIONS_MENU;
                }
                // The request names the post by its id with the type "typePost" and hands the work
                // to a new handler on each tap.
                ActivityFeedPostOptionRequest request = new ActivityFeedPostOptionRequest(item.getOid(), "typePost", item, trackedParameterContext);
                new ActivityFeedPostOptionsRequestHandler().executeRequest(request);
            }
        });
    }

    /**
     * Returns null once the activity has been collected; navigateToPostDetail checks for that.
     */
    public AppCompatActivity getActivity()
    {
        return activity.get();
    }

    public View getView()
    {
        return view;
    }

    /**
     * Tapping the card opens the post detail as it is, while the comment button opens it scrolled
     * to the comments. Both capture the given item, unlike the listeners that read valuesModel at
     * tap time.
     */
    public void setCommentsNavigatable(final FeedItem feedItem)
    {
        itemView.setOnClickListener(getCommentClickListener(feedItem, false));

        feedCommentButton.setOnClickListener(getCommentClickListener(feedItem, true));

    }

    private View.OnClickListener getCommentClickListener(final FeedItem item, final boolean autoScrollToComments)
    {
        return new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                navigateToPostDetail(item, autoScrollToComments);
            }
        };
    }

    /**
     * Builds the comment-create URL from the social-feed comment base plus the post id and
     * "comments", with the local access token as a query parameter.
     */
    public Uri getCommentPostUrl(String oid)
    {

        CompassUriBuilder builder = new CompassUriBuilder(CompassUriBuilder.UrlType.V3_SOCIAL_FEED_COMMENT_POST);
        builder.appendPath(oid);
        builder.appendPath("comments");
        builder.appendQueryParameter("access_token", AuthenticationHelper.getLocalAccessToken());

        return builder.build();
    }

    /**
     * Asks the sharing handler for an internal URL built from the table's plural form and the
     * reference; a null URL means no screen opens.
     */
    public void navigateToContentDetail(final CompassItem.TableNameProvider table, String reference)
    {
        //Navigate to the object detail.
        String urlString = SocialSharingHandler.getNxUrlForContext(table.getPluralForm(), reference);

        if (urlString != null)
        {
            Intent it = new IntentBuilder().buildBaseActivityIntentFromNxUrl(getActivity(), urlString);
            getActivity().startActivity(it);
        }
    }

    /**
     * Opens the comment list for the post, passing the table name, post id, comment-create URL,
     * the whole item and the scroll flag as extras.
     */
    public void navigateToPostDetail(FeedItem item, boolean autoScrollToComments)
    {
        FeedItem.FeedItemObject object = item.getObject();
        // Returns early when the activity has been collected or the post has no object.
        if (object == null || getActivity() == null)
        {
            return;
        }
        AppCompatActivity activity = getActivity();
        CompassUriBuilder builder = new CompassUriBuilder("nx://commentList");
        Intent detailActivityIntent = new IntentBuilder()
                .buildBaseActivityIntentFromNxUrl(activity, builder.toString())
                .putExtra("table_name", "feed_items")
                .putExtra("feed_item_oid", object.getOid())
                .putExtra("comment_create_url", getCommentPostUrl(object.getOid()).toString())
                .putExtra("feed_item", item)
                .putExtra("autoScrollToComments", autoScrollToComments);

        // The photo URL extra is added only when the post has a full remote image.
        if(item.getObject() != null
                && !TextUtils.isEmpty(item.getObject().getRemoteImage()))
        {
            detailActivityIntent.putExtra("photo_url", item.getObject().getRemoteImage());
        }

        // The hosting activity receives the result in onActivityResult under this request code.
        activity.startActivityForResult(detailActivityIntent, 4632);
    }

    /**
     * Opens the author's attendee profile by the actor's identifier. Nothing happens when the
     * actor is missing or the context is not a FragmentActivity.
     */
    public void navigateToAttendee(FeedItem item, Context context)
    {
        FeedItem.Actor actor = item.getActor();
        if (actor == null)
        {
            return;
        }

        if (context instanceof FragmentActivity)
        {
            // For an invite-only event where the user is not on the attendee list, the access
            // handler's dialog is shown instead of the profile.
            if (!NavigationAccessController.isUserOnAttendeeList()
                    && NavigationAccessController.isEventInviteOnly()) {

                FragmentActivity fragmentActivity = (FragmentActivity) context;

                FragmentManager fm                = fragmentActivity.getSupportFragmentManager();
                AccessHandler accessHandler       = (AccessHandler) fm.findFragmentByTag("access_handler");

                accessHandler.showIWasInvitedOrRequestAccessDialog();

                return;
            }

            String refId = actor.getIdent();
            NavigationHelper.navigateToAttendee(refId, context);
        }
    }

    /**
     * Shows the post's full image in a full-screen viewer with one user-image asset that carries
     * both the full URL and a path taken from it.
     */
    public void navigateToPhoto(FeedItem item, Context context)
    {
        FeedItem.FeedItemObject object = item.getObject();
        if (object == null)
        {
            return;
        }

        String imgUrl =  object.getRemoteImage();

        String eventOid = Event.getSelectedEventOid();
        String path = "";

        // The path is the part of the URL from the selected event id onward. For example, URL
        // "x/E1/a.jpg" with event id "E1" gives index 2 and path "E1/a.jpg".
        if (!TextUtils.isEmpty(eventOid))
        {
            int bigFileStartIndex = imgUrl.indexOf(eventOid);

            // An index of 0 (URL starting with the id) or -1 (id absent) leaves the path empty.
            if (bigFileStartIndex > 0)
            {
                path = imgUrl.substring(bigFileStartIndex);
            }
        }

        // A new loader is built on each tap; the asset is added and then shown as the first image.
        FullScreenImageLoader loader = new FullScreenImageLoader(context);
        Asset image = new Asset();
        image.setAssetType("IMAGE_USER");
        image.setAssetPath(path);
        image.setAssetUrl(imgUrl);

        loader.addAsset(image);
        loader.show(image);
    }

}
