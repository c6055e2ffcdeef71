/*
 * Wraps the JSON of one feed post and reads its fields and its nested actor, object and target on
 * demand. The nested wrappers share the very JSON objects held by the item, so the setters'
 * changes show up in toJSON. Java serialization writes the JSON as text and parses it back on
 * reading.
 */
package com.pelnenix.bearing.client.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A post of the activity feed, over its JSON: who posted it (actor), the post itself (object) and
 * what it was shared from (target).
 */
public class FeedItem implements Serializable {

    /**
     * JSONObject is not Serializable, so the field is skipped by default serialization and written
     * as text by writeObject instead.
     */
    private transient JSONObject json;

    public FeedItem(JSONObject json) {
        this.json = json;
    }

    public JSONObject toJSON() {
        return json;
    }

    public String getOid() {
        // The null fallback makes a missing oid read as null, not as an empty string.
        return json.optString("oid", null);
    }

    public String getGuid() {
        return json.optString("guid", null);
    }

    /**
     * When it was posted, in milliseconds since the epoch.
     */
    public long getPublished() {
        // 0 when the field is missing or not a number.
        return json.optLong("published");
    }

    public boolean isCommentable() {
        return json.optBoolean("commentable");
    }

    public Actor getActor() {
        JSONObject actor = json.optJSONObject("actor");
        // Null when the post has no actor object, as with the object and target below.
        return actor == null ? null : new Actor(actor);
    }

    public FeedItemObject getObject() {
        JSONObject object = json.optJSONObject("object");
        return object == null ? null : new FeedItemObject(object);
    }

    public Target getTarget() {
        JSONObject target = json.optJSONObject("target");
        return target == null ? null : new Target(target);
    }

    public void setLikesCount(int count) {
        // The item must have an object, since getObject gives null otherwise; the count is written
        // into the object's own JSON.
        put(getObject().likes(), "total_count", count);
    }

    public void setLikesIncludesYou(boolean includesYou) {
        put(getObject().likes(), "includes_you", includesYou);
    }

    /**
     * Puts a value under a name; only a non-finite number can fail, and the values here are not.
     */
    static void put(JSONObject json, String name, Object value) {
        try {
            json.put(name, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // writeUTF takes at most 65535 encoded bytes, so longer JSON throws here.
        out.writeUTF(json.toString());
    }

    private void readObject(ObjectInputStream in) throws IOException {
        try {
            // A parse failure is reported as an IOException, as the serialization API expects.
            json = new JSONObject(in.readUTF());
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    public static class Actor {
        private final JSONObject json;

        Actor(JSONObject json) {
            this.json = json;
        }

        public String getIdent() {
            return json.optString("ident", null);
        }

        public String getDisplayName() {
            // Unlike the other getters here, a missing display name reads as an empty string.
            return json.optString("display_name");
        }

        public String getRemoteImage() {
            return json.optString("image", null);
        }
    }

    public static class FeedItemObject {
        private final JSONObject json;

        FeedItemObject(JSONObject json) {
            this.json = json;
        }

        /**
         * Finds the named counts object, creating an empty one and attaching it to the post when
         * missing. Even reading a count can therefore add an empty "likes" or "comments" object to
         * the JSON.
         */
        private JSONObject counts(String name) {
            JSONObject counts = json.optJSONObject(name);
            if (counts == null) {
                counts = new JSONObject();
                put(json, name, counts);
            }
            return counts;
        }

        JSONObject likes() {
            return counts("likes");
        }

        public String getOid() {
            return json.optString("oid", null);
        }

        public String getContent() {
            return json.optString("content", null);
        }

        public String getThumbLowRes() {
            return json.optString("thumb_low_res", null);
        }

        public String getRemoteImage() {
            return json.optString("image", null);
        }

        public String getLikesUrl() {
            return json.optString("likes_url", null);
        }

        public int getLikesTotalCount() {
            // 0 when no total has been set.
            return likes().optInt("total_count");
        }

        public boolean getLikesIncludesYou() {
            return likes().optBoolean("includes_you");
        }

        public int getCommentsTotalCount() {
            return counts("comments").optInt("total_count");
        }

        public void setCommentsTotalCount(int count) {
            put(counts("comments"), "total_count", count);
        }
    }

    public static class Target {
        private final JSONObject json;

        Target(JSONObject json) {
            this.json = json;
        }

        public String getObjectType() {
            return json.optString("object_type", null);
        }

        public String getOid() {
            return json.optString("oid", null);
        }
    }
}
