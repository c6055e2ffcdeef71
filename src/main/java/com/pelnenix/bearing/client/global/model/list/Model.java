package com.pelnenix.bearing.client.global.model.list;

/**
 * The data behind a list: its rows, whether more can be loaded, and its loading state.
 */
public abstract class Model<T> {

    public enum ModelState { needsReload, loading, loaded, error }

    /**
     * A new model needs a reload until a subclass sets another state.
     */
    private ModelState state = ModelState.needsReload;

    public abstract int getCount();

    public abstract Object getItem(int position);

    public abstract boolean hasMore();

    public ModelState getState() {
        return state;
    }

    public void setState(ModelState state) {
        this.state = state;
    }

    public boolean isLoading() {
        // False in every other state, including error.
        return state == ModelState.loading;
    }
}
