package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

/**
 * Stand-in for the support library's RecyclerView (adapter obfuscated as a_2, holder as u): the
 * adapter's views laid out by a GridView in the layout manager's columns.
 */
public class RecyclerView extends GridView {

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setLayoutManager(GridLayoutManager layoutManager) {
        setNumColumns(layoutManager.spanCount);
    }

    public void setAdapter(final a_2 adapter) {
        setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.a();
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                u holder = convertView == null ? adapter.a(parent) : (u) convertView.getTag();
                holder.itemView.setTag(holder);
                adapter.a(holder, position);
                return holder.itemView;
            }
        });
    }

    /** The adapter: a() is the item count, a(ViewGroup) makes a holder, a(u, int) binds it. */
    public abstract static class a_2 {
        public abstract int a();

        public abstract u a(ViewGroup parent);

        public abstract void a(u holder, int position);
    }

    /** Holds one item's view. */
    public abstract static class u {
        public final View itemView;

        public u(View itemView) {
            this.itemView = itemView;
        }
    }
}
