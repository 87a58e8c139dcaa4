/*
 * Adapts a list of items to a RecyclerView, holding a displayed list (items) and a fuller list
 * (itemsOriginal) that text filtering searches. Subclasses supply createView and bindView:
 * onCreateViewHolder wraps each created view in a ViewHolder, and onBindViewHolder hands it the
 * item at that position. The add, remove, setList and reset methods change both lists, while the
 * filter* methods change only the displayed one. filter collects matching items from itemsOriginal
 * and hands them to animateTo, which reshapes the displayed list in place through removals,
 * insertions and moves, notifying RecyclerView of each.
 */
package com.mobile.skustack.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.skustack.enums.IFilterable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class GenericRecyclerViewAdapter<T>
    extends RecyclerView.Adapter<GenericRecyclerViewAdapter.ViewHolder>
{
    // =================================================================================================================
    //								    MEMBERS
    // =================================================================================================================

    private Context context;
    /**
     * The list RecyclerView shows; getItemCount, getItem and every filter* method work on it, and
     * setList stores the caller's list here itself, so later adds also change that list.
     */
    protected List<T> items;
    /**
     * Filtering searches this list rather than items, so that widening the search text again can
     * bring back items an earlier filter hid.
     */
    protected List<T> itemsOriginal;
    /**
     * Read by each ViewHolder's click callbacks, so setClickListener takes effect at once; but
     * only holders created while it was non-null registered for clicks.
     */
    private OnViewHolderClick<T> listener;



    // =================================================================================================================
    //								    INTERFACE
    // =================================================================================================================

    public interface OnViewHolderClick<T> {
        void onClick(View view, int position, T item);
        void onLongClick(View view, int position, T item);
    }



    // =================================================================================================================
    //								    CLASS
    // =================================================================================================================

    public GenericRecyclerViewAdapter(Context context){
        // Delegates with no initial list and no listener.
        this(context, null);
    }

    public GenericRecyclerViewAdapter(final Context context, final OnViewHolderClick<T> listener){
        this(context, null, listener);
    }

    /**
     *
     * @param context The context from which its called
     * @param initialList The initial list this recycler view's adapter holds
     */
    public GenericRecyclerViewAdapter(final Context context, final List<T> initialList, final OnViewHolderClick<T> listener) {
        this.context = context;
        this.listener = listener;

        items = new ArrayList<>();
        itemsOriginal = new ArrayList<>();

        // A null or empty initial list leaves both lists as the empty ArrayLists created above.
        if (initialList != null && initialList.size() > 0)
            setList(initialList);
    }

    @Override
    public GenericRecyclerViewAdapter<T>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener passed here decides whether the new holder registers click and long-click
        // handlers at all.
        return new ViewHolder(createView(context, parent, viewType), listener);
    }

    @Override
    public void onBindViewHolder(GenericRecyclerViewAdapter.ViewHolder holder, int position)
    {
        bindView(getItem(position), holder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public T getItem(int position){
        // Returns null for a negative index or past the end instead of throwing, so clicks on a
        // stale position get a null item.
        return (items == null || position < 0 || position >= items.size()) ? null : items.get(position);
    }

    /**
     * Compares with equals on each stored element, returning the first match or -1; an item hidden
     * by a filter is not found, and a null element in items throws NullPointerException.
     */
    public int getItemPosition(T item){
        for (int i=0; i<items.size(); i++)
            if (items.get(i).equals(item))
                return i;
        return -1;
    }

    public Context getContext(){
        return context;
    }

    public void setList(final List<T> items){
        setList(items, true);
    }

    public void setList(final List<T> items, final boolean notify){
        // items keeps the caller's own list, while itemsOriginal gets a copy so filtering never
        // disturbs it; a null list throws at the copy after items was already replaced.
        this.items = items;
        this.itemsOriginal = new ArrayList<>(items);

        if (notify)
            notifyDataSetChanged();
    }

    public List<T> getList(){
        return this.items;
    }

    public void setClickListener(final OnViewHolderClick listener){
        this.listener = listener;
    }

    public void add(final T item){
        add(item, true);
    }

    public void add(final T item, final boolean notify){
        items.add(item);
        itemsOriginal.add(item);
        ConsoleLogger.infoConsole(getClass(), "item added to items and itemsOriginal array");

        if (notify)
            notifyDataSetChanged();
    }

    public void add(final int position, final T item){
        add(position, item, true);
    }

    public void add(final int position, final T item, final boolean notify){
        // The same index is applied to both lists; either insert throws IndexOutOfBoundsException
        // if position exceeds that list's size.
        items.add(position, item);
        itemsOriginal.add(position, item);

        if (notify)
            notifyItemInserted(position);
    }

    public void addBottom(final T item){
        // Delegates to add, which refreshes with notifyDataSetChanged, unlike the two-argument
        // overload below that sends notifyItemInserted.
        add(item, true);
    }

    public void addBottom(final T item, final boolean notify){
        items.add(item);
        itemsOriginal.add(item);
        // The appended item sits at the last index, e.g. size 4 after appending gives position 3.
        final int position = items.size() - 1;

        if (notify)
            notifyItemInserted(position);
    }

    public void addAll(final List<T> newList){
        addAll(newList, true);
    }

    public void addAll(final List<T> newList, final boolean notify){
        items.addAll(newList);
        itemsOriginal.addAll(newList);

        if (notify)
            notifyDataSetChanged();
    }

    /**
     * indexOf returns -1 for an absent item and remove(-1) throws, giving false; an item present
     * in items but absent from itemsOriginal is removed and notified before that throw, yet false
     * is still returned.
     */
    public boolean remove(final T item){
        try{
            final int position = items.indexOf(item);
            items.remove(position);
            notifyItemRemoved(position);

            final int positionOriginal = itemsOriginal.indexOf(item);
            itemsOriginal.remove(positionOriginal);
            return true;
        }
        catch(Exception e){
            Trace.printStackTrace(getClass(), e);
            return false;
        }
    }

    /**
     * Each item is removed and notified on its own, and remove catches its own failures, so this
     * catch only sees problems such as a null list.
     */
    public void removeAll(final List<T> newList){
        try{
            for(T item : newList)
                remove(item);
        }
        catch(Exception e){
            Trace.printStackTrace(getClass(), e);
        }
    }

    /**
     * Since setList keeps the caller's list, clearing items also empties that list.
     */
    public void reset(){
        items.clear();
        itemsOriginal.clear();

        notifyDataSetChanged();
    }

    /**
     * The returned view becomes the holder's root, stored under key 0 in its view cache.
     */
    protected abstract View createView(Context context, ViewGroup parent, int viewType);
    protected abstract void bindView(T item, ViewHolder holder);

    /**
     * Order matters: removals first, then insertions at target indexes, then moves to fix order.
     * Example: items [A,B,C], new [C,A]: B is removed giving [A,C], nothing is added, then A moves
     * from 0 to 1 giving [C,A].
     */
    public void animateTo(List<T> newContent){
        applyAndAnimateRemovals(newContent);
        applyAndAnimateAdditions(newContent);
        applyAndAnimateMovedItems(newContent);
    }

    private void applyAndAnimateRemovals(List<T> newList){
        // Walks backward so removing index i doesn't shift the indexes still to be visited.
        for (int i = items.size() - 1; i >= 0; i--) {
            final T item = items.get(i);
            if (!newList.contains(item)) {
                filterRemove(i);
            }
        }
    }

    /**
     * Inserts each missing item at its index in newList; e.g. items [A], new [B,A] inserts B at 0
     * giving [B,A].
     */
    private void applyAndAnimateAdditions(List<T> newList){
        for(int i = 0, count = newList.size(); i < count; i++){
            final T item = newList.get(i);

            if(!items.contains(item)){
                filterAdd(i, item);
            }
        }
    }

    private void applyAndAnimateMovedItems(List<T> newList) {
        // Walks from the end so each item lands at its final index, and items already placed
        // behind it are not disturbed by later moves.
        for (int toPosition = newList.size() - 1; toPosition >= 0; toPosition--) {
            final T item = newList.get(toPosition);
            final int fromPosition = items.indexOf(item);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                filterMove(fromPosition, toPosition);
            }
        }
    }

    /**
     * Changes only the displayed list; the next filter call rebuilds from itemsOriginal and drops
     * items added only this way.
     */
    public void filterAdd(final T item){
        filterAdd(item, true);
    }

    public void filterAdd(final T item, final boolean notify){
        items.add(item);

        if (notify)
            notifyDataSetChanged();
    }

    public void filterAdd(final int position, final T item){
        filterAdd(position, item, true);
    }

    public void filterAdd(final int position, final T item, final boolean notify){
        items.add(position, item);

        if (notify)
            notifyItemInserted(position);
    }

    public void filterAddAll(final List<T> newList){
        filterAddAll(newList, true);
    }

    public void filterAddAll(final List<T> newList, final boolean notify){
        items.addAll(newList);

        if (notify)
            notifyDataSetChanged();
    }

    /**
     * Logs and returns null for an invalid index instead of throwing, so applyAndAnimateRemovals
     * never aborts.
     */
    public T filterRemove(int position) {
        try{
            final T item = items.remove(position);
            notifyItemRemoved(position);

            return item;
        }
        catch (IndexOutOfBoundsException e){
            Trace.printStackTrace(getClass(), e, "Invalid index to remove");
        }
        catch(Exception e){
            Trace.printStackTrace(getClass(), e);
        }

        return null;
    }

    /**
     * No bounds check here; an invalid index throws to the caller.
     */
    public void filterMove(int fromPosition, int toPosition){
        final T item = items.remove(fromPosition);
        items.add(toPosition, item);
        notifyItemMoved(fromPosition, toPosition);
    }



    /**
     * Checks every object in this adapter's original list for clauses that contain the given string,
     * shows only the matching items and scrolls the given recycler view back to the top.
     * @param text The text to search for
     * @param recyclerView The recycler view to scroll to the first position
     */
    public void filter(final String text, final RecyclerView recyclerView){
        // Both the text and each clause are lowercased so matching is case-insensitive; a null
        // text throws NullPointerException.
        final String lowerCased = text.toLowerCase();

        final List<T> matchingItems = new ArrayList<>();

        for (T item : itemsOriginal){

            // Items not implementing IFilterable never match and are hidden by any filter.
            if (item instanceof IFilterable){

                final String[] array = ((IFilterable) item).getFilterClauses();

                // A null clause array or a null clause string throws NullPointerException.
                for (String string : array){
                    if (string.toLowerCase().contains(lowerCased)){
                        matchingItems.add(item);
                        break; // Breaks out of the nested loop, to go through the next item of the outer loop
                    }
                }
            }
        }

        animateTo(matchingItems);
        // Jumps back to the top so the first matches are visible after the list shrinks or
        // reorders.
        recyclerView.scrollToPosition(0);
    }



    // =================================================================================================================
    //								    VIEWHOLDER
    // =================================================================================================================

    public class ViewHolder
        extends RecyclerView.ViewHolder
        implements View.OnClickListener, View.OnLongClickListener
    {
        /**
         * Cache of views keyed by view id, with key 0 reserved for the root view.
         */
        private Map<Integer, View> views = new HashMap<>();

        public ViewHolder(final View view, final OnViewHolderClick listener){
            super(view);

            views.put(0, view);
            ConsoleLogger.infoConsole(getClass(), "view was put inside the @views map");

            // This is the constructor parameter: when null, neither handler is attached, so a
            // listener set later never receives events from this holder.
            if (listener != null) {
                view.setOnClickListener(this);
                ConsoleLogger.infoConsole(getClass(), "view.setOnClickListener called");
            }
            else
                ConsoleLogger.errorConsole(getClass(), "listener == null");

            if (listener != null) {
                view.setOnLongClickListener(this);
                ConsoleLogger.infoConsole(getClass(), "view.setOnLongClickListener called");
            }
            else
                ConsoleLogger.errorConsole(getClass(), "view == null");
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be -1 while the layout is changing, in which case getItem
            // passes a null item to the listener.
            if (listener != null)
                listener.onClick(view, getAdapterPosition(), getItem(getAdapterPosition()));
        }

        @Override
        public boolean onLongClick(View view) {
            if (listener != null){
                listener.onLongClick(view, getAdapterPosition(), getItem(getAdapterPosition()));
                // Returning true consumes the long press so Android doesn't also deliver a normal
                // click.
                return true;
            }
            else
                return false;
        }

        public void initViewList(final int[] viewIds){
            for (int id : viewIds)
                initViewById(id);
        }

        public void initViewById(final int id){
            // Only found views are cached, so an id missing from the layout is searched again on
            // every request.
            final View view = (getView() != null) ? getView().findViewById(id) : null;

            if (view != null)
                views.put(id, view);
        }

        /**
         * returns the root view in the viewholder.
         * @return root view
         */
        public View getView(){
            return getView(0);
        }

        /**
         * retrieves a child view by its id, looking it up in the root view if not cached yet
         * @return child view, or null if not found
         */
        public View getView(int viewId){
            // A cache miss triggers a lookup under the root view and caches it if found, returning
            // null otherwise.
            if (views.containsKey(viewId))
                return views.get(viewId);
            else{
                initViewById(viewId);
                return views.get(viewId);
            }
        }
    }
}
