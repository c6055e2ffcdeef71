// Stand-in for the Android Support Library's RecyclerView: its ViewHolder and Adapter, which
// create and bind the rows.
package android.support.v7.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * Not a View here, unlike the library's RecyclerView.
 */
public class RecyclerView {

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }
    }
}
